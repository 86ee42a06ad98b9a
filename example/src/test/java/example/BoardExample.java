/*
 * Walks through a whiteboard session as an app runs it under Robolectric, printing each step. It
 * builds a controller on an activity, registers a callback, inits with auth and room, and shows
 * the render view. It then plays the board page's side by finishing the page load and calling the
 * page's on_init bridge method. With the page ready it sets a brush color and a tool, adds a board
 * and uninits, printing the script or URL each call sent to the web view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.teduboard.TEduBoardController;
import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardCallback;
import com.tencent.teduboard.TEduBoardController.TEduBoardColor;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardToolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/** What an app does with the whiteboard library; the board page's part is played only where needed. */
@RunWith(RobolectricTestRunner.class)
public class BoardExample {
    static final int SDK_APP_ID = 1400000001;
    static final String USER_ID = "teacher01";
    static final String USER_SIG = "example-user-sig";
    static final int ROOM_ID = 1001;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TEduBoardController board = new TEduBoardController(activity);
        // The app's callback: it prints each call it gets (an app implements the interface's methods).
        TEduBoardCallback callback = (TEduBoardCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TEduBoardCallback.class}, (proxy, method, args) -> {
                    // The proxy answers Object's own methods itself, so the callback behaves as an
                    // ordinary object in equals, hashCode and toString. Every other call is
                    // printed and answers null.
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "app callback";
                    }
                    System.out.println("  callback " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                });
        board.addCallback(callback);

        TEduBoardInitParam initParam = new TEduBoardInitParam();
        initParam.ratio = "4:3";
        System.out.println("1. init: sdkAppId " + SDK_APP_ID + ", user " + USER_ID + ", room " + ROOM_ID);
        board.init(new TEduBoardAuthParam(SDK_APP_ID, USER_ID, USER_SIG), ROOM_ID, initParam);
        activity.setContentView(board.getBoardRenderView());

        // The render view is a container whose first child is the framework web view. Its shadow
        // records what the board loaded and evaluated.
        WebView page = (WebView) ((ViewGroup) board.getBoardRenderView()).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        System.out.println("2. the board loads its page: " + shadow.getLastLoadedUrl());
        // Robolectric loads no real page, so the page-finished callback is fired by hand through
        // the client the board set on the web view.
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        System.out.println("3. page loaded, the board sends: " + shadow.getLastEvaluatedJavascript());
        // The bridge object is the one the board registered under the name myandroid. Its on_init
        // method is found on the object's runtime class.
        Object myandroid = shadow.getJavascriptInterface("myandroid");
        Method onInit = myandroid.getClass().getMethod("on_init");
        // setAccessible lets the reflective call go through even if the bridge class is not
        // public.
        onInit.setAccessible(true);
        onInit.invoke(myandroid);
        System.out.println("4. the page reports on_init():");
        // Idling the main looper runs anything the board posted in answer to on_init, so any
        // callback it triggers prints under step 4.
        shadowOf(Looper.getMainLooper()).idle();

        board.setBrushColor(new TEduBoardColor(0, 128, 255, 255));
        System.out.println("5. setBrushColor sends: " + shadow.getLastEvaluatedJavascript());
        board.setToolType(TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_RECT);
        System.out.println("6. setToolType sends: " + shadow.getLastEvaluatedJavascript());
        // The answer would come from the page, which nothing plays here, so boardId holds no page
        // answer. The request itself shows up as the last loaded URL.
        String boardId = board.addBoard(null);
        System.out.println("7. addBoard sends: " + shadow.getLastLoadedUrl());
        System.out.println("   and returns the page's answer: " + boardId + " (no page here to answer)");
        board.uninit();
        // The page sits inside the render view, so a null grandparent would mean the render view
        // had been detached from its parent.
        System.out.println("8. uninit sends: " + shadow.getLastEvaluatedJavascript()
                + "; render view attached: " + (page.getParent().getParent() != null));
    }
}
