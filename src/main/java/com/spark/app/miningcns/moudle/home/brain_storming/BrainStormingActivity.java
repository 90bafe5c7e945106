/*
 * Shows the list of test papers under an advertising banner. initView creates the presenter,
 * requests the banner images once and sets up the list. onResume and pull-to-refresh both reload
 * the papers, so the list is fetched again whenever the screen comes back into view. Results
 * arrive through the BrainStormingView callbacks; only the paper and banner ones do anything here.
 * A banner failure falls back to a placeholder page, and the banner scrolls only between onResume
 * and onPause.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.BrainStormingAdapter;
import com.spark.app.miningcns.adapter.banner.CommonBannerHolder;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.bean.CommonBannerBean;
import com.spark.app.miningcns.bean.TestPaper;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;
import com.spark.app.miningcns.view.mzbanner.holder.BannerHolderCreator;
import com.spark.app.miningcns.view.mzbanner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BrainStormingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BrainStormingContract.BrainStormingView {

    @BindView(R.id.banner)
    MZBannerView banner;

    @BindView(R.id.rv_question)
    RecyclerView rv_question;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BrainStormingAdapter adapter;
    private BrainStormingPresenter presenter;


    /**
     * Turns image URLs into banner pages. Null or empty input gives a single page whose image URL
     * is the literal "default image", so the banner is never handed an empty list.
     */
    private void showBanners(List<String> imageUrls) {
        List<CommonBannerBean> list = new ArrayList<>();
        if (imageUrls != null && imageUrls.size() != 0) {
            for (String imageUrl : imageUrls) {
                CommonBannerBean bean = new CommonBannerBean();
                bean.setImageUrl(imageUrl);
                list.add(bean);
            }
        } else {
            CommonBannerBean bean = new CommonBannerBean();
            bean.setImageUrl("default image");
            list.add(bean);
        }
        banner.setPages(list, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new CommonBannerHolder();
            }
        });
        // Starts scrolling as soon as new pages are set, not waiting for onResume.
        banner.start();
    }

    private void initRecyclerView() {
        rv_question.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty and receives its data in onTestPapersLoaded.
        adapter = new BrainStormingAdapter(this);
        rv_question.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_brain_storming;
    }

    @Override
    protected void initData() {
        // The toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        presenter = new BrainStormingPresenter(this, bindToLifecycle());
        // Banners are requested only here, once per activity. Papers are loaded in onResume and
        // onRefresh instead.
        presenter.loadBanners(0);
        swipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
    }


    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onTestPapersLoaded(List<TestPaper> papers) {
        adapter.setNewData(papers);
    }

    @Override
    public void onTestPapersError(int code, String msg) {

    }

    @Override
    public void onQuestionsLoaded(List<BrainStormingQuestion> questions) {

    }

    @Override
    public void onQuestionsError(int code, String msg) {

    }

    @Override
    public void onBannersLoaded(List<String> images) {
        showBanners(images);
    }

    @Override
    public void onBannerError(int code, String msg) {
        // An error is shown as the placeholder banner rather than as a message.
        showBanners(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner scrolling stops while the screen is paused and restarts in onResume.
        banner.pause();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once. Progress for the reload shows through showLoading
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        presenter.loadTestPapers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.start();
        // Reloads the papers on every resume, not only the first time the screen opens.
        presenter.loadTestPapers();
    }

    @Override
    public void onSubmitError(int code, String msg) {

    }

    @Override
    public void onGradeReceived(Double reward) {

    }
}
