// Stand-in for the maker's binary serialization library: where it reports a parse error.
package com.alibaba.obuf.android.exceptions;

public class ExceptionReporter {
    public static volatile ExceptionReporterPrinter printer;

    public interface ExceptionReporterPrinter {
        void print(String message, Exception exception);
    }

    public static void report(String message, Exception exception) {
        ExceptionReporterPrinter p = printer;
        if (p != null) {
            p.print(message, exception);
        }
    }
}
