/*
 * Screen where the user picks one duration slot in each of two ad price groups and then starts
 * payment. It asks the presenter for price types 0 and 1, and each reply fills the matching group
 * of four option views. Each filled view stores its strategy id as a tag and gets a listener that
 * keeps only one option selected per group. The buy buttons read the remembered selection and open
 * PayForAdActivity with its price, time and id, or show a toast when nothing is chosen. The
 * toolbar closes the screen or opens MyAdActivity.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.view.PriceOptinView;

import java.util.List;

public class SelectADActivity extends BaseActivity implements AdContract.AdView {
    /**
     * Last selected option in the type-0 group. It stays null until the user picks one, which
     * payBsAd checks before paying.
     */
    private PriceOptinView selectedBsView;
    private PriceOptinView selectedTkView;
    private AdPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindViews({R.id.pov_bs_1, R.id.pov_bs_3, R.id.pov_bs_7, R.id.pov_bs_15})
    PriceOptinView[] mPriceOptinViewBS;
    @BindViews({R.id.pov_tk_1, R.id.pov_tk_3, R.id.pov_tk_7, R.id.pov_tk_15})
    PriceOptinView[] mPriceOptinViewTK;

    /**
     * Keeps single selection in the type-0 group. When a view turns selected it becomes the
     * remembered choice, and every other view in the group, compared by id, is unselected.
     */
    private PriceOptinView.OnSelectedChangedListener bsSelectListener = new PriceOptinView.OnSelectedChangedListener() {
        @Override
        public void onSelectedChanged(PriceOptinView priceOptinView, boolean selected) {
            if (selected){
                selectedBsView = priceOptinView;
                for (PriceOptinView view : mPriceOptinViewBS){
                    if (priceOptinView.getId() != view.getId()){
                        view.setSelected(false);
                    }
                }
            }
        }
    };
    /**
     * Same single-selection rule for the type-1 group, feeding selectedTkView.
     */
    private PriceOptinView.OnSelectedChangedListener tkSelectListener = new PriceOptinView.OnSelectedChangedListener() {
        @Override
        public void onSelectedChanged(PriceOptinView priceOptinView, boolean selected) {
            if (selected){
                selectedTkView = priceOptinView;
                for (PriceOptinView view : mPriceOptinViewTK){
                    if (priceOptinView.getId() != view.getId()){
                        view.setSelected(false);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ad;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.select_ad);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(SelectADActivity.this, MyAdActivity.class));
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // bindToLifecycle ties every request to this activity, so replies that arrive after it
        // ends are not delivered.
        presenter = new AdPresenter(bindToLifecycle(), this);
        // Both price requests run concurrently, and showPrices places each reply by its type.
        presenter.loadPrices(0);
        presenter.loadPrices(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Slot i receives list item i. For example, three type-0 prices fill pov_bs_1, pov_bs_3 and
     * pov_bs_7 and leave the fourth slot untouched. Only bound slots are made visible and given a
     * listener.
     */
    private void bindPrices(int type, List<BsAdPrice> prices){
        for (int i = 0; i < prices.size(); i++){
            BsAdPrice strategy = prices.get(i);
            PriceOptinView v = type == 0 ? mPriceOptinViewBS[i] : mPriceOptinViewTK[i];
            if (type == 0){
                v.setOnSelectedChangedListener(bsSelectListener);
            } else {
                v.setOnSelectedChangedListener(tkSelectListener);
            }
            v.setVisibility(View.VISIBLE);
            // The id is boxed as a Long because the pay methods cast the tag back with (Long).
            v.setTag(Long.valueOf(strategy.getId()));
            v.setPrice(strategy.getPrice());
            v.setTime(strategy.getDay());
        }
    }

    @OnClick({R.id.btn_buy_bsad, R.id.btn_buy_tkad})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_buy_bsad:
                payBsAd();
                break;
            case R.id.btn_buy_tkad:
                payTkAd();
                break;
            default:
                break;
        }
    }

    private void payTkAd(){
        if (selectedTkView == null){
            AppUtils.showToast("请选择广告时间");
        } else {
            // Type-1 prices are paid with code 1. Price, time and strategy id all come from the
            // selected view.
            PayForAdActivity.start(this, 1, selectedTkView.getPrice(), selectedTkView.getTime(), (Long) selectedTkView.getTag());
        }

    }

    private void payBsAd(){
        if (selectedBsView == null){
            AppUtils.showToast("请选择广告时间");
        } else {
            // Type-0 prices are paid with code 3, so the pay code differs from the price type used
            // when loading.
            PayForAdActivity.start(this, 3, selectedBsView.getPrice(), selectedBsView.getTime(), (Long) selectedBsView.getTag());
        }
    }

    @Override
    public void showPrices(int type, List<BsAdPrice> prices) {
        // only four price slots exist per ad type
        if (prices.size() <= 4){
            // A list longer than four is dropped whole rather than truncated, which leaves that
            // group unfilled.
            bindPrices(type, prices);
        }
    }

    @Override
    public void showPriceError(int code, String error) {

    }

    @Override
    public void onUploadSuccess(String url) {

    }

    @Override
    public void onUploadError(int code, String error) {

    }

    @Override
    public void onCreateAdSuccess(String message) {

    }

    @Override
    public void onCreateAdError(int code, String error) {

    }

    @Override
    public void showCompany(Company configs) {

    }

    @Override
    public void showCompanyError(int code, String error) {

    }

    @Override
    public void showAd(boolean isNew, MyAd ad) {

    }

    @Override
    public void showAdError(int code, String error) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }
}
