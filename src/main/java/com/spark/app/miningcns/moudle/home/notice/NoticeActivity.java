/*
 * Shows a vertical list of notices fetched through NoticePresenter and opens a tapped notice in
 * BrowseActivity. initView sets up the list, the adapter and the presenter, then starts a load
 * with type 0. The presenter answers through the NoticeView methods, which show or hide the
 * progress indicator, toast errors, or replace the adapter's data. The toolbar's navigation button
 * closes the screen.
 */
package com.spark.app.miningcns.moudle.home.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.NoticeAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.MijiTonggao;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.util.AppUtils;

import java.util.List;

public class NoticeActivity extends BaseActivity implements NoticeContract.NoticeView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;

    private NoticeAdapter adapter;
    private NoticePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        rv_notice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NoticeAdapter();
        rv_notice.setAdapter(adapter);
        // The presenter gets bindToLifecycle() so the repository request can be tied to this
        // activity's lifecycle. It must exist before the requestNotices call below.
        presenter = new NoticePresenter(this, bindToLifecycle());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title and content are read from the item at the tapped adapter position; the 1
                // is passed through unchanged to BrowseActivity.start.
                BrowseActivity.start(NoticeActivity.this,
                        ((MijiTonggao) NoticeActivity.this.adapter.getItem(position)).getTitle(),
                        ((MijiTonggao) NoticeActivity.this.adapter.getItem(position)).getContent(), 1);
            }
        });
        presenter.requestNotices(0);
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String msg) {
        showProgress(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showError(int code, String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void showNotices(int type, List<MijiTonggao> tonggaos) {
        // The type argument is ignored here. Each successful load replaces the whole list rather
        // than appending to it.
        adapter.setNewData(tonggaos);
    }
}
