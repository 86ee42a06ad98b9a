/*
 * Checks how board data moves between boards. With IM on, the page's real-time data reaches the
 * other boards in the same room, is acked to the sender and stays out of other rooms. The IM
 * channel passes only board messages, and a finished download after uninit is dropped. With IM
 * off, the app carries data both ways. syncAndReload waits for history sync, and IM send failures
 * reach the app as warnings.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;

import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam;
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam;
import com.tencent.teduboard.im.IMChannel;
import com.tencent.teduboard.imsdk.CallbackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class BoardSyncTest {
    @Test
    public void realTimeDataReachesTheRoomOverImAndIsAcknowledged() {
        Page first = Page.loaded(7, true);
        Page second = Page.loaded(7, true);
        Page otherRoom = Page.loaded(8, true);
        String otherRoomJs = otherRoom.lastJs();
        StringBuilder large = new StringBuilder("{\"points\":\"");
        while (large.length() < 7000) {
            large.append("0123456789");
        }
        // A short message and one over 7000 characters both travel through IM.
        for (String data : new String[]{"{\"seq\":1,\"type\":\"line\"}", large.append("\"}").toString()}) {
            first.js().on_real_time_data(data);
            Page.idle();
            // The receiving board gets the data in single quotes with its double quotes escaped.
            assertEquals("onRecvBoardMessage('" + data.replace("\"", "\\\"") + "')", second.lastJs());
            // The sender gets the same data back as an ack.
            assertEquals("this.board.addAckData(" + data + ")", first.lastJs());
            assertEquals(otherRoomJs, otherRoom.lastJs());
        }
        for (Page page : new Page[]{first, second, otherRoom}) {
            // Data carried by IM never reaches the app's callbacks.
            assertTrue(page.events.toString(), page.events.isEmpty());
        }
    }

    @Test
    public void theChannelTakesOnlyBoardDataAndDropsADownloadThatEndsAfterRelease() throws Exception {
        Page page = Page.loaded(7, true);
        String before = page.lastJs();
        IMChannel chat = new IMChannel();
        chat.init(RuntimeEnvironment.getApplication(), Page.loaded(9, true).impl());
        // A custom message sent to room 7 marked "chat" must not reach room 7's board.
        chat.sendGroupCustomMessage("7", "{\"text\":\"hi\"}", "chat");
        Page.idle();
        assertEquals(before, page.lastJs());

        Constructor<?> download = Class.forName("com.tencent.teduboard.im.IMChannel$FileDownloadCallback")
                .getDeclaredConstructor(IMChannel.class, String.class, String.class, String.class);
        download.setAccessible(true);
        // A download callback on room 7's IM channel is built by reflection. After uninit its
        // success must end without throwing.
        CallbackHandler callback = (CallbackHandler) download.newInstance(page.impl().mIM, "user7", "7", "1");
        page.board.uninit();
        callback.handleSuccess();
    }

    @Test
    public void withoutImTheAppCarriesTheData() {
        Page page = new Page();
        page.board.addCallback(page.callback);
        TEduBoardInitParam param = new TEduBoardInitParam();
        param.timSync = false;
        page.board.init(new TEduBoardAuthParam(1, "u", "s"), 5, param);
        page.attach();
        page.board.addSyncData("{\"seq\":1}");
        // Before the page has loaded, addSyncData sends no script.
        assertNull(page.lastJs());

        page.finishLoad();
        page.board.addSyncData("{\"text\":\"it's\"}");
        // Double quotes and the single quote are both escaped for the single-quoted argument.
        assertEquals("onRecvBoardMessage('{\\\"text\\\":\\\"it\\'s\\\"}')", page.lastJs());
        page.js().on_real_time_data("{\"seq\":2}");
        Page.idle();
        assertEquals("[onTEBSyncData[{\"seq\":2}]]", page.events.toString());
    }

    @Test
    public void syncAndReloadWaitsForTheHistorySync() {
        Page page = Page.loaded(1, false);
        page.board.syncAndReload();
        // Before history sync completes, syncAndReload reports error 5 and sends nothing.
        assertEquals("[onTEBError[5, reload board error]]", page.events.toString());
        page.js().on_history_data_complete();
        Page.idle();
        assertEquals("onTEBHistroyDataSyncCompleted", page.events.get(1));
        page.board.syncAndReload();
        assertEquals("this.board.syncAndReload()", page.lastJs());
    }

    @Test
    public void aSendFailureReportedByImIsAWarning() throws Exception {
        Page page = Page.loaded(1, true);
        page.impl().onSendMessageFailed("{\"seq\":1}", 10017, "muted");
        assertTrue(page.events.isEmpty());
        Page.idle();
        // The warning carries code 2 and the text "code:message" from IM.
        assertEquals("[onTEBWarning[2, 10017:muted]]", page.events.toString());
    }
}
