package com.alibaba.wukong.im;

/**
 * The messaging SDK's switches, as the program reads them.
 */
public class SwitchProxy {

    private volatile SwitchProvider provider;

    /** The program's switches, which the SDK is started with. */
    void setProvider(SwitchProvider provider) {
        this.provider = provider;
    }

    /** Whether conversations load the third way (secondary lists within the list): the program's switch; off before one is set. */
    public boolean loadConversationsUseV3() {
        SwitchProvider current = provider;
        return current != null && current.loadConversationsUseV3();
    }
}
