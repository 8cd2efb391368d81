package unnamed;

import android.view.View;

/** A property panel shown as a popup by its toolbar item (the anchor). */
public abstract class PopupPropertyPanel {
    public View anchorView;

    public abstract void show();
}
