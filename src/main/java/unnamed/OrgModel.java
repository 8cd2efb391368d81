package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

/** One org of the org select list: the person's employee record in it and the org's splash, once loaded. */
public class OrgModel {
    public OrgEmployeeExtensionObject orgEmployee;
    public SplashDataObject splashData;

    public OrgModel(OrgEmployeeExtensionObject orgEmployee) {
        this.orgEmployee = orgEmployee;
    }
}
