/*
 * Plays three games and checks the scores stored under score:mylast and score:mytop and shown on
 * the top-score screen. A replay skips the sound prompt and starts from 0, a higher score becomes
 * the top, the top survives closing the game, and a lower score leaves it in place.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jarbull.jbf.JBManager;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class GameOverTest {

    static String setting(String key) {
        return JBManager.getInstance().gameSettings.get(key);
    }

    /** Waits for the top-score screen and answers the last score. */
    static int gameOver() {
        // The top-score screen is recognised as the current Form.
        Phone.waitUntil("the top-score screen", () -> Phone.display.getCurrent() instanceof Form, 30000);
        return Integer.parseInt(setting("score:mylast"));
    }

    @Test
    public void scoresAreKeptAndPlayStartsAgain() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        int first = gameOver();
        assertTrue(first > 0);
        assertEquals(first + " " + first, Phone.shownScores());

        Phone.choose("Play");
        // Polls until the game canvas is up and loading has finished, failing if the sound prompt
        // appears on the way.
        while (Phone.display.getCurrent() != MagicCarpet.canvas || MagicCarpetCanvas.isLoading) {
            assertFalse("no sound prompt", Phone.display.getCurrent() instanceof SoundCheckScreen);
            Phone.sleep(2);
        }
        // A few frames may already have scored before this read, so the bound is small rather than
        // 0.
        assertTrue("score from 0", Phone.score() <= 8);
        PauseMenuTest.pause('9');
        Phone.choose("Resume");
        // Flying at the top for a while beats the first score.
        Phone.display.keyPressed(Phone.fire());
        Phone.sleep(4000);
        Phone.display.keyReleased(Phone.fire());
        int second = gameOver();
        assertTrue(second > first);
        assertEquals(second + " " + second, Phone.shownScores());

        Phone.choose("Exit");
        Phone.start();
        assertEquals("kept after the game is closed", Integer.toString(second), setting("score:mytop"));
        Phone.play(Phone.RIGHT_SOFT);
        int third = gameOver();
        assertTrue(third < second);
        assertEquals("the top score is not beaten", second + " " + third, Phone.shownScores());
    }
}
