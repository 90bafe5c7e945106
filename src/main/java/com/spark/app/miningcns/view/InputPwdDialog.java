/*
 * An abstract dialog with an on-screen number pad that feeds a VerifyEditView. Key presses are
 * told apart by view class, not by id.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.vondear.rxui.view.dialog.RxDialog;

public abstract class InputPwdDialog extends RxDialog {

    @BindView(R.id.edtTxtVerify)
    VerifyEditView edtTxtVerify;



    protected InputPwdDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_pwd, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    // digit keys append, the close icon cancels, the delete key removes the last character
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_0, R.id.btn_del, R.id.btn_cancel})
    void onClick(View view) {
        // The action depends on the clicked view's class. A TextView, which includes Button,
        // appends its text; an ImageView cancels; a RelativeLayout deletes. Changing a key's view
        // type in the layout changes what it does.
        if (view instanceof TextView) {
            edtTxtVerify.append(((TextView) view).getText().toString());

        } else if (view instanceof ImageView) {
            cancel();
        } else if (view instanceof RelativeLayout) {
            String textValue = edtTxtVerify.getText().toString();
            // Delete on empty input does nothing; otherwise, for example, "123" becomes "12".
            if (textValue.length() > 0) {
                edtTxtVerify.setText(textValue.substring(0, textValue.length() - 1));
            }
        }
    }

}
