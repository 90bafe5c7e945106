/*
 * Shows a screen of six invite-count reward phases plus a real-name step, and lets the user claim
 * a phase through the presenter. On each resume it quietly refreshes the invite count and loads
 * the phase list, and the list sets each phase button's state. Tapping a phase button records it
 * in currentPhase and refetches the invite count with a progress dialog. When the count arrives,
 * the recorded phase is sent to the presenter to join and then cleared, and a successful join
 * opens the invite-code dialog. Cancelling that dialog reloads the phase list so the buttons show
 * the new state.
 */
package com.spark.app.miningcns.moudle.home.compute_task;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.banner.CommonBannerHolder;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.CommonBannerBean;
import com.spark.app.miningcns.bean.ComputeTask;
import com.spark.app.miningcns.bean.InquiryType;
import com.spark.app.miningcns.bean.Phase;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.moudle.verify.identity_auth.IdentityAuthActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.view.InviteCodeDialog;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;
import com.spark.app.miningcns.view.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class ComputeTaskActivity extends BaseActivity implements ComputeTaskContract.ComputeTaskView {
    /**
     * Built in initView with the activity's lifecycle transformer, so its requests stop with this
     * activity.
     */
    private ComputeTaskPresenter presenter;
    @BindView(R.id.btn_true_name)
    Button btn_true_name;
    @BindView(R.id.rl_invite)
    RelativeLayout rl_invite;
    @BindView(R.id.rl_true_name)
    RelativeLayout rl_true_name;
    @BindView(R.id.tv_invite_num)
    TextView tv_invite_num;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    MZBannerView banner;
    /**
     * Index order follows this list, so index 0 is btn_invite_5 and index 5 is btn_invite_3000;
     * updateTaskButtons indexes this array by a task's phase number.
     */
    @BindViews({R.id.btn_invite_5, R.id.btn_invite_15, R.id.btn_invite_50, R.id.btn_invite_100, R.id.btn_invite_1200, R.id.btn_invite_3000})
    Button[] mTaskButtons;

    /**
     * Last count passed to showInviteNum; 0 until the first response.
     */
    private int inviteNum = 0;
    /**
     * Matched in onActivityResult to pick out the result of the identity screen.
     */
    private int realNameRequestCode = 17;
    /**
     * Phase waiting to be joined: set by taps, consumed and nulled by claimCurrentPhase; null
     * means nothing is pending.
     */
    private Phase currentPhase;

    private List<ComputeTask> computeTasks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compute_task;
    }

    @Override
    protected void initView() {
        presenter = new ComputeTaskPresenter(this, bindToLifecycle());
        initBanner();

        // A missing key reads as 0 and keeps the row tappable; 1 and 2 disable it; any other value
        // leaves the views as the layout defines them.
        switch (AppUtils.getPreferences().getInt("realNameAuth", 0)) {
            case 0:
                btn_true_name.setText("");
                rl_true_name.setEnabled(true);
                break;
            case 1:
                btn_true_name.setText("");
                rl_true_name.setEnabled(false);
                break;
            case 2:
                btn_true_name.setText("");
                rl_true_name.setEnabled(false);
                break;
        }
    }

    /**
     * Each task's phase is used directly as an array index, so it must be 0 to 5. Status 0 enables
     * the button, and 1 and 2 disable it. Other statuses, and phases with no task in the list,
     * leave their buttons unchanged.
     */
    private void updateTaskButtons(List<ComputeTask> result) {
        for (ComputeTask task : result) {
            Button button = mTaskButtons[task.getPhase()];
            switch (task.getStatus()) {
                case 0:
                    button.setText("");
                    button.setEnabled(true);
                    break;
                case 1:
                    button.setText("");
                    button.setEnabled(false);
                    break;
                case 2:
                    button.setText("");
                    button.setEnabled(false);
                    break;
            }
        }
    }
    
    private void initBanner() {
        banner.setIndicatorVisible(false);
        List<CommonBannerBean> beanList = new ArrayList<>();
        // The loop runs once, so the banner has a single page.
        for (int i = 0; i < 1; i++) {
            CommonBannerBean bean = new CommonBannerBean();
            bean.setRes(R.mipmap.image_compute_task_banner1);
            beanList.add(bean);
        }
        banner.setPages(beanList, new MZHolderCreator<CommonBannerHolder>() {
            @Override
            public CommonBannerHolder createViewHolder() {
                return new CommonBannerHolder();
            }
        });
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.invite_code);
        // Every toolbar menu item opens the invite-code dialog; returning false marks the event as
        // not consumed here.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showInviteCodeDialog();
                return false;
            }
        });
    }

    private void loadInviteNum() {
        // Shows a progress dialog, unlike the quiet refresh in onResume.
        presenter.loadInviteNum(InquiryType.INVITE_NUM.name(), true);
    }

    @OnClick({R.id.rl_invite, R.id.rl_true_name, R.id.btn_invite_5, R.id.btn_invite_15, R.id.btn_invite_50, R.id.btn_invite_100, R.id.btn_invite_1200, R.id.btn_invite_3000})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_invite:
                // This opens the dialog directly without a request, so PHASE1 stays pending until
                // the next invite-count result, such as the one onResume requests, which then
                // joins it.
                currentPhase = Phase.PHASE1;
                showInviteCodeDialog();
                break;
            case R.id.rl_true_name:
                startActivityForResult(new Intent(this, IdentityAuthActivity.class), realNameRequestCode);
                break;
            case R.id.btn_invite_5:
                // Example: tapping btn_invite_15 records PHASE2; the count request then ends in
                // showInviteNum, which joins PHASE2.
                currentPhase = Phase.PHASE1;
                loadInviteNum();
                break;
            case R.id.btn_invite_15:
                currentPhase = Phase.PHASE2;
                loadInviteNum();
                break;
            case R.id.btn_invite_50:
                currentPhase = Phase.PHASE3;
                loadInviteNum();
                break;
            case R.id.btn_invite_100:
                currentPhase = Phase.PHASE4;
                loadInviteNum();
                break;
            case R.id.btn_invite_1200:
                currentPhase = Phase.PHASE5;
                loadInviteNum();
                break;
            case R.id.btn_invite_3000:
                currentPhase = Phase.PHASE6;
                loadInviteNum();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //实名认证的返回结果
        if (requestCode == realNameRequestCode) {
            // Only a successful result disables the row; any other result leaves it tappable for
            // another try.
            if (resultCode == RESULT_OK) {
                btn_true_name.setText("");
                rl_true_name.setEnabled(false);
            }
        }
    }

    @Override
    public void showInviteNum(int num) {
        tv_invite_num.setText(String.valueOf(num));
        inviteNum = num;
        // Every invite-count result, including the quiet one from onResume, claims a pending
        // phase.
        claimCurrentPhase();
    }

    private void claimCurrentPhase() {
        if (currentPhase != null) {
            presenter.joinPhase(currentPhase.name());
            // Cleared right after the join starts, so a later count result cannot join the same
            // phase again.
            currentPhase = null;
        }
    }

    @Override
    public void showError(int code, String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void showComputeTasks(List<ComputeTask> data) {
        computeTasks = data;
        updateTaskButtons(computeTasks);
    }

    @Override
    public void showTaskLoadError(int code, String message) {
        AppUtils.showToast(message);
        // A failure to load tasks closes the screen.
        finish();
    }

    private void showInviteCodeDialog() {
        String inviteCode = AppUtils.getPreferences().getString("inviteCode", "");
        // With no stored invite code, a toast is shown and no dialog opens, so the cancel listener
        // never runs and tasks are not reloaded.
        if (AppUtils.isEmpty(inviteCode)) {
            AppUtils.showToast("未获取到邀请码");
            return;
        }
        InviteCodeDialog dialog = new InviteCodeDialog(this);
        // Only a cancel (back press or touch outside) reloads tasks; a plain dismiss() does not
        // fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.loadComputeTasks();
            }
        });
        dialog.show();
    }

    @Override
    public void showInviteCodeDialog(String inviteCode) {
        // Clears any pending phase before showing the dialog, so a later count result cannot start
        // a second join.
        currentPhase = null;
        showInviteCodeDialog();
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, carrying this class's simple name and "HomeFragment", for
        // RxBus subscribers to react to this screen closing.
        RxBus.getInstance().post(new MainActivityEvent(ComputeTaskActivity.class.getSimpleName(), "HomeFragment"));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner stops while the screen is hidden and restarts in onResume.
        banner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the identity screen. The count refresh
        // shows no progress dialog, but the task load that follows does show one.
        presenter.loadInviteNum(InquiryType.INVITE_NUM.name(), false);
        presenter.loadComputeTasks();
        banner.start();
    }
}
