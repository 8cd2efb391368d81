/*
 * Combines a strategy's conditions into one intercept decision in which every condition must pass.
 * evaluate drops conditions of unknown type, sets a countdown to the number left, and sends each
 * one to the realm-context or bizType checker. A checker may answer inside the call or later from
 * its own callback, always through onConditionResult. A true answer decrements the counter, and
 * the listener hears true when the counter reaches zero; a false answer reports false to the
 * listener straight away. An empty or fully filtered list is treated as intercept-true.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.strategy.InterceptListener;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;
import com.alibaba.doraemon.Doraemon;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 逐项判断策略的condition
 *
 */
public final class ConditionEvaluator {
    /**
     * Held by reference from the constructor, so the removal in evaluate changes the caller's list
     * in place.
     */
    private List<RealmStrategyModel.Condition> conditions;
    /**
     * Created fresh on each evaluate call; it is atomic because answers can come back from
     * asynchronous checker callbacks.
     */
    private AtomicInteger pendingCount;
    private InterceptListener listener;

    /** bizType 判断器 */
    private BizTypeCondition bizTypeChecker = new BizTypeCondition();

    /** inside/outside 判断器 */
    private RealmContextCondition realmChecker = new RealmContextCondition();

    public ConditionEvaluator(List<RealmStrategyModel.Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * 判断是否符合策略的规则
     *
     * @param strategyContext 判断依据
     * @param listener        是否拦截的回调
     */
    public final void evaluate(StrategyContext strategyContext, InterceptListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            return;
        }

        if (CollectionUtils3.isEmpty(conditions)) { // 没有配置，默认拦截
            this.listener.onInterceptResult(true);
            return;
        }

        // remove unsupported condition
        Iterator<RealmStrategyModel.Condition> itr = conditions.iterator();
        // Example: types ["bizType", "foo", "source"] lose "foo", leaving a countdown of 2.
        while (itr.hasNext()) {
            if (isUnsupported(itr.next())) {
                itr.remove();
            }
        }
        if (conditions.isEmpty()) { // 没有可用的condition，同样默认拦截
            this.listener.onInterceptResult(true);
            return;
        }

        // 待返回结果的condition数量
        pendingCount = new AtomicInteger(conditions.size());
        // pendingCount must be set before this loop, because a checker can answer synchronously
        // while the loop is still running.
        for (RealmStrategyModel.Condition condition : conditions) {
            if (condition == null) {
                fail();
                return;
            }
            if (TextUtils.equals(condition.type, "target")
                    || TextUtils.equals(condition.type, "source")) {
                // "source" and "target" both go to the realm-context checker, which picks the side
                // of the context from the type.
                realmChecker.checkContext(strategyContext, condition, this);
            } else if (TextUtils.equals(condition.type, "bizType")) {
                BizTypeCondition.evaluate(strategyContext, condition, this);
            } else {
                fail();
                return;
            }

        }
    }

    private void fail() {
        onConditionResult(false);
        AppLogger2.log("strategy", "ERROR:: condition unknown or null!!");
        // In debug mode the exception is thrown after the false result has already reached the
        // listener.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new RuntimeException("condition unknown!!");
        }
    }

    final void onConditionResult(boolean flag) {
        if (!flag) {
            if (listener != null) {
                listener.onInterceptResult(false);
            }
        } else if (pendingCount.decrementAndGet() == 0) {
            if (listener != null) {
                listener.onInterceptResult(true);
            }
        }
    }

    private static boolean isUnsupported(RealmStrategyModel.Condition condition) {
        if (condition == null) {
            return true;
        }
        // These are exactly the types that evaluate dispatches; null counts as unsupported.
        return !TextUtils.equals(condition.type, "source")
                && !TextUtils.equals(condition.type, "target")
                && !TextUtils.equals(condition.type, "bizType");
    }
}
