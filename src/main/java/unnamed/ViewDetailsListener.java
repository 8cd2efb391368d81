package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/** Closes the "group can't go live" dialog and opens the page that explains which groups can. */
public final class ViewDetailsListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    public ViewDetailsListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://page.example/live/group-permission");
        WebNavigator.open(activity, bundle);
    }
}
