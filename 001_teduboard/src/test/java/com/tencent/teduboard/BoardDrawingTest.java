/*
 * Drives a board whose page has loaded through Page and checks the scripts its drawing setters
 * send, what its getters return, and the clear, undo, redo and text-input calls. Setter scripts
 * are read back with lastJs, which covers evaluateJavascript. Getter scripts are read back with
 * lastUrlJs, which covers loadUrl. Where a getter is checked against a value, the page's answer is
 * handed to js() before the getter is called, and the getter returns that stored answer.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;

import com.tencent.teduboard.TEduBoardController.TEduBoardColor;
import com.tencent.teduboard.TEduBoardController.TEduBoardLineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardDrawingTest {
    @Test
    public void settersSendTheirScriptsAndRejectedValuesSendNothing() {
        Page page = Page.loaded(1, false);
        TEduBoardController board = page.board;
        board.setToolType(TEduBoardController.TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_RECT);
        assertEquals("this.board.setToolType(6)", page.lastJs());
        board.setBrushColor(new TEduBoardColor(0, 128, 255, 255));
        // An alpha of 255 goes out as 1.000000: 255/255, written with six decimals.
        assertEquals("this.board.setBrushColor('rgba(0,128,255,1.000000)')", page.lastJs());
        board.setBrushThin(50);
        assertEquals("this.board.setBrushThin(50)", page.lastJs());
        board.setTextSize(240);
        assertEquals("this.board.setTextSize(240)", page.lastJs());
        board.setTextStyle(TEduBoardController.TEduBoardTextStyle.TEDU_BOARD_TEXT_STYLE_BOLD_ITALIC);
        assertEquals("this.board.setTextStyle(3)", page.lastJs());
        // A single packed int is split as ARGB, so 0xFF00FF00 gives rgba(0,255,0) at full alpha.
        board.setBackgroundColor(new TEduBoardColor(0xFF00FF00));
        assertEquals("this.board.setBackgroundColor('rgba(0,255,0,1.000000)')", page.lastJs());
        board.setDrawEnable(false);
        assertEquals("this.board.setDrawEnable(false)", page.lastJs());
        TEduBoardLineStyle style = new TEduBoardLineStyle();
        style.lineType = 2;
        style.startArrowType = 1;
        style.endArrowType = 3;
        board.setLineStyle(style);
        assertEquals("this.board.setLineStyle({\"lineType\":2,\"startArrowType\":1,\"endArrowType\":3})", page.lastJs());

        // Each call below carries a value the board refuses: a negative tool, zero thin or size,
        // or a null color. None of them may send a script, so the last one stays the same.
        String before = page.lastJs();
        board.setToolType(-1);
        board.setBrushThin(0);
        board.setTextSize(0);
        board.setBrushColor(null);
        board.setTextColor(null);
        board.setGlobalBackgroundColor(null);
        board.setBackgroundColor(null);
        assertEquals(before, page.lastJs());
    }

    @Test
    public void gettersReadThePagesAnswer() {
        Page page = Page.loaded(1, false);
        page.js().onGetBrushColor("rgba(10,20,30,0.5)");
        // An alpha of 0.5 comes back as 127, because 0.5 × 255 = 127.5 is cut to 127.
        assertEquals(new TEduBoardColor(10, 20, 30, 127), page.board.getBrushColor());
        assertTrue(page.lastUrlJs().startsWith("var ret = this.board.getBrushColor();"));
        page.js().onGetBrushThin("75");
        assertEquals(75, page.board.getBrushThin());
        page.js().onGetIsDrawEnable("true");
        assertTrue(page.board.isDrawEnable());
        page.js().onGetLineStyle("{\"lineType\":2,\"endArrowType\":3}");
        TEduBoardLineStyle style = page.board.getLineStyle();
        assertEquals(2, style.lineType);
        // startArrowType is missing from the page's JSON, so it keeps 1.
        assertEquals(1, style.startArrowType);
        assertEquals(3, style.endArrowType);
    }

    @Test
    public void gettersFallBackWhenThePageGivesNoUsableAnswer() {
        Page page = Page.loaded(1, false);
        page.js().onGetTextColor("#ff0000");
        // "#ff0000" is not in rgba(...) form, so the color falls back to opaque white.
        assertEquals(new TEduBoardColor(255, 255, 255, 255), page.board.getTextColor());
        page.js().onGetToolType("pen");
        // "pen" is not a number, so the tool type falls back to 1.
        assertEquals(1, page.board.getToolType());
        // No answer was given for these two getters, so they read false and 0.
        assertFalse(page.board.isDrawEnable());
        assertEquals(0, page.board.getTextSize());
    }

    @Test
    public void editingSendsClearUndoRedoAndTextInput() {
        Page page = Page.loaded(1, false);
        page.board.clear(true);
        assertEquals("this.board.clear(true)", page.lastJs());
        page.board.clear(false, true);
        assertEquals("this.board.clear(false,true)", page.lastJs());
        page.board.undo();
        assertEquals("this.board.undo()", page.lastJs());
        page.board.redo();
        assertEquals("this.board.redo()", page.lastJs());
        page.board.setNextTextInput("Hello", true);
        assertEquals("this.board.setNextTextInput('Hello',true)", page.lastJs());
        page.board.setNextTextInput("it's", false);
        // The text is put in single quotes, so its own quote is escaped as \'.
        assertEquals("this.board.setNextTextInput('it\\'s',false)", page.lastJs());
    }
}
