package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domainPackage.UserPlane;

import org.junit.Test;

public class FlyingTest {

    static int y() {
        return UserPlane.getInstance().getLocation().getY();
    }

    /** Follows the plane for a while and checks that every move is the same step. */
    static void moves(int step, long millis) {
        int last = y();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
            int now = y();
            if (now != last) {
                assertEquals(step, now - last);
                last = now;
            }
            Phone.sleep(2);
        }
    }

    @Test
    public void fireClimbsAndLettingGoSinks() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        moves(4, 500);

        long changed = System.currentTimeMillis();
        int frame = UserPlane.getInstance().getUnitSprite().getFrame();
        for (int changes = 0; changes < 3;) {
            int now = UserPlane.getInstance().getUnitSprite().getFrame();
            if (now != frame) {
                long interval = System.currentTimeMillis() - changed;
                assertTrue("frame every 250 ms, not " + interval, changes == 0 || (interval > 200 && interval < 300));
                changes++;
                changed = System.currentTimeMillis();
                frame = now;
            }
            Phone.sleep(2);
        }

        Phone.display.keyPressed(Phone.fire());
        int sinking = y();
        Phone.waitUntil("climbing", () -> y() < sinking, 1000);
        moves(-5, 300);
        Phone.waitUntil("the top edge", () -> y() <= 0, 2000);
        int top = y();
        Phone.sleep(200);
        assertEquals("stops at the top", top, y());
        assertEquals(6, UserPlane.getInstance().getUnitSprite().getFrameSequenceLength());

        Phone.display.keyReleased(Phone.fire());
        Phone.waitUntil("sinking", () -> y() > top, 1000);
        moves(4, 300);

        Phone.display.pointerPressed(120, 160);
        Phone.waitUntil("climbing on a touch", () -> y() <= 0, 1000);
        Phone.display.pointerReleased(120, 160);
        Phone.waitUntil("sinking", () -> y() > 0, 1000);
    }
}
