/*
 * Screen for setting a first pay password. It checks the new and confirmation fields, hands valid
 * input to a PayPwdPresenter, and reacts to the set result. The presenter is created in initView
 * with a lifecycle-bound transformer. On success it stores the returned wallet address and the
 * deal-password flag, updates the PAY_PWD description, and finishes with RESULT_OK.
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

public class SetPaypwdActivity extends BaseActivity implements PayPwdContract.PayPwdView {
    private PayPwdPresenter presenter;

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
        return R.layout.activity_set_paypwd;
    }

    @OnClick(R.id.btn_commit)
    void onClick(View v) {
        String newPwd = et_new_paypwd.getText().toString();
        String confirmPwd = et_confirm_new_paypwd.getText().toString();
        if(AppUtils.isEmpty(newPwd)) {
            AppUtils.showToast("请输入新支付密码");
        } else if(AppUtils.isEmpty(confirmPwd)) {
            AppUtils.showToast("请输入确认支付密码");
        } else if(newPwd.length() == 6 && confirmPwd.length() == 6) {
            if(newPwd.equals(confirmPwd)) {
                presenter.setPayPwd(newPwd);
            } else {
                AppUtils.showToast("两次密码不一致，请重新输入");
            }
        } else {
            AppUtils.showToast("请将支付密码设为6位的数字");
        }
    }

    @Override
    public void onSetSucceeded(String walletAddress) {
        AppUtils.showToast("设置成功");
        // Both values are put in one editor, so they are applied together.
        AppUtils.getPreferences()
                .edit()
                .putString("walletAddress", walletAddress)
                .putBoolean("hasDealPassword",true)
                .apply();
        MyDataType.PAY_PWD.setDesc("去修改");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSetFailed(int code, String msg) {
        AppUtils.showToast("设置失败" + msg);
    }

    /**
     * This screen only ever calls setPayPwd, so the reset callbacks stay empty.
     */
    @Override
    public void onResetSucceeded(String msg) {

    }

    @Override
    public void onResetFailed(int code, String msg) {

    }
}
