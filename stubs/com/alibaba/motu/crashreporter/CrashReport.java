// Stand-in for the maker's crash reporter: one report, its properties and its text.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public class CrashReport {
    private final Map<String, String> properties;
    private final String content;

    public CrashReport(Map<String, String> properties, String content) {
        this.properties = properties;
        this.content = content;
    }

    public String getProperty(String key) {
        return properties == null ? null : properties.get(key);
    }

    public String getReportContent() {
        return content;
    }
}
