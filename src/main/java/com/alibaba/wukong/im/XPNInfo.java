package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * Push (XPN) settings that travel with a sent message.
 */
public class XPNInfo implements Serializable {
}
