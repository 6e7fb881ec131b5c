package unnamed;

import android.content.Context;

/**
 * Permission checks on a context.
 */
public final class ContextCompatHelper {

    /**
     * PERMISSION_GRANTED when this app holds the permission, else PERMISSION_DENIED.
     */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
