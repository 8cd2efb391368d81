// Stand-in for the app's Flutter page screen on the engine's container (see BoostFlutterActivity): its
// close (a()) finishes the screen.
package com.alibaba.dingtalk.flutterimpl.container;

import com.alibaba.dingtalk.flutterimpl.boost.BoostFlutterActivity;

public class DTFlutterActivity extends BoostFlutterActivity {

    public void a() {
        finish();
    }
}
