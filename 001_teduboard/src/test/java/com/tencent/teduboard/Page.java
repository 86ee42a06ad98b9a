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
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the board page's part for one board, and records the callbacks the app gets. */
class Page {
    final TEduBoardController board = new TEduBoardController(RuntimeEnvironment.getApplication());
    final List<String> events = new ArrayList<String>();
    final TEduBoardCallback callback = recorder(events);
    /** The arguments of the last callback that any page's app got, and the thread it came on. */
    static Object[] lastArgs;
    static Thread lastThread;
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
                    lastThread = Thread.currentThread();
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

    /** Finds the board's page, still loading. */
    void attach() {
        view = (WebView) ((ViewGroup) board.getBoardRenderView()).getChildAt(0);
        shadow = shadowOf(view);
    }

    void finishLoad() {
        attach();
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
    }

    /** The implementation behind the board, as the IM channel sees it. */
    TEduBoardControllerImpl impl() throws ReflectiveOperationException {
        Field field = TEduBoardController.class.getDeclaredField("mImpl");
        field.setAccessible(true);
        return (TEduBoardControllerImpl) field.get(board);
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

    /** Runs the main looper until done (the board's worker thread hands its results to it), for 5 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs the main looper until the board has sent a new script, and returns it. */
    String awaitScript() throws InterruptedException {
        final String before = shadow.getLastEvaluatedJavascript();
        idleUntil(() -> shadow.getLastEvaluatedJavascript() != before);
        return lastJs();
    }

    /** A local file with the given bytes. */
    static String file(String name, byte[] data) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file.getPath();
    }
}
