package applicationPackage;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the plane's explosion once, a frame of planeExplosionSequence each tick, then hides it.
 */
public class ExplosionPlayerTimer extends TimerTask {

    /**
     * Index of the next frame in the explosion's sequence, from 0.
     */
    private int tick;

    public void run() {
        Sprite explosion = CollisionHandler.explosionUserSprite;
        // Frames 0..length-1 each take one tick. The tick after the last one hides the sprite and
        // cancels the task, so the explosion never plays twice.
        if (tick < explosion.getFrameSequenceLength()) {
            explosion.setFrame(tick);
        } else {
            explosion.setVisible(false);
            cancel();
        }
        tick++;
    }
}
