package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Closes a live permission guide and opens what the guide asks for: creating or joining a team
 * (1), certifying the org (2) or verifying the real name (3).
 */
public final class AuthConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final LiveMemberObject guide;

    public AuthConfirmListener(Dialog dialog, Activity activity, LiveMemberObject guide) {
        this.dialog = dialog;
        this.activity = activity;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String[] pages = {"team/create", "org/certification", "user/realname"};
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://page.example/" + pages[Math.max(0, Math.min(2, guide.seatIndex - 1))]);
        WebNavigator.open(activity, bundle);
    }
}
