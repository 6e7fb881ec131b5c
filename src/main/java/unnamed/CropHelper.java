package unnamed;

import android.content.Context;

/**
 * Made by the crop screen with the application context, which it holds.
 */
public class CropHelper {
    public final Context context;

    public CropHelper(Context context) {
        this.context = context;
    }
}
