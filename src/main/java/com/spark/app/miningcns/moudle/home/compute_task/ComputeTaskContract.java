/*
 * Callbacks the presenter uses to push invite counts, phase lists, join results and errors to the
 * screen, on top of LoadingView's progress methods.
 */
package com.spark.app.miningcns.moudle.home.compute_task;

import com.spark.app.miningcns.base.LoadingView;
import com.spark.app.miningcns.bean.ComputeTask;

import java.util.List;

public interface ComputeTaskContract {
    interface ComputeTaskView extends LoadingView {

        void showInviteNum(int inviteNum);

        void showError(int code, String message);

        void showComputeTasks(List<ComputeTask> data);

        void showTaskLoadError(int code, String message);

        void showInviteCodeDialog(String inviteCode);
    }
}
