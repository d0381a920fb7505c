/*
 * Ends a life with the first fatal hit and checks that only one explosion plays. The explosion
 * sprite must stay the same object, and its frame must never go back, until the top-score Form
 * shows. After Play starts a new game and fire is pressed, the user must not be counted dead for
 * six seconds, and defence must still be above zero.
 */
package mainPackage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import applicationPackage.CollisionHandler;

import domainPackage.UserPlane;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class OneHitTest {

    @Test
    public void oneFatalHitEndsOneLife() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        Phone.untilHit(5000);
        Sprite explosion = CollisionHandler.getExplosionUserSprite();
        int frame = 0;
        while (!(Phone.display.getCurrent() instanceof Form)) {
            assertSame("no second explosion", explosion, CollisionHandler.getExplosionUserSprite());
            // A frame number that never drops means the explosion animation is not started over.
            assertTrue("played once", explosion.getFrame() >= frame);
            frame = explosion.getFrame();
            Phone.sleep(2);
        }

        // No second end of the same life comes to end the next game.
        Phone.choose("Play");
        Phone.untilPlay();
        Phone.display.keyPressed(Phone.fire());
        // Polls every 10 ms for six seconds, so a late death from the old life would be caught.
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Phone.sleep(10)) {
            assertFalse(CollisionHandler.getInstance().isUserDead());
        }
        assertTrue(UserPlane.getInstance().getDefence() > 0);
    }
}
