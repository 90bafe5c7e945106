/*
 * Builds start-page banner pages that use Glide to load each item's image from a file stored on
 * the device. When an item carries a link, taps are passed to a StartPageClickListener. Pages use
 * the same banner_guide layout as the guide pages, and the image is forced visible on every bind.
 */
package com.spark.app.miningcns.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.ShowStartPageBean;
import com.spark.app.miningcns.view.mzbanner.holder.BannerHolder;

import java.io.File;

public class StartPageBannerHolder implements BannerHolder<ShowStartPageBean.DataBean> {

    private ImageView imageView;
    private StartPageClickListener listener;

    public StartPageBannerHolder(StartPageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.banner_guide, null);

        imageView = view.findViewById(R.id.iv);

        return view;
    }

    @Override
    public void onBind(Context context, int position, final ShowStartPageBean.DataBean dataBean) {

        // getPath() is read as a local file path, not a URL, so the image must already be saved on
        // the device before binding.
        File file = new File(dataBean.getPath());
        Glide.with(context).load(file).into(imageView);
        imageView.setVisibility(View.VISIBLE);
        // When pathUrl is empty or null, this bind attaches no click handler.
        if (!TextUtils.isEmpty(dataBean.getPathUrl())) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(dataBean);
                }
            });
        }

    }

    public interface StartPageClickListener {

        void onItemClick(ShowStartPageBean.DataBean dataBean);
    }

}
