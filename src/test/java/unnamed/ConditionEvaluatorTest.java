package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.strategy.InterceptListener;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A realm strategy's conditions: its business names and whether the action's source or target is
 * inside the realm's org.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConditionEvaluatorTest {

    @After
    public void tearDown() {
        RealmInterface.getInstance().setRealm(false);
        RealmInterface.getInstance().setCurrentOrgId(0L);
    }

    private static RealmStrategyModel.Condition condition(String type, String... values) {
        RealmStrategyModel.Condition condition = new RealmStrategyModel.Condition();
        condition.type = type;
        condition.values = values;
        return condition;
    }

    /** The first answer the evaluator gives. */
    private static Boolean evaluate(StrategyContext context, RealmStrategyModel.Condition... conditions) {
        final List<Boolean> answers = new ArrayList<>();
        new ConditionEvaluator(new ArrayList<>(Arrays.asList(conditions))).evaluate(context, new InterceptListener() {
            @Override
            public void onInterceptResult(boolean isGo) {
                answers.add(isGo);
            }
        });
        return answers.isEmpty() ? null : answers.get(0);
    }

    @Test
    public void aStrategyHoldsForItsBusinessAndWhoIsInsideTheRealmsOrg() {
        RealmInterface.getInstance().setRealm(true);
        RealmInterface.getInstance().setCurrentOrgId(77L);
        UserProfileObject colleague = new UserProfileObject();
        colleague.uid = 501L;
        colleague.orgIdList = Collections.singletonList(77L);
        DatabaseManager.getInstance().getUserProfileDao().bulkMergeProfile(Collections.singletonList(colleague));
        StrategyContext context = new StrategyContext();
        context.bizName = "share";
        context.setSourceUserContext(501L);
        context.setTargetUserContext(502L);

        assertEquals(true, evaluate(context, condition("bizType", "share"), condition("source", "inside")));
        assertEquals(false, evaluate(context, condition("bizType", "forward"), condition("source", "inside")));
        // the target's profile is not kept: outside
        assertEquals(false, evaluate(context, condition("target", "inside")));
        assertEquals(true, evaluate(context, condition("target", "outside")));
        // a realm context says itself whether it is inside
        context.setTargetRealmContext(true);
        assertEquals(true, evaluate(context, condition("target", "inside")));
    }

    @Test
    public void aStrategyOfOnlyUnknownConditionsStillAnswers() {
        StrategyContext context = new StrategyContext();
        context.bizName = "share";
        assertEquals(true, evaluate(context, condition("device", "pad")));
    }
}
