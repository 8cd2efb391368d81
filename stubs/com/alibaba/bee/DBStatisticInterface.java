// Stand-in for the maker's database library (com.alibaba.bee): where the library reports its
// events, traces and alarms; the program gives it an implementation.
package com.alibaba.bee;

import java.util.Map;

public abstract class DBStatisticInterface {
    public abstract void customEvent(String name, Map<String, String> params);

    public abstract void trace(String module, String tag, String message);

    public abstract void alarm(boolean optional, Map<String, String> params);
}
