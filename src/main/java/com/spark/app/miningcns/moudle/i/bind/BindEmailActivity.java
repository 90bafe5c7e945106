/*
 * Binds an email address to the account in two steps. btn_code validates the email, disables
 * itself and asks BindPresenter to send a code. onEmailCodeSent then starts a countdown that
 * re-enables the button, while onEmailCodeError re-enables it at once. btn_commit validates the
 * email and code and calls bindAccount. onBindSuccess records the email in MyDataType.EMAIL, sets
 * RESULT_OK and closes the screen.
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

public class BindEmailActivity extends BaseActivity implements BindContract.BindAccountView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Index 0 is the code field and index 1 the email field, following the order of the ids
     * listed.
     */
    @BindViews({R.id.et_code, R.id.et_email})
    EditText[] mEditTexts;
    @BindView(R.id.btn_code)
    Button btn_code;

    private BindPresenter presenter;
    /**
     * Holds the email from the last submit, so onBindSuccess stores the same value that was sent.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void initView() {
        // bindUntilEvent(DESTROY) lets the presenter's requests end with this activity.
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
                email = mEditTexts[1].getText().toString().trim();
                // Nothing is sent unless the email is valid and the code is non-empty; the
                // phone slot goes as an empty string.
                if (RxRegTool.isEmail(email)) {
                    if (!TextUtils.isEmpty(code)) {
                        presenter.bindAccount("", code, email);
                    }else {
                        AppUtils.showToast("请输入验证码");
                    }
                }else {
                    AppUtils.showToast("请输入正确的邮箱");
                }
                break;
            case R.id.btn_code:
                requestCode();
                break;
        }
    }

    private void requestCode() {
        // Reads the field into a local rather than the email field, so requesting a code does not
        // change what onBindSuccess will store.
        String email = mEditTexts[1].getText().toString().trim();
        if (RxRegTool.isEmail(email)) {
            // Disabled before the request so it cannot be sent twice; onEmailCodeError or the end of
            // the countdown re-enables it.
            btn_code.setEnabled(false);
            presenter.sendEmailCode(email);
        } else {
            AppUtils.showToast("请输入正确的邮箱");
        }
    }

    private void startCountdown() {
        // interval emits 0 at once, then 1, 2 and so on each second. bindToLifecycle ends it with
        // the activity, and observeOn puts the ticks on the main thread where the button is
        // updated.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Kept from onSubscribe so the tick handler can stop the stream itself.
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

                    // The label counts down from 60: value 0 shows 60 and value 60 shows 0. At
                    // value 61 the count text is overwritten with the get_code text, the button is
                    // enabled and the interval is disposed, about 61 seconds after the code was
                    // sent.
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
        // A general error is shown as its message alone.
        AppUtils.showToast(msg);
    }

    @Override
    public void onPhoneCodeError(int code, String msg) {

    }

    @Override
    public void onPhoneCodeSent(String msg) {

    }

    @Override
    public void onEmailCodeError(int code, String msg) {
        AppUtils.showToast(msg);
        btn_code.setEnabled(true);
    }

    /**
     * On this screen a sent code arrives here, and onPhoneCodeSent stays empty.
     */
    @Override
    public void onEmailCodeSent(String msg) {
        AppUtils.showToast("请注意查收邮箱验证码");
        startCountdown();
    }

    @Override
    public void onBindSuccess(String msg) {
        AppUtils.showToast("绑定成功");
        // Updates the shared MyDataType.EMAIL description with the submitted email before
        // returning RESULT_OK and finishing.
        MyDataType.EMAIL.setDesc(email);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
