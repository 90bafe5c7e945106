/*
 * Shows a list of conversations in a ConversationListFragment, inside the same
 * activity_conversation layout as the chat screen, with the toolbar's back button closing the
 * screen.
 */
package com.spark.app.miningcns.moudle.address_list.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 聚合会话列表：承载 ConversationListFragment，数据来自 rong://{packageName}/subconversationlist?type=..
 */
public class SubConversationListActivity extends BaseActivity {
    private Toolbar toolbar;

    @Override
    protected void initData() {
        // toolbar is set in initView, so this has to run after it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Unlike the chat screen, no title is read from the intent here.
        toolbar = findViewById(R.id.toolbar);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new ConversationListFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }
}
