/*
 * Sits between an ad view and AdRepository. Each public method starts one repository request and
 * turns its ResultCallback into the matching success or error call on the view. Upload, ad
 * creation and company lookup show a loading indicator first and hide it on both outcomes; price
 * and ad-page loads do not. The lifecycle transformer given at construction is passed to every
 * request, and callbacks arrive on the main thread because the repository observes there.
 */
package com.spark.app.miningcns.moudle.home.ad;

import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class AdPresenter {
    private AdRepository repository;
    private AdContract.AdView view;
    /**
     * Raw RxLifecycle transformer shared by every request. Composing it into a stream stops
     * delivery once the bound lifecycle ends, so the callbacks below do not reach a finished view.
     */
    private LifecycleTransformer lifecycle;

    public AdPresenter(LifecycleTransformer lifecycle, AdContract.AdView view) {
        this.lifecycle = lifecycle;
        this.view = view;
        // Each presenter creates its own repository. The repository holds no fields, so nothing is
        // shared between presenters.
        this.repository = new AdRepository();
    }

    public void loadPrices(int type){
        // The null check runs only when the request starts. The callbacks later use the field as
        // it stands at that time.
        if (view != null){
            repository.loadPrices(type, new ResultCallback<List<BsAdPrice>>() {
                @Override
                public void onError(int code, String error) {
                    view.showPriceError(code, error);
                }

                @Override
                public void onSuccess(List<BsAdPrice> data) {
                    // type is echoed back so the view can tell concurrent price requests apart.
                    // For example, requests for 0 and 1 issued back to back may answer in either
                    // order.
                    view.showPrices(type, data);
                }
            }, lifecycle);
        }
    }

    public void uploadFile(String base64){
        if (view != null){
            view.showLoading("正在上传,请稍后");
            repository.uploadFile(base64, new ResultCallback<String>() {
                @Override
                public void onError(int code, String error) {
                    view.hideLoading();
                    view.onUploadError(code, error);
                }

                @Override
                public void onSuccess(String data) {
                    view.hideLoading();
                    view.onUploadSuccess(data);
                }
            }, lifecycle);
        }
    }

    public void createAd(String organization, String name, String account, String payModel,
                         long strategyId, String title, String url, String payUrl, String pathUrl){
        // Arguments are forwarded in order to AdRepository.createAd, which packs them into a
        // request map. On success the view receives the server's message field.
        if (view != null){
            view.showLoading("正在加载数据");
            repository.createAd(organization, name, account, payModel, strategyId, title, url, payUrl, pathUrl, new ResultCallback<String>() {
                @Override
                public void onError(int code, String error) {
                    view.hideLoading();
                    view.onCreateAdError(code, error);
                }

                @Override
                public void onSuccess(String data) {
                    view.hideLoading();
                    view.onCreateAdSuccess(data);
                }
            }, lifecycle);
        }
    }

    /**
     * isNew is not sent to the server. It is only captured here and handed back unchanged with the
     * result through showAd.
     */
    public void loadAd(boolean isNew, int pageSize, int pageNo, String direction, String property){
        if (view != null){
            repository.loadAd(pageSize, pageNo, direction, property, new ResultCallback<MyAd>() {
                @Override
                public void onError(int code, String error) {
                    view.showAdError(code, error);
                }

                @Override
                public void onSuccess(MyAd data) {
                    view.showAd(isNew, data);
                }
            }, lifecycle);
        }
    }

    public void loadCompany(int id){
        if (view != null){
            view.showLoading("正在加载数据");
            repository.loadCompany(id, new ResultCallback<Company>() {
                @Override
                public void onError(int code, String error) {
                    view.hideLoading();
                    view.showCompanyError(code, error);
                }

                @Override
                public void onSuccess(Company data) {
                    view.hideLoading();
                    view.showCompany(data);
                }
            }, lifecycle);
        }
    }
}
