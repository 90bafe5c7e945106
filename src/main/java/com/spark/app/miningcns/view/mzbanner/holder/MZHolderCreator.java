/*
 * A holder factory whose type parameter is bound to BannerViewHolder; each createViewHolder call
 * returns one holder.
 */
package com.spark.app.miningcns.view.mzbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
