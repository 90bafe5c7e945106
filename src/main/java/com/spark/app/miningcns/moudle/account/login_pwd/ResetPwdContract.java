/*
 * Declares the callbacks a reset-password screen implements, so the presenter can report each
 * request's success data or its failure code and message.
 */
package com.spark.app.miningcns.moudle.account.login_pwd;

public interface ResetPwdContract {
	interface ResetPwdView {
		void onPhoneCodeSent(String data);
		void onPhoneCodeFailed(int code, String msg);
		void onResetPwdSuccess(String data);
		void onResetPwdFailed(int code, String msg);
		void onEmailCodeSent(String data);
		void onEmailCodeFailed(int code, String msg);
	}
}
