/*
 * Shows the user's friends in a sorted list, with a side bar of letters for jumping through it.
 * MyFriendsPresenter loads the friends and calls back onFriendsLoaded. That call copies them into
 * the list the adapter holds, gives each an index letter from its converted nickname, sorts with
 * RongUserComparator and redraws. Touching a side-bar letter scrolls to the first matching row,
 * tapping a row opens a RongIM private chat, and the new-friend row opens NewFriendListActivity.
 */
package com.spark.app.miningcns.moudle.address_list.my_friends;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.MyFriendAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.moudle.address_list.new_friends.NewFriendListActivity;
import com.spark.app.miningcns.util.sort.CharacterParser;
import com.spark.app.miningcns.util.sort.RongUserComparator;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendsActivity extends BaseActivity implements MyFriendsContract.FriendsCallback {
    @BindView(R.id.rv_my_friends)
    RecyclerView rv_my_friends;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_group_dialog)
    TextView tv_group_dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    private MyFriendsPresenter presenter;
    private LinearLayoutManager layoutManager;
    private MyFriendAdapter friendAdapter;
    /**
     * The adapter is built on this same instance, so the list is refilled in place and never
     * reassigned.
     */
    private List<RongUser> friends = new ArrayList<>();
    private RongUserComparator pinyinComparator;


    // Upper-cases a leading ASCII letter; empty input maps to "#".
    private String toInitial(String s) {
        if (TextUtils.isEmpty(s)) {
            return "#";
        }
        char ch = s.charAt(0);
        if (ch >= 'a' && ch <= 'z') {
            // Subtracting 32 turns an ASCII lowercase letter into uppercase ('a' is 97, 'A' is
            // 65), so "li" becomes "Li"; uppercase letters, digits and other characters pass
            // unchanged.
            ch -= 32;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(ch));
        if (s.length() > 1) {
            sb.append(s.substring(1, s.length()));
        }

        return sb.toString();
    }

    @Override
    public void onError(int status, String message) {

    }

    /**
     * Clears and refills the shared list instead of assigning a new one, so the adapter keeps
     * seeing the same data; letters are set before the sort, and the redraw comes last.
     */
    private void setFriends(List<RongUser> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        assignLetters();
        Collections.sort(this.friends, pinyinComparator);
        friendAdapter.notifyDataSetChanged();
    }

    private void assignLetters() {
        // Each user's letters are the converted nickname with toInitial applied, so a converted
        // value of "wang" is stored as "Wang".
        for (RongUser user : friends)
            user.setLetters(toInitial(CharacterParser.getInstance().convert(user.getNickName())));
    }

    @OnClick({R.id.ll_new_friend})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new_friend:
                startActivity(new Intent(this, NewFriendListActivity.class));
                break;
        }
    }

    @Override
    public void onFriendsLoaded(List<RongUser> friends) {
        setFriends(friends);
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
    protected void initView() {
        // The presenter gets this activity's lifecycle transformer, and the friends request is
        // made with an empty key.
        presenter = new MyFriendsPresenter(bindToLifecycle(), this);
        presenter.loadFriends("");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_my_friends.setLayoutManager(layoutManager);
        friendAdapter = new MyFriendAdapter(friends);
        rv_my_friends.setAdapter(friendAdapter);
        pinyinComparator = RongUserComparator.getInstance();
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter is searched for the first character of the touched letter; -1 means
                // no row has it, so the list stays where it is.
                int position = friendAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPosition(position);
                }
            }
        });

        sidrbar.setTextView(tv_group_dialog);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RongUser user = (RongUser) friendAdapter.getItem(position);
                // The chat target is the friend's member id, and the nickname is passed as the
                // chat title.
                RongIM.getInstance().startPrivateChat(MyFriendsActivity.this, user.getMemberId(), user.getNickName());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friends;
    }
}
