/*
 * Stand-in for the support v4 ContextCompat, which the served support-v4 r7 lacks: the permission
 * check of the framework Context.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
