/*
 * Serves the passport screen. loadBalance fetches the currency through CurrencyRepository, and
 * loadBills fetches one page through PassportBillModel; each reports back to the view. Both models
 * are created in the constructor and share the same lifecycle transformer.
 */
package com.spark.app.miningcns.moudle.wallet.cns_passport;

import com.spark.app.miningcns.bean.Bill;
import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.moudle.home.CurrencyRepository;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class PassportPresenter {

    private CnsPassportContract.CnsPassportView view;
    private CurrencyRepository balanceModel;
    private PassportBillModel billModel;
    private LifecycleTransformer lifecycle;

    public PassportPresenter(CnsPassportContract.CnsPassportView view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        balanceModel =new CurrencyRepository();
        billModel =new PassportBillModel();
    }

    public void loadBalance(){
        if (view!=null)
            balanceModel.loadCurrency(new ResultCallback<Currency>() {
                @Override
                public void onSuccess(Currency currency) {
                    view.showBalance(currency);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Balance errors go to onError, separate from bill errors, so a balance
                    // failure does not trigger the page rollback in the view's onLoadError.
                    view.onError(errorCode,errorMsg);

                }
            }, lifecycle);
    }

    public void loadBills(final boolean isRefresh,String coinName, int pageNum, String pageSize){
        if (view!=null)
            billModel.queryBills(coinName, pageNum, pageSize, new ResultCallback<Bill>() {
                @Override
                public void onSuccess(Bill bill) {
                    // isRefresh is final so the anonymous callback can capture it and hand it
                    // back, telling the view whether to replace the list or append to it.
                    view.showBills(isRefresh,bill);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onLoadError(errorCode,errorMsg);
                }
            }, lifecycle);
    }

}
