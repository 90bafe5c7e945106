package com.spark.app.miningcns.view.mzbanner.holder;

/**
 * Another name for BannerViewHolder.
 */
public interface BannerHolder<T> extends BannerViewHolder<T> {
}
