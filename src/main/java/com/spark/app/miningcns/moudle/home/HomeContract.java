/*
 * Declares the callbacks a home screen view must offer so a presenter can push results into it:
 * balance, diamonds, calculation value and notices, plus failure, no-data, growing-state and toast
 * signals, on top of LoadingView's progress hooks.
 */
package com.spark.app.miningcns.moudle.home;

import com.spark.app.miningcns.base.LoadingView;
import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.bean.Diamond;
import com.spark.app.miningcns.bean.MijiTonggao;

import java.util.List;

public interface HomeContract {
    interface HomeView extends LoadingView {
        void showBalance(Currency currency);

        void showDiamonds(List<Diamond> diamonds);

        void onBalanceFailed(int errorCode, String msg);

        void showGrowing(int code, String message);

        void showCalculation(int calculation);

        void showNotices(int type, List<MijiTonggao> data);

        void onNoData(int code, String message);

        void showToast(int code, String message);
    }
}
