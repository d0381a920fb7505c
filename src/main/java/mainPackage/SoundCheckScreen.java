/*
 * Shows a full-screen prompt asking whether to enable sounds, then hands over to a level-complete
 * sequence. show() starts a thread that polls every 50 ms until a key or a corner tap opens or
 * closes the music player. That thread then runs the LevelCompleteCanvas built in the constructor
 * and waits for it, so joinThread blocks until both steps finish.
 */
package mainPackage;

import applicationPackage.Constants;
import applicationPackage.MusicPlayer;

import com.jarbull.jbf.util.KeyCodeAdapter;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SoundCheckScreen extends Canvas implements Runnable {

    private MagicCarpet game;
    private LevelCompleteCanvas levelCompleteCanvas;
    private Thread thread;
    /**
     * Written on the UI event thread and read by the polling thread, hence volatile.
     */
    private volatile boolean choiceMade = false;

    public SoundCheckScreen(MagicCarpet game) throws IOException {
        this.game = game;
        levelCompleteCanvas = new LevelCompleteCanvas(game, true, Constants.STORY_TEXT__ALIGNMENT);
        setFullScreenMode(true);
    }

    public void show() {
        Display.getDisplay(game).setCurrent(this);
        repaint();
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Needs show() first; before that, thread is null and join throws NullPointerException.
     */
    public void joinThread() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void keyPressed(int keyCode) {
       
        // Codes are mapped by KeyCodeAdapter first; only -201 (music on) and -202 (music off) act,
        // and other keys are ignored.
        switch (KeyCodeAdapter.getInstance().adoptKeyCode(keyCode)) {

            case -201:
                MusicPlayer.getInstance().open();
                MusicPlayer.getInstance().playMusic();
                MagicCarpet.gameMusicON = true;

                choiceMade = true;
                break;
            case -202:
                MusicPlayer.getInstance().close();
                MagicCarpet.gameMusicON = false;
                choiceMade = true;
                break;
        }
    }

    protected void pointerPressed(int x, int y) {
        // The tap zones lie under the Yes and No labels: x from 1 to 59, or from 181 to below
        // X_HIGH_BOUND, with y above 240 and below Y_HIGH_BOUND.
        if((x > 0 && x < 60) && (y >240 && y< Constants.Y_HIGH_BOUND)) {
               MusicPlayer.getInstance().open();
                MusicPlayer.getInstance().playMusic();
                MagicCarpet.gameMusicON = true;

                choiceMade = true;
                return;
        }
        if((x > 180 && x < Constants.X_HIGH_BOUND) && (y >240 && y< Constants.Y_HIGH_BOUND)) {
               MusicPlayer.getInstance().close();
                MagicCarpet.gameMusicON = false;
                choiceMade = true;
        }
    }
     protected void paint(Graphics g) {
        final String line1 = Constants.stringEnableSounds;
        final String line2 = Constants.stringYes;
        final String line3 = Constants.stringNo;

        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(255, 255, 255);
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, 
                                 Font.STYLE_BOLD, 
                                 Font.SIZE_MEDIUM);
        // Centred by halving both widths: on a 240-wide canvas, a 100-wide line starts at x 70.
        g.drawString(line1, getWidth() / 2 - font.stringWidth(line1) / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(line2, 0, getHeight() - font.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Right-aligned so that the label ends at X_HIGH_BOUND.
        g.drawString(line3, Constants.X_HIGH_BOUND -font.stringWidth(line3), getHeight() - font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    public void run() {
        while (!choiceMade) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs on this thread after the choice, so the level-complete sequence waits until sound
        // is settled; nulling the field afterwards lets it be collected.
        levelCompleteCanvas.start();
        levelCompleteCanvas.joinThread();
        levelCompleteCanvas = null;

    }
}
