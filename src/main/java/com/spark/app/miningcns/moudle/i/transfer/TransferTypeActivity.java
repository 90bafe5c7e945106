/*
 * Collects a receiving address and an amount, checks them, then asks for the pay password in a
 * keypad dialog and sends the transfer through TransferModel. The button handler validates and
 * opens the dialog. The dialog's text watcher fires once six digits are in, closing the dialog and
 * calling pay, which shows progress until the callback. A successful transfer sets RESULT_OK and
 * closes, so the opening screen can refresh; a failure leaves the screen open with the input kept
 * for another try.
 */
package com.spark.app.miningcns.moudle.i.transfer;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.ResultCallback;
import com.spark.app.miningcns.view.InputPwdDialog;

/**
 * Sending CNS: the receiving address and the amount, then the 6-digit pay password on the keypad
 * dialog, sent with WalletApi.payWallet.
 */
public class TransferTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_amount)
    EditText et_amount;

    private TransferModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_type;
    }

    @Override
    protected void initView() {
        model = new TransferModel();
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

    @OnClick(R.id.btn_commit)
    void onClick(View view) {
        final String address = et_address.getText().toString().trim();
        final String amount = et_amount.getText().toString().trim();
        if (AppUtils.isEmpty(address)) {
            AppUtils.showToast("请输入对方钱包地址");
            return;
        }
        // The amount must parse to a number above zero: "abc" fails to parse and becomes 0, "0"
        // and "-1" are refused, and "0.5" passes.
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            AppUtils.showToast("请输入正确的转账数量");
            return;
        }
        // The trimmed text, not the parsed number, is what gets sent.
        new PayPwdDialog(this, address, amount).show();
    }

    private void pay(String address, String amount, String dealPassword) {
        showProgress(null);
        model.payWallet(address, amount, dealPassword, new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                dismissProgress();
                AppUtils.showToast("转账成功");
                // Tells the screen that started this one for a result that the transfer went
                // through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissProgress();
                AppUtils.showToast("转账失败 " + msg);
            }
        }, bindToLifecycle());
    }

    /**
     * The keypad dialog: once six digits are in, it closes and the transfer is sent.
     */
    private class PayPwdDialog extends InputPwdDialog {

        PayPwdDialog(Context context, final String address, final String amount) {
            super(context);
            // Relies on InputPwdDialog having set a layout with edtTxtVerify in its constructor;
            // otherwise the lookup gives null.
            final EditText edtTxtVerify = (EditText) findViewById(R.id.edtTxtVerify);
            edtTxtVerify.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on the sixth character, so one completed entry sends once, and the
                    // dialog closes before the request starts.
                    if (s.length() == 6) {
                        dismiss();
                        pay(address, amount, s.toString());
                    }
                }
            });
        }
    }
}
