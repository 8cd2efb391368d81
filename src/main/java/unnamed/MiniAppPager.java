/*
 * Page of type 0 that hosts an embedded mini app inside its view and relays pause and resume to
 * it; the app itself is created elsewhere from contentLink.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.miniapp.ICircleEmbeddedMiniApp;
import com.alibaba.android.dingtalk.circle.profession.abs.IProfessionPager;

public final class MiniAppPager implements IProfessionPager {
    View pagerView;
    String contentLink;
    ICircleEmbeddedMiniApp miniApp;

    @Override
    public final View getPager() {
        return this.pagerView;
    }

    @Override
    public final void onDestroy() {
        // Tears the app down in pause, stop, destroy order and drops it, so the next switch to
        // this page builds a new one; the hosted views are then removed.
        if (this.miniApp != null) {
            this.miniApp.onPause();
            this.miniApp.onStop();
            this.miniApp.onDestroy();
            this.miniApp = null;
        }
        if (this.pagerView != null) {
            ((ViewGroup) this.pagerView).removeAllViews();
        }
    }

    @Override
    public final void onPause() {
        if (miniApp != null) {
            miniApp.onPause();
        }
    }

    @Override
    public final void onResume() {
        if (miniApp != null) {
            miniApp.onResume();
        }
    }

    @Override
    public final int getPagerType() {
        return 0;
    }
}
