package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Hands the replay screen's extras on to the web replay page that stands in for it. */
public final class ReplayWebFallbackCallback implements IntentRewriter {
    private final Intent source;

    public ReplayWebFallbackCallback(Intent source, Context context) {
        this.source = source;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return intent;
    }
}
