/*
 * Binds each HomeEduBean to a home-page tile made of a background image resource and a title.
 */
package com.spark.app.miningcns.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.HomeEduBean;

public class HomeEduAdapter extends BaseQuickAdapter {
    public HomeEduAdapter() {
        super(R.layout.adapter_home_edu);
    }

    /**
     * getRes must return a drawable resource id, because it is passed straight to
     * setImageResource.
     */
    protected void bindEdu(BaseViewHolder holder, HomeEduBean homeEduBean) {
        holder.setImageResource(R.id.iv_bg, homeEduBean.getRes())
                .setText(R.id.tv_title, homeEduBean.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEdu(helper, (HomeEduBean) item);
    }
}
