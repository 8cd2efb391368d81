package unnamed;

import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;

import java.util.List;

/**
 * The app and organization data the realm's dock shows for one organization: the organization's
 * shortcut apps and the person's own custom apps.
 */
public class AppOrgData {
    public RealmAppOrgModel orgModel;
    public List<RealmAppModel> customAppList;
}
