/*
 * Checks that the player's plane starts at its start point, is hidden once the fatal hit comes,
 * and is back at the start in the next game begun with Play on the top-score Form.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import domainPackage.UserPlane;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PlaneStartTest {

    static void atStart() {
        UserPlane plane = UserPlane.getInstance();
        // The start x equals the sprite's own width, y is at most 8, and defence is full at 100.
        assertEquals(plane.getUnitSprite().getWidth(), plane.getLocation().getX());
        assertTrue(plane.getLocation().getY() <= 8);
        assertEquals(100, plane.getDefence());
        assertTrue(plane.getUnitSprite().isVisible());
    }

    @Test
    public void placedAtTheStartAndGoneWhenDestroyed() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        atStart();

        Phone.untilHit(5000);
        assertFalse("out of sight", UserPlane.getInstance().getUnitSprite().isVisible());

        Phone.waitFor(Form.class);
        Phone.choose("Play");
        Phone.untilPlay();
        atStart();
    }
}
