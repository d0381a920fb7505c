/*
 * Checks the story screen: every white pixel stays inside the STORY_TEXT_AREA rectangle, the first
 * three lines are centred to within 10 pixels, and the page turns by itself within 4.5 seconds.
 * The layer from a_2() must sit three line heights above the text, and the value from a_3 must
 * first rise and then wrap below zero. A key press then starts play.
 */
package mainPackage;

import static applicationPackage.Constants.STORY_TEXT_AREA__HEIGHT;
import static applicationPackage.Constants.STORY_TEXT_AREA__WIDTH;
import static applicationPackage.Constants.STORY_TEXT_AREA__X;
import static applicationPackage.Constants.STORY_TEXT_AREA__Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StoryTest {

    /** The text's pixels, which must all be inside the text area. */
    static int[] text() {
        // Paints the whole display, asserts that each white pixel lies in the area and sets every
        // other pixel to 0, so two pages compare by their text alone.
        int[] screen = Phone.pixels(Phone.display::paint);
        for (int i = 0; i < screen.length; i++) {
            // Index i maps to x = i % 240 and y = i / 240; for example, 481 is (1, 2).
            int x = i % 240;
            int y = i / 240;
            if (screen[i] == 0xFFFFFFFF) {
                assertTrue("inside the text area: " + x + "," + y, x >= STORY_TEXT_AREA__X && y >= STORY_TEXT_AREA__Y
                        && x < STORY_TEXT_AREA__X + STORY_TEXT_AREA__WIDTH && y < STORY_TEXT_AREA__Y + STORY_TEXT_AREA__HEIGHT);
            } else {
                screen[i] = 0;
            }
        }
        return screen;
    }

    @Test
    public void storyPagesByItselfUnderTheGlidingCarpetUntilAKey() {
        Phone.start();
        Phone.waitFor(SoundCheckScreen.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(LevelCompleteCanvas.class);
        LevelCompleteCanvas story = (LevelCompleteCanvas) Phone.display.getCurrent();
        Phone.sleep(200);

        // The first lines are centred, as far as the font's measure goes.
        int[] page = text();
        // Each line is taken as one font height, counted down from the area's top.
        int height = LevelCompleteCanvas.a_4().getHeight();
        for (int top = STORY_TEXT_AREA__Y; top < STORY_TEXT_AREA__Y + 3 * height; top += height) {
            int left = 240;
            int right = 0;
            // Scans this line's rows; left and right end at the outermost text columns, or stay
            // 240 and 0 if the line is empty.
            for (int i = top * 240; i < (top + height) * 240; i++) {
                if (page[i] != 0) {
                    left = Math.min(left, i % 240);
                    right = Math.max(right, i % 240);
                }
            }
            // Left margin minus right margin; for example, an area at x 10 and 220 wide with text
            // from 40 to 199 gives 30 - 30 = 0.
            int margins = left - STORY_TEXT_AREA__X - (STORY_TEXT_AREA__X + STORY_TEXT_AREA__WIDTH - 1 - right);
            assertTrue("centred, not " + margins, Math.abs(margins) <= 10);
        }
        // page keeps the first result, and each text() call repaints, so this waits until the text
        // differs.
        Phone.waitUntil("the next page", () -> !Arrays.equals(page, text()), 4500);

        assertEquals("above the text", STORY_TEXT_AREA__Y - 3 * height, LevelCompleteCanvas.a_2().getY());
        int x = LevelCompleteCanvas.a_3(story);
        Phone.waitUntil("gliding right", () -> LevelCompleteCanvas.a_3(story) > x, 300);
        // Allows 7.5 seconds for the glide to carry the value past the edge and wrap it below
        // zero.
        Phone.waitUntil("wrapping", () -> LevelCompleteCanvas.a_3(story) < 0, 7500);

        Phone.press('5');
        Phone.untilPlay();
    }
}
