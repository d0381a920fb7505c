/*
 * Lets the plane sink untouched into the ground, then checks that it is hidden, that it explodes
 * at 125 ms a frame, and that the top-score screen stays up with no pause menu over it.
 */
package mainPackage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applicationPackage.CollisionHandler;

import domainPackage.UserPlane;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class GroundHitTest {

    @Test
    public void touchingTheGroundExplodesAndEndsWithTheTopScores() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        Phone.untilHit(5000);
        // isAlive false marks a ground hit; ObstacleHitTest expects it to be true after an
        // obstacle.
        assertFalse("the ground, not an obstacle", CollisionHandler.getInstance().isAlive);
        assertFalse("out of sight", UserPlane.getInstance().getUnitSprite().isVisible());
        ObstacleHitTest.explodes(125);

        Phone.waitFor(Form.class);
        Phone.sleep(1000);
        assertTrue("no pause menu over the top scores", Phone.display.getCurrent() instanceof Form);
    }
}
