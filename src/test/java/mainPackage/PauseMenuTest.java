/*
 * Runs one game through the pause menu's three choices. While paused, the music must be off and
 * the score and the plane's y must stand still. Resume must bring back scoring and a started
 * player. Restart must begin a new game with a score near 0, no obstacle layers and the plane at
 * the top. Exit must clear MagicCarpet.isRunning and replace the current MIDlet.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import applicationPackage.GameController;
import applicationPackage.MusicPlayer;

import domainPackage.UserPlane;

import java.lang.reflect.Field;

import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseMenuTest {

    /**
     * Reads MusicPlayer's private player field by reflection; a null player counts as CLOSED, so
     * no player and a closed player compare equal.
     */
    static int playerState() throws Exception {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(MusicPlayer.getInstance());
        return player == null ? Player.CLOSED : player.getState();
    }

    /**
     * Presses the key, waits for the pause List, then waits 100 ms more before the caller samples
     * the game's state.
     */
    static void pause(int key) {
        Phone.press(key);
        Phone.waitFor(List.class);
        Phone.sleep(100);
    }

    @Test
    public void resumeRestartAndExit() throws Exception {
        Phone.start();
        Phone.play(Phone.LEFT_SOFT);
        // The '9' key and the right soft key both open the menu in this test.
        pause('9');
        int score = Phone.score();
        int y = UserPlane.getInstance().getLocation().getY();
        assertEquals("music off", Player.CLOSED, playerState());
        Phone.sleep(300);
        assertEquals("the game stands still", score, Phone.score());
        assertEquals(y, UserPlane.getInstance().getLocation().getY());

        Phone.choose("Resume");
        Phone.waitUntil("play goes on", () -> Phone.score() > score, 1000);
        assertEquals("music back on", Player.STARTED, playerState());

        Phone.waitUntil("an obstacle", () -> GameController.getInstance().obstacleList.getNoItems() > 0, 3000);
        pause(Phone.RIGHT_SOFT);
        Phone.choose("Restart");
        Phone.play(Phone.RIGHT_SOFT);
        // At most 8 allows for up to two frames of scoring at 4 a frame before the read.
        assertTrue("score from 0", Phone.score() <= 8);
        assertEquals(0, GameController.getInstance().managerObstacle.getSize());
        assertTrue("plane at its start", UserPlane.getInstance().getLocation().getY() <= 8);
        Phone.waitUntil("the new game plays on", () -> Phone.score() > 100, 2000);

        // Held so the final assertion can show that Exit ended this MIDlet instance.
        Object game = MIDletBridge.getCurrentMIDlet();
        pause('9');
        Phone.choose("Exit");
        assertFalse(MagicCarpet.isRunning);
        assertNotSame("closed", game, MIDletBridge.getCurrentMIDlet());
    }
}
