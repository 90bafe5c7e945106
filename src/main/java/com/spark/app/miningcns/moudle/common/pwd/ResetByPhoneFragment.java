/*
 * Screen for resetting a password by phone number. It requests an SMS code for a well-formed
 * number, runs a resend countdown on the code button, and submits the new password with type 0
 * through ResetPwdPresenter. The presenter answers through the ResetPwdContract callbacks. Only
 * the phone-code callbacks and the reset results act here; the email ones are empty. The code
 * button is disabled from the request until a failure or the end of the countdown re-enables it.
 */
package com.spark.app.miningcns.moudle.common.pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.util.AppUtils;
import com.vondear.rxtool.RxRegTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ResetByPhoneFragment extends BaseFragment implements ResetPwdContract.ResetPwdCallback{

    /**
     * Index order matters: 0 is the phone number, 1 the code, 2 the new password and 3 the
     * confirmation.
     */
    @BindViews({R.id.et_phone, R.id.et_phone_code, R.id.et_new_pwd, R.id.et_confirm_pwd})
    EditText[] mEditTexts;
    @BindView(R.id.btn_code) Button btn_code;


    private ResetPwdPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_by_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is given this fragment's lifecycle binding for its requests.
        presenter = new ResetPwdPresenter(this, bindToLifecycle());
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String phone_number = mEditTexts[0].getText().toString();
        String new_pwd = mEditTexts[2].getText().toString();
        String confirm_pwd = mEditTexts[3].getText().toString();
        String code = mEditTexts[1].getText().toString();

        // The match check runs before the empty check, so two empty password fields pass it and
        // are then caught by hasEmptyField.
        if (new_pwd.equals(confirm_pwd)) {
            if (AppUtils.hasEmptyField(phone_number, new_pwd, confirm_pwd, code)) {
                AppUtils.showToast("请填写完整所需数据");
            } else {
                // Type 0 marks the phone reset; the email screen passes 1.
                presenter.resetPassword(phone_number,new_pwd,code,0);
            }
        } else {
            AppUtils.showToast("两次密码不一致");
        }
    }


    @OnClick({R.id.btn_code, R.id.btn_commit})
    void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_code:
            requestPhoneCode();
            break;
        case R.id.btn_commit:
            resetPassword();
            break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestPhoneCode() {
        String phone_num = mEditTexts[0].getText().toString();
        // A code is requested only when the number passes isMobileExact; otherwise a toast asks
        // for a valid number.
        if (RxRegTool.isMobileExact(phone_num)) {
            // Disabled until onPhoneCodeFailure re-enables it or the countdown ends.
            btn_code.setEnabled(false);
            ResetByPhoneFragment.this.presenter.sendPhoneCode(phone_num);
        } else {
            AppUtils.showToast(getString(R.string.input_legal_phone_number));
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The background is removed for the duration of the countdown; onTick puts the drawable
        // back when it ends.
        btn_code.setBackground(null);
        // interval emits 0 at once and then one value each second; bindToLifecycle ends it with
        // the fragment.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onTick can stop the interval, which never completes on
                        // its own.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onTick(Long aLong) {
                        // Tick 0 shows 60 and tick 60 shows 0. Tick 61 is the first value above
                        // 60; it restores the label, the button state and the background, then
                        // disposes the subscription.
                        btn_code.setText(String.valueOf(60 - aLong));
                        if (aLong > 60) {
                            btn_code.setText(getString(R.string.get_code));
                            btn_code.setEnabled(true);
                            btn_code.setBackgroundResource(R.drawable.shape_bind_phone_btn_bg);
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void onEmailCodeSent(String message) {

    }

    @Override
    public void onPhoneCodeFailure(int code, String msg) {
        AppUtils.showToast(msg);
        btn_code.setEnabled(true);
    }

    @Override
    public void onResetSuccess(String message) {
        AppUtils.showToast("设置成功");
        // Closes the hosting activity once the password has been set.
        getActivity().finish();
    }

    @Override
    public void onResetFailure(int code, String msg) {
        AppUtils.showToast("设置失败 " + msg);
    }

    @Override
    public void onPhoneCodeSent(String message) {
        AppUtils.showToast("请注意查收手机验证码");
        // The countdown starts only after the send is confirmed, not when the button is clicked.
        startCountdown();
    }

    @Override
    public void onEmailCodeFailure(int code, String msg) {

    }

}
