package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in person's main orgs, read anew on refresh.
 */
public class MainOrgHelper {
    private static volatile List<Long> mainOrgIds = new ArrayList<>();

    public static void refresh() {
        mainOrgIds = UserOrgManager.getOrgIds();
    }

    public static List<Long> getMainOrgIds() {
        return new ArrayList<>(mainOrgIds);
    }
}
