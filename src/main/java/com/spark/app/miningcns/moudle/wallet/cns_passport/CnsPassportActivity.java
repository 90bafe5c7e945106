/*
 * Shows a wallet balance and a paged transaction list, and reloads both each time the screen
 * resumes. PassportPresenter loads the balance and the bill pages and calls back into showBalance,
 * showBills, onLoadError and onError. Paging is tracked by pageIndex: refresh resets it to 0, each
 * loadBills call sends the current value and then advances it, and a failed load steps it back.
 * Pull-to-refresh triggers refresh, and the adapter's load-more listener triggers
 * loadBills(false). The in and out buttons open transfer screens only when a wallet address is
 * stored.
 */
package com.spark.app.miningcns.moudle.wallet.cns_passport;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.CnsPassportAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.Bill;
import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.moudle.i.transfer.TransferReceiveActivity;
import com.spark.app.miningcns.moudle.i.transfer.TransferTypeActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.RxBus;

public class CnsPassportActivity extends BaseActivity implements CnsPassportContract.CnsPassportView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.tv_cns)
    TextView tv_cns;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CnsPassportAdapter adapter;
    private PassportPresenter presenter;
    private int pageIndex = 0;
    private String walletAddress;

    /**
     * Balance load failures are ignored here; failures loading a bill page go to onLoadError
     * instead.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void showBalance(Currency currency) {
        if (currency != null) {
            tv_cns.setText(AppUtils.formatNumber(currency.getBalance()) + "");
            // After each non-null balance is shown, posts an RxBus event carrying this class's
            // simple name and "HomeFragment".
            RxBus.getInstance().post(new MainActivityEvent(CnsPassportActivity.class.getSimpleName(), "HomeFragment"));
        }
    }

    @Override
    public void showBills(boolean isRefresh, Bill bill) {

        swipeRefreshLayout.setRefreshing(false);
        // A refresh replaces the list with page 0's content; a later page is appended only if it
        // contains items.
        if (isRefresh) {
            adapter.setNewData(bill.getContent());
        } else {
            if (bill.getContent().size() > 0)
                adapter.addData(bill.getContent());
        }
        if (bill.isLast()) {
            // isRefresh is passed as BaseQuickAdapter's gone flag, which hides the end-of-data
            // footer when the first page is already the last one.
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initData() {
        // Inserts a spacer the height of the status bar as child 2 of the app bar. Its scroll and
        // enter-always flags make it scroll away and reappear along with the toolbar.
        View statusBarView = new View(this);
        int statusBarHeight = com.vondear.rxtool.RxBarTool.getStatusBarHeight(this);
        AppBarLayout.LayoutParams statusBarParams =new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        statusBarView.setLayoutParams(statusBarParams);
        appBarLayout.addView(statusBarView, 2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        // Undoes the post-increment from loadBills, so the next load-more retries the same page;
        // for example, if page 2 fails, pageIndex goes from 3 back to 2.
        pageIndex--;
        swipeRefreshLayout.setRefreshing(false);
        // refresh turns load-more off, so a failed refresh would leave it disabled without this
        // line.
        adapter.setEnableLoadMore(true);
        adapter.loadMoreComplete();
    }

    @Override
    protected void initView() {
        com.gyf.barlibrary.ImmersionBar.with(this).init();
        // The address is read only here; the button checks in onClick use this cached value, which
        // is "" when none is stored.
        walletAddress = AppUtils.getPreferences().getString("walletAddress", "");
        presenter = new PassportPresenter(this,bindToLifecycle());
        rv_detail.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        adapter =new CnsPassportAdapter();
        adapter.setEnableLoadMore(true);
        rv_detail.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBills(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cns_passport;
    }

    @OnClick({R.id.btn_in, R.id.btn_out})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_in:
                if (AppUtils.isEmpty(walletAddress)){
                    AppUtils.showToast("");
                }else {
                    intent = new Intent(this, TransferReceiveActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_out:
                if (AppUtils.isEmpty(walletAddress)){
                    AppUtils.showToast("");
                }else {
                    intent = new Intent(this, TransferTypeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.gyf.barlibrary.ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        presenter.loadBalance();
        pageIndex = 0;
        // Load-more is switched off while page 0 reloads, so a page request running at the same
        // time cannot advance pageIndex in the middle of a refresh.
        adapter.setEnableLoadMore(false);
        loadBills(true);
    }

    private void loadBills(boolean isRefresh) {
        // pageIndex++ sends the current index and then advances it: after refresh this call sends
        // 0 and leaves 1, and the next load-more sends 1. The coin name and page size are passed
        // as empty strings.
        presenter.loadBills(isRefresh, "", pageIndex++, "");
    }
}
