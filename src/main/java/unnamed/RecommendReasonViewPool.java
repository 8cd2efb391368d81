/*
 * Singleton ViewRecycler that builds a RecommendReasonView from the parent's context when a pool
 * is empty. createView returns null for a null parent, so obtain can return null.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.widget.RecommendReasonView;

public final class RecommendReasonViewPool extends ViewRecycler {
    private static RecommendReasonViewPool instance;

    private RecommendReasonViewPool() {
    }

    public static synchronized RecommendReasonViewPool getInstance(){
        if(instance == null){
            instance = new RecommendReasonViewPool();
        }
        return instance;
    }

    @Override
    protected final Object createView(View viewParent) {
        if(viewParent == null){
            return null;
        }
        return new RecommendReasonView(viewParent.getContext());
    }


}
