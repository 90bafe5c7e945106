/*
 * Forwards the reset screen's three requests (phone code, email code and password reset) to
 * BindModel or ResetPwdRequest, passing the constructor's lifecycle transformer with each one.
 * Every request wraps the view in a ResultCallback that maps onSuccess and onFailure to the
 * matching ResetPwdView method.
 */
package com.spark.app.miningcns.moudle.account.login_pwd;

import com.spark.app.miningcns.moudle.i.bind.BindModel;
import com.spark.app.miningcns.moudle.common.pwd.ResetPwdRequest;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ResetPwdPresenter {
	private ResetPwdContract.ResetPwdView view;
	private LifecycleTransformer   lifecycle;
	private ResetPwdRequest       resetPwdRequest;
	private BindModel        bindModel;

	public ResetPwdPresenter(ResetPwdContract.ResetPwdView view, LifecycleTransformer lifecycle) {
		this.view = view;
		this.lifecycle = lifecycle;
		// Both helpers are created once per presenter and reused for every later request.
		resetPwdRequest = new ResetPwdRequest();
		bindModel = new BindModel();
	}

	public void sendPhoneCode(String username) {
		// Nothing is sent when the presenter was built with a null view, because the callbacks
		// call view directly.
		if (view != null) {
			bindModel.sendPhoneCode(username, new ResultCallback<String>() {
				@Override
				public void onFailure(int code, String msg) {
					view.onPhoneCodeFailed(code, msg);
				}
				@Override
				public void onSuccess(String data) {
					view.onPhoneCodeSent(data);
				}
			}, lifecycle);
		}
	}

	/**
	 * type is passed through unchanged; the activity sends 0 for a phone account and 1 for an
	 * email account.
	 */
	public void resetPassword(String username, String password, String verifyCode,int type) {
		if (view != null) {
			resetPwdRequest.requestResetPassword(username, password, verifyCode,type, new ResultCallback<String>() {
				@Override
				public void onFailure(int code, String msg) {
					view.onResetPwdFailed(code, msg);
				}
				@Override
				public void onSuccess(String data) {
					view.onResetPwdSuccess(data);
				}
			}, lifecycle);
		}
	}

	//发送邮箱验证码
	public void sendEmailCode(String email) {
		if (view != null) {
			bindModel.sendEmailCode(email, new ResultCallback<String>() {
				@Override
				public void onFailure(int code, String msg) {
					view.onEmailCodeFailed(code, msg);
				}
				@Override
				public void onSuccess(String data) {
					view.onEmailCodeSent(data);
				}
			}, lifecycle);
		}
	}
}
