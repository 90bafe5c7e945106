/*
 * Second step of a login-password reset: the user picks whether the saved phone number or email
 * gets a verification code, then enters the code with a new password. Phone and email are read
 * from preferences, and the values that pass their format checks go into accounts. The switch
 * state (checked means phone) decides the prompt, the address used, and the type sent to
 * ResetPwdPresenter (0 phone, 1 email). The presenter answers through the ResetPwdView callbacks.
 * A sent code starts a countdown on the code button, a failure enables the button again, and a
 * successful reset clears the stored token and opens LoginActivity.
 */
package com.spark.app.miningcns.moudle.account.login_pwd;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.view.BindTypeSwitch;
import com.vondear.rxtool.RxRegTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResetLoginPwd2Activity extends BaseActivity implements ResetPwdContract.ResetPwdView {
	@BindView(R.id.btn_code)
	Button             btn_code;
	@BindView(R.id.toolbar)
	Toolbar            toolbar;
	@BindView(R.id.bindTypeSwitch)
	BindTypeSwitch     bindTypeSwitch;
	@BindView(R.id.tv_prompt)
	TextView           tv_prompt;
	@BindViews({R.id.et_new_pwd, R.id.et_confirm_pwd, R.id.et_code})
	EditText[]         mEditTexts;
	private ResetPwdPresenter  presenter;
	/**
	 * Holds the phone first and then the email, each only if it passes its format check, so it may
	 * have zero, one or two entries.
	 */
	private List<String>       accounts = new ArrayList<>();
	/**
	 * Read once when the activity object is built; an absent key gives an empty string, which
	 * fails the format checks in initBindType.
	 */
	private String             phone    = AppUtils.getPreferences().getString("KEY_PHONE_NUMBER", "");
	private String             email    = AppUtils.getPreferences().getString("KEY_EMAIL", "");

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_login_pwd2;
	}

	@Override
	protected void initView() {
		// The presenter gets the activity's lifecycle transformer and passes it along with every
		// request it makes.
		presenter = new ResetPwdPresenter(this, bindToLifecycle());
		initBindType();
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

	/**
	 * 初始化绑定类型
	 */
	private void initBindType() {
		if (RxRegTool.isMobileExact(phone)) {
			accounts.add(phone);
		}
		if (RxRegTool.isEmail(email)) {
			accounts.add(email);
		}
		// With fewer than two valid accounts the switch is disabled and gets no listener, so the
		// single available choice stays fixed.
		if (accounts.size() < 2) {
			bindTypeSwitch.setEnabled(false);
		} else {
			bindTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					updatePromptText();
				}
			});
		}
		// Checked means phone. The switch starts on phone only when the phone is valid, otherwise on
		// email.
		bindTypeSwitch.setChecked(RxRegTool.isMobileExact(phone));
		// Called directly because no listener runs on setChecked when the switch was disabled
		// above.
		updatePromptText();
	}

	private void updatePromptText() {
		if (bindTypeSwitch.isChecked()){
			// When checked, the valid phone is at index 0 because the phone is added to accounts
			// before the email.
			tv_prompt.setText("您已绑定手机号"+accounts.get(0));
		}else{
			tv_prompt.setText("您已绑定邮箱"+email);
		}
	}

	private void submit() {
		String newPwd = mEditTexts[0].getText().toString();
		String confirmPwd = mEditTexts[1].getText().toString();
		// Only the code is trimmed; the two password fields are compared and sent exactly as
		// typed.
		String code = mEditTexts[2].getText().toString().trim();
		// Checks run in order and only the first failing one shows a toast; nothing is sent until
		// all of them pass.
		if (AppUtils.isEmpty(newPwd)) {
			AppUtils.showToast("请输入新密码");
		}else if (AppUtils.isEmpty(confirmPwd)) {
			AppUtils.showToast("请输入确认密码");
		}else if(!newPwd.equals(confirmPwd)){
			AppUtils.showToast("两次密码不一致,请重新输入");
		}else if(AppUtils.isEmpty(code)){
			AppUtils.showToast("请输入验证码");
		}else{
			if (bindTypeSwitch.isChecked()){
				// Type 0 marks a phone account and 1 an email account for the reset request.
				presenter.resetPassword(phone, newPwd, code, 0);
			}else{
				presenter.resetPassword(email, newPwd, code, 1);
			}
		}
	}

	private void requestCode() {
		// Disabled before the request so repeated taps cannot send more codes; a failure callback
		// enables it again, and after a success the countdown does.
		btn_code.setEnabled(false);
		if (bindTypeSwitch.isChecked()){
			presenter.sendPhoneCode(phone);
		}else{
			presenter.sendEmailCode(email);
		}
	}

	private void startCountdown() {
		btn_code.setBackground(null);
		// The first tick comes at once, then one per second: ticks 0 to 60 show 60 down to 0, and
		// tick 61 restores the label, background and enabled state. That is about 61 seconds after
		// the code was sent. bindToLifecycle ties the timer to the activity's lifecycle.
		Observable.interval(0, 1, TimeUnit.SECONDS)
		  .compose(bindToLifecycle())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new Observer<Long>() {
			  Disposable disposable;
			  @Override
			  public void onSubscribe(Disposable d) {
				  disposable=d;
			  }
			  @Override
			  public void onNext(Long aLong) {
				  btn_code.setText(String.valueOf(60 - aLong));
				  if (aLong > 60) {
					  btn_code.setText(getString(R.string.get_code));
					  btn_code.setEnabled(true);
					  btn_code.setBackgroundResource(R.drawable.shape_bind_phone_btn_bg);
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
	public void onPhoneCodeSent(String data) {
		AppUtils.showToast("请注意查收手机验证码");
		startCountdown();
	}

	@Override
	public void onPhoneCodeFailed(int code, String msg) {
		AppUtils.showToast(msg);
		btn_code.setEnabled(true);
	}

	@Override
	public void onEmailCodeSent(String data) {
		AppUtils.showToast("请注意查收邮箱验证码");
		startCountdown();
	}

	@Override
	public void onEmailCodeFailed(int code, String msg) {
		AppUtils.showToast(msg);
		btn_code.setEnabled(true);
	}

	@Override
	public void onResetPwdSuccess(String data) {
		AppUtils.showToast("设置成功");
		// Clearing the token afterwards means the user must log in again with the new password.
		startActivity(new Intent(this, LoginActivity.class));
		//重置密码之后，要求重新登录
		AppUtils.getPreferences().edit().putString("token", "").apply();
		finishAll();
	}

	@Override
	public void onResetPwdFailed(int code, String msg) {
		AppUtils.showToast(msg);
	}

	@OnClick({R.id.btn_commit, R.id.btn_code})
	void onClick(View view) {
		// Both buttons share this handler, and the view id decides between requesting a code and
		// submitting.
		switch (view.getId()) {
			case R.id.btn_code:
				requestCode();
				break;
			case R.id.btn_commit:
				submit();
				break;
		}
	}
}
