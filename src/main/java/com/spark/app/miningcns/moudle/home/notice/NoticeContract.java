/*
 * Declares the callbacks NoticePresenter drives on the notice screen: loading state from
 * LoadingView, an error with its code and message, and a loaded list with its type.
 */
package com.spark.app.miningcns.moudle.home.notice;

import com.spark.app.miningcns.base.LoadingView;
import com.spark.app.miningcns.bean.MijiTonggao;

import java.util.List;

public interface NoticeContract {

    interface NoticeView extends LoadingView {

        void showError(int code, String msg);

        void showNotices(int type, List<MijiTonggao> tonggaos);
    }

}
