/*
 * Drives the game one frame at a time with its own loop frozen, calling the level generator and
 * the obstacles' life cycle by hand, and checks each obstacle the first time it appears. The
 * entering column is worked out from the x of the ground's last layer. Each new obstacle must sit
 * at x 240, on a 16-pixel row no lower than the row at tile 16, in a column from 0 to 14. By the
 * end, twelve distinct pattern numbers and ENTRIES distinct obstacles must have been seen.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;

import domainPackage.Location;
import domainPackage.Obstacle;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;

public class ObstaclePatternTest {

    /** The entries of GameController.generateObstaclePattern, all rows and sequences. */
    static final int ENTRIES = 71;

    @Test
    public void everyPatternPlacesItsObstaclesAsItsColumnsEnter() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        // Once frozen, the game's own frames stop, so only the test's calls move the cave and the
        // obstacles.
        Phone.freeze();
        EnviromentGenerator cave = EnviromentGenerator.getInstance();
        GameController game = GameController.getInstance();
        LayerManager ground = cave.managerBackGround;
        Set<Obstacle> placed = new HashSet<>();
        Set<Integer> patterns = new HashSet<>();

        // Twice round the twelve patterns, rows 1 and 2 of sequences 1 and 2, a frame at a time.
        while (cave.backGroundLayerIndex <= 48) {
            MagicCarpetCanvas.levelCreator.generateLevel();
            patterns.add(cave.patternNumber);
            // Example: with the last ground layer at x 156, column = (240 - 156 - 4) / 16 = 5, and
            // that column's left edge, 156 + 4 + 5 * 16, is 240, which is exactly what the second
            // assertion below demands.
            int column = (240 - ground.getLayerAt(ground.getSize() - 1).getX() - 4) / 16;
            for (int i = 0; i < game.obstacleList.getNoItems(); i++) {
                Location at = game.obstacleList.retrieveEnemyPlane(i).getLocation();
                // HashSet.add is true only on the first sighting, so the placement checks run in
                // the frame in which the obstacle appears.
                if (placed.add(game.obstacleList.retrieveEnemyPlane(i))) {
                    assertEquals("at the right edge", 240, at.getX());
                    assertEquals("as its column reaches it", 240, ground.getLayerAt(ground.getSize() - 1).getX() + 4 + column * 16);
                    assertTrue(column >= 0 && column < 15);
                    assertEquals("on its row", cave.getTileY(at.getY() / 16), at.getY());
                    assertTrue(at.getY() <= cave.getTileY(16));
                }
            }
            // Moves the obstacles and drops the spent ones before the next frame is generated.
            game.actEnemyLifeCycle();
        }
        assertEquals(12, patterns.size());
        assertEquals(ENTRIES, placed.size());
    }
}
