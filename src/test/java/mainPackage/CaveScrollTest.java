/*
 * Runs the cave's scrolling by calling generateLevel once a frame from the test. After every frame
 * it checks how each manager that Phone.layers returns holds its boards, and that the brick wall
 * leaves no gap on a 240 by 320 screen.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applicationPackage.EnviromentGenerator;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;

public class CaveScrollTest {

    @Test
    public void layersScrollLeftAndNeverRunOut() {
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        Phone.freeze();
        EnviromentGenerator cave = EnviromentGenerator.getInstance();
        LayerManager[] managers = Phone.layers();
        int boards = cave.backGroundLayerIndex;
        Map<Layer, Integer> lastX = new HashMap<>();

        // Seven boards of ground go by, a frame at a time as the game loop runs them.
        for (int frame = 0; frame < 420; frame++) {
            // At the ground's 4 pixels a frame, 420 frames make 1680 pixels, which is seven boards
            // of 240; the last assertion counts them.
            MagicCarpetCanvas.levelCreator.generateLevel();
            for (LayerManager manager : managers) {
                assertTrue("at most two boards", manager.getSize() <= 2);
                assertTrue("the left edge is covered", manager.getLayerAt(0).getX() <= 0);
                // scroll drops a board once its x reaches minus its width, so a first board at
                // -240 or less would have been kept a frame too long.
                assertTrue("dropped once gone", manager.getLayerAt(0).getX() > -240);
                assertTrue("the right edge is covered", manager.getLayerAt(manager.getSize() - 1).getX() >= 0);
                for (int i = 0; i < manager.getSize(); i++) {
                    Layer board = manager.getLayerAt(i);
                    Integer x = lastX.put(board, board.getX());
                    assertTrue("moves left", x == null || board.getX() < x);
                }
            }
            int[] screen = Phone.pixels(g -> {
                g.setColor(0xFF00FF);
                g.fillRect(0, 0, 240, 320);
                cave.managerBrickGround.paint(g, 0, 0);
            });
            // Pixels come back with an opaque alpha byte, so the magenta fill reads 0xFFFF00FF
            // wherever no brick covers it.
            for (int pixel : screen) {
                assertTrue("the back wall covers the screen", pixel != 0xFFFF00FF);
            }
        }
        assertEquals(boards + 7, cave.backGroundLayerIndex);
    }
}
