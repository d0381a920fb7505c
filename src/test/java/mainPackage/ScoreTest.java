/*
 * Starts a game without music and follows the score: 0 on the story screen, a rise of exactly 4 at
 * each change while the plane lives, above 200 before the fatal hit, and unchanged a second after
 * it. White pixels in the top-right corner of the painted canvas show the digits.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domainPackage.UserPlane;

import org.junit.Test;

public class ScoreTest {

    @Test
    public void scoreStartsAtZeroRisesFourAFrameAndStopsAtTheHit() {
        Phone.start();
        Phone.waitFor(SoundCheckScreen.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(LevelCompleteCanvas.class);
        assertEquals(0, Phone.score());
        Phone.press('5');

        int last = 0;
        while (UserPlane.getInstance().getDefence() > 0) {
            int now = Phone.score();
            // Defence is checked a second time, so a change in the frame of the hit is not held to
            // the 4-point step.
            if (now != last && UserPlane.getInstance().getDefence() > 0) {
                assertEquals("4 a frame", last + 4, now);
                last = now;
            }
            Phone.sleep(1);
        }
        assertTrue(last > 200);
        Phone.untilHit(1000);
        int atHit = Phone.score();
        Phone.sleep(1000);
        assertEquals("stops at the hit", atHit, Phone.score());

        // The digits of the score are drawn at the top right.
        int[] screen = Phone.pixels(MagicCarpet.canvas::paint);
        int lit = 0;
        for (int y = 3; y < 20; y++) {
            for (int x = 200; x < 240; x++) {
                // Counts pure white pixels in the 40 x 17 box from x 200 to 239 and y 3 to 19.
                lit += screen[y * 240 + x] == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue("digits", lit > 20);
    }
}
