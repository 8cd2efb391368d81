package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** A refresh handler whose content may be pulled only once it is scrolled to its top. */
public abstract class PullRefreshHandler implements PtrHandler {
    public static boolean isContentAtTop(View content) {
        return !PtrDefaultHandler.canChildScrollUp(content);
    }

    /** The list refreshes when pulled at its top. */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return isContentAtTop(content);
    }
}
