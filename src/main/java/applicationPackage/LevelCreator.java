package applicationPackage;

import domainPackage.Obstacle;

import mainPackage.MagicCarpetCanvas;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Runs the level a frame at a time: lays the first boards, appends the next ones before the
 * screen runs out, spawns the obstacles of the entering board's pattern and scrolls the layers
 * left, the ground as fast as the obstacles, the wall slower and the clouds faster.
 */
public class LevelCreator {

    /**
     * Patterns are numbered 1..12.
     */
    private static final int PATTERN_COUNT = 12;

    public void generateLevel() {
        // Nothing is laid, moved or spawned under the loading, sound and story screens.
        if (MagicCarpetCanvas.isLoading) {
            return;
        }
        EnviromentGenerator cave = EnviromentGenerator.getInstance();

        // The first boards of a flight stand on the screen; the next ones follow at their right.
        if (cave.managerBackGround.getSize() == 0) {
            cave.managerBackGround.append(cave.createBackGroundBoard(
                    cave.createBackGroundMap1(cave.backGroundLayerIndex, cave.patternNumber)));
            cave.managerBrickGround.append(cave.createBrickBoard());
            cave.managerSkeletonBoard.append(cave.createSkeletonBoard());
            cave.managerCloud1Board.append(cave.createCloudLayer1Board(cave.cloudLayer1Index));
            cave.managerCloud2Board.append(cave.createCloudLayer2Board(cave.cloudLayer2Index));
        }
        // When the last board's left edge reaches the screen's left edge, the next board goes at
        // its right, so the right side is never left bare.
        if (last(cave.managerBackGround).getX() <= 0) {
            cave.backGroundLayerIndex++;
            // Cycles 1..12: 12 % 12 + 1 = 1. Only the first board of a flight has pattern 0.
            cave.patternNumber = cave.patternNumber % PATTERN_COUNT + 1;
            append(cave.managerBackGround, cave.createBackGroundBoard(
                    cave.createBackGroundMap1(cave.backGroundLayerIndex, cave.patternNumber)));
        }
        if (last(cave.managerBrickGround).getX() <= 0) {
            append(cave.managerBrickGround, cave.createBrickBoard());
        }
        if (last(cave.managerSkeletonBoard).getX() <= 0) {
            append(cave.managerSkeletonBoard, cave.createSkeletonBoard());
        }
        if (last(cave.managerCloud1Board).getX() <= 0) {
            // Pre-increment: each new cloud board gets the next index, so its tiles shift.
            append(cave.managerCloud1Board, cave.createCloudLayer1Board(++cave.cloudLayer1Index));
        }
        if (last(cave.managerCloud2Board).getX() <= 0) {
            append(cave.managerCloud2Board, cave.createCloudLayer2Board(++cave.cloudLayer2Index));
        }

        // Each time round the patterns the next of their rows and sequences is placed: row 1 and
        // 2 of sequence 1, then of sequence 2.
        int round = (cave.backGroundLayerIndex - 1) / PATTERN_COUNT;
        // Runs every frame, not only when a board is added. At index 0, (0 - 1) / 12 is 0, because
        // Java division truncates toward zero. Boards 1..12 give round 0, 13..24 round 1, 25..36
        // round 2 and 37..48 round 3, and after that the four repeat.
        GameController.getInstance().generateObstaclePattern(cave.patternNumber, round % 2 + 1,
                round / 2 % 2 + 1);

        // The ground moves at the obstacles' speed so they keep their place on it.
        scroll(cave.managerBackGround, Obstacle.SPEED);
        scroll(cave.managerBrickGround, Obstacle.SPEED / 2);
        scroll(cave.managerSkeletonBoard, Obstacle.SPEED / 2);
        scroll(cave.managerCloud1Board, Obstacle.SPEED + 1);
        scroll(cave.managerCloud2Board, Obstacle.SPEED + 2);
    }

    /**
     * The manager must not be empty; generateLevel lays the first boards before any call.
     */
    private static Layer last(LayerManager manager) {
        return manager.getLayerAt(manager.getSize() - 1);
    }

    /**
     * Puts the board at the right of the manager's last one.
     */
    private static void append(LayerManager manager, Layer board) {
        // All boards have the same width and stand at y 0, so this puts the new board right next
        // to the last one.
        board.setPosition(last(manager).getX() + board.getWidth(), 0);
        manager.append(board);
    }

    /**
     * Moves the manager's boards left and drops those that have left the screen.
     */
    private static void scroll(LayerManager manager, int speed) {
        // Goes backwards because remove shifts later layers down; going forwards would skip the
        // layer after a removed one.
        for (int i = manager.getSize() - 1; i >= 0; i--) {
            Layer board = manager.getLayerAt(i);
            board.move(-speed, 0);
            // Dropped once its right edge is at or left of x 0.
            if (board.getX() <= -board.getWidth()) {
                manager.remove(board);
            }
        }
    }
}
