/*
 * Follows the first obstacle of a game from entry to removal. It must appear at the right edge at
 * column 6, row 5 of the entering ground board, be a layer of managerObstacle and be painted in
 * its image's colour. After play resumes it must move left while keeping the same offset from the
 * board. It must stay in the list until it has passed off the left of the screen, and then be gone
 * from the layers.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;

import domainPackage.Obstacle;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;

public class ObstacleTest {

    /**
     * Compares sprites by identity with each layer of managerObstacle, up to the manager's current
     * size.
     */
    static boolean shown(Obstacle obstacle) {
        LayerManager shown = GameController.getInstance().managerObstacle;
        for (int i = 0; i < shown.getSize(); i++) {
            if (shown.getLayerAt(i) == obstacle.getUnitSprite()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void obstacleEntersOnItsRowMovesWithTheCaveAndIsDropped() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        GameController game = GameController.getInstance();
        Phone.waitUntil("an obstacle", () -> game.obstacleList.getNoItems() > 0, 3000);
        Phone.freeze();
        Obstacle obstacle = game.obstacleList.retrieveEnemyPlane(0);
        LayerManager ground = EnviromentGenerator.getInstance().managerBackGround;
        // The last ground layer is the board the obstacle was placed on; its x is the reference
        // for the column offset.
        Layer board = ground.getLayerAt(ground.getSize() - 1);

        // Pattern 1 places an obstacle of type 7 in column 6, row 5 of the board that enters.
        int x = obstacle.getLocation().getX();
        assertTrue("at the right edge", x > 220 && x <= 240);
        assertEquals(6 * 16, x - board.getX());
        assertEquals(5 * 16, obstacle.getLocation().getY());
        assertTrue(shown(obstacle));
        int[] screen = Phone.pixels(obstacle.getUnitSprite()::paint);
        // Row 90 lies inside row 5 (y 80 to 95), and the pixel one right of the sprite's left edge
        // must match the top-left pixel of obstacle7.png.
        assertEquals(Phone.colour("/images/obstacle/obstacle7.png"), screen[90 * 240 + x + 1]);

        MagicCarpet.pauseApp = false;
        Phone.sleep(500);
        Phone.freeze();
        assertTrue("moves left", obstacle.getLocation().getX() < x);
        assertEquals("with the cave", 6 * 16, obstacle.getLocation().getX() - board.getX());
        // Unfreezes so the game keeps running while the loop below polls.
        MagicCarpet.pauseApp = false;

        int lastX = x;
        while (game.obstacleList.getNoItems() > 0 && game.obstacleList.retrieveEnemyPlane(0) == obstacle) {
            lastX = obstacle.getLocation().getX();
            Phone.sleep(2);
        }
        // lastX + 32 <= 4 holds only if the last x seen was at most -28.
        assertTrue("dropped once it has left the screen", lastX + 32 <= 4 && !shown(obstacle));
    }
}
