// Stand-in for the Rong IM kit (chat cloud, not available here): a button in the conversation's input row.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /**
     * The button was tapped; fragment is the ConversationFragment showing the input row.
     */
    void onClick(Fragment fragment, RongExtension extension);

    /**
     * A result for an Activity the ConversationFragment started (passed on to every plugin).
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
