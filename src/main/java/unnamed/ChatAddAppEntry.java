package unnamed;

import android.view.View;

/**
 * An entry of the chat's "add app" panel: its icon and label, and what a click on it opens.
 */
public interface ChatAddAppEntry extends View.OnClickListener {
    String getImageUrl();

    String getLabel();
}
