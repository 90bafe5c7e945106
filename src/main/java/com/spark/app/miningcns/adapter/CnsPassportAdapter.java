/*
 * Shows CNS transfer records as rows, each with the record time and a signed amount that is
 * coloured by direction.
 */
package com.spark.app.miningcns.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.Bill;
import com.spark.app.miningcns.util.AppUtils;

public class CnsPassportAdapter extends BaseQuickAdapter {
    public CnsPassportAdapter() {
        super(R.layout.adapter_cns_passport);
    }

    protected void bindRecord(BaseViewHolder holder, Bill.TransferRecord record) {
        holder.setText(R.id.tv_time, record.getAddTime());
        Double amount = record.getAmount();
        // Sign and colour are chosen separately. Type -1 (paid out) shows minus and red, any other
        // type shows plus.
        String sign =  record.getType() == -1 ? "-" : "+";
        String color = "#A3CC52";
        if (record.getType() == -1){
            color = "#FD4344";
        }
        // For a record of type -1, the text is "-" followed by whatever AppUtils.formatNumber
        // returns for the amount, drawn in red. Every other type gets "+" in green.
        holder.setText(R.id.tv_trade_num, sign + AppUtils.formatNumber(amount));
        holder.setTextColor(R.id.tv_trade_num, Color.parseColor(color));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (Bill.TransferRecord) item);
    }
}
