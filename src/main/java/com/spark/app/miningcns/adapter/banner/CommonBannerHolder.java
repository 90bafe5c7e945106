/*
 * Builds banner pages from one image layout and loads each item's picture with Glide. The remote
 * URL is used when present, the bundled resource otherwise, and a default ad image is shown if
 * loading fails.
 */
package com.spark.app.miningcns.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.CommonBannerBean;
import com.spark.app.miningcns.view.mzbanner.holder.BannerHolder;

public class CommonBannerHolder implements BannerHolder<CommonBannerBean> {

    ImageView imageView;
    Context context;

    @Override
    public View createView(Context context) {
        // Stored so that onBind loads through the context the page was created with, not the one
        // passed in at bind time.
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.banner_common, null);
        imageView = view.findViewById(R.id.iv);

        return view;
    }

    @Override
    public void onBind(Context context, int position, CommonBannerBean data) {
        // TextUtils.isEmpty is true for a null or zero-length URL, which selects getRes(). The
        // Object cast gives both branches one type for the single load call.
        Glide.with(this.context)
                .load(android.text.TextUtils.isEmpty(data.getImageUrl()) ? (Object) data.getRes() : data.getImageUrl())
                .apply(new RequestOptions().error(R.mipmap.image_ad_default1))
                .into(imageView);
    }
}
