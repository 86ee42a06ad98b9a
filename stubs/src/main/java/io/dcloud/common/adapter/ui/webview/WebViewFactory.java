// Stand-in for the hybrid-app host's WebViewFactory (the host program is not rebuilt here): keeps
// and logs what the web-engine module tells it.
package io.dcloud.common.adapter.ui.webview;

import android.util.Log;

public class WebViewFactory {
    public static boolean otherInitialized;
    public static boolean otherLoaded;
    public static Object otherFactory;

    public static void initOther(boolean initialized) {
        otherInitialized = initialized;
        Log.i("WebViewFactory", "initOther " + initialized);
    }

    public static void setOtherState(boolean loaded, Object factory) {
        otherLoaded = loaded;
        otherFactory = factory;
        Log.i("WebViewFactory", "setOtherState " + loaded + " " + factory);
    }
}
