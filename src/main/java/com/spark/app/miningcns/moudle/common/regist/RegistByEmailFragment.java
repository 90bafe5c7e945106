/*
 * Email registration form. Six EditTexts feed a RegistPresenter built in initView with this
 * fragment's lifecycle transformer, and the array indices fix each field's role. The code button
 * checks the email, disables itself and asks for a code. onEmailCodeSent starts a countdown on the
 * button, and onEmailCodeFailure re-enables it. The commit button checks the passwords match, the
 * required fields are filled and the invite code is valid before calling registerByEmail. Success
 * finishes the host activity. The phone-code callbacks have empty bodies.
 */
package com.spark.app.miningcns.moudle.common.regist;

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
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxRegTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegistByEmailFragment extends BaseFragment implements RegistContract.RegistCallback {


    @BindView(R.id.btn_code)
    Button btn_code;

    private RegistPresenter presenter;


    /**
     * Order is relied on by onClick: 0 username, 1 email, 2 email code, 3 new password, 4 confirm
     * password, 5 invite code.
     */
    @BindViews({R.id.et_username, R.id.et_email, R.id.et_email_code, R.id.et_new_pwd, R.id.et_confirm_pwd, R.id.et_invite_code})
    EditText[] mEditTexts;

    /**
     * interval emits 0 at once, then one value per second, and bindToLifecycle stops it when the
     * fragment's lifecycle ends. Tick 0 shows 60 and tick 60 shows 0. At tick 61 the text is
     * replaced with get_code in the same call, so it is never drawn; the button is re-enabled and
     * the subscription disposed.
     */
    private void startCountdown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Kept from onSubscribe so updateCountdown can stop the interval itself once
                    // the count has run out.
                    Disposable disposable;


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    public void updateCountdown(Long aLong) {

                        btn_code.setText(String.valueOf(60 - aLong));

                        if (aLong > 60) {
                            btn_code.setText(getString(R.string.get_code));
                            btn_code.setEnabled(true);
                            disposable.dispose();
                        }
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
    protected int getLayoutId() {
        return R.layout.fragment_regist_by_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every request this presenter starts carries this fragment's lifecycle transformer.
        presenter = new RegistPresenter(this, bindToLifecycle());
    }

    @Override
    public void onRegisterSucceeded(String userInfo) {
        AppUtils.showToast("");
        // Closing the host activity also removes the page and both registration forms.
        getActivity().finish();
    }

    @Override
    public void onRegisterFailure(int errCode, String errMsg) {

        AppUtils.showToast(""+errMsg);
    }

    @Override
    public void onCodeSentSuccess(String result) {
    }

    @Override
    public void onCodeFailure(int errCode, String errMsg) {
    }

    @Override
    public void onEmailCodeSent(String result) {
        AppUtils.showToast("");
        startCountdown();
    }

    @Override
    public void onEmailCodeFailure(int errCode, String errMsg) {

        AppUtils.showToast(errMsg);
        // The button was disabled when the request went out, so it must be re-enabled here or the
        // user could never retry.
        btn_code.setEnabled(true);
    }

    @OnClick({R.id.btn_code, R.id.btn_commit})
    void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_code://获取验证码

                String email = mEditTexts[1].getText().toString();

                if (RxRegTool.isEmail(email)) {
                    // Disabled before the request to block repeated sends; only the failure
                    // callback or the end of the countdown enables it again. An invalid email
                    // leaves it enabled.
                    btn_code.setEnabled(false);
                    presenter.sendEmailCode(email);
                } else {
                    AppUtils.showToast(getString(R.string.input_legal_email));
                }

                break;

            case R.id.btn_commit:

                String emailStr = mEditTexts[1].getText().toString();
                String pwd = mEditTexts[3].getText().toString();
                String confirmPwd = mEditTexts[4].getText().toString();
                String inviteCode = mEditTexts[5].getText().toString();
                String username = mEditTexts[0].getText().toString();
                String emailCode = mEditTexts[2].getText().toString();

                // Checks run in order: matching passwords, then non-empty required fields (the
                // invite code is not among them), then invite-code validity, each failing case
                // showing a toast without sending. Two empty passwords are equal, so they pass
                // here and are caught by hasEmptyField.
                if (pwd.equals(confirmPwd)) {

                    if (!AppUtils.hasEmptyField(emailStr, pwd, confirmPwd, username, emailCode)) {

                        if (!AppUtils.isInvalidInviteCode(inviteCode)) {
                            // RxDeviceTool.getUniqueSerialNumber() supplies the device identifier
                            // sent as the first argument.
                            presenter.registerByEmail(RxDeviceTool.getUniqueSerialNumber(), emailStr, pwd, inviteCode, username, emailCode);
                        } else {

                            AppUtils.showToast("");
                        }
                    } else {

                        AppUtils.showToast("");
                    }
                } else {

                    AppUtils.showToast("");
                }

                break;
        }
    }

}
