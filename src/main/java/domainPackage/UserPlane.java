package domainPackage;

import applicationPackage.Constants;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's plane: its sprite, where it is, which way and how fast it moves, and its
 * defence. Direction 1 climbs, 2 sinks.
 */
public class UserPlane {

    /**
     * Created when the class loads, which loads the plane's sheet and places the plane.
     */
    private static final UserPlane INSTANCE = new UserPlane();

    private Sprite unitSprite;
    private Location location;
    private int direction;
    private int speed;
    private int defence;
    private int health;

    private UserPlane() {
        try {
            // The frames stand row by row in a square grid, 4 x 4 cells for 12 frames: the
            // phone's pixel-level collision finds a frame's cell by the number of rows, which
            // is right only where there are as many columns.
            int side = 1;
            // Smallest square that holds the frames: for 12, side 3 gives 9 < 12 and side 4 gives
            // 16, so 4.
            while (side * side < Constants.playerMovementCount) {
                side++;
            }
            Image sheet = Image.createImage(Constants.playerString1);
            // The sheet's width and height must be multiples of the frame size, or Sprite throws
            // IllegalArgumentException.
            unitSprite = new Sprite(sheet, sheet.getWidth() / side, sheet.getHeight() / side);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sets the starting defence and place.
        planeResurrect();
    }

    public static UserPlane getInstance() {
        return INSTANCE;
    }

    public Sprite getUnitSprite() {
        return unitSprite;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location, Sprite sprite) {
        this.location = location;
        sprite.setPosition(location.x, location.y);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void move() {
        // Screen y grows downward, so direction 1 subtracts speed and climbs. Any other value
        // sinks. No bounds are kept here.
        location.y += direction == 1 ? -speed : speed;
        unitSprite.setPosition(location.x, location.y);
    }

    public int getDefence() {
        return defence;
    }

    public void setDefense(int defence) {
        this.defence = defence;
    }

    /**
     * Has no floor; defence can go below 0.
     */
    public void decreaseDefence(int amount) {
        defence -= amount;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    /**
     * The destroyed plane leaves sight, and nothing collides with it any more.
     */
    public void planeStealth() {
        // Sprite.collidesWith reports no collision for an invisible sprite.
        unitSprite.setVisible(false);
    }

    /**
     * Back in sight with defence 100, one sprite width from the left at the top.
     */
    public void planeResurrect() {
        unitSprite.setVisible(true);
        defence = 100;
        // x is one sprite width, y is 0.
        setLocation(new Location(unitSprite.getWidth(), 0, unitSprite.getWidth(),
                unitSprite.getHeight()), unitSprite);
    }
}
