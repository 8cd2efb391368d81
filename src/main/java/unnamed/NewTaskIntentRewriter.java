/*
 * An IntentRewriter that adds FLAG_ACTIVITY_NEW_TASK and returns the same intent object.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class NewTaskIntentRewriter implements IntentRewriter {
    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
