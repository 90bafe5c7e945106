/*
 * A dialog showing a fixed layout, sized to 70% of the screen width, whose close icon and confirm
 * button both just cancel it.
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

public class DevelopingDialog extends RxDialog {

    public DevelopingDialog(Context context) {
        super(context);
        initView();
    }
    private void initView() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_developing, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // mLayoutParams comes from RxDialog; for example, a 1080-pixel screen gives a
        // 756-pixel-wide dialog.
        mLayoutParams.width = (int) (RxDeviceTool.getScreenWidth(mContext) * 0.7);
    }

    @OnClick({R.id.ivbtn_close,R.id.btn_sure})
    void onClick() {
        cancel();
    }
}
