/*
 * Drives the game's lifecycle through shared static flags that the canvas loops read. startApp and
 * startSubmit choose which loop MagicCarpetCanvas.run enters, isRunning and restartApp end
 * executeGame, and pauseApp stops painting. c(String) sets the flags for the chosen mode, builds
 * images and backgrounds, resets indexes and the plane, then creates the canvas, whose constructor
 * starts a processor. b() pauses and records whether music was playing. d(String) either tears
 * down and rebuilds everything for a restart or resumes, and c() clears the run flags before it
 * releases resources.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.MusicPlayer;

import com.jarbull.jbf.JBAction;
import com.jarbull.jbf.JBMIDlet;
import com.jarbull.jbf.JBManager;

import domainPackage.UserPlane;

public class MagicCarpet extends JBMIDlet {
    /**
     * Shared with MagicCarpetCanvas.run, which reaches clearLayers and createLayers through
     * MagicCarpet.canvas; it stays unset until c(String) has built it.
     */
    static MagicCarpetCanvas canvas;

    public static volatile boolean startApp;
    public static volatile boolean pauseApp;
    public static volatile boolean restartApp;
    public static volatile boolean startSubmit;
    public static volatile boolean isRunning;

    /**
     * Records whether music was playing at the last pause; b() and hideNotify set it, and
     * d(String) replays music only when it is true.
     */
    public static boolean gameMusicON;

    public MagicCarpet() {
        startApp = true;
        pauseApp = false;
        isRunning = false;
        startSubmit = false;
        gameMusicON = false;
    }
    /**
     * Any mode other than the exact string "startSubmit" selects the normal start loop, and a null
     * mode throws before any flag changes. Both branches set isRunning and clear pauseApp and
     * restartApp, so only startApp and startSubmit differ.
     */
    protected final void c(final String startMode) {

        if (startMode.equals("startSubmit")) {
            startApp = false;
            pauseApp = false;
            restartApp = false;
            isRunning = true;
            startSubmit = true;
        } else {
            startApp = true;
            pauseApp = false;
            restartApp = false;
            isRunning = true;
            startSubmit = false;
        }
        GameController.getInstance().createConstantDomainImages();
        EnviromentGenerator.getInstance().createBackGrounds();

        EnviromentGenerator.getInstance().clearEnviromentIndexes();
        CollisionHandler.getInstance().clearCollisionHandlerIndexes();
        UserPlane.getInstance().planeResurrect();
        
        // If building the canvas fails, the exception is only printed and canvas keeps its
        // previous value.
        try {
            canvas = new MagicCarpetCanvas(this);
            a_2 = canvas;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pauseApp is raised first so executeGame stops painting; the 100 ms wait covers two 50 ms
     * frame intervals before fonts are cleared.
     */
    protected final void b() {
        pauseApp = true;

        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        JBManager.getInstance().clearFonts();

        Runtime.getRuntime().gc();     

        // The music state is saved here so that d(String) can restart the music on resume.
        if (MusicPlayer.getInstance().isPlaying()) {            
            MusicPlayer.getInstance().stopMusic();
            gameMusicON = true;
        } else {
            if (!MusicPlayer.getInstance().isPlaying()) {
                gameMusicON = false;
            }
        }
    }

    /**
     * Only the exact string "restart" rebuilds the game; every other mode is a plain resume.
     */
    protected final void d(final String startMode) {     

        if(startMode.equals("restart")){
                MusicPlayer.getInstance().close();
                // isLoading is raised and paintAll is called first, so the loading screen is shown
                // while layers, managers, indexes, images and fonts are torn down and rebuilt.
                MagicCarpetCanvas.isLoading = true;
                canvas.paintAll();
                canvas.clearLayers();
                canvas.clearManagers();
                CollisionHandler.getInstance().clearCollisionHandlerIndexes();
                EnviromentGenerator.getInstance().clearEnviromentIndexes();
                GameController.getInstance().clearConstantDomainImages();
                EnviromentGenerator.getInstance().clearBackGrounds();
                JBManager.getInstance().clearFonts();
                JBManager.getInstance().addAction(new JBAction(canvas, "clearti"));
                GameController.getInstance().createConstantDomainImages();
                EnviromentGenerator.getInstance().createBackGrounds();
                UserPlane.getInstance().planeResurrect();
           
            Runtime.getRuntime().gc();
            // restartApp ends the running executeGame loop, and run clears it again before it
            // enters the next game.
            restartApp = true;
            isRunning = true;
            pauseApp = false;

            // A new processor replaces the old one, which initializeProcessor flags through
            // killThread.
            canvas.initializeProcessor();

        }else {
            if (gameMusicON) //MUSIGI
            {
                MusicPlayer.getInstance().playMusic();
            }
            Runtime.getRuntime().gc();
            try {                
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            pauseApp = false;            
        }
    }

    /**
     * Stop hook: clearing startApp, startSubmit and isRunning ends both canvas loops before layers,
     * managers, images and fonts are released.
     */
    protected final void c() {        
        startApp = false;
        startSubmit = false;
        isRunning = false;

        // Waits for both loops to end their frame before their resources are released.
        try {
            Thread.sleep(250);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        Runtime.getRuntime().gc();

        canvas.clearLayers();
        canvas.clearManagers();
        CollisionHandler.getInstance().clearCollisionHandlerIndexes();
        EnviromentGenerator.getInstance().clearEnviromentIndexes();
        GameController.getInstance().clearConstantDomainImages();
        EnviromentGenerator.getInstance().clearBackGrounds();
        JBManager.getInstance().clearFonts();
        JBManager.getInstance().addAction(new JBAction(canvas, "clearti"));
        Runtime.getRuntime().gc();
    }
}
