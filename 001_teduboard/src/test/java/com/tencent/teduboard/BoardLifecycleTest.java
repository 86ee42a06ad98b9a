/*
 * Follows a board from init to uninit. It checks the page URL and the initBoard JSON built from
 * the auth and init parameters. It checks the 15 s load timeout and which cases skip it, and the
 * cases where init loads nothing. After uninit the page is destroyed, the view detached and IM
 * released. The last part shows that each page event reaches each added callback once, on the main
 * looper, and not a removed one. idleFor moves Robolectric's main-looper clock to reach the
 * timeout.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoardLifecycleTest {
    @Test
    public void initLoadsThePageSendsInitBoardAndReportsInit() throws Exception {
        // The Page is built by hand, not with loaded, so the state before and after the page load
        // can both be checked.
        Page page = new Page();
        page.board.addCallback(page.callback);
        TEduBoardInitParam param = new TEduBoardInitParam();
        param.ratio = "4:3";
        param.brushThin = 42;
        page.board.init(new TEduBoardAuthParam(1400000001, "alice", "sig-a"), 1234, param);
        // The initBoard script is sent only once the page reports it has finished loading.
        page.finishLoad();
        assertTrue(page.shadow.getLastLoadedUrl().endsWith("/TEduBoard_Android.html"));

        String js = page.lastJs();
        assertTrue(js, js.startsWith("initBoard(") && js.endsWith(")"));
        // The script's single argument is the JSON between "initBoard(" and the last ")".
        JSONObject init = new JSONObject(js.substring("initBoard(".length(), js.length() - 1));
        assertEquals(1400000001, init.getInt("sdkAppId"));
        assertEquals("alice", init.getString("userId"));
        assertEquals("sig-a", init.getString("userSig"));
        assertEquals(1234, init.getLong("classId"));
        assertEquals("4:3", init.getString("ratio"));
        assertEquals(42, init.getInt("brushThin"));
        // No brush color was set, so the default opaque red is sent.
        assertEquals("rgba(255,0,0,1.000000)", init.getString("brushColor"));

        page.js().on_init();
        // on_init posts its callback, so the app hears nothing until the main looper runs.
        assertTrue(page.events.isEmpty());
        Page.idle();
        assertEquals("onTEBInit", page.events.get(page.events.size() - 1));
    }

    @Test
    public void pageLoadTimesOutAfter15SecondsUnlessLoadedOrTheBoardReportedError7() {
        Page page = new Page();
        page.board.addCallback(page.callback);
        page.board.init(new TEduBoardAuthParam(1, "u", "s"), 1, new TEduBoardInitParam());
        // The load is left unfinished. At 14999 ms nothing has fired, and the last 1 ms reaches
        // the 15000 ms timeout, error 3.
        idleFor(14999);
        assertTrue(page.events.toString(), page.events.isEmpty());
        idleFor(1);
        assertEquals("[onTEBError[3, time out load js error]]", page.events.toString());

        // One board finishes loading, and one reports error 7 before it loads. Running 20 s past
        // both shows that neither gets the timeout error.
        Page loaded = Page.loaded(2, true);
        Page failed = new Page();
        failed.board.addCallback(failed.callback);
        failed.board.init(new TEduBoardAuthParam(1, "u", "s"), 3, new TEduBoardInitParam());
        failed.attach();
        failed.js().on_error(7, "runtime");
        idleFor(20000);
        assertTrue(loaded.events.toString(), loaded.events.isEmpty());
        assertEquals("[onTEBError[7, runtime]]", failed.events.toString());
    }

    @Test
    public void initWithoutAuthOrWithNegativeRoomLoadsNothing() {
        // A null auth or a negative room id leaves the board without a render view.
        TEduBoardController board = new TEduBoardController(RuntimeEnvironment.getApplication());
        board.init(null, 1, new TEduBoardInitParam());
        assertNull(board.getBoardRenderView());
        board.init(new TEduBoardAuthParam(1, "u", "s"), -1, new TEduBoardInitParam());
        assertNull(board.getBoardRenderView());
    }

    @Test
    public void uninitDestroysTheBoardDetachesTheViewAndStopsIm() throws Exception {
        Page page = Page.loaded(1, true);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(page.board.getBoardRenderView());
        TEduBoardControllerImpl impl = page.impl();
        assertNotNull(impl.mIM);

        // uninit sends destroy, takes the view out of its parent, drops the view and IM, and stops
        // later page events from reaching the app.
        page.board.uninit();
        assertEquals("this.board.destroy()", page.lastJs());
        assertEquals(0, parent.getChildCount());
        assertNull(page.board.getBoardRenderView());
        assertNull(impl.mIM);
        page.js().on_init();
        Page.idle();
        assertTrue(page.events.isEmpty());
    }

    @Test
    public void callbacksAreCalledOnceOnTheMainLooperUntilRemoved() {
        Page page = Page.loaded(1, false);
        java.util.List<String> removedEvents = new java.util.ArrayList<String>();
        TEduBoardController.TEduBoardCallback removed = Page.recorder(removedEvents);
        // One callback is added and then removed. It must receive nothing below.
        page.board.addCallback(page.callback);
        page.board.addCallback(removed);
        page.board.removeCallback(removed);

        TEduBoardControllerImpl.JSCallback js = page.js();
        js.on_error(6, "history");
        js.on_warning(3, "exists");
        js.on_can_undo(true);
        js.on_can_redo(false);
        js.on_add_board(new String[]{"b2", "b3"}, "f1");
        // A null board list gives no callback, so only one onTEBAddBoard appears below.
        js.on_add_board(null, "f1");
        js.on_delete_board(new String[]{"b2"}, "f1");
        js.on_switch_board("b3", "f1");
        js.on_board_goto_step(2, 5);
        js.on_add_transcode_file("f2");
        js.on_switch_file("f2");
        js.on_delete_file("f1");
        js.on_h5file_status_changed("{\"fileId\":\"h1\",\"status\":2}");
        js.on_add_images_file("i1");
        js.on_ppt_status_changed(2, "f2", "loaded");
        // All page events are posted, so none have arrived before the looper runs.
        assertTrue(page.events.isEmpty());
        Page.idle();
        assertEquals(Arrays.asList("onTEBError[6, history]", "onTEBWarning[3, exists]",
                "onTEBUndoStatusChanged[true]", "onTEBRedoStatusChanged[false]", "onTEBAddBoard[[b2, b3], f1]",
                "onTEBDeleteBoard[[b2], f1]", "onTEBGotoBoard[b3, f1]", "onTEBGotoStep[2, 5]",
                "onTEBAddTranscodeFile[f2]", "onTEBSwitchFile[f2]", "onTEBDeleteFile[f1]",
                "onTEBH5FileStatusChanged[h1, 2]", "onTEBAddImagesFile[i1]", "onTEBH5PPTStatusChanged[2, f2, loaded]"),
                page.events);
        assertTrue(removedEvents.isEmpty());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
