/*
 * Loads notices from HomeRepository and reports them to a NoticeView. Each presenter creates its
 * own repository and passes the lifecycle transformer to every load.
 */
package com.spark.app.miningcns.moudle.home.notice;

import com.spark.app.miningcns.bean.MijiTonggao;
import com.spark.app.miningcns.moudle.home.HomeRepository;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class NoticePresenter {

    private NoticeContract.NoticeView view;
    private HomeRepository repository;
    private LifecycleTransformer lifecycle;

    public NoticePresenter(NoticeContract.NoticeView view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        this.repository = new HomeRepository();
    }

    public void requestNotices(final int type) {
        // With a null view nothing is requested, and the callbacks do not check the view again.
        if (view != null) {
            view.showLoading("正在加载数据");
            repository.loadNotices(type, new ResultCallback<List<MijiTonggao>>() {
                @Override
                public void onError(int code, String msg) {
                    // Both callbacks report the result first and hide loading after it. The view
                    // therefore sees showLoading, then showError or showNotices, then hideLoading.
                    view.showError(code, msg);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(List<MijiTonggao> tonggaos) {
                    view.showNotices(type, tonggaos);
                    view.hideLoading();
                }
            }, lifecycle);
        }
    }
}
