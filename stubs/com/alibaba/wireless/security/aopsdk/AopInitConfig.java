// Stand-in for the maker's security AOP SDK's start config, which can't be had: the settings the
// program starts the SDK with.
package com.alibaba.wireless.security.aopsdk;

public class AopInitConfig {
    public final boolean fetchConfig;
    public final int initialSampleRate;
    public final boolean reportSnapshot;

    AopInitConfig(Builder builder) {
        fetchConfig = builder.fetchConfig;
        initialSampleRate = builder.initialSampleRate;
        reportSnapshot = builder.reportSnapshot;
    }

    public static class Builder {
        boolean fetchConfig = true;
        int initialSampleRate;
        boolean reportSnapshot = true;

        public Builder setFetchConfig(boolean fetchConfig) {
            this.fetchConfig = fetchConfig;
            return this;
        }

        public Builder setInitialSampleRate(int initialSampleRate) {
            this.initialSampleRate = initialSampleRate;
            return this;
        }

        public Builder reportSnapshot(boolean reportSnapshot) {
            this.reportSnapshot = reportSnapshot;
            return this;
        }

        public AopInitConfig build() {
            return new AopInitConfig(this);
        }
    }
}
