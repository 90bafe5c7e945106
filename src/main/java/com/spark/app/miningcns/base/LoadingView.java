/*
 * Contract for a view that can show a loading indicator with a tip text and hide it again.
 */
package com.spark.app.miningcns.base;

public interface LoadingView {

    void showLoading(String tip);

    void hideLoading();

}
