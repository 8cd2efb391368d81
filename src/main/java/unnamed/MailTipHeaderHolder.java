package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's tip of a mail: its subject and account.
 */
final class MailTipHeaderHolder extends SessionHeaderHolder {
    private TextView tipView;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        tipView = new TextView(activity);
        return tipView;
    }

    @Override
    public void updateView() {
        if (data instanceof MailTipHeaderData) {
            MailTipHeaderData mail = (MailTipHeaderData) data;
            tipView.setText(mActivity.getString(R.string.dt_session_mail_tip, mail.mailSubject, mail.accountName));
        }
    }
}
