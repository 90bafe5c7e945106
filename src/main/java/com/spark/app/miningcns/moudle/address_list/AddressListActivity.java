package com.spark.app.miningcns.moudle.address_list;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.moudle.address_list.addFriends.AddFriendActivity;
import com.spark.app.miningcns.moudle.address_list.my_friends.MyFriendsActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Caches the list fragment after the first createConversationFragment call, so later calls
     * return that same instance.
     */
    private ConversationListFragment conversationFragment;

    /**
     * 创建会话列表的 Fragment，只实例化一次
     *
     * @return 会话列表 Fragment
     */
    private Fragment createConversationFragment() {
        ConversationListFragment listFragment=new ConversationListFragment();
        // Only the first call configures a URI; ConversationListFragment reads the
        // conversationlist path and one query flag per conversation type. With PRIVATE=false each
        // private chat keeps its own row, and with SYSTEM=true system conversations fold into one
        // entry.
        if (null == conversationFragment) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置 PRIVATE 会话类型是否允许聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true") // 设置 SYSTEM 会话类型是否允许聚合显示
                    .build();
            listFragment.setUri(uri);
            this.conversationFragment=listFragment;
            return listFragment;
        } else {
            return conversationFragment;
        }
    }

    @Override
    protected void initData() {
        toolbar.inflateMenu(R.menu.concerstion_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_friends:
                        startActivity(new Intent(AddressListActivity.this, MyFriendsActivity.class));
                        break;
                    case R.id.action_add_friend:
                        startActivity(new Intent(AddressListActivity.this, AddFriendActivity.class));
                        break;
                }
                // Returning false reports the click as unhandled, although each matched item has
                // already started its activity.
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // replace rather than add leaves a single list fragment in fl_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, createConversationFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_list;
    }
}
