// Stand-in for RxTool's RxActivityTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RxActivityTool {

    /** Starts cls. A context that is not an Activity starts it in a new task. */
    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
