// Stand-in for the web-view SDK's QbSdk (the browser engine is not rebuilt here): start-up reports
// on the main looper, and the engine counts as loaded unless the system web view was forced.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class QbSdk {
    private static boolean sForceSysWebView;
    /** Set once disableSensitiveApi() has been called. */
    public static boolean sensitiveApiDisabled;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        Log.i("QbSdk", "initX5Environment, sensitive API disabled: " + sensitiveApiDisabled);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(!sForceSysWebView);
            }
        });
    }

    public static void forceSysWebView() {
        sForceSysWebView = true;
    }

    public static void disableSensitiveApi() {
        sensitiveApiDisabled = true;
    }

    public static int getTbsSdkVersion() {
        return 44286;
    }
}
