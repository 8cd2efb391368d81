package unnamed;

import android.app.Activity;

/**
 * An encrypted picture message's row: shown as a picture's row, from the url its message holds.
 */
public class EncryptImageItemBase extends ImageItemBase {
    public EncryptImageItemBase(Activity activity) {
        super(activity);
    }
}
