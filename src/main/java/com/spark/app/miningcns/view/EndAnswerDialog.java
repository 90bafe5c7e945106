/*
 * An abstract confirm/cancel dialog at 70% of the screen width. The confirm button runs the
 * subclass's onConfirm and then closes the dialog; the cancel button only closes it.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxui.view.dialog.RxDialog;


public abstract class EndAnswerDialog extends RxDialog {
    public EndAnswerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_end_answer,null);

        setContentView(view);
        ButterKnife.bind(this,view);
        mLayoutParams.width =(int)(RxDeviceTool.getScreenWidth(mContext)*0.7);
    }

    @OnClick({R.id.btn_ok,R.id.btn_cancle})
    void onClick(View view) {
        // Ids other than the two buttons match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_ok:
                onConfirm();
                // falls through: the dialog closes after confirming
            case R.id.btn_cancle:
                cancel();
                break;
        }
    }
    /**
     * Runs before cancel(); subclasses supply the action taken on confirmation.
     */
    public abstract void onConfirm();
}
