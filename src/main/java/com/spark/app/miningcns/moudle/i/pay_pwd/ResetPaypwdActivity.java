/*
 * Screen for changing the pay password. It checks the old, new and confirmation fields, hands
 * valid input to a PayPwdPresenter, and reacts to the reset result. The presenter is null until
 * initView runs, and it is built with a lifecycle-bound transformer so requests follow this
 * activity's lifecycle. On success it records in preferences that a deal password exists, updates
 * the PAY_PWD description, and returns RESULT_OK to the caller.
 */
package com.spark.app.miningcns.moudle.i.pay_pwd;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.util.AppUtils;

public class ResetPaypwdActivity extends BaseActivity implements PayPwdContract.PayPwdView  {
    private PayPwdPresenter presenter;

    @BindView(R.id.et_old_paypwd)
    EditText et_old_paypwd;
    @BindView(R.id.et_new_paypwd)
    EditText et_new_paypwd;
    @BindView(R.id.et_confirm_new_paypwd)
    EditText et_confirm_new_paypwd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        presenter = new PayPwdPresenter(this, bindToLifecycle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_paypwd;
    }

    @OnClick(R.id.btn_commit)
    void onClick(View v) {
        String oldPwd = et_old_paypwd.getText().toString();
        String newPwd = et_new_paypwd.getText().toString();
        String confirmPwd = et_confirm_new_paypwd.getText().toString();
        if(AppUtils.isEmpty(oldPwd)) {
            AppUtils.showToast("请输入旧支付密码");
            return;
        }
        if(AppUtils.isEmpty(newPwd)) {
            AppUtils.showToast("请输入新支付密码");
            return;
        }
        if(AppUtils.isEmpty(confirmPwd)) {
            AppUtils.showToast("请输入确认支付密码");
            return;
        }
        if(newPwd.length() == 6 && confirmPwd.length() == 6) {
            if(newPwd.equals(confirmPwd)) {
                presenter.resetPayPwd(oldPwd, newPwd);
            } else {
                AppUtils.showToast("两次密码不一致，请重新输入");
            }
        } else {
            AppUtils.showToast("请将支付密码设为6位的数字");
        }
    }

    /**
     * This screen only ever calls resetPayPwd, so the set callbacks stay empty.
     */
    @Override
    public void onSetSucceeded(String address) {

    }

    @Override
    public void onSetFailed(int code, String msg) {

    }

    @Override
    public void onResetSucceeded(String msg) {
        AppUtils.showToast("设置成功");
        // Written with apply, so the preference is saved asynchronously and does not delay
        // finishing.
        AppUtils.getPreferences()
                .edit()
                .putBoolean("hasDealPassword",true)
                .apply();
        MyDataType.PAY_PWD.setDesc("去修改");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResetFailed(int code, String msg) {
        // The failure message is appended to the toast. For example, a parse error from the
        // repository shows "jsone".
        AppUtils.showToast("设置失败 " +msg);
    }
}
