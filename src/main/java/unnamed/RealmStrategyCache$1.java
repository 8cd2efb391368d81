/*
 * Turns an intercept result into a strategy action. When the conditions pass, the strategy's
 * action is applied with the stored argument as the action URL. The outcome is posted through
 * MainHandler4 to the wrapped listener instead of being called inline. A false result skips the
 * action and posts false.
 */
package unnamed;

import com.alibaba.android.rimet.realm.strategy.InterceptListener;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;

public final class RealmStrategyCache$1 implements InterceptListener {
    final RealmStrategyCache outer;
    final String argument;
    final RealmStrategyModel model;
    final InterceptListener listener;

    public RealmStrategyCache$1(RealmStrategyCache outer, String str, RealmStrategyModel realmStrategyModel, InterceptListener interceptListener) {
        this.outer = outer;
        this.argument = str;
        this.model = realmStrategyModel;
        this.listener = interceptListener;
    }

    @Override
    public final void onInterceptResult(boolean passed) {
        // The action, which for type 2 routes to a page, runs before posting, on whichever thread
        // delivered the result.
        boolean applyStrategy = passed ? RealmStrategyCache.applyStrategy(this.argument, this.model) : false;
        if (this.listener != null) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final boolean result = applyStrategy;
            MainHandler4.getInstance().post(new Runnable(){
                @Override
                public final void run() {
                    listener.onInterceptResult(result);
                }
            });
        }
    }
}
