/*
 * Sits between the compute-task screen and ComputeTaskModel. Each public method may show a
 * progress dialog, starts one model request with the lifecycle transformer given at construction,
 * then maps the result to a view callback and hides the dialog. A failed task-list load goes to
 * showTaskLoadError, which closes the screen; other failures go to showError.
 */
package com.spark.app.miningcns.moudle.home.compute_task;

import com.spark.app.miningcns.bean.ComputeTask;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class ComputeTaskPresenter {
    private ComputeTaskContract.ComputeTaskView view;
    private LifecycleTransformer lifecycleProvider;
    private ComputeTaskModel model;

    public ComputeTaskPresenter(ComputeTaskContract.ComputeTaskView view, LifecycleTransformer lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.view = view;
        this.model = new ComputeTaskModel();
    }

    public void loadComputeTasks() {
        // Nothing is requested when no view is held.
        if (view != null) {
            view.showLoading("正在加载数据...");
            model.fetchComputeTasks(new ResultCallback<List<ComputeTask>>() {
                @Override
                public void onFailure(int code, String message) {
                    view.showTaskLoadError(code, message);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(List<ComputeTask> data) {
                    view.showComputeTasks(data);
                    view.hideLoading();
                }
            }, lifecycleProvider);
        }
    }

    public void joinPhase(String phase) {
        if (view != null) {
            view.showLoading("");
            model.joinPhase(phase, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String message) {
                    view.showError(code, message);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(String inviteCodeValue) {
                    // A successful join opens the invite-code dialog, which also clears the
                    // screen's pending phase.
                    view.showInviteCodeDialog(inviteCodeValue);
                    view.hideLoading();
                }
            }, lifecycleProvider);
        }
    }

    /**
     * showLoading controls both the show and the hide. A quiet refresh therefore never hides a
     * progress dialog that another request opened.
     */
    public void loadInviteNum(String value, final boolean showLoading) {
        if (view != null) {
            if (showLoading) {
                view.showLoading("正在加载数据...");
            }
            model.fetchInviteNum(value, new ResultCallback<Integer>() {
                @Override
                public void onFailure(int code, String message) {
                    view.showError(code, message);
                    if (showLoading) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onSuccess(Integer inviteNum) {
                    view.showInviteNum(inviteNum);
                    if (showLoading) {
                        view.hideLoading();
                    }
                }
            }, lifecycleProvider);
        }
    }
}
