/*
 * The three values are read and written through McsClientInterface's audio strategy getter and
 * setter.
 */
package com.alibaba.android.mozisdk.mozi.client;

public enum AudioSwitchStrategy {

	Never,
	SwitchWithRecCallback,
	SwitchWithRecCallbackOrLevel,
}
