// Stand-in for the multiscreen (DLNA casting) SDK's device client, which can't be had: a device
// found for casting.
package com.youku.multiscreen;

public class Client {

    public String name;

    public String getName() {
        return name;
    }
}
