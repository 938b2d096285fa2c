// Stands in for androidx PermissionChecker: answers whether this process holds a permission (app-ops are not
// consulted).
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {

    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;

    /**
     * Never returns androidx's PERMISSION_DENIED_APP_OP (-2).
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED
                ? PERMISSION_GRANTED : PERMISSION_DENIED;
    }
}
