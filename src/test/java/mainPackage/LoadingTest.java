/*
 * Checks that the loading, sound and story screens hold the game still, and that starting,
 * restarting and playing again each lay every layer's boards once. throughLoading walks the
 * screens in order, standsStill watches each one, and laidOnce checks the boards when play begins.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;

import domainPackage.UserPlane;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;

public class LoadingTest {

    /** Nothing of the game goes on for a while under the screen that is up. */
    static void standsStill() {
        for (long end = System.currentTimeMillis() + 400; System.currentTimeMillis() < end; Phone.sleep(5)) {
            LayerManager ground = EnviromentGenerator.getInstance().managerBackGround;
            // The ground manager is null until the managers are first created, so that case counts
            // as nothing laid.
            assertTrue("nothing laid", ground == null || ground.getSize() == 0);
            assertEquals("nothing spawned", 0, GameController.getInstance().obstacleList.getNoItems());
            assertEquals("nothing scored", 0, Phone.score());
            // planeResurrect puts the plane at y 0, so any other y means it has moved.
            assertEquals("nothing moved", 0, UserPlane.getInstance().getLocation().getY());
        }
    }

    /** Each layer holds the board on the screen and the next at its right, no more. */
    static void laidOnce() {
        Phone.untilPlay();
        Phone.sleep(200);
        Phone.freeze();
        LayerManager[] managers = Phone.layers();
        for (int m = 0; m < managers.length; m++) {
            // generateLevel lays the first board at x 0; since 0 already meets its <= 0 test, it
            // appends the next board at 0 + 240 in the same frame. A second laying or a third
            // board would change the count.
            assertEquals(2, managers[m].getSize());
            assertEquals(240, managers[m].getLayerAt(1).getX() - managers[m].getLayerAt(0).getX());
        }
        MagicCarpet.pauseApp = false;
    }

    static void throughLoading() {
        Phone.waitFor(SoundCheckScreen.class);
        standsStill();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(LevelCompleteCanvas.class);
        standsStill();
        Phone.press('5');
        laidOnce();
    }

    @Test
    public void startRestartAndPlayAgainLayTheBoardsOnce() {
        Phone.start();
        throughLoading();

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(List.class);
        Phone.choose("Restart");
        throughLoading();

        Phone.waitFor(Form.class);
        Phone.choose("Play");
        laidOnce();

        PauseMenuTest.pause('9');
        Phone.choose("Exit");
        Phone.sleep(500);
        assertFalse("nothing is laid again after Exit", MagicCarpetCanvas.isLoading);
    }
}
