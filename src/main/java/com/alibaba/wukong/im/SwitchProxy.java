package com.alibaba.wukong.im;

/**
 * The messaging SDK's switches, as the program reads them.
 */
public class SwitchProxy {

    /** Whether conversations load the third way (secondary lists within the list); no key names it: off. */
    public boolean loadConversationsUseV3() {
        return false;
    }
}
