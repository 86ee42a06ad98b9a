/*
 * Covers board pages and what goes on them. It checks adding, refusing, switching and listing
 * board pages, and the scale and fit settings. Background images go as data URLs for local files
 * or as https URLs for remote ones, and the result events and a failed asset load are checked.
 * Image, H5 and image elements are added the same way. Local files are read off the main thread,
 * so those scripts are awaited, and the image/png mapping is registered before each test.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoardPagesTest {
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    /**
     * Data URL the board is expected to send for a file holding PNG.
     */
    static final String PNG_DATA = "data:image/png;base64," + Base64.encodeToString(PNG, Base64.NO_WRAP);

    @Before
    public void pngType() {
        // Robolectric's MimeTypeMap has no png entry until this adds it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    @Test
    public void boardPagesAreAddedRefusedSwitchedAndListed() {
        Page page = Page.loaded(1, false);
        page.js().onGetAddBoard("b2");
        // With no background, addBoard is called with no argument and returns the id the page
        // gave.
        assertEquals("b2", page.board.addBoard(null));
        assertTrue(page.lastUrlJs().startsWith("var ret = this.board.addBoard();"));
        page.js().onGetAddBoard("b3");
        assertEquals("b3", page.board.addBoard("b3"));
        assertTrue(page.lastUrlJs().startsWith("var ret = this.board.addBoard('b3');"));
        String before = page.shadow.getLastLoadedUrl();
        // An http background is refused: the call returns an empty id and loads no getter script.
        assertEquals("", page.board.addBoard("http://cdn/bg.png"));
        assertSame(before, page.shadow.getLastLoadedUrl());

        page.board.gotoBoard("b2");
        // gotoBoard sends false as its second argument.
        assertEquals("this.board.gotoBoard('b2',false)", page.lastJs());
        // An empty board id and an empty ratio send nothing.
        page.board.gotoBoard("");
        page.board.setBoardRatio("");
        assertEquals("this.board.gotoBoard('b2',false)", page.lastJs());

        page.js().onGetBoardList(new String[]{"b1", "b2", "b3"});
        assertEquals(Arrays.asList("b1", "b2", "b3"), page.board.getBoardList());

        page.board.setBoardRatio("4:3");
        assertEquals("this.board.setBoardRatio('4:3')", page.lastJs());
        page.board.setBoardScale(150);
        assertEquals("this.board.setBoardScale(150)", page.lastJs());
        page.board.setBoardContentFitMode(TEduBoardController.TEduBoardContentFitMode.TEDU_BOARD_CONTENT_FIT_MODE_CENTER_INSIDE);
        assertEquals("this.board.setBoardContentFitMode(1)", page.lastJs());
        // No scale answer was given, so the getter reads 100, not the 150 just set.
        assertEquals(100, page.board.getBoardScale());
    }

    @Test
    public void backgroundImagesGoAsDataUrlsOrAsTheirHttpsUrl() throws Exception {
        Page page = Page.loaded(1, false);
        String path = Page.file("bg.png", PNG);
        page.board.setBackgroundImage(path, TEduBoardController.TEduBoardImageFitMode.TEDU_BOARD_IMAGE_FIT_MODE_LEFT);
        // A local file goes to a page-level setBackgroundImage with its data URL, its name, fit
        // mode 4 and its path.
        assertEquals("setBackgroundImage('" + PNG_DATA + "','bg.png',4,'" + path + "')", page.awaitScript());

        page.board.setBackgroundImage("https://cdn/bg.png", 0);
        assertEquals("this.board.setBackgroundImage('https://cdn/bg.png',0)", page.lastJs());
        page.board.setBackgroundImage("http://cdn/bg.png", 0);
        // http is rewritten to https.
        assertEquals("this.board.setBackgroundImage('https://cdn/bg.png',0)", page.lastJs());

        page.board.setBackgroundH5("https://cdn/bg.html");
        assertEquals("this.board.setBackgroundH5('https://cdn/bg.html')", page.lastJs());

        page.js().on_setbackgroundimage("bg.png", "https://cdn/up/bg.png", path);
        page.js().on_setbackgroundimage("bg.png", "https://cdn/bg.png", "");
        Page.idle();
        // The app gets the local path when the third argument is not empty, and the URL when it
        // is.
        assertEquals(Arrays.asList("onTEBSetBackgroundImage[" + path + "]", "onTEBSetBackgroundImage[https://cdn/bg.png]"),
                page.events);

        page.js().onGetCurrentBoard("b1");
        page.board.setBackgroundImage("file:///android_asset/missing.png", 0);
        Page.idleUntil(() -> page.events.size() > 2);
        // For a missing asset the current board, b1, is reported with an empty URL and status 7.
        // That report comes on the main looper thread even though the load failed on the worker
        // thread.
        assertEquals("onTEBImageStatusChanged[b1, , 7]", page.events.get(2));
        assertSame(Looper.getMainLooper().getThread(), Page.lastThread);
    }

    @Test
    public void localImageElementsGoAsBase64AndRemoteOnesWithAnElementId() throws Exception {
        Page page = Page.loaded(1, false);
        String path = Page.file("a.png", PNG);
        page.board.addImageElement(path);
        assertEquals("this.board.addImageElement({data:'" + PNG_DATA + "',name:'a.png',userData:'" + path + "'})", page.awaitScript());

        page.js().onGetGenerateElementId("el-1");
        page.board.addElement(TEduBoardController.TEduBoardElementType.TEDU_BOARD_ELEMENT_IMAGE, path);
        // addElement carries the element id the page generated.
        assertEquals("this.board.addElement(1,{data:'" + PNG_DATA + "',name:'a.png',userData:'" + path + "'},'el-1')",
                page.awaitScript());

        page.js().onGetGenerateElementId("el-2");
        page.board.addElement(TEduBoardController.TEduBoardElementType.TEDU_BOARD_ELEMENT_H5, "https://cdn/widget.html");
        assertEquals("this.board.addElement(2,'https://cdn/widget.html','el-2')", page.lastJs());

        page.board.addImageElement("https://cdn/a.png");
        // A remote image URL is sent as it is, with no data URL.
        assertEquals("this.board.addImageElement('https://cdn/a.png')", page.lastJs());
    }
}
