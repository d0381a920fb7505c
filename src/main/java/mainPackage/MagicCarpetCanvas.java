/*
 * Paints and runs the game on a full-screen canvas. run is the outer control. In normal start mode
 * it shows a loading animation and a sound-check screen, then enters executeGame, a loop that
 * polls keys and paints every 50 ms until MagicCarpet's flags stop it or the user dies. In submit
 * mode it rebuilds the tiled layers before each game. paintAll draws either the loading screen or
 * the layered scene, whose managers live in the EnviromentGenerator and GameController singletons.
 * Key and pointer input reaches a MagicCarpetProcessor through its pendingCommand and pendingInput
 * fields.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.Constants;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.LevelCreator;
import applicationPackage.MusicPlayer;

import com.jarbull.jbf.JBAction;
import com.jarbull.jbf.JBGameCanvas;
import com.jarbull.jbf.JBManager;
import com.jarbull.jbf.util.KeyCodeAdapter;

import domainPackage.Location;
import domainPackage.UserPlane;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class MagicCarpetCanvas extends JBGameCanvas implements Runnable {

    /**
     * Set once the start loop has reached the sound-check screen; the submit loop then forces a
     * garbage collection between clearing and creating layers.
     */
    public static boolean startScreen;
    public static boolean pointerPressed;
    public static int planeState;
    /**
     * Position 0 to 4 of the loading icon along the bar.
     */
    private int iconFrame;
    /**
     * Counts paintAll calls in both modes and paces the loading icon's steps.
     */
    private int frameCount;
    /**
     * Milliseconds taken by the last clearLayers and createLayers calls; the submit loop sleeps
     * for these durations.
     */
    public static long clearLayersTime;
    public static long createLayersTime;
    public static LevelCreator levelCreator;
    public static MagicCarpet mainMidlet;
    public Sprite backGroundSprite;
    /**
     * Target frame period in ms for executeGame, which gives at most 20 painted frames per second.
     */
    private int frameInterval;
    /**
     * Pre-rendered digits 0 to 9 in the score font, indexed by digit value.
     */
    private final Image[] digitImages;
    private final Image loadingBar;
    private final Image loadingIcon;
    private MagicCarpetProcessor processor;
    /**
     * Selects the loading screen in paintAll and suppresses the pause menu in hideNotify;
     * MagicCarpet.d writes it as well as run.
     */
    public static volatile boolean isLoading;
    private Location planeLocation;
    private TiledLayer backGroundBoard;
    private TiledLayer brickBoard;
    private TiledLayer cloudBoard1;
    private TiledLayer cloudBoard2;
    private TiledLayer skeletonBoard;
    /**
     * Until a game has been entered, keyPressed drops every key press.
     */
    private boolean keyInputEnabled;
    /**
     * Keeps hideNotify from opening the pause menu once death handling has run.
     */
    private boolean scoreSubmitted;
    /**
     * Fetched once; all drawing goes here and becomes visible only on flushGraphics.
     */
    private Graphics canvasGraphics;

    /**
     * Digit and loading images are made before the processor starts and before the first paintAll,
     * which draws the loading screen because isLoading is true. A failure in Image.createImage
     * reaches MagicCarpet.c(String) as an IOException.
     */
    public MagicCarpetCanvas(final MagicCarpet parentMidlet) throws IOException {
        this.setFullScreenMode(true);
        mainMidlet = parentMidlet;
        levelCreator = new LevelCreator();

        frameInterval = 50;
        frameCount = 0;
        planeState = 0;
        iconFrame = 0;
        startScreen = false;
        isLoading = true;
        pointerPressed = false;
        keyInputEnabled = false;
        scoreSubmitted = false;

        digitImages = new Image[10];
        for (int i = 9; i >= 0; i--) {
            digitImages[i] = JBManager.getInstance().getTextImage(Integer.toString(i), Constants.stringFontScore);
        }

        loadingBar = Image.createImage(Constants.loadingBar);
        loadingIcon = Image.createImage(Constants.loadingIcon);

        canvasGraphics = this.getGraphics();

        initializeProcessor();

        KeyCodeAdapter.getInstance().setCanvas(this);
        paintAll();
    }

    /**
     * Paints back to front: bricks, skeletons at y 32, background, the player, then both cloud
     * layers, so the clouds cover the plane.
     */
    public void paintBackGround(final Graphics g) {

        EnviromentGenerator.getInstance().managerBrickGround.paint(g, 0, 0);

        EnviromentGenerator.getInstance().managerSkeletonBoard.paint(g, 0, 32);

        EnviromentGenerator.getInstance().managerBackGround.paint(g, 0, 0);

        paintPlayer(g);

        EnviromentGenerator.getInstance().managerCloud1Board.paint(g, 0, 0);

        EnviromentGenerator.getInstance().managerCloud2Board.paint(g, 0, 0);
    }

    /**
     * An IOException is printed and the frame continues.
     */
    public void paintAirEnemy(final Graphics g) {
        
         try {
                renderAirEnemy(g);

             } catch (IOException exception) {
                exception.printStackTrace();
             }    }

    /**
     * Either explosion sprite may be null, and it is then skipped.
     */
    public void paintExplosions(final Graphics g) {
            
        if (CollisionHandler.getExplosionSprite() != null) {
            CollisionHandler.getExplosionSprite().paint(g);
        }

        if (CollisionHandler.getExplosionUserSprite() != null) {
            CollisionHandler.getExplosionUserSprite().paint(g);
        }
     

    }

    public void paintPlayer(final Graphics g) {
    	try {
            renderPlayer(g);

        } catch (IOException exception) {
           exception.printStackTrace();
        }
    }

    public void paintScore(final Graphics g) {
        try {
        	renderScore(g);

        } catch (IOException exception) {
           exception.printStackTrace();
        }      
    }

    /**
     * In loading mode this method flushes by itself; in game mode the caller must flush, as
     * executeGame does after each call.
     */
    public void paintAll() {
        if (isLoading) {

            canvasGraphics.setClip(0, 0, getWidth(), getHeight());
            canvasGraphics.setColor(0x000000);
            canvasGraphics.fillRect(0, 0, Constants.X_HIGH_BOUND, Constants.Y_HIGH_BOUND);
            canvasGraphics.drawImage(JBManager.getInstance().getTextImage("Loading... ",
                    Constants.stringFontAcilis), 90, 150, Graphics.TOP | Graphics.LEFT);
            canvasGraphics.drawImage(loadingBar, 120 - loadingBar.getWidth() / 2,
                    190, Graphics.TOP | Graphics.LEFT);

            // The icon advances on every fifth call and wraps after five positions: frameCount
            // values 5, 10, 15, 20 and 25 give iconFrame 1, 2, 3, 4 and 0, and each step shifts it
            // by Constants.iconMove.
            frameCount++;
            if (frameCount % 5 == 0) {
                iconFrame++;
                if (iconFrame == 5) {
                    iconFrame = 0;
                }
            }
            // The icon starts 11 pixels inside the left edge of the bar, which is centred on x =
            // 120.
            canvasGraphics.drawImage(loadingIcon, 120 - loadingBar.getWidth() / 2
                    + 11 + Constants.iconMove * iconFrame, 204, Graphics.TOP | Graphics.LEFT);

            flushGraphics();
        } else {

            frameCount++;
            paintBackGround(canvasGraphics);

            paintAirEnemy(canvasGraphics);
            paintExplosions(canvasGraphics);
            paintScore(canvasGraphics);
        }
    }

    public void renderScore(final Graphics g) throws IOException {

        // The pause icon sits 5 pixels from the right bound and 2 pixels from the bottom bound.
        g.drawImage(GameController.getInstance().pauseIcon, Constants.X_HIGH_BOUND - GameController.getInstance().pauseIcon.getWidth() - 5,
                Constants.Y_HIGH_BOUND - GameController.getInstance().pauseIcon.getHeight() - 2,
                Graphics.TOP | Graphics.LEFT);      
       
        // Each decimal digit of the score selects its image, drawn left to right from x = 200 and
        // advanced by that digit's width; a score of 305 draws images 3, 0 and 5.
        String scoreStr=Integer.toString(EnviromentGenerator.getInstance().scorePoint);
	Image digit;		
	int digitIndex;
        int screenIndex = 200;	
        
	for(int i=0;i< scoreStr.length();i++){
            digitIndex = Integer.parseInt(scoreStr.substring(i, i+1));
            digit = digitImages[digitIndex];
            g.drawImage(digit, screenIndex, 3, Graphics.TOP | Graphics.LEFT);
            screenIndex += digit.getWidth();
	}	
    }

    public void renderPlayer(final Graphics g) throws IOException {
             
        if (UserPlane.getInstance() != null) {
            UserPlane.getInstance().getUnitSprite().paint(g);
        }

    }

    public void renderAirEnemy(final Graphics g) throws IOException {
         GameController.getInstance().managerObstacle.paint(g, 0, 0);                
    }

    /**
     * Polls getKeyStates itself and hands the bit mask to the processor as pendingInput.
     */
    public void checkKeys(int keyState) {
        
        processor.pendingInput = getKeyStates();      
    }

    public void keyPressed(int keyCode) {

        if (keyInputEnabled) {
            
            processor.pendingCommand = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        }
    }

    /**
     * A touch anywhere on screen becomes the FIRE key's command, even before keyInputEnabled is
     * set.
     */
    public void pointerPressed(final int x, final int y) {

        processor.pendingCommand = KeyCodeAdapter.getInstance().adoptKeyCode(
                getKeyCode(Canvas.FIRE));

        pointerPressed = true;

    }

    public void pointerReleased(final int x, final int y) {
        pointerPressed = false;
    }

    /**
     * Builds new tiled boards from EnviromentGenerator's current indexes and appends each board to
     * its manager, then stores the elapsed time for the submit loop's wait.
     */
    public void createLayers() {

        long startTime = System.currentTimeMillis();

        backGroundBoard = EnviromentGenerator.getInstance().createBackGroundBoard(EnviromentGenerator.getInstance()
                .createBackGroundMap1(EnviromentGenerator.getInstance().backGroundLayerIndex, 
                EnviromentGenerator.getInstance().patternNumber));

        brickBoard = EnviromentGenerator.getInstance().createBrickBoard();       

        cloudBoard1 = EnviromentGenerator.getInstance().createCloudLayer1Board(
                EnviromentGenerator.getInstance().cloudLayer1Index);  

        cloudBoard2 = EnviromentGenerator.getInstance().createCloudLayer2Board(EnviromentGenerator.getInstance().cloudLayer2Index);
        skeletonBoard = EnviromentGenerator.getInstance().createSkeletonBoard();

        // The managers are created only when all five are null, as after clearManagers; if only
        // some are null, the appends below reach a null manager.
        if (EnviromentGenerator.getInstance().managerBackGround == null &&
                EnviromentGenerator.getInstance().managerBrickGround == null &&
                EnviromentGenerator.getInstance().managerCloud1Board == null &&
                EnviromentGenerator.getInstance().managerCloud2Board == null &&
                EnviromentGenerator.getInstance().managerSkeletonBoard == null) {
            EnviromentGenerator.getInstance().createBackGroundManagers();
        }

        EnviromentGenerator.getInstance().managerBackGround.append(backGroundBoard);
        EnviromentGenerator.getInstance().managerBrickGround.append(brickBoard);
        EnviromentGenerator.getInstance().managerCloud1Board.append(cloudBoard1);
        EnviromentGenerator.getInstance().managerCloud2Board.append(cloudBoard2);
        EnviromentGenerator.getInstance().managerSkeletonBoard.append(skeletonBoard);

        createLayersTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Removes layers from the highest index down, so a removal never shifts an index still to be
     * visited. It then empties the obstacles, resets the background index and returns the plane to
     * its start.
     */
    public void clearLayers() {

        long startTime = System.currentTimeMillis();

        if (EnviromentGenerator.getInstance().managerBackGround != null) {
            for (int i = EnviromentGenerator.getInstance().managerBackGround.getSize() - 1; i >= 0; i--) {
                EnviromentGenerator.getInstance().managerBackGround.
                        remove(EnviromentGenerator.getInstance().managerBackGround.getLayerAt(i));
            }
        }

        if (EnviromentGenerator.getInstance().managerBrickGround != null) {
            for (int i = EnviromentGenerator.getInstance().managerBrickGround.getSize() - 1; i >= 0; i--) {
                EnviromentGenerator.getInstance().managerBrickGround.
                        remove(EnviromentGenerator.getInstance().managerBrickGround.getLayerAt(i));
            }
        }

        if (EnviromentGenerator.getInstance().managerCloud1Board != null) {
            for (int i = EnviromentGenerator.getInstance().managerCloud1Board.getSize() - 1; i >= 0; i--) {
                EnviromentGenerator.getInstance().managerCloud1Board.
                        remove(EnviromentGenerator.getInstance().managerCloud1Board.getLayerAt(i));
            }
        }

        if (EnviromentGenerator.getInstance().managerCloud2Board != null) {
            for (int i = EnviromentGenerator.getInstance().managerCloud2Board.getSize() - 1; i >= 0; i--) {
                EnviromentGenerator.getInstance().managerCloud2Board.
                        remove(EnviromentGenerator.getInstance().managerCloud2Board.getLayerAt(i));
            }
        }

        if (EnviromentGenerator.getInstance().managerSkeletonBoard != null) {
            for (int i = EnviromentGenerator.getInstance().managerSkeletonBoard.getSize() - 1; i >= 0; i--) {
                EnviromentGenerator.getInstance().managerSkeletonBoard.
                        remove(EnviromentGenerator.getInstance().managerSkeletonBoard.getLayerAt(i));
            }
        }

        //ENEMY
        for (int j = GameController.getInstance().managerObstacle.getSize() - 1; j >= 0; j--) {
            GameController.getInstance().managerObstacle.
                    remove(GameController.getInstance().managerObstacle.getLayerAt(j));
        }

        // Obstacle entries are deleted by index from the end, for the same reason.
        for (int k = GameController.getInstance().obstacleList.getNoItems() - 1; k >= 0; k--) {
            GameController.getInstance().obstacleList.deleteEnemyPlaneByIndex(k);
        }
        EnviromentGenerator.getInstance().backGroundLayerIndex = 0;

        // Defence goes back to 100, while health is set to its current value.
        UserPlane.getInstance().setDefense(100);
        UserPlane.getInstance().setHealth(UserPlane.getInstance().getHealth());

        // Places the plane one sprite width from the left edge at y 0, in a box the size of its
        // sprite.
        planeLocation = new Location(0 + UserPlane.getInstance().
                getUnitSprite().getWidth(), 0, UserPlane.getInstance().getUnitSprite().getWidth(), UserPlane.getInstance().getUnitSprite().getHeight());

        UserPlane.getInstance().setLocation(planeLocation, UserPlane.getInstance().getUnitSprite());

        clearLayersTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Nulling all five managers makes the next createLayers build new ones; paintBackGround
     * dereferences them and so must not run in between.
     */
    public void clearManagers() {
        EnviromentGenerator.getInstance().managerBackGround = null;
        EnviromentGenerator.getInstance().managerBrickGround = null;
        EnviromentGenerator.getInstance().managerCloud1Board = null;
        EnviromentGenerator.getInstance().managerCloud2Board = null;
        EnviromentGenerator.getInstance().managerSkeletonBoard = null;

        backGroundBoard = null;
        brickBoard = null;
        cloudBoard1 = null;
        cloudBoard2 = null;
        skeletonBoard = null;

    }

    /**
     * Any previous processor is only flagged through killThread and is not waited for before the
     * new one starts.
     */
    public void initializeProcessor() {       

        if (processor != null) {
            processor.killThread = true;           
        }

        processor = new MagicCarpetProcessor();
        processor.start();
    }

    /**
     * On death this saves the last score, raises the top score when it is beaten, removes the
     * saved level and score, opens the pause menu and queues the "TOP:T0" action. It then calls
     * MagicCarpet.c() to stop both loops and returns true so that run breaks out.
     */
    private boolean checkUserDead() {
        if (CollisionHandler.getInstance().isUserDead()) {

            System.out.println("SUBMIT SCORE SCREEN ");
            scoreSubmitted = true;
            JBManager.getInstance().gameSettings.putAndSave("score:mylast",
                    Integer.toString(EnviromentGenerator.getInstance().scorePoint));
            // When reading or parsing the stored top score throws, the catch stores the current
            // score as the top.
            try {
                final int top = Integer.parseInt(JBManager.getInstance().gameSettings.get("score:mytop"));
                if (top < EnviromentGenerator.getInstance().scorePoint) {
                    JBManager.getInstance().gameSettings.putAndSave("score:mytop",
                            Integer.toString(EnviromentGenerator.getInstance().scorePoint));
                }
            } catch (Exception e) {
                JBManager.getInstance().gameSettings.putAndSave("score:mytop",
                        Integer.toString(EnviromentGenerator.getInstance().scorePoint));
            }

            JBManager.getInstance().gameSettings.remove("lastLevel");
            JBManager.getInstance().gameSettings.remove("lastScore");
            mainMidlet.openPauseMenu();
            JBManager.getInstance().addAction(new JBAction(this, "TOP:T0"));

            mainMidlet.c();
            scoreSubmitted = true;
            return true;
        } else {
            return false;
        }
    }

    public void showNotify() {
    }

    /**
     * Hiding the canvas during play pauses the game, and the pause menu opens only while the user
     * is alive and no score has been submitted. The music state is saved so that MagicCarpet.d can
     * resume it.
     */
    public void hideNotify() {
       
        if (!isLoading) {
            MagicCarpet.pauseApp = true;
            if (CollisionHandler.getInstance().isAlive && !scoreSubmitted) {
            mainMidlet.openPauseMenu();
            }
        }
        
       if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().stopMusic();
            MagicCarpet.gameMusicON = true;
        } else {
            if (!MusicPlayer.getInstance().isPlaying()) {
                MagicCarpet.gameMusicON = false;
            }
        }
    }

    /**
     * Each pass polls keys only while defence is above 0, paints and flushes unless the game is
     * paused, and then sleeps out the rest of the 50 ms frame. While paused, the loop still wakes
     * every 50 ms to check the flags.
     */
    public void executeGame() {        
        while (MagicCarpet.isRunning && !CollisionHandler.getInstance().isUserDead() && !MagicCarpet.restartApp) {

            long start = System.currentTimeMillis();
            try {

                if (!MagicCarpet.pauseApp) {

                    if (UserPlane.getInstance().getDefence() > 0) {
                        checkKeys(getKeyStates());
                    }

                    paintAll();
                    flushGraphics();
                }

                // The sleep is the frame interval minus the elapsed time, floored at 0: a 30 ms
                // frame sleeps 20 ms, and a 70 ms frame sleeps 0.
                Thread.sleep(Math.max(0, frameInterval - System.currentTimeMillis() + start));
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * startApp and startSubmit select the loop; MagicCarpet.c() clears both, so either loop ends
     * once executeGame returns.
     */
    public void run() {

        while (MagicCarpet.startApp) {

            if (checkUserDead()) {
                break;
            } else {

                // A new timer for each game repaints every 25 ms while joinThread blocks on the
                // sound-check screen, and it is cancelled before play begins.
                java.util.Timer timerAnim = new java.util.Timer();
                // The loading animation runs on its own timer until play begins.
                timerAnim.schedule(new CanvasRepaintTask(this), 0, 25);

                if (!CollisionHandler.getInstance().isUserDead()) {
                    startScreen = true;
                        SoundCheckScreen soundCheckScreen = null;

                     try {
                        soundCheckScreen = new SoundCheckScreen(mainMidlet);
                     } catch (IOException exception) {
                                 exception.printStackTrace();
                     }
                       soundCheckScreen.show();
                       soundCheckScreen.joinThread();
                    keyInputEnabled = true;                   
                }

                timerAnim.cancel();
                // A Restart ends executeGame through restartApp; the new game must not end at once.
                MagicCarpet.restartApp = false;
                isLoading = false;
                executeGame();
            }
        }

        // Submit mode shows the loading screen, clears the layers, waits 1 s plus the last clear
        // time, rebuilds the layers, waits the build time, and then starts a game.
        while (MagicCarpet.startSubmit) {            
            if (checkUserDead()) {
                break;
            } else {

                isLoading = true;

                java.util.Timer timerAnim = new java.util.Timer();
                timerAnim.schedule(new CanvasPaintTask(this), 0, 25);

                paintAll();

                timerAnim.cancel();
                MagicCarpet.canvas.clearLayers();

                try {
                    Thread.sleep(1000 + clearLayersTime);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                if (startScreen) {
                    Runtime.getRuntime().gc();
                }

                MagicCarpet.canvas.createLayers();

                try {
                    Thread.sleep(createLayersTime);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                MagicCarpet.restartApp = false;
                // Each submit-mode game starts from a score of 0.
                EnviromentGenerator.getInstance().scorePoint = 0;
               
                keyInputEnabled = true;
                isLoading = false;

                executeGame();
            }
        }
    }
}
