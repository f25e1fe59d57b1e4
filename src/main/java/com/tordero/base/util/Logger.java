/*
 * Static logger that writes to logcat under one tag and feeds two optional listeners. Every public
 * method formats its arguments through print. log hands the text to the message listener. error
 * with a Throwable hands the exception object to the exception listener, and error with other
 * arguments hands it the joined text.
 */
package com.tordero.base.util;

import android.util.Log;

/**
 * 日志. Writes to logcat while enabled; errors and log() messages also go to the listeners,
 * enabled or not.
 */
public class Logger {
    public static final String TAG = "TordeRo";
    /**
     * Public and mutable, so any caller can switch logcat output off for the whole process.
     */
    public static boolean enabled = true;

    private static ExceptionListener exceptionListener;
    private static MessageListener messageListener;

    public interface ExceptionListener {
        void onException(Throwable ex);

        void onError(String msg);
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    public static void setExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }

    public static void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public static void log(Object... args) {
        String msg = print(Log.DEBUG, args);
        if (messageListener != null) {
            messageListener.onMessage(msg);
        }
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void info(String msg) {
        print(Log.INFO, msg);
    }

    public static void warn(String msg) {
        print(Log.WARN, msg);
    }

    /**
     * A single Throwable argument picks this overload over error(Object...), so the listener gets
     * the exception object through onException rather than text through onError.
     */
    public static void error(Throwable ex) {
        print(Log.ERROR, ex);
        if (exceptionListener != null) {
            exceptionListener.onException(ex);
        }
    }

    public static void error(Object... args) {
        String msg = print(Log.ERROR, args);
        if (exceptionListener != null) {
            exceptionListener.onError(msg);
        }
    }

    /**
     * Joins the pieces with spaces; a Throwable gives its stack trace.
     */
    private static String print(int priority, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            // Each piece is followed by one space, so log("a", 1) yields "a 1 " with a trailing
            // space, and a null piece prints as "null".
            sb.append(a instanceof Throwable ? Log.getStackTraceString((Throwable) a) : String.valueOf(a)).append(" ");
        }
        String msg = sb.toString();
        // The text is built and returned even when logging is disabled, because log and error
        // still pass it to the listeners.
        if (enabled) {
            Log.println(priority, TAG, msg);
        }
        return msg;
    }
}
