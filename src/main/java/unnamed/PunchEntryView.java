package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The attendance entry the smart-work module shows on a page.
 */
public class PunchEntryView extends FrameLayout {
    public PunchEntryView(Context context) {
        super(context);
    }
}
