// Stand-in for the Rong IM kit (chat cloud, not available here): the kit's file button; it lets the user pick a file and sends its Uri as text.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class FilePlugin implements IPluginModule {
    private static final int REQUEST_FILE = 0x52;

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Returns no icon, unlike the kit's file plugin, which supplies its own drawable.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "File";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        this.extension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || extension == null) {
            return;
        }
        // The picked Uri goes out as plain text; the kit's plugin sends a FileMessage instead.
        Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(),
                TextMessage.obtain(data.getData().toString()));
        RongIM.getInstance().sendMessage(message, null, null, null);
    }
}
