package unnamed;

import android.content.Intent;

/**
 * The result a screen opened from the meeting screen gave back.
 */
public class ActivityResultData {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
