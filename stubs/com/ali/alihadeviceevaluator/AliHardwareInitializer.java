// Stands in for the device evaluator SDK's initializer (the maker's hardware scoring library); the
// member names are those its callers use. Setting it up does nothing here.
package com.ali.alihadeviceevaluator;

import android.app.Application;
import android.os.Handler;

public class AliHardwareInitializer {

    public AliHardwareInitializer a(Application application) {
        return this;
    }

    public AliHardwareInitializer a(Handler handler) {
        return this;
    }

    public static void a() {
    }
}
