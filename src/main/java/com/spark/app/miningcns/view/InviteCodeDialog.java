/*
 * Builds its view once in the constructor: it inflates the layout, binds the fields, sets its own
 * width and fills the text and the QR image from the saved preference. The code is read only at
 * construction, so a code saved later shows up only in a new dialog.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.QrCodeEncoder;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxui.view.dialog.RxDialog;

/**
 * Shows the stored invite code and its QR code. Closing goes through cancel(), so an
 * OnCancelListener hears it.
 */
public class InviteCodeDialog extends RxDialog {

    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    public InviteCodeDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_code, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Width is 70% of the screen, for example 756 px on a 1080 px screen.
        mLayoutParams.width = (int) (RxDeviceTool.getScreenWidth(mContext) * 0.7);

        // A missing preference shows as blank text.
        String inviteCode = AppUtils.getPreferences().getString("inviteCode", "");
        tv_invite_code.setText(inviteCode);
        // 200 dp in pixels, for example 600 px at density 3, used for both sides of the square QR
        // bitmap.
        int size = (int) (200 * getContext().getResources().getDisplayMetrics().density);
        iv_qr_code.setImageBitmap(QrCodeEncoder.createQrBitmap(inviteCode, size, size));
    }

    @OnClick({R.id.ivbtn_close})
    void onClick() {
        cancel();
    }
}
