package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import applicationPackage.GameController;
import applicationPackage.MusicPlayer;

import domainPackage.UserPlane;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseMenuTest {

    static int playerState() throws Exception {
        Field player = MusicPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return player.get(MusicPlayer.getInstance()) == null ? Player.CLOSED
                : ((Player) player.get(MusicPlayer.getInstance())).getState();
    }

    @Test
    public void resumeRestartAndExit() throws Exception {
        Phone.start();
        Phone.play(Phone.LEFT_SOFT);
        Phone.sleep(300);

        Phone.press(Canvas.KEY_NUM9);
        Phone.waitFor(List.class);
        int y = UserPlane.getInstance().getLocation().getY();
        int score = Phone.score();
        assertEquals(Player.CLOSED, playerState());
        Phone.sleep(300);
        assertEquals("the game stands still", score, Phone.score());
        assertEquals(y, UserPlane.getInstance().getLocation().getY());

        Phone.choose("Resume");
        Phone.waitUntil("play goes on", () -> Phone.score() > score, 1000);
        assertTrue(Phone.score() < score + 40);
        assertEquals("music back on", Player.STARTED, playerState());

        Phone.waitUntil("an obstacle", () -> GameController.getInstance().obstacleList.getNoItems() > 0, 3000);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(List.class);
        Phone.choose("Restart");
        Phone.play(Phone.RIGHT_SOFT);
        assertTrue("score from 0", Phone.score() <= 8);
        assertEquals(0, GameController.getInstance().obstacleList.getNoItems());
        assertEquals(0, GameController.getInstance().managerObstacle.getSize());
        assertEquals(32, UserPlane.getInstance().getLocation().getX());
        assertTrue(UserPlane.getInstance().getLocation().getY() <= 8);
        Phone.waitUntil("the new game plays on", () -> Phone.score() > 100, 2000);

        Object game = MIDletBridge.getCurrentMIDlet();
        Phone.press(Canvas.KEY_NUM9);
        Phone.waitFor(List.class);
        Phone.choose("Exit");
        assertFalse(MagicCarpet.isRunning);
        assertNotSame("the game is closed", game, MIDletBridge.getCurrentMIDlet());
    }
}
