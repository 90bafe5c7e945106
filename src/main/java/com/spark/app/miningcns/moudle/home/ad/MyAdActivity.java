/*
 * Lists the user's own ads in a RecyclerView with pull-to-refresh and load-more paging, ten items
 * a page. initView creates the AdPresenter before initAdapter, which starts the first load through
 * it, so that order must hold. pageNo holds the next page to request: a refresh resets it to 1 and
 * asks for page 1, and each load-more request reads the current value and then advances it. showAd
 * either replaces or appends the list depending on isFresh; the other AdView callbacks do nothing
 * here.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.MyAdAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;

import java.util.List;

/**
 * desc:我的广告
 */

public class MyAdActivity extends BaseActivity implements AdContract.AdView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_my_ad)
    SwipeRefreshLayout srl_my_ad;
    @BindView(R.id.rv_my_ad)
    RecyclerView rv_my_ad;
    private AdPresenter presenter;
    private MyAdAdapter adapter;
    /**
     * Next page number to request; each request reads it and then increments it.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ad;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new MyAdAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_my_ad.setLayoutManager(linearLayoutManager);
        rv_my_ad.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the first page this asks for page 2, then 3, and so on, ten items each.
                presenter.loadAd(false, 10, pageNo++, "", "");
            }
        });
        // The first load is not started by a swipe, so the refresh spinner is switched on here.
        srl_my_ad.setRefreshing(true);
        loadFirstPage();
    }

    private void setupRefresh() {
        srl_my_ad.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        pageNo = 1;
        // Load-more stays off while page 1 loads; showAdError turns it back on.
        adapter.setEnableLoadMore(false);
        // Example: pageNo becomes 1, page 1 is requested, and pageNo is left at 2 for the next
        // load-more.
        presenter.loadAd(true, 10, pageNo++, "", "");
    }

    @Override
    protected void initView() {
        // The presenter must exist before initAdapter, because initAdapter starts the first load
        // through it.
        presenter = new AdPresenter(bindToLifecycle(), this);

        initAdapter();

        setupRefresh();
    }

    @Override
    public void showAdError(int errorCode, String errorMsg) {
        // On error the page counter steps back to the failed page, the spinner stops and load-more
        // is enabled again so the user can retry it.
        pageNo--;
        srl_my_ad.setRefreshing(false);
        adapter.setEnableLoadMore(true);
        adapter.loadMoreComplete();
    }

    @Override
    public void showAd(boolean isFresh, MyAd myAd) {
        srl_my_ad.setRefreshing(false);
        // A fresh load replaces the adapter data; a load-more appends the page only when it has
        // items, so an empty page adds nothing.
        if (isFresh) {
            adapter.setNewData(myAd.getContent());
        } else {
            if (myAd.getContent().size() > 0) {
                adapter.addData(myAd.getContent());
            }
        }
        // When the server marks the page as last, load-more is ended with isFresh passed as the
        // flag; otherwise the current load-more finishes and stays available.
        if (myAd.isLast()) {
            adapter.loadMoreEnd(isFresh);
        } else {
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void showPrices(int type, List<BsAdPrice> prices) {

    }

    @Override
    public void showPriceError(int errorCode, String errorMsg) {

    }

    @Override
    public void onCreateAdError(int errorCode, String errorMsg) {

    }

    @Override
    public void onCreateAdSuccess(String message) {

    }

    @Override
    public void onUploadError(int errorCode, String errorMsg) {

    }

    @Override
    public void onUploadSuccess(String path) {

    }

    @Override
    public void showCompany(Company company) {

    }

    @Override
    public void showCompanyError(int errorCode, String errorMsg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
