/*
 * Runs the game loop on its own thread. About every 50 ms it builds the background managers if
 * needed and generates level content. While the plane has defence left and loading is over, it
 * handles one pending command, moves the plane, advances enemies, checks collisions and adds
 * score; otherwise only enemies advance, and when paused nothing but the sleep happens. A separate
 * Timer drives PlayerMovementTimer every 250 ms until the loop ends and cancels it.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.Constants;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.PlayerMovementTimer;

import domainPackage.Location;
import domainPackage.UserPlane;

import java.util.Timer;

import javax.microedition.lcdui.game.GameCanvas;

public class MagicCarpetProcessor implements Runnable {

    /**
     * PARAMETERS FOR IGNORING MULTIPLE INPUT WHILE ONE REQUEST BEING PROCESSED
     */
    public static boolean playerLock;
    /**
     * Both flags are static, so every processor instance shares them; the constructor resets them
     * and checkKeys clears playerLock after each frame's move.
     */
    public static boolean isKeyPressed;
    /**
     * FRAME DELAY IN MILLISECONDS
     */
    private int frameDelay = 50;
    /**
     * Volatile so that a write from another thread stops the loop at its next check, after which
     * the movement timer is cancelled.
     */
    public volatile boolean killThread = false;
    /**
     * INPUT CONTROL OVER GUI EVENTS
     */
    protected int pendingInput;
    /**
     * -1 means no command is waiting; run resets it to -1 after handling, so each command acts on
     * one frame only.
     */
    protected int pendingCommand;
    private Location planeLocation;
    private PlayerMovementTimer movementTask;
    /**
     * Once stopPlayerMovement cancels it, a java.util.Timer rejects new schedules, so
     * startPlayerMovement cannot be rerun on this instance.
     */
    public Timer playerMoveTimer = new Timer();
    /**
     * 0 -> UP, 1 -> MOVE DOWN
     */
    private int lastMoveDirection = Constants.sequenceDown;

    public MagicCarpetProcessor() {
        playerLock = true;
        isKeyPressed = false;
        startPlayerMovement();

    }

    public void start() {

        new Thread(this).start();

    }

    /**
     * WHAT TO ACT WITH EACH HIT
     *
     * @param action
     */
    public void playerAct(int action) {

        checkKeys(action);

    }

    /**
     * CHECK COMMAND BY PARAMATER
     */
    public void checkKeys(int action) {


        planeLocation = UserPlane.getInstance().getLocation();
        // The FIRE bit in the input, or a held pointer, climbs. Otherwise the plane sinks every
        // frame, so there is no hover state.
        if (((action & GameCanvas.FIRE_PRESSED) != 0) || MagicCarpetCanvas.pointerPressed) {
            if (planeLocation.getY() > 0) {
                // Swapping the frame sequence only on a change of direction keeps the animation
                // from restarting every frame.
                if (lastMoveDirection == Constants.sequenceDown) {
                    UserPlane.getInstance().getUnitSprite().setFrameSequence(
                            Constants.planeUpMoveSequence);
                }
                UserPlane.getInstance().setDirection(1);
                UserPlane.getInstance().setSpeed(5);
                UserPlane.getInstance().move();
                lastMoveDirection = Constants.sequenceUp;
            }

        } else {
            // Sinking continues while the top edge is at most Y_HIGH_BOUND minus the plane height;
            // with a bound of 320 and a height of 30, it moves whenever y is 290 or less.
            if (planeLocation.getY() <= Constants.Y_HIGH_BOUND - planeLocation.getHeight()) {

                if (lastMoveDirection == Constants.sequenceUp) {
                    UserPlane.getInstance().getUnitSprite().setFrameSequence(
                            Constants.planeDownMoveSequence);
                }
                UserPlane.getInstance().setDirection(2);
                UserPlane.getInstance().setSpeed(4);
                UserPlane.getInstance().move();
                lastMoveDirection = Constants.sequenceDown;
            }

        }
        // Cleared whether or not the plane moved.
        playerLock = false;
    }

    /**
     * START PLANE ANIMATION
     */
    public void startPlayerMovement() {
        movementTask = new PlayerMovementTimer();

        UserPlane.getInstance().getUnitSprite().setFrameSequence(
                Constants.planeDownMoveSequence);

        // First run after 250 ms, then every 250 ms on the Timer's own thread, apart from the game
        // loop.
        playerMoveTimer.schedule(movementTask, 250L, 250L);
    }

    /**
     * STOP PLANE ANIMATION
     */
    public void stopPlayerMovement() {
        movementTask.cancel();
        playerMoveTimer.cancel();
    }

    /**
     * INCREASE SCORE ON EACH FRAME THE USER IS ALIVE
     */
    public void scoreIncrease() {
        // At 4 per frame and 50 ms frames, this comes to about 80 points per second when frames
        // keep pace.
        EnviromentGenerator.getInstance().scorePoint += 4;
    }

    public void run() {
       
        // The loop ends when the app stops, the player dies or killThread is set;
        // stopPlayerMovement then runs once.
        while (MagicCarpet.isRunning && !CollisionHandler.getInstance().isUserDead()&& !killThread) {
            long start = System.currentTimeMillis();

            if (!MagicCarpet.pauseApp) {

               // Managers are built only when all five are null, so a partly built set is left as
               // is.
               if(EnviromentGenerator.getInstance().managerBackGround==null 
                       && EnviromentGenerator.getInstance().managerBrickGround==null 
                       && EnviromentGenerator.getInstance().managerCloud1Board==null && EnviromentGenerator.getInstance().managerCloud2Board==null
                       && EnviromentGenerator.getInstance().managerSkeletonBoard==null)
                EnviromentGenerator.getInstance().createBackGroundManagers();

                MagicCarpetCanvas.levelCreator.generateLevel();

                // Input, collisions and score run only while defence is above zero and play has
                // begun. Enemies keep moving either way.
                if(UserPlane.getInstance().getDefence()>0 && !MagicCarpetCanvas.isLoading){
                   
                      if (pendingCommand != -1) {
                          switch (pendingCommand) {
                                // Both codes open the pause menu after a garbage collection; any
                                // exception from opening it is ignored.
                                case -202:
                                case 209:
                                    try {
                                        Runtime.getRuntime().gc();
                                        MagicCarpetCanvas.mainMidlet.openPauseMenu();

                                    } catch (Exception e) {

                                    }
                                    break;
                          }
                          pendingCommand = -1;
                      }
                        // The plane and enemies move before collideCheck, so collisions use this
                        // frame's positions, and score is added only after the check.
                        playerAct(pendingInput);
                        GameController.getInstance().actEnemyLifeCycle();

                        CollisionHandler.getInstance().collideCheck();

                        scoreIncrease();
                }else {
                    GameController.getInstance().actEnemyLifeCycle();
                }
             

            }

            try {
                // Sleeps for whatever is left of the 50 ms frame. A 30 ms frame sleeps 20 ms, and
                // a 70 ms frame sleeps 0 rather than a negative time, which sleep would reject.
                Thread.sleep(Math.max(0, frameDelay - System.currentTimeMillis() + start));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        stopPlayerMovement();
    }
    
    }
