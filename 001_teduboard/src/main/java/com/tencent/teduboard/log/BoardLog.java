/*
 * Writes SDK log lines through the TXCLog class's static i(String, String) method when reflection
 * finds it at class load, and through android.util.Log.i otherwise. The debug, info and warn
 * methods all end in the same output call. The level is therefore dropped, and every line is
 * written at info.
 */
package com.tencent.teduboard.log;

import android.util.Log;

import com.tencent.teduboard.imsdk.ReflectUtil;

import java.lang.reflect.Method;

public class BoardLog {
    /**
     * Resolved once in the static block below; null means output falls back to Log.i.
     */
    static Method txLogMethod;

    static
    {
        Class[] paramTypes = new Class[2];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        txLogMethod = ReflectUtil.findMethod("com.tencent.liteav.basic.log.TXCLog",
                "i", paramTypes);
        Log.i("TEduBoard", "TXLog method:" + txLogMethod);
    }

    public static void debug(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }


    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    static void log(int level, String tag, String msg) {
        output(tag, msg);
    }

    private static void output(String tag, String msg) {
        try {
            // 优先使用TXCLog, 不存在时使用系统Log
            if (txLogMethod != null) {
                // The method is static, so the receiver is null. If the invocation throws, the
                // stack trace is printed and the line is not sent to Log instead.
                txLogMethod.invoke(null, tag, msg);
            } else {
                Log.i(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
