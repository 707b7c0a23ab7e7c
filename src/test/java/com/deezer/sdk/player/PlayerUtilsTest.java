/*
 * Checks PlayerUtils.scale, whose divisor depends on the code argument. The expectations imply
 * that code 1 divides by 8, code 2 by 8000 with truncation (15999 gives 1), code 4 by 1000, and
 * code 3 leaves the value as is. The four-argument form divides by bitrate/8 and then by 1000 for
 * SECONDS, rounding halves up, so 1000 / 16 = 62.5 becomes 63.
 */
package com.deezer.sdk.player;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PlayerUtilsTest {

    @Test
    public void scaleDividesByTheCodesDivisor() {
        assertEquals(100, PlayerUtils.scale(800, 1));
        assertEquals(2, PlayerUtils.scale(16000, 2));
        assertEquals(1, PlayerUtils.scale(15999, 2));
        assertEquals(5, PlayerUtils.scale(5000, 4));
        assertEquals(7, PlayerUtils.scale(7, 3));
        assertEquals(125, PlayerUtils.scale(2000L, 128, 1, TimeUnit.MILLISECONDS)); // 2000 / (128 / 8)
        assertEquals(2, PlayerUtils.scale(32000L, 128, 1, TimeUnit.SECONDS)); // 32000 / 16 / 1000
        assertEquals(63, PlayerUtils.scale(1000L, 128, 1, TimeUnit.MILLISECONDS)); // 62.5 rounded
    }
}
