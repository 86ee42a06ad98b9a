package com.tencent.teduboard;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (String data : new String[]{"{\"seq\":1,\"type\":\"line\"}", large.append("\"}").toString()}) {
            first.js().on_real_time_data(data);
            Page.idle();
            assertEquals("onRecvBoardMessage('" + data.replace("\"", "\\\"") + "')", second.lastJs());
            assertEquals("this.board.addAckData(" + data + ")", first.lastJs());
            assertEquals(otherRoomJs, otherRoom.lastJs());
        }
        for (Page page : new Page[]{first, second, otherRoom}) {
            assertTrue(page.events.toString(), page.events.isEmpty());
        }
    }
}
