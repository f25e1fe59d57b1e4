/*
 * Writes tagged Android log lines, prefixed with the calling class, line and method, in chunks of
 * at most maxChunkLength characters. The varargs debug overloads join their arguments with spaces:
 * the Object form passes the result to debug(String), and the String form passes it to
 * error(String). Both of those log a header with the caller and the thread, then the message in
 * chunks. The enabled flag turns all of it off.
 */
package com.tordero.analytics;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static String TAG = "TordeRo";
    public static boolean enabled = true;

    // 内容长度限制
    public static int maxChunkLength = 4000;


    private static String getCallerLocation() {
        String briefClassName = "";
        int lineNumber = 0;
        String methodName = "";

        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();

        if (stackElements != null) {
            StackTraceElement stack = null;

            // 取第一个位于 Logger 调用之后的栈帧
            boolean loggerClassFlag = true;
            for (StackTraceElement ste : stackElements) {
                if (ste.getClassName().equals(Logger.class.getName())) {
                    loggerClassFlag = false;
                } else if (!loggerClassFlag) {
                    stack = ste;
                    break;
                }
            }

            if (stack == null) {
                return "";
            }

            briefClassName = stack.getClassName();

            String[] words = briefClassName.split("\\.");
            if (words.length > 0) {
                // 获取短类名
                briefClassName = words[words.length - 1] + ".java";
            }

            if (briefClassName.contains("$")) {
                // 获取内部类的外部类类名
                briefClassName = briefClassName.split("\\$")[0] + ".java";
            }

            methodName = stack.getMethodName();
            lineNumber = stack.getLineNumber();

            // Line numbers are negative when unknown, and they become 0 here.
            if (lineNumber < 0) {
                lineNumber = 0;
            }
        } else {
            return "";
        }

        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

        return "[(" + briefClassName + ":" + lineNumber + ")#" + methodName + "]";
    }


    public static void debug(Object... arr) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();

        // Null elements are skipped and each kept element is followed by a space, so ("a", null,
        // 3) gives "a 3 ". An all-null array logs nothing.
        for (Object a : arr) {
            if (a != null) {
                sb.append(a.toString()).append(" ");
            }
        }

        String result = sb.toString();
        if (result.length() > 0) {
            debug(result);
        }
    }

    public static void debug(String... arr) {
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();

        for (String a : arr) {
            sb.append(a).append(" ");
        }
        String result = sb.toString();
        error(result);
    }

    public static void debug(String msg) {
        if (!enabled) return;
        if (!TextUtils.isEmpty(msg)) {

            String location = getCallerLocation();
            Log.d(TAG, location + Thread.currentThread().toString() + ":");

            // With maxChunkLength 4000, a 9000-character message gives chunkCount 2. The loop logs
            // 0–4000 and 4000–8000, and the remainder 8000–9000 follows; shorter messages go out
            // in one call.
            int chunkCount = msg.length() / maxChunkLength; // integer division
            if (chunkCount > 0) {
                int i = 0;
                for (i = 0; i < chunkCount; i++) {
                    String chunk = msg.substring(i * maxChunkLength, i * maxChunkLength + maxChunkLength);
                    Log.d(TAG, chunk);
                }
                String chunk = msg.substring(i * maxChunkLength, msg.length());
                Log.d(TAG, chunk);
            } else {
                Log.d(TAG, msg);
            }

        }
    }


    public static void error(String msg) {
        String location = getCallerLocation();
        if(!enabled) return;
        if (!TextUtils.isEmpty(msg)) {

            Log.e(TAG, location + Thread.currentThread().toString() + ":");

            int chunkCount = msg.length() / maxChunkLength; // integer division
            if (chunkCount > 0) {
                int i = 0;
                for (i = 0; i < chunkCount; i++) {
                    String chunk = msg.substring(i * maxChunkLength, i * maxChunkLength + maxChunkLength);
                    Log.e(TAG, chunk);
                }
                String chunk = msg.substring(i * maxChunkLength, msg.length());
                Log.e(TAG, chunk);
            } else {
                Log.e(TAG, msg);
            }

        }
    }


}
