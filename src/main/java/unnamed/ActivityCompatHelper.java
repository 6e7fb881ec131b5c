package unnamed;

import android.app.Activity;

/**
 * Permission requests from an activity.
 */
public final class ActivityCompatHelper {

    /**
     * The answer comes back in the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
