/*
 * A crash-report listener that copies each report's content into a local crash log file on a new
 * background thread just before the report is sent. Reports with an empty type and those of type
 * "anr" are skipped. The target path comes from LaunchUtils2.crashLogPath for the current process
 * and report type. Errors are only logged, and afterSend does nothing.
 */
package com.alibaba.android.rimet.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.motu.crashreporter.CrashReport;
import com.alibaba.motu.crashreporter.ICrashReportSendListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import unnamed.LaunchUtils2;

public class CrashReportSendListener implements ICrashReportSendListener {

    private Context context;

    public CrashReportSendListener(Context context) {
        this.context = context;
    }

    @Override
    public void beforeSend(CrashReport report) {
        if (report == null) {
            return;
        }
        try {
            final String reportType = report.getProperty("REPORT_TYPE");
            // An empty or missing type, or the "anr" type, ends processing without copying
            // anything.
            if (TextUtils.isEmpty(reportType) || reportType.equals("anr")) {
                return;
            }
            // The content is read on the calling thread, so the background thread needs only the
            // two strings and not the report object.
            final String reportContent = report.getReportContent();
            new Thread(() -> copyCrashFile(reportType, reportContent), "cpyCrashFile").start();
        } catch (Throwable t) {
            Log.e("CrashSendListener", "beforeSend: " + t.getMessage());
        }
    }

    private void copyCrashFile(String reportType, String reportContent) {
        String crashFilePath = LaunchUtils2.crashLogPath(this.context, Doraemon.getCurrentProcessName(), reportType);
        // When no path is resolved, nothing is written.
        if (TextUtils.isEmpty(crashFilePath)) {
            return;
        }

        File file = new File(crashFilePath);
        // Deleting first matters because the stream below opens in append mode; without it, a new
        // report would be added after an old one.
        if (file.exists()) {
            file.delete();
        }

        try(OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(crashFilePath, true));
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter); ) {
            bufferedWriter.write(reportContent);
            bufferedWriter.flush();
        } catch (Throwable e) {
            Log.e("CrashSendListener", "failed to copy crash file: " + e.getMessage());
        }

        // This line is logged even when the write above failed.
        Log.e("CrashSendListener", "copy crash log into: " + crashFilePath);
    }

    @Override
    public void afterSend(boolean success, CrashReport report) {

    }

    @Override
    public String getName() {
        return "DDCrashReportSendListener";
    }
}
