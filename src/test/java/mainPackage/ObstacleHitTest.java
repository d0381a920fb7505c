/*
 * Steers the plane into the first pattern's obstacle and checks what follows. The plane is hidden
 * and the explosion takes its place, input and scoring stop, and the explosion plays out. The
 * top-score screen then shows the saved score about 5 s after the hit.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applicationPackage.CollisionHandler;

import com.jarbull.jbf.JBManager;

import domainPackage.UserPlane;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class ObstacleHitTest {

    /** Follows the explosion: each of its 8 frames stays for the period, then it is gone. */
    static void explodes(int period) {
        Sprite explosion = CollisionHandler.getExplosionUserSprite();
        // ExplosionPlayerTimer sets frame 0 on its first run, so frame 1 marks the second tick;
        // each wait allows 40 ms over the period.
        Phone.waitUntil("frame 1", () -> explosion.getFrame() == 1, period + 40);
        for (int frame = 2; frame < 8; frame++) {
            long shown = System.currentTimeMillis();
            int next = frame;
            Phone.waitUntil("frame " + frame, () -> explosion.getFrame() == next, period + 40);
            // Each frame is timed from the moment the previous one was seen, and may fall at most
            // 40 ms short of the period.
            assertTrue(System.currentTimeMillis() - shown > period - 40);
        }
        Phone.waitUntil("the explosion's end", () -> !explosion.isVisible(), period + 40);
        Phone.sleep(2 * period);
        // Once the timer is cancelled, the last frame set stays, 7 of the sequence's 0 to 7.
        assertEquals("stops at its end", 7, explosion.getFrame());
    }

    @Test
    public void hitObstacleExplodesAndEndsTheGame() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        UserPlane plane = UserPlane.getInstance();
        // Keeps the plane on row 5, where the first pattern's obstacle comes.
        while (plane.getDefence() > 0) {
            // Fire is held only below y 88 and released above it, so the plane swings about that
            // height until its defence reaches 0 or below.
            if (plane.getLocation().getY() > 88) {
                Phone.display.keyPressed(Phone.fire());
            } else {
                Phone.display.keyReleased(Phone.fire());
            }
            Phone.sleep(5);
        }
        Phone.untilHit(1000);
        long hit = System.currentTimeMillis();
        assertTrue("an obstacle, not the ground", CollisionHandler.getInstance().isAlive);
        assertFalse("out of sight", plane.getUnitSprite().isVisible());
        Sprite explosion = CollisionHandler.getExplosionUserSprite();
        assertEquals(plane.getLocation().getX(), explosion.getX());
        assertEquals(plane.getLocation().getY(), explosion.getY());
        int score = Phone.score();
        int y = plane.getLocation().getY();

        // Holding fire during the explosion must neither move the plane nor add to the score.
        Phone.display.keyPressed(Phone.fire());
        explodes(200);
        assertEquals("no input", y, plane.getLocation().getY());
        assertEquals("no score", score, Phone.score());

        Phone.waitFor(Form.class);
        long end = System.currentTimeMillis() - hit;
        assertTrue("about 5 s later, not " + end, end > 4800 && end < 5600);
        assertEquals(Integer.toString(score), JBManager.getInstance().gameSettings.get("score:mylast"));
    }
}
