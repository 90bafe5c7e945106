/*
 * Lists incoming friend requests and lets the user respond to them. initView checks for a network
 * and builds the list with its adapter. It then asks NewFriendListPresenter for page 1 with size
 * 50, and onRequestsLoaded replaces the adapter's data with the returned content. Tapping a row's
 * ship_state view responds to that request, and each successful response loads the same page
 * again.
 */
package com.spark.app.miningcns.moudle.address_list.new_friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.FriendRequestAdpater;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.FriendRequest;
import com.spark.app.miningcns.util.AppUtils;

public class NewFriendListActivity extends BaseActivity implements NewFriendListContract.NewFriendListCallback{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_friend_request)
    RecyclerView rv_friend_request;
    private NewFriendListPresenter presenter;
    private FriendRequestAdpater adapter;

    @Override
    public void onError(int status, String message) {

    }

    @Override
    public void onRequestsLoaded(FriendRequest request) {
        adapter.setNewData(request.getContent());
    }

    @Override
    public void onActionSuccess(String message) {
        // Fetches the same page and size as initView, so the list is redrawn from fresh data after
        // a response.
        presenter.loadRequests(1,50);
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
    public void onActionError(int status, String message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend_list;
    }

    @Override
    protected void initView() {
        // When offline, only a toast appears, and the method returns before the adapter and
        // presenter are created.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast("请检查网络");
            return;
        }

        rv_friend_request.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new FriendRequestAdpater();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendRequest.Content request = NewFriendListActivity.this.adapter.getItem(position);
                // Only the ship_state child responds; it always passes true together with the
                // sender id and the request id.
                if (view.getId() == R.id.ship_state) {
                    presenter.respondToRequest(request.getSenderId(), true, request.getId());
                }
            }
        });
        rv_friend_request.setAdapter(adapter);
        presenter = new NewFriendListPresenter(bindToLifecycle(), this);
        presenter.loadRequests(1,50);
    }
}
