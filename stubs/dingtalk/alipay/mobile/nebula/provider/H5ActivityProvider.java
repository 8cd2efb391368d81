// Stands in for the mini-app web container's (nebula) hook that starts the screen of a mini app.
package dingtalk.alipay.mobile.nebula.provider;

import android.content.Context;
import android.content.Intent;

public interface H5ActivityProvider {
    void handlerStartActivity(Context context, Intent intent);
}
