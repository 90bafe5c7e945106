package com.spark.app.miningcns.view.mzbanner.holder;

/**
 * Another name for MZHolderCreator of any holder.
 */
public interface BannerHolderCreator extends MZHolderCreator<BannerViewHolder> {
}
