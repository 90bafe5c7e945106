/*
 * Lists friends as RongUser items, each row showing an avatar loaded with Glide and a nickname.
 * getPositionForSection lets a caller jump to the first friend whose index letter matches a
 * section.
 */
package com.spark.app.miningcns.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.RongUser;

import java.util.List;

/**
 * 我的好友
 */
public class MyFriendAdapter extends BaseQuickAdapter {

    public MyFriendAdapter(@Nullable List data) {
        super(R.layout.adapter_my_friends, data);
    }

    /**
     * Scans the list in order and returns the first index whose letters start with the given
     * character, compared by char code. For example, section 'B' is 66 and matches "B…". It
     * returns -1 when nothing matches or when a null is hit.
     */
    public int getPositionForSection(int section) {
        try {
            for (int i = 0; i < mData.size(); i++) {
                RongUser user = (RongUser) mData.get(i);
                if (user.getLetters().charAt(0) == section)
                    return i;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * When the avatar fails to load, the default header icon is shown instead.
     */
    protected void convertUser(BaseViewHolder helper, RongUser item) {
        Glide.with(mContext).load(item.getHeadPortrait())
                .apply(new RequestOptions().error(R.mipmap.ic_i_header))
                .into(((ImageView) helper.getView(R.id.iv_header)));
        helper.setText(R.id.tv_name, item.getNickName());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is untyped, so each item is cast here; an element that is not a RongUser throws
        // ClassCastException.
        convertUser(helper, (RongUser) item);
    }
}
