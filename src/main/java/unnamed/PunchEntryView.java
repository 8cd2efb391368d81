package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The attendance entry a screen shows for punching in and out. */
public class PunchEntryView extends FrameLayout {
    public PunchEntryView(Context context) {
        super(context);
    }
}
