/*
 * Supplies a red-packet button for the RongCloud chat extension panel: an icon, an empty title,
 * and a click that opens RedPacketActivity for the conversation's target. MyExtensionModule adds
 * it to the panel.
 */
package com.spark.app.miningcns.bean.rong_plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.moudle.address_list.red_packet.RedPacketActivity;
import com.vondear.rxtool.RxImageTool;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class CnsRedPacketPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        // From Lollipop on, Context.getDrawable loads the resource directly; older versions go
        // through RxImageTool, which turns the bitmap into a drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(R.mipmap.ic_red_packet);
        } else {
            return RxImageTool.bitmap2Drawable(RxImageTool.getBitmap(R.mipmap.ic_red_packet));
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // Only a ConversationFragment carries the target id that RedPacketActivity needs; clicks
        // from any other fragment do nothing.
        if (fragment instanceof ConversationFragment) {
            ConversationFragment conversationFragment = (ConversationFragment) fragment;
            RedPacketActivity.start(conversationFragment.requireActivity(), conversationFragment.getTargetId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
