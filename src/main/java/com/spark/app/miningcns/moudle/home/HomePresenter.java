/*
 * Mediates between the home screen view and two repositories: each load method asks HomeRepository
 * or CurrencyRepository for data and routes the result to a matching view callback. The view and
 * the LifecycleTransformer are fixed at construction, and the same transformer is passed with
 * every request. Each load is skipped when the view is null, and only loadMiningNotices shows a
 * loading indicator, hiding it on both outcomes.
 */
package com.spark.app.miningcns.moudle.home;

import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.bean.Diamond;
import com.spark.app.miningcns.bean.InquiryType;
import com.spark.app.miningcns.bean.MijiTonggao;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class HomePresenter {
    private HomeContract.HomeView view;
    private LifecycleTransformer lifecycle;
    private HomeRepository homeRepository;
    private CurrencyRepository currencyModel;

    public HomePresenter(HomeContract.HomeView view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        homeRepository = new HomeRepository();
        currencyModel = new CurrencyRepository();
    }

    public void loadDiamonds() {
        if (view != null) {
            homeRepository.loadDiamonds(new ResultCallback<List<Diamond>>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // A failed diamond load is reported through showGrowing rather than a toast.
                    view.showGrowing(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(List<Diamond> data) {
                    view.showDiamonds(data);
                }
            }, lifecycle);
        }
    }

    /**
     * param is final so the success callback can hand the same value back to showNotices along
     * with the list.
     */
    public void loadMiningNotices(final int param) {
        if (view != null) {
            view.showLoading("\u6b63\u5728\u52a0\u8f7d\u6570\u636e");
            homeRepository.loadNotices(param, new ResultCallback<List<MijiTonggao>>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    view.showToast(errorCode, errorMsg);
                    // hideLoading runs after the toast here and after showNotices on success, so
                    // the indicator shown above is cleared on both paths.
                    view.hideLoading();
                }

                @Override
                public void onSuccess(List<MijiTonggao> data) {
                    view.showNotices(param, data);
                    view.hideLoading();
                }
            }, lifecycle);
        }
    }

    public void loadCurrency() {
        if (view != null) {
            currencyModel.loadCurrency(new ResultCallback<Currency>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    view.onBalanceFailed(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Currency data) {
                    view.showBalance(data);
                }
            }, lifecycle);
        }
    }

    public void loadCalculation() {
        if (view != null) {
            // The inquiry type is sent as the enum constant's name string.
            homeRepository.loadCalculation(InquiryType.CALCULATION.name(), new ResultCallback<Integer>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    view.onNoData(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Integer data) {
                    // onSuccess must receive a non-null Integer, since it is unboxed here.
                    view.showCalculation(data.intValue());
                }
            }, lifecycle);
        }
    }
}
