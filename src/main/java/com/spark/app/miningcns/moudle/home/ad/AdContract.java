/*
 * Declares the callbacks an ad screen implements so a presenter can push results back. Each
 * request (prices, upload, ad creation, company lookup, ad page) has a success method and an error
 * method that takes a code and a message. Loading indicators come from LoadingView.
 */
package com.spark.app.miningcns.moudle.home.ad;

import com.spark.app.miningcns.base.LoadingView;
import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;

import java.util.List;

public interface AdContract {
    interface AdView extends LoadingView{
        void showPrices(int type, List<BsAdPrice> prices);

        void showPriceError(int code, String error);

        void onUploadSuccess(String url);

        void onUploadError(int code, String error);

        void onCreateAdSuccess(String message);

        void onCreateAdError(int code, String error);

        void showCompany(Company company);

        void showCompanyError(int code, String error);

        void showAd(boolean isNew, MyAd ad);

        void showAdError(int code, String error);
    }
}
