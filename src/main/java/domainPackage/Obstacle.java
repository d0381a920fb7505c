package domainPackage;

import applicationPackage.GameController;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An obstacle of the cave; its image is one of GameController's obstacle1..15, by type.
 */
public class Obstacle {

    /**
     * Pixels an obstacle moves left each frame, as fast as the cave's ground scrolls.
     */
    public static final int SPEED = 4;

    private final Sprite unitSprite;
    private Location location;

    /**
     * imageType must be 1..15. 0 or anything above 15 throws ArrayIndexOutOfBoundsException.
     */
    public Obstacle(int imageType) {
        GameController images = GameController.getInstance();
        Image[] byType = {images.obstacle1, images.obstacle2, images.obstacle3, images.obstacle4,
            images.obstacle5, images.obstacle6, images.obstacle7, images.obstacle8,
            images.obstacle9, images.obstacle10, images.obstacle11, images.obstacle12,
            images.obstacle13, images.obstacle14, images.obstacle15};
        unitSprite = new Sprite(byType[imageType - 1]);
    }

    public Sprite getUnitSprite() {
        return unitSprite;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The location is kept by reference and later moved by act. The given sprite is positioned,
     * not necessarily unitSprite.
     */
    public void setLocation(Location location, Sprite sprite) {
        this.location = location;
        sprite.setPosition(location.x, location.y);
    }

    /**
     * Moves left with the cave, so the obstacle keeps its place in it.
     */
    public void act() {
        // setLocation must have been called first, or location is null here.
        location.x -= SPEED;
        unitSprite.setPosition(location.x, location.y);
    }
}
