package unnamed;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/** Tells whether an org's workbench is the retail one. */
public final class RetailOAChecker {
    public static boolean isRetail(OrgMicroAPPObject org) {
        return org != null && org.retail;
    }
}
