package applicationPackage;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Builds the cave: its boards, each one screen of tiles, the five layer managers that hold them,
 * and the indexes and score of the flight through it.
 */
public class EnviromentGenerator {

    /**
     * Built once when the class loads, so the level code and the tests share one cave.
     */
    private static final EnviromentGenerator INSTANCE = new EnviromentGenerator();

    /**
     * Width and height of a tile in pixels.
     */
    public static final int TILE = 16;
    /**
     * Rows of a board; integer division drops any remainder of the screen's tile count.
     */
    private static final int ROWS = Constants.numofTileScreen / Constants.numofTileRow;

    public LayerManager managerBackGround;
    public LayerManager managerBrickGround;
    public LayerManager managerSkeletonBoard;
    public LayerManager managerCloud1Board;
    public LayerManager managerCloud2Board;

    public int scorePoint;
    public int backGroundLayerIndex;
    public int patternNumber;
    public int cloudLayer1Index;
    public int cloudLayer2Index;

    private Image groundTiles;
    private Image brickTiles;
    private Image cloudTiles;
    private Image skeletonTiles;

    public static EnviromentGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the four tile sets that every create*Board call needs. On an IOException the trace is
     * printed, and any image after the failing one keeps its earlier value.
     */
    public void createBackGrounds() {
        try {
            groundTiles = Image.createImage(Constants.groundUnitBoardString);
            brickTiles = Image.createImage(Constants.brickBoardString);
            cloudTiles = Image.createImage(Constants.cloudBoardString);
            skeletonTiles = Image.createImage(Constants.skeletonBoardString);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this the create*Board methods need createBackGrounds again.
     */
    public void clearBackGrounds() {
        groundTiles = null;
        brickTiles = null;
        cloudTiles = null;
        skeletonTiles = null;
    }

    /**
     * A new flight: score 0, the first board and pattern again.
     */
    public void clearEnviromentIndexes() {
        scorePoint = 0;
        backGroundLayerIndex = 0;
        patternNumber = 0;
        cloudLayer1Index = 0;
        cloudLayer2Index = 0;
    }

    public void createBackGroundManagers() {
        managerBackGround = new LayerManager();
        managerBrickGround = new LayerManager();
        managerSkeletonBoard = new LayerManager();
        managerCloud1Board = new LayerManager();
        managerCloud2Board = new LayerManager();
    }

    /**
     * The cells of a ground board, row by row, 0 where there is no ground: the two bottom rows
     * are the floor, whose tiles run on through the ground set from board to board.
     */
    public int[] createBackGroundMap1(int layerIndex, int patternNumber) {
        // Every other cell stays 0, the empty cell of a TiledLayer, so only the floor is painted.
        int[] map = new int[Constants.numofTileScreen];
        for (int column = 0; column < Constants.numofTileRow; column++) {
            // Tiles run 1..numTileBackGroundSet and carry on from board to board. With 15 columns
            // and a set of 4, board 1 column 0 is 1 + 15 % 4 = 4.
            int tile = 1 + (layerIndex * Constants.numofTileRow + column) % Constants.numTileBackGroundSet;
            map[(ROWS - 2) * Constants.numofTileRow + column] = tile;
            map[(ROWS - 1) * Constants.numofTileRow + column] = tile;
        }
        return map;
    }

    /**
     * The map's index runs row by row. A map longer than the board's cells makes setCell throw
     * IndexOutOfBoundsException.
     */
    public TiledLayer createBackGroundBoard(int[] map) {
        TiledLayer board = new TiledLayer(Constants.numofTileRow, ROWS, groundTiles, TILE, TILE);
        for (int cell = 0; cell < map.length; cell++) {
            board.setCell(cell % Constants.numofTileRow, cell / Constants.numofTileRow, map[cell]);
        }
        return board;
    }

    /**
     * The back wall: every cell a brick.
     */
    public TiledLayer createBrickBoard() {
        TiledLayer board = new TiledLayer(Constants.numofTileRow, ROWS, brickTiles, TILE, TILE);
        board.fillCells(0, 0, Constants.numofTileRow, ROWS, 1);
        return board;
    }

    /**
     * A skeleton on the wall.
     */
    public TiledLayer createSkeletonBoard() {
        TiledLayer board = new TiledLayer(Constants.numofTileRow, ROWS, skeletonTiles, TILE, TILE);
        // A single cell in the middle of the board; every other cell stays empty.
        board.setCell(Constants.numofTileRow / 2, ROWS / 2, 1);
        return board;
    }

    /**
     * Clouds over the floor's upper row, every third cell, the tiles chosen by the board's index.
     */
    public TiledLayer createCloudLayer1Board(int index) {
        return createCloudBoard(index, ROWS - 2);
    }

    /**
     * Clouds over the floor's lower row.
     */
    public TiledLayer createCloudLayer2Board(int index) {
        return createCloudBoard(index, ROWS - 1);
    }

    /**
     * Clouds stand in columns 0, 3, 6 and so on of one row. Tiles run 1..cloudTileCount: index 2
     * at column 3 with 4 tiles gives 1 + 5 % 4 = 2.
     */
    private TiledLayer createCloudBoard(int index, int row) {
        TiledLayer board = new TiledLayer(Constants.numofTileRow, ROWS, cloudTiles, TILE, TILE);
        for (int column = 0; column < Constants.numofTileRow; column += 3) {
            board.setCell(column, row, 1 + (index + column) % Constants.cloudTileCount);
        }
        return board;
    }

    /**
     * True in the frame in which column castX of the board entering from the right reaches the
     * right edge of the screen.
     */
    public boolean calculateTile(int castX) {
        // The ground's last board must exist, or getLayerAt(-1) throws. The test is for equality,
        // so it is true only if the ground's per-frame steps land exactly on X_HIGH_BOUND.
        return managerBackGround.getLayerAt(managerBackGround.getSize() - 1).getX() + castX * TILE
                == Constants.X_HIGH_BOUND;
    }

    /**
     * The pixel y of tile row castY.
     */
    public int getTileY(int castY) {
        // Row 3 gives 48.
        return castY * TILE;
    }
}
