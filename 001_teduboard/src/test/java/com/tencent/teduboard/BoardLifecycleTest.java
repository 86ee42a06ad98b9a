package com.tencent.teduboard;

import static org.junit.Assert.*;

import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardLifecycleTest {
    @Test
    public void initLoadsThePageSendsInitBoardAndReportsInit() throws Exception {
        Page page = new Page();
        page.board.addCallback(page.callback);
        TEduBoardInitParam param = new TEduBoardInitParam();
        param.ratio = "4:3";
        param.brushThin = 42;
        page.board.init(new TEduBoardAuthParam(1400000001, "alice", "sig-a"), 1234, param);
        page.finishLoad();
        assertTrue(page.shadow.getLastLoadedUrl().endsWith("/TEduBoard_Android.html"));

        String js = page.lastJs();
        assertTrue(js, js.startsWith("initBoard(") && js.endsWith(")"));
        JSONObject init = new JSONObject(js.substring("initBoard(".length(), js.length() - 1));
        assertEquals(1400000001, init.getInt("sdkAppId"));
        assertEquals("alice", init.getString("userId"));
        assertEquals("sig-a", init.getString("userSig"));
        assertEquals(1234, init.getLong("classId"));
        assertEquals("4:3", init.getString("ratio"));
        assertEquals(42, init.getInt("brushThin"));
        assertEquals("rgba(255,0,0,1.000000)", init.getString("brushColor"));

        page.js().on_init();
        assertTrue(page.events.isEmpty());
        Page.idle();
        assertEquals("onTEBInit", page.events.get(page.events.size() - 1));
    }
}
