/*
 * Gives home lifecycle plugins a base that stores the host and its activity on init and answers
 * every other lifecycle and result callback with an empty body, so subclasses override only the
 * callbacks they need.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeLifecycle;

public abstract class HomeLifecycleBase implements IHomeLifecycle {

    protected IHomeHost host;
    protected Activity activity;

    @Override
    public void init(IHomeHost host) {
        this.host = host;
        // With a null host, activity keeps its previous value, which is null unless init ran
        // before.
        if (host != null) {
            activity = host.getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void mustDoAfterEnterHome() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
