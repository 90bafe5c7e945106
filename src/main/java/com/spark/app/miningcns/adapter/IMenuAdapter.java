package com.spark.app.miningcns.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.IMenu;

import java.util.List;

public class IMenuAdapter extends BaseQuickAdapter {
    public IMenuAdapter(@Nullable List data) {
        super(R.layout.adapter_i_menu, data);
    }

    protected void bindMenu(BaseViewHolder holder, IMenu iMenu) {
        // The first row of a group gets a 20 px divider, any other row the 1 px line. The cast
        // requires the divider's parent to be a LinearLayout.
        if (iMenu.isGroupFirst()) {
            ((LinearLayout.LayoutParams) holder.getView(R.id.v_divider).getLayoutParams()).height = 20;
        } else {
            ((LinearLayout.LayoutParams) holder.getView(R.id.v_divider).getLayoutParams()).height = 1;
        }
        holder.setImageResource(R.id.iv_ic1, iMenu.getIconRes());
        holder.setText(R.id.tv_name, iMenu.getName());

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMenu(helper, (IMenu) item);
    }
}
