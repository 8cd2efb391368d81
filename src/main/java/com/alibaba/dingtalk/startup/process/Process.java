package com.alibaba.dingtalk.startup.process;

/**
 * A process of the program, known by its name and the suffix after the package name in the
 * process name ("" for the main process). Launch tasks list the processes they run in.
 */
public final class Process {
    public static final Process MAIN = new Process("MAIN", "");
    public static final Process PUSH = new Process("PUSH", ":push");
    public static final Process MCS = new Process("MCS", ":mcs");
    public static final Process SERVICE = new Process("SERVICE", ":service");
    public static final Process ISOLATED = new Process("ISOLATED", ":isolated");
    public static final Process DAEMON = new Process("DAEMON", ":daemon");
    public static final Process WEBVIEW = new Process("WEBVIEW", ":webview");
    public static final Process VOIP = new Process("VOIP", ":voip");
    public static final Process SECONDARY = new Process("SECONDARY", ":secondary");
    public static final Process LOTTIE = new Process("LOTTIE", ":lottie");
    public static final Process BACKGROUND = new Process("BACKGROUND", ":background");
    public static final Process HEALTH_EXCLUDED = new Process("HEALTH_EXCLUDED", ":health");
    public static final Process b = new Process("b", ":b");
    public static final Process c = new Process("c", ":c");
    public static final Process d = new Process("d", ":d");
    public static final Process e = new Process("e", ":e");
    public static final Process f = new Process("f", ":f");
    public static final Process g = new Process("g", ":g");
    public static final Process h = new Process("h", ":h");
    public static final Process i = new Process("i", ":i");
    public static final Process j = new Process("j", ":j");
    public static final Process k = new Process("k", ":k");

    private static final Process[] ALL = {MAIN, PUSH, MCS, SERVICE, ISOLATED, DAEMON, WEBVIEW, VOIP, SECONDARY,
            LOTTIE, BACKGROUND, HEALTH_EXCLUDED, b, c, d, e, f, g, h, i, j, k};

    private final String name;
    private final String suffix;

    private Process(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    /** The process whose full name is packageName + suffix, or null. */
    public static Process of(String packageName, String processName) {
        if (processName == null || packageName == null) {
            return null;
        }
        for (Process process : ALL) {
            if (processName.equals(packageName + process.suffix)) {
                return process;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
