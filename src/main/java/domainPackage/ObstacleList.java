package domainPackage;

import java.util.Vector;

/**
 * The obstacles on the screen, in the order they were added.
 */
public class ObstacleList {

    /**
     * Vector keeps the order of adding. Deleting by index moves every later obstacle down one
     * index.
     */
    private final Vector obstacles = new Vector();

    public void addEnemyPlane(Obstacle obstacle) {
        obstacles.addElement(obstacle);
    }

    public int getNoItems() {
        return obstacles.size();
    }

    public Obstacle retrieveEnemyPlane(int index) {
        return (Obstacle) obstacles.elementAt(index);
    }

    public void deleteEnemyPlaneByIndex(int index) {
        obstacles.removeElementAt(index);
    }
}
