package applicationPackage;

import java.util.TimerTask;

/**
 * Ends the life of the plane some time after the fatal hit, which ends the game loops.
 */
public class ObstacleDeathTask extends TimerTask {

    private final CollisionHandler collisionHandler;

    public ObstacleDeathTask(CollisionHandler collisionHandler) {
        this.collisionHandler = collisionHandler;
    }

    /**
     * Runs on the timer's thread.
     */
    public void run() {
        collisionHandler.setUserDead(true);
    }
}
