package com.taobao.android.librace.platform;

/**
 * Parameters the media engine is initialised with; bizLine and bizScene go into its billing report.
 */
public class RaceInitParam {
    public boolean withContext = true;
    public boolean toScreen = true;
    public String bizLine;
    public String bizScene;
}
