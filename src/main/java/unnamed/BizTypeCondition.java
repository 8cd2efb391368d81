/*
 * Decides a "bizType" strategy condition by testing whether the context's bizName is one of the
 * condition's values, answering synchronously through the evaluator's onConditionResult.
 */
package unnamed;

import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;

final class BizTypeCondition extends ConditionBase {
    BizTypeCondition() {
    }

    public static void evaluate(StrategyContext strategyContext, RealmStrategyModel.Condition condition, ConditionEvaluator callback) {
        // Any missing input reports false, which the evaluator treats as a failed condition.
        if (strategyContext == null || condition == null || condition.values == null || condition.values.length == 0) {
            callback.onConditionResult(false);
            return;
        }
        callback.onConditionResult(containsValue(condition.values, strategyContext.bizName));
    }
}
