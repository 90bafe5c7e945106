/*
 * Lists the user's own ads as cards, each with the ad image, slot name, price per period and a
 * review or delivery status. Status 2 and status 3 also show an extra description line. Glide uses
 * the Context passed to the constructor.
 */
package com.spark.app.miningcns.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.MyAd;

/**
 * 功能描述 ：我的广告
 */

public class MyAdAdapter extends BaseQuickAdapter {
    private Context context;

    public MyAdAdapter(Context context) {
        super(R.layout.adapter_my_ad);
        this.context = context;
    }

    protected void bindAd(BaseViewHolder holder, MyAd.Content content) {
        // These defaults apply when the status is not in the switch: the status text is empty and
        // the description stays hidden.
        String status = "";
        boolean showDes = false;
        String des = "";
        // Decides the slot title below. Location 0 is the brainstorming slot, and any other value
        // is the question-bank slot.
        int location = content.getAdvertise().getStrategy().getLocation();
        // Only status 2 (with the refusal reason) and status 3 (with the start-end period) fill in
        // and show tv_des; other statuses hide it.
        switch (content.getAdvertise().getStatus()) {
            case 0:
                status = "审核中";
                break;
            case 1:
                status = "投放等待中";
                break;
            case 2:
                status = "审核失败";
                showDes = true;
                des = content.getAdvertise().getReason();
                break;
            case 3:
                status = "投放中";
                showDes = true;
                des = "(" + content.getAdvertise().getStartTime() + "-" + content.getAdvertise().getEndTime() + ")";
                break;
            case 4:
                status = "投放结束";
                break;
        }

        // If the ad image fails to load, the default ad picture is shown instead.
        Glide.with(context).load(content.getAdvertise().getUrl()).apply(new RequestOptions().error(R.mipmap.image_ad_default2)).into((ImageView) holder.getView(R.id.iv_ad));
        // For example, a strategy with day 7 and price 30 displays as "7天/¥30".
        holder.setText(R.id.tv_title, location == 0 ? "头脑风暴广告位" : "题库广告位")
                .setText(R.id.tv_price, content.getAdvertise().getStrategy().getDay() + "天/" + "¥" + content.getAdvertise().getStrategy().getPrice())
                .setText(R.id.tv_status, status);

        // Visibility is set on every bind so that a recycled row cannot keep a description from
        // another ad.
        if (showDes) {
            holder.setText(R.id.tv_des, des);
            holder.getView(R.id.tv_des).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_des).setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAd(helper, (MyAd.Content) item);
    }
}
