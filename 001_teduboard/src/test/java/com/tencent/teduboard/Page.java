package com.tencent.teduboard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardCallback;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the board page's part for one board, and records the callbacks the app gets. */
class Page {
    final TEduBoardController board = new TEduBoardController(RuntimeEnvironment.getApplication());
    final List<String> events = new ArrayList<String>();
    final TEduBoardCallback callback = recorder(events);
    /** The arguments of the last callback that any page's app got. */
    static Object[] lastArgs;
    WebView view;
    ShadowWebView shadow;

    /** Records each call as "name" or "name[args]". */
    static TEduBoardCallback recorder(final List<String> events) {
        return (TEduBoardCallback) Proxy.newProxyInstance(Page.class.getClassLoader(),
                new Class<?>[]{TEduBoardCallback.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "recorder";
                    }
                    lastArgs = args;
                    events.add(args == null ? method.getName() : method.getName() + Arrays.deepToString(args));
                    return null;
                });
    }

    /** A board in the given room, its page loaded; timSync as given. */
    static Page loaded(int roomId, boolean timSync) {
        Page page = new Page();
        page.board.addCallback(page.callback);
        TEduBoardInitParam param = new TEduBoardInitParam();
        param.timSync = timSync;
        page.board.init(new TEduBoardAuthParam(1400000001, "user" + roomId, "sig"), roomId, param);
        page.finishLoad();
        return page;
    }

    void finishLoad() {
        view = (WebView) ((ViewGroup) board.getBoardRenderView()).getChildAt(0);
        shadow = shadowOf(view);
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
    }

    /** The page's myandroid object. */
    TEduBoardControllerImpl.JSCallback js() {
        return (TEduBoardControllerImpl.JSCallback) shadow.getJavascriptInterface("myandroid");
    }

    /** The last script sent with evaluateJavascript, without its "javascript:" prefix. */
    String lastJs() {
        String js = shadow.getLastEvaluatedJavascript();
        return js == null ? null : js.substring("javascript:".length());
    }

    /** The last script sent with loadUrl (getters), without its "javascript:" prefix. */
    String lastUrlJs() {
        return shadow.getLastLoadedUrl().substring("javascript:".length());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the board's worker thread has handed its result to the main looper, then runs it. */
    static void idleAfterWorker() throws InterruptedException {
        idle();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    /** A local file with the given bytes. */
    static String file(String name, byte[] data) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file.getPath();
    }
}
