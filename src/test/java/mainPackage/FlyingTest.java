/*
 * Checks how the plane flies under the player's input. With nothing pressed it sinks 4 pixels a
 * move; while fire is held or the screen is touched it climbs 5 a move. It stops at the top edge,
 * and its sprite changes frame at intervals of more than 200 ms.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domainPackage.UserPlane;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class FlyingTest {

    static int y() {
        return UserPlane.getInstance().getLocation().getY();
    }

    /** Follows the plane for a while: every move is the same step. */
    static void moves(int step, long millis) {
        int last = y();
        // Polling every 2 ms measures each step between two changes it sees, so two moves falling
        // within one poll would read as a double step and fail.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Phone.sleep(2)) {
            if (y() != last) {
                assertEquals(step, y() - last);
                last = y();
            }
        }
    }

    @Test
    public void fireClimbsAndLettingGoSinks() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        moves(4, 500);

        Sprite sprite = UserPlane.getInstance().getUnitSprite();
        int frame = sprite.getFrame();
        Phone.waitUntil("the next frame", () -> sprite.getFrame() != frame, 300);
        long changed = System.currentTimeMillis();
        int next = sprite.getFrame();
        Phone.waitUntil("the next frame", () -> sprite.getFrame() != next, 300);
        // The timing runs from one frame change to the next, so the interval covers one whole
        // frame.
        assertTrue("a frame every 250 ms", System.currentTimeMillis() - changed > 200);

        int sinking = y();
        Phone.display.keyPressed(Phone.fire());
        Phone.waitUntil("climbing", () -> y() < sinking, 1000);
        moves(-5, 300);
        Phone.waitUntil("the top edge", () -> y() <= 0, 2000);
        int top = y();
        Phone.sleep(200);
        // Two hundred milliseconds at the top with no change show that the climb is held there.
        assertEquals("stops at the top", top, y());
        assertEquals(6, sprite.getFrameSequenceLength());

        Phone.display.keyReleased(Phone.fire());
        Phone.waitUntil("sinking", () -> y() > top, 1000);
        moves(4, 300);
        Phone.display.pointerPressed(120, 160);
        Phone.waitUntil("climbing on a touch", () -> y() <= 0, 1000);
        Phone.display.pointerReleased(120, 160);
        Phone.waitUntil("sinking", () -> y() > 0, 1000);
    }
}
