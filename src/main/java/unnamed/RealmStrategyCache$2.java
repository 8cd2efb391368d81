/*
 * Turns an intercept result into a Callback answer: the strategy model when its conditions pass,
 * or null when they do not. The answer is delivered synchronously on the calling thread; with no
 * callback, the result is dropped.
 */
package unnamed;

import com.alibaba.android.rimet.realm.strategy.InterceptListener;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;
import com.alibaba.wukong.Callback;

public final class RealmStrategyCache$2 implements InterceptListener {
    final RealmStrategyCache outer;
    final Callback callback;
    final RealmStrategyModel model;

    public RealmStrategyCache$2(RealmStrategyCache outer, Callback callback, RealmStrategyModel realmStrategyModel) {
        this.outer = outer;
        this.callback = callback;
        this.model = realmStrategyModel;
    }

    @Override
    public final void onInterceptResult(boolean passed) {
        if (this.callback != null) {
            Callback callback = this.callback;
            Object obj = passed ? this.model : null;
            callback.onSuccess(obj);
        }
    }
}
