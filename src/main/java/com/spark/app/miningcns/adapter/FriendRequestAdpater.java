/*
 * Lists incoming friend requests with the sender's name and avatar and a status button. Only
 * pending requests (status 0) get an enabled "accept" button, and taps on it reach the adapter's
 * child-click listener.
 */
package com.spark.app.miningcns.adapter;

import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.FriendRequest;

public class FriendRequestAdpater extends BaseQuickAdapter<FriendRequest.Content, BaseViewHolder> {


    public FriendRequestAdpater() {
        super(R.layout.adapter_friend_request);
    }

    protected void bindContent(final BaseViewHolder holder, FriendRequest.Content content) {
        holder.setText(R.id.ship_name, content.getSenderName());
        String url = content.getSenderPortrait();
        // If the avatar URL fails to load, the default header icon is shown instead.
        Glide.with(mContext).load(url).apply(new RequestOptions().error(R.mipmap.ic_i_header)).into((ImageView) holder.getView(R.id.new_header));
        Button view = holder.getView(R.id.ship_state);
        // Status 0 enables the button and registers its click. Statuses 1 (accepted) and 2
        // (rejected) disable it, so it sends no clicks even if a recycled holder registered one
        // earlier. Any other value leaves the button as the recycled row had it.
        switch (content.getStatus()) {
            case 0:
                holder.addOnClickListener(R.id.ship_state);
                view.setEnabled(true);
                holder.setText(R.id.ship_state, "接  受");
                break;
            case 1:
                view.setEnabled(false);
                holder.setText(R.id.ship_state, "已接受");
                break;
            case 2:
                view.setEnabled(false);
                holder.setText(R.id.ship_state, "已拒绝");
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendRequest.Content item) {
        bindContent(helper, item);
    }
}
