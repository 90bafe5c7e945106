/*
 * Screen for resetting a password by email. It sends a code to the typed address, runs a resend
 * countdown on the code button, and submits the new password with type 1 through
 * ResetPwdPresenter. The presenter answers through the ResetPwdContract callbacks. Here only the
 * email-code callbacks and the reset results do anything; the phone-code callbacks are empty.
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

public class ResetByEmailFragment extends BaseFragment implements ResetPwdContract.ResetPwdCallback{

    /**
     * Index order matters: 0 is the email, 1 the code, 2 the new password and 3 the confirmation,
     * as read in onClick.
     */
    @BindViews({R.id.et_email, R.id.et_phone_code, R.id.et_new_pwd, R.id.et_confirm_pwd})
    EditText[] mEditTexts;
    @BindView(R.id.btn_code)
    Button btn_code;

    private ResetPwdPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_by_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is given this fragment's lifecycle binding for its requests.
        presenter = new ResetPwdPresenter(this, bindToLifecycle());
    }

    @OnClick({R.id.btn_code, R.id.btn_commit})
    void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_code:
            String email = mEditTexts[0].getText().toString();
            // The button stays disabled until onEmailCodeFailure re-enables it or the countdown ends.
            if (RxRegTool.isEmail(email)) {
                btn_code.setEnabled(false);
                presenter.sendEmailCode(email);
            } else {
                AppUtils.showToast("请输入正确的邮箱");
            }
            break;
        case R.id.btn_commit:
            String email1 = mEditTexts[0].getText().toString();
            String new_pwd = mEditTexts[2].getText().toString();
            String confirm_pwd = mEditTexts[3].getText().toString();
            String code = mEditTexts[1].getText().toString();

            // The match check runs before the empty check, so two empty password fields pass the
            // match test and are then caught by hasEmptyField.
            if (new_pwd.equals(confirm_pwd)) {
                if (AppUtils.hasEmptyField(email1, new_pwd, confirm_pwd, code)) {
                    AppUtils.showToast("请填写完整所需数据");
                } else {
                    // Type 1 marks the email reset; the phone screen passes 0 to the same call.
                    presenter.resetPassword(email1, new_pwd, code,1);
                }
            } else {
                AppUtils.showToast("两次密码不一致");
            }
            break;
        }
    }

    private void startCountdown() {

        // interval emits 0 at once and then one value each second; bindToLifecycle ends it with
        // the fragment.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    Disposable disposable;

                    public void onTick(Long aLong) {
                        // Shows 60 minus the tick: tick 0 shows 60 and tick 60 shows 0. Tick 61 is
                        // the first value above 60; it restores the label, re-enables the button
                        // and disposes the subscription.
                        btn_code.setText(String.valueOf(60 - aLong));
                        if (aLong > 60) {
                            btn_code.setText(getString(R.string.get_code));
                            btn_code.setEnabled(true);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onTick can stop the interval itself, because interval
                        // never completes on its own.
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
                });

    }

    @Override
    public void onPhoneCodeSent(String message) {

    }

    @Override
    public void onEmailCodeFailure(int code, String msg) {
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
    public void onEmailCodeSent(String message) {
        AppUtils.showToast("请注意查收邮箱验证码");
        // The countdown starts only after the send is confirmed, not when the button is clicked.
        startCountdown();
    }

    @Override
    public void onPhoneCodeFailure(int code, String msg) {

    }
}
