package sw;

import android.app.Activity;

/** A screen this app declares and opens; its content is not part of this code. */
public class AboutActivity extends Activity {
}
