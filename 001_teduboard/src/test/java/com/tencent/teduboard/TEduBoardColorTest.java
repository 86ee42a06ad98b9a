/*
 * Checks TEduBoardColor's conversions under Robolectric. An ARGB int and a hex string each build a
 * color, and the color reads back as rgba text, hex text and an int. Unparsable or empty strings
 * give all-zero channels.
 */
package com.tencent.teduboard;

import static org.junit.Assert.*;

import com.tencent.teduboard.TEduBoardController.TEduBoardColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TEduBoardColorTest {
    @Test
    public void colorsComeFromIntsAndStringsAndReadBackTheirHexForm() {
        TEduBoardColor fromInt = new TEduBoardColor(0x80FF0010);
        // The arguments run red, green, blue, alpha, so 0x80FF0010 splits as alpha 0x80 = 128, red
        // 0xFF = 255, green 0 and blue 0x10 = 16.
        assertEquals(new TEduBoardColor(255, 0, 16, 128), fromInt);
        // The alpha of 128 is written as a fraction: 128/255 = 0.50196… rounds to 0.501961 at six
        // decimals.
        assertEquals("rgba(255,0,16,0.501961)", fromInt.toRGBA());
        assertEquals("#80ff0010", fromInt.toHex());
        assertEquals(fromInt, new TEduBoardColor(fromInt.toHex()));
        assertEquals(new TEduBoardColor(0, 0, 255, 255), new TEduBoardColor("#0000ff"));
        // The expected int keeps red, green and blue but not the 0x80 alpha.
        assertEquals(0xFF0010, fromInt.toInt());
    }

    @Test
    public void badOrEmptyStringsGiveAllZero() {
        assertEquals(new TEduBoardColor(0, 0, 0, 0), new TEduBoardColor("#zz0000"));
        assertEquals(new TEduBoardColor(0, 0, 0, 0), new TEduBoardColor(""));
    }
}
