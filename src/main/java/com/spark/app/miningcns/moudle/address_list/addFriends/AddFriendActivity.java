/*
 * Search screen for finding users and adding them as friends. A search from the keyboard goes
 * through AddFriendPresenter. When results arrive they are shown, then the friend list is fetched
 * and each result is tagged as self, friend or stranger, and that tag decides what tapping a row
 * does. The presenter reports back through the AddFriendView callbacks, which the model delivers
 * on the main thread.
 */
package com.spark.app.miningcns.moudle.address_list.addFriends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.AddFriendAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.util.AppUtils;
import com.vondear.rxtool.RxKeyboardTool;

import io.rong.imkit.RongIM;

import java.util.List;

public class AddFriendActivity extends BaseActivity implements AddFriendContract.AddFriendView {

    @BindView(R.id.rv_users)
    RecyclerView rv_users;
    @BindView(R.id.et_key_word)
    EditText et_key_word;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private AddFriendAdapter adapter;
    private AddFriendPresenter presenter;

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // bindToLifecycle ties each request that the presenter starts to this activity's
        // lifecycle.
        presenter = new AddFriendPresenter(bindToLifecycle(), this);

        et_key_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; other editor actions return
                // false and keep their default handling. The keyword is trimmed, so an entry of
                // only spaces searches with an empty string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(AddFriendActivity.this, et_key_word);

                    String keyword = et_key_word.getText().toString().trim();
                    presenter.searchUsers(keyword);
                    return true;
                }
                return false;
            }
        });

        adapter = new AddFriendAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RongUser user = AddFriendActivity.this.adapter.getItem(position);

                // Status 1 sends a friend request and status 2 opens a private chat titled with
                // the user's nickname. Any other value, such as 3 for the signed-in user, does
                // nothing.
                if (user.getRelationshipStatus() == 1) {
                    presenter.sendFriendRequest(user.getMemberId());
                } else if (user.getRelationshipStatus() == 2) {
                    RongIM.getInstance().startPrivateChat(AddFriendActivity.this, user.getMemberId(), user.getNickName());
                }
            }
        });
        rv_users.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_users.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @OnClick(R.id.ivbtn_clear)
    void onClick(View view) {
        et_key_word.setText("");
    }

    @Override
    public void onSearchSuccess(List<RongUser> users) {
        adapter.setNewData(users);

        // After each search the friend list is fetched with an empty keyword, so that
        // onFetchFriendsSuccess can set each result's status.
        presenter.loadFriends("");
    }

    @Override
    public void onSearchError(int errorCode, String errorMsg) {
        AppUtils.showToast(errorMsg);
    }

    @Override
    public void onRequestSent(String message) {
        AppUtils.showToast("已发送好友请求");
    }

    @Override
    public void onRequestError(int errorCode, String errorMsg) {
        AppUtils.showToast(errorMsg);
    }

    @Override
    public void onFetchFriendsSuccess(List<RongUser> friends) {
        // Each result is checked against the uid saved in preferences and against every friend.
        // Example: with results A, B and C, where A is the stored uid and B is among the friends,
        // the statuses end as 3, 2 and 1.
        for (RongUser installedUser : adapter.getData()) {

            if (installedUser.getMemberId().equals(AppUtils.getPreferences().getString("uid", ""))) {
                installedUser.setRelationshipStatus(3);
            } else {
                installedUser.setRelationshipStatus(1);

                for (RongUser friend : friends) {
                    if (friend.getMemberId().equals(installedUser.getMemberId())) {
                        installedUser.setRelationshipStatus(2);
                    }
                }
            }
        }
        // A full refresh is needed because the statuses were changed in place on the adapter's
        // items, not through setNewData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchFriendsError(int errorCode, String errorMsg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen goes to the background.
        RxKeyboardTool.hideKeyboard(this, et_key_word);
    }
}
