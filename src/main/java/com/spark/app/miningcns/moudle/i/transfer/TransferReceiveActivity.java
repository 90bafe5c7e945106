/*
 * Shows the wallet address saved in preferences and a 600 by 600 QR code of it for another user to
 * scan. Nothing is fetched, so it shows whatever was stored last, or an empty address when none
 * was stored.
 */
package com.spark.app.miningcns.moudle.i.transfer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.QrCodeEncoder;

/**
 * Receiving CNS: shows the stored wallet address and its QR code.
 */
public class TransferReceiveActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_receive;
    }

    @Override
    protected void initView() {
        // Read under the walletAddress key; the default is empty when no address has been stored.
        String walletAddress = AppUtils.getPreferences().getString("walletAddress", "");
        tv_address.setText(walletAddress);
        iv_qr_code.setImageBitmap(QrCodeEncoder.createQrBitmap(walletAddress, 600, 600));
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
}
