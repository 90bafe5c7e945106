/*
 * Login screen. The login button checks that account and password are not blank and passes them,
 * together with the device serial number, to LoginPresenter. The presenter answers through
 * onSuccess or onError. On success the returned data is saved as user info and the browse screen
 * replaces this one. The other buttons open the reset-password and registration screens.
 */
package com.spark.app.miningcns.moudle.common.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.pwd.ResetLoginPwdActivity;
import com.spark.app.miningcns.moudle.common.regist.RegistActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.UserInfoSaver;
import com.vondear.rxtool.RxDeviceTool;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    private LoginPresenter presenter;

    @Override
    public void onError(int code, String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void onSuccess(String data) {
        // data is the login response's data string from LoginApi; it is stored before
        // HomeBrowseActivity starts, and finish keeps back from returning here.
        AppUtils.showToast("登录成功");
        UserInfoSaver.saveUserInfo(data);
        startActivity(new Intent(this, HomeBrowseActivity.class));
        finish();
    }


    @OnClick({R.id.btn_login, R.id.btn_forgot_pwd, R.id.btn_regist})
    void onCLicK(View view){
        switch (view.getId()){
            case R.id.btn_login:
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String account = et_account.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                if(AppUtils.hasEmptyField(account,pwd)){
                    AppUtils.showToast("请输入完整登录账户与密码");
                    return;
                }
                // The device serial number is sent as the device code with the credentials.
                presenter.login(account,pwd, RxDeviceTool.getUniqueSerialNumber());
                break;
            case R.id.btn_forgot_pwd:
                startActivity(new Intent(this,ResetLoginPwdActivity.class));
                break;
            case R.id.btn_regist:
                startActivity(new Intent(this,RegistActivity.class));
                break;
        }
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Paired with ImmersionBar.with(this).destroy() in onDestroy.
        ImmersionBar.with(this).init();
        // Masks the password characters while typing.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Created here, so it exists before any click can reach onCLicK.
        presenter = new LoginPresenter(this,bindToLifecycle());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
