/*
 * Defines the callbacks PassportPresenter uses to give the screen the balance, bill pages, and the
 * two kinds of failure.
 */
package com.spark.app.miningcns.moudle.wallet.cns_passport;

import com.spark.app.miningcns.bean.Bill;
import com.spark.app.miningcns.bean.Currency;

public interface CnsPassportContract {

    interface CnsPassportView {
        void showBalance(Currency result);

        void showBills(boolean isRefresh, Bill bill);
        void onLoadError(int errorCode, String errorMsg);
        void onError(int errorCode, String errorMsg);
    }
}
