package com.taobao.android.face3d;

import java.io.Serializable;

/**
 * Filled by the native beauty algorithm with its result for one face.
 */
public class PortraitBeautyModel implements Serializable {
}
