/*
 * Installs Logger listeners that send exceptions and errors to Analytics together with a
 * DeviceInfo report, and can also append the same events to logs.txt in the app's external "logs"
 * files directory. Exceptions go through writeErrorLog, while errors and plain messages go through
 * writeLog. Each write opens the file in append mode and closes it again, so no stream is held
 * between calls.
 */
package com.tordero.shop.app.common.bootstrap;

import android.content.Context;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.shop.app.common.DeviceInfo;
import com.tordero.shop.common.AppContextHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log写入设置
 */
public class LogWriter {

    /**
     * The file copy is written only when enabled is false, and Analytics reporting happens in
     * either case. The report uses AppContextHolder.context, while the file path comes from the
     * context passed here.
     */
    public static void init(final Context context, final boolean enabled) {
        Logger.setExceptionListener(new Logger.ExceptionListener() {
            @Override
            public void onException(Throwable ex) {
                Analytics.onError(DeviceInfo.getErrorReport(AppContextHolder.context, ex));

                if (!enabled) {
                    writeErrorLog(context, ex);
                }
            }

            @Override
            public void onError(String msg) {
                // The device report is joined directly after msg, with no separator between them.
                Analytics.onError(msg + DeviceInfo.getDeviceReport(AppContextHolder.context));

                if (!enabled) {
                    writeLog(context, msg);
                }
            }
        });

        Logger.setMessageListener(new Logger.MessageListener() {
            @Override
            public void onMessage(String message) {
                if (!enabled) {
                    writeLog(context, message);
                }
            }
        });
    }

    /**
     * 写入错误日志
     */
    public static void writeErrorLog(Context context, Throwable e) {
        BufferedWriter bw = null;
        try {
            // writeLog uses the same file, and the true flag on FileOutputStream appends to it
            // instead of truncating it.
            File logFile = new File(context.getExternalFilesDir("logs"), "logs.txt");
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            //获取嵌套异常信息
            Throwable thr = e.getCause();
            // Walks the cause chain so each nested exception's trace is written as well as the
            // top-level one.
            while (thr != null) {
                thr.printStackTrace(pw);
                thr = thr.getCause();
            }
            pw.close();
            bw.write(sw.toString());
            bw.write("\n");
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入日志
     */
    public static void writeLog(Context context, String message) {
        BufferedWriter bw = null;
        try {
            File logFile = new File(context.getExternalFilesDir("logs"), "logs.txt");
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
            // The message is appended exactly as given, with no newline added, so callers supply
            // their own line breaks.
            bw.write(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
