package unnamed;

import android.content.Intent;

/**
 * The work tab as the home screen drives it: intents for it, and the org to show.
 */
public interface WorkTabApp {
    void handleIntent(Intent intent);

    void loadOrgById(long orgId);
}
