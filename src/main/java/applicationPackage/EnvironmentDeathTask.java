package applicationPackage;

/**
 * Ends the life of the plane some time after it touched the ground.
 */
public class EnvironmentDeathTask extends ObstacleDeathTask {

    /**
     * Does what ObstacleDeathTask does: marks the user dead when its timer fires.
     */
    public EnvironmentDeathTask(CollisionHandler collisionHandler) {
        super(collisionHandler);
    }
}
