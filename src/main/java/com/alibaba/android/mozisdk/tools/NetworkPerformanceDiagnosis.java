/*
 * Singleton that holds an optional LoggerReport hook for the logger adapter to forward to. The
 * public field can be set or replaced at any time, and null stops forwarding.
 */
package com.alibaba.android.mozisdk.tools;

public final class NetworkPerformanceDiagnosis {

    public LoggerReport loggerReport;

    private NetworkPerformanceDiagnosis() {
    }

    public interface Callback {
        void onResult(String report);
    }

    public interface LoggerReport {
        void log(String method, String message);

        void report(Object component, String message);
    }

    /**
     * Holder that creates the one instance when this class is first loaded, since the constructor
     * is private.
     */
    public static final class NetworkPerformanceDiagnosisHolder {

        private static final NetworkPerformanceDiagnosis INSTANCE = new NetworkPerformanceDiagnosis();

        private NetworkPerformanceDiagnosisHolder() {
        }

        public static NetworkPerformanceDiagnosis getInstance() {
            return INSTANCE;
        }
    }
}
