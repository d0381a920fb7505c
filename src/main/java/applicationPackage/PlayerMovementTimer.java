package applicationPackage;

import domainPackage.UserPlane;

import java.util.TimerTask;

/**
 * Advances the plane sprite to its next frame at each tick.
 */
public class PlayerMovementTimer extends TimerTask {

    public void run() {
        // Runs on the timer's thread; after the sequence's last frame, nextFrame wraps to the
        // first.
        UserPlane.getInstance().getUnitSprite().nextFrame();
    }
}
