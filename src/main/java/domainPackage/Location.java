package domainPackage;

/**
 * Position and size of a unit on the screen, in pixels.
 */
public class Location {

    /**
     * Package-private, so Obstacle and UserPlane move a location in place; the size never changes.
     */
    int x;
    int y;
    private final int width;
    private final int height;

    public Location(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
