/*
 * Implements ARouter's ILogger using two static switches shared by every instance: showLog sets
 * logEnabled and showStackTrace sets stackTraceEnabled. Each log method works only while
 * logEnabled is true: it fetches element 3 of the current thread's stack trace and passes it to
 * logCallerLocation. That method reads the frame's file, class, method and line, plus the thread's
 * name and id, only when stackTraceEnabled is also true. Monitor mode reports false, and monitor
 * ignores its message.
 */
package app.routing;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.ILogger;

public final class RouteLogger implements ILogger {
    /**
     * Static, so calling showLog on any instance turns logging on or off for every RouteLogger.
     */
    public static boolean logEnabled;
    public static boolean stackTraceEnabled;
    /**
     * The constructor replaces this initial value, so getDefaultTag returns "ARouter::".
     */
    public String tag = "ARouter";

    public RouteLogger() {
        this.tag = "ARouter::";
    }

    /**
     * Does nothing unless stackTraceEnabled; when it is on, the element must be non-null.
     */
    public static void logCallerLocation(StackTraceElement stackTraceElement) {
        if (stackTraceEnabled) {
            Thread.currentThread().getName();
            stackTraceElement.getFileName();
            stackTraceElement.getClassName();
            stackTraceElement.getMethodName();
            Thread.currentThread().getId();
            stackTraceElement.getLineNumber();
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void debug(String tag, String message) {
        if (logEnabled) {
            // The stack trace is fetched on every call, so while logEnabled is false this cost is
            // skipped.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            TextUtils.isEmpty(tag);
            logCallerLocation(stackTraceElement);
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void error(String tag, String message) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            TextUtils.isEmpty(tag);
            logCallerLocation(stackTraceElement);
        }
    }

    /**
     * The throwable is not read; this overload takes the same path as error(tag, message).
     */
    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void error(String tag, String message, Throwable throwable) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            TextUtils.isEmpty(tag);
            logCallerLocation(stackTraceElement);
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final String getDefaultTag() {
        return this.tag;
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void info(String tag, String message) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            TextUtils.isEmpty(tag);
            logCallerLocation(stackTraceElement);
        }
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final boolean isMonitorMode() {
        return false;
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void monitor(String message) {
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void showLog(boolean enabled) {
        logEnabled = enabled;
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void showStackTrace(boolean enabled) {
        stackTraceEnabled = enabled;
    }

    @Override // com.alibaba.android.arouter.facade.template.ILogger
    public final void warning(String tag, String message) {
        if (logEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            TextUtils.isEmpty(tag);
            logCallerLocation(stackTraceElement);
        }
    }
}
