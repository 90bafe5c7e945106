/*
 * Binds each RongUser search result to a row showing the avatar and nickname, plus an action
 * button whose label and visibility depend on the user's relationship status. Taps on the button
 * go to the adapter's child-click listener, not to a handler inside this class.
 */
package com.spark.app.miningcns.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.RongUser;

public class AddFriendAdapter extends BaseQuickAdapter<RongUser, BaseViewHolder> {
    public AddFriendAdapter() {
        super(R.layout.adapter_add_friend);
    }

    protected void bindUser(final BaseViewHolder holder, final RongUser user) {

        // Glide loads the avatar asynchronously. If the load fails, it falls back to the default
        // header icon.
        Glide.with(mContext).load(user.getHeadPortrait()).apply(new RequestOptions().error(R.mipmap.ic_i_header)).into((ImageView) holder.getView(R.id.iv_header));
        holder.setText(R.id.tv_name, user.getNickName());
        // Statuses 0 and 3 hide the button but keep its space (INVISIBLE). Status 1 offers "add
        // friend" and 2 offers "send message". Any other value leaves the button as the recycled
        // row last had it.
        switch (user.getRelationshipStatus()) {
            case 0:
            case 3:
                holder.getView(R.id.btn_add).setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.getView(R.id.btn_add).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_add, "添加好友");
                break;
            case 2:
                holder.getView(R.id.btn_add).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_add, "发送消息");
                break;
        }
        // The click is registered for every status, so the listener must check the item's status
        // to know which action was meant.
        holder.addOnClickListener(R.id.btn_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, RongUser item) {
        bindUser(helper, item);
    }
}
