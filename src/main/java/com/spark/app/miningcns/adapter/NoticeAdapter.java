/*
 * Shows notice items as a list, setting only the title of each MijiTonggao row.
 */
package com.spark.app.miningcns.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.MijiTonggao;

/**
 * 通知
 */
public class NoticeAdapter extends BaseQuickAdapter<MijiTonggao, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.adapter_notice);
    }

    protected void convertNotice(BaseViewHolder helper, MijiTonggao item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, MijiTonggao item) {
        // Delegates to convertNotice, which writes the item's title into tv_title.
        convertNotice(helper, item);
    }
}
