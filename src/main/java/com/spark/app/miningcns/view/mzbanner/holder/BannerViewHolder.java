/*
 * A banner page's holder: createView builds its view from a Context, and onBind then fills that
 * view for a given position with its data.
 */
package com.spark.app.miningcns.view.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView makes its view once, onBind fills it with the page's data.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
