/*
 * Shows one chat. initView reads the toolbar title from the intent's data URI and puts a new
 * ConversationFragment into fl_content. initData then wires the toolbar's back button to finish().
 */
package com.spark.app.miningcns.moudle.address_list.conversation;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 会话界面：承载 ConversationFragment，数据来自 rong://{packageName}/conversation/{type}?targetId=..&title=..
 */
public class ConversationActivity extends BaseActivity {
    private Toolbar toolbar;

    @Override
    protected void initData() {
        // Uses the toolbar found in initView, so initData has to run after initView or this throws
        // NullPointerException.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Without a title parameter, getQueryParameter returns null and the toolbar shows no
            // title.
            toolbar.setTitle(uri.getQueryParameter("title"));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new ConversationFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }
}
