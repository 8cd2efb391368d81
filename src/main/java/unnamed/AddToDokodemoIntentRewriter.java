/*
 * Rewrites a navigation intent so that it opens the stored web URI with the stored extras merged
 * in, reusing the target activity at the top of its task.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class AddToDokodemoIntentRewriter implements IntentRewriter {
    final Bundle bundle;
    final Uri uri;

    AddToDokodemoIntentRewriter(Uri uri, Bundle bundle) {
        this.uri = uri;
        this.bundle = bundle;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Together with the "url" extra, this routes the intent to a web page whose address is the
        // stored URI and not the navigator's own target.
        intent.putExtra("to_page", "to_web");
        intent.putExtra("url", this.uri.toString());
        intent.putExtras(this.bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
