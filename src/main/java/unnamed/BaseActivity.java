package unnamed;

import android.app.Activity;

/**
 * The base of the home screen.
 */
public class BaseActivity extends Activity {
}
