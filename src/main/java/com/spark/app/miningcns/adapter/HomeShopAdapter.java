/*
 * Binds each HomeShopBean to a home-page shop tile with a background image resource, a title and a
 * description.
 */
package com.spark.app.miningcns.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.HomeShopBean;

public class HomeShopAdapter extends BaseQuickAdapter<HomeShopBean, BaseViewHolder> {
    public HomeShopAdapter() {
        super(R.layout.adapter_home_shop);
    }

    /**
     * getRes must return a drawable resource id for setImageResource.
     */
    protected void bindShop(BaseViewHolder holder, HomeShopBean homeShopBean) {
        holder.setImageResource(R.id.iv_bg, homeShopBean.getRes())
                .setText(R.id.tv_title, homeShopBean.getTitle()).setText(R.id.tv_des, homeShopBean.getDes());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopBean item) {
        bindShop(helper, item);
    }
}
