// Replacement for the board's logger and reporter: logs to android.util.Log, reports as log lines.
package com.tencent.tiw.logger;

import android.content.Context;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

public class TIWLogger {
    private static final String TAG = "TIWLogger";
    private static final String sSessionId = UUID.randomUUID().toString();
    private static final long sGlobalRandom = new Random().nextInt(Integer.MAX_VALUE);
    private static TIWLoggerConfig sConfig;

    public static void INIT(Context context) {
        Log.i(TAG, "init for " + context.getPackageName());
    }

    public static void CONFIG(TIWLoggerConfig config) {
        sConfig = config;
        Log.i(TAG, "config: " + config);
    }

    public static void ILOG(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void DLOG(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void WLOG(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void ELOG(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void REPORT(int level, String event, String param, String ext, int code, String desc, String extra) {
        Log.i(TAG, "report [" + level + "] " + event + " " + param + " " + ext + " " + code + " " + desc + " " + extra
                + (sConfig == null ? "" : " (room " + sConfig.roomId + ", user " + sConfig.userId + ")"));
    }

    public static String SESSIONID() {
        return sSessionId;
    }

    public static long GLOBALRANDOM() {
        return sGlobalRandom;
    }
}
