/*
 * Builds guide banner pages that each show a drawable resource. Only the page at position 2 is
 * made visible and clickable, and its taps go to the listener passed to the constructor.
 */
package com.spark.app.miningcns.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.GuideBannerBean;
import com.spark.app.miningcns.view.mzbanner.holder.BannerHolder;

public class GuideBannerHolder implements BannerHolder<GuideBannerBean> {

    private ImageView imageView;
    private GuideClickListener listener;

    public GuideBannerHolder(GuideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.banner_guide, null);

        imageView = view.findViewById(R.id.iv);

        return view;
    }

    @Override
    public void onBind(Context context, int position, GuideBannerBean data) {

        imageView.setImageResource(data.getRes());

        // Pages at any other position keep the image visibility set by the banner_guide layout,
        // and this bind attaches no click handler to them.
        if (position == 2) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(listener);
        }

    }

    public interface GuideClickListener extends View.OnClickListener {
    }

}
