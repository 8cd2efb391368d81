package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.circle.profession.create.ProfessionScopeObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ScopeDataObject;

/** Who may see a post being composed. */
public final class ScopeDialogs {
    public static final int SCOPE_PUBLIC = 0;
    public static final int SCOPE_PRIVATE = 2;
    public static final int SCOPE_ORG = 3;

    private ScopeDialogs() {
    }

    /** A post seen by its author alone: it is kept on his own page, not put in the feed. */
    public static boolean isScopeAllowed(int scope) {
        return scope == SCOPE_PRIVATE;
    }

    /** The scope of the type, by its name; an org scope here names no org. */
    public static ProfessionScopeObject createScope(Context context, int scopeType) {
        int name = scopeType == SCOPE_PRIVATE ? R.string.dt_circle_scope_private
                : scopeType == SCOPE_ORG ? R.string.dt_circle_scope_org : R.string.dt_circle_scope_public;
        return new ProfessionScopeObject(scopeType, 0L, context.getString(name));
    }

    /**
     * The scope a post or the server gives, an org's by the org's name; with none given, everyone when
     * defaultToPublic, else none.
     */
    public static ProfessionScopeObject fromScopeData(Context context, ScopeDataObject data, boolean defaultToPublic) {
        if (data == null) {
            return defaultToPublic ? createScope(context, SCOPE_PUBLIC) : null;
        }
        if (data.getScopeType() == SCOPE_ORG && data.getOrgName() != null) {
            return new ProfessionScopeObject(SCOPE_ORG, data.getOrgId(), data.getOrgName());
        }
        return createScope(context, data.getScopeType());
    }
}
