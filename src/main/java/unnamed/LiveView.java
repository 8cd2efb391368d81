package unnamed;

import android.view.View;

/** The live entry view that the module gives a page to put in its layout. */
public interface LiveView {
    View getView();
}
