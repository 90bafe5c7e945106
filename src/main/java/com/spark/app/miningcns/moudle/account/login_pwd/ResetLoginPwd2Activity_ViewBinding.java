/*
 * Connects ResetLoginPwd2Activity's fields to the views in its layout and sends clicks on the code
 * and commit buttons to its onClick method. The constructor looks up each required view by id and
 * casts it to the field's type. It keeps the two button views so their listeners can be removed
 * later. unbind clears every field it set and detaches both listeners, and it can succeed only
 * once.
 */
package com.spark.app.miningcns.moudle.account.login_pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.BindTypeSwitch;

public class ResetLoginPwd2Activity_ViewBinding implements Unbinder {
	private ResetLoginPwd2Activity target;

	private View btnCodeView;

	private View btnCommitView;

	@UiThread
	public ResetLoginPwd2Activity_ViewBinding(final ResetLoginPwd2Activity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
		target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
		btnCodeView = view;
		// The listener passes the clicked button itself to target.onClick, which then switches on
		// that view's id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.bindTypeSwitch = Utils.findRequiredViewAsType(source, R.id.bindTypeSwitch, "field 'bindTypeSwitch'", BindTypeSwitch.class);
		target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
		btnCommitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The array order fixes the indices that submit reads: 0 is the new password, 1 the
		// confirmation and 2 the verification code.
		target.mEditTexts = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEditTexts'", EditText.class), 
				Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEditTexts'", EditText.class), 
				Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEditTexts'", EditText.class));
	}

	@Override
	@CallSuper
	public void unbind() {
		ResetLoginPwd2Activity target = this.target;
		// A second call finds target already null and throws, so each binding must be unbound
		// exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btn_code = null;
		target.toolbar = null;
		target.bindTypeSwitch = null;
		target.tv_prompt = null;
		target.mEditTexts = null;

		btnCodeView.setOnClickListener(null);
		btnCodeView = null;
		btnCommitView.setOnClickListener(null);
		btnCommitView = null;
	}
}
