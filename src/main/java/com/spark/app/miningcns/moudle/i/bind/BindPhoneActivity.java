/*
 * Binds a phone number to the account through BindPresenter, with a countdown on the code button
 * and a result returned to the caller. The code button is disabled when a code is requested.
 * onPhoneCodeSent starts a countdown that re-enables it about a minute later, and onPhoneCodeError
 * re-enables it at once. A successful bind stores the submitted phone in MyDataType.PHONE_NUMBER,
 * sets RESULT_OK and finishes; the email callbacks are left empty.
 */
package com.spark.app.miningcns.moudle.i.bind;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.util.AppUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vondear.rxtool.RxRegTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Binds a phone number: btn_code calls sendPhoneCode, then btn_commit submits the code and
 * phone.
 */
public class BindPhoneActivity extends BaseActivity implements BindContract.BindAccountView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * mEditTexts[0] is the code field and mEditTexts[1] the phone field, following the id order
     * here.
     */
    @BindViews({R.id.et_code, R.id.et_phone})
    EditText[] mEditTexts;
    @BindView(R.id.btn_code)
    Button btn_code;

    private BindPresenter presenter;
    /**
     * Set on each submit and read by onBindSuccess, so it holds the number that was actually sent.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        // bindUntilEvent(DESTROY) scopes the presenter's requests to this activity.
        presenter = new BindPresenter(this, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_commit, R.id.btn_code})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                String code = mEditTexts[0].getText().toString().trim();
                phone = mEditTexts[1].getText().toString().trim();
                // Nothing is sent unless the phone is valid and the code is non-empty; the
                // email slot goes as an empty string.
                if (RxRegTool.isMobileExact(phone)) {
                    if (!TextUtils.isEmpty(code)) {
                        presenter.bindAccount(phone, code, "");
                    }else {
                        AppUtils.showToast("请输入验证码");
                    }
                }else {
                    AppUtils.showToast("请输入正确的手机号");
                }
                break;
            case R.id.btn_code:
                requestCode();
                break;
        }
    }

    private void requestCode() {
        // A local read: the phone field stays untouched until a submit.
        String phone = mEditTexts[1].getText().toString().trim();
        // isMobileExact decides what counts as a valid number. Anything it rejects gets a toast
        // and no request.
        if (RxRegTool.isMobileExact(phone)) {
            // Stays disabled until onPhoneCodeError or the end of the countdown turns it back on.
            btn_code.setEnabled(false);
            presenter.sendPhoneCode(phone);
        } else {
            AppUtils.showToast("请输入正确的手机号");
        }
    }

    private void startCountdown() {
        // Emits 0 immediately and then one more each second. bindToLifecycle stops it with the
        // activity, and observeOn keeps the button updates on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    // Captured in onSubscribe so onTick can dispose the interval once the
                    // countdown ends.
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        onTick(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Worked through: value 0 shows 60 and value 60 shows 0. Value 61 overwrites
                    // the count with the get_code text, enables the button and disposes the
                    // stream, so the button returns after about 61 seconds.
                    public void onTick(Long value){
                        btn_code.setText(String.valueOf(60 - value));
                        if (value > 60){
                            btn_code.setText(getString(R.string.get_code));
                            btn_code.setEnabled(true);
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void showError(int code, String msg) {
        // Bind failures get a fixed prefix before the server message, unlike code-request errors,
        // which show the message alone.
        AppUtils.showToast("绑定失败 " + msg);
    }

    @Override
    public void onPhoneCodeError(int code, String msg) {
        // On this screen errors from the code request come here and re-enable the button;
        // onEmailCodeError stays empty.
        AppUtils.showToast(msg);
        btn_code.setEnabled(true);
    }

    @Override
    public void onPhoneCodeSent(String msg) {
        AppUtils.showToast("请注意查收手机验证码");
        startCountdown();
    }

    @Override
    public void onEmailCodeError(int code, String msg) {

    }

    @Override
    public void onEmailCodeSent(String msg) {

    }

    @Override
    public void onBindSuccess(String msg) {
        AppUtils.showToast("绑定成功");
        // The stored number comes from the last submit, not from a fresh read of the field.
        MyDataType.PHONE_NUMBER.setDesc(phone);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
