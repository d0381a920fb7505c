/*
 * Keeps the obstacles of a running game: a list that holds them, a LayerManager that draws them,
 * and the images loaded from Constants paths. generateObstaclePattern maps a pattern, row and
 * sequence to fixed placements and hands each one to generateObstacleSpecified, which checks
 * EnviromentGenerator, then creates the obstacle, registers it in both the list and the layer
 * manager, and puts it at the right screen edge. actEnemyLifeCycle then runs once per step to drop
 * obstacles that have left the screen and advance the rest. CollisionHandler reads the same list
 * and the planeExplosion image.
 */
package applicationPackage;

import domainPackage.Location;
import domainPackage.Obstacle;
import domainPackage.ObstacleList;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public class GameController {

	  /**
	   * The list and managerObstacle have to stay in step: obstacles are added to both in
	   * generateObstacleSpecified and removed from both in actEnemyLifeCycle, and CollisionHandler
	   * walks the list by index.
	   */
	  public ObstacleList obstacleList = new ObstacleList();

	  public LayerManager managerObstacle = new LayerManager();
	  
	  //Obstacle object stuff
	  public Obstacle obstacle;
	  public Location obstacleLoc;

	  //Constant domain elements
	  public Image obstacle1, obstacle2, obstacle3, obstacle4, obstacle5, obstacle6;
	  /**
	   * These stay null until createConstantDomainImages runs, and clearConstantDomainImages sets
	   * them back to null.
	   */
	  public Image obstacle7, obstacle8, obstacle9, obstacle10, obstacle11, obstacle12, obstacle13, obstacle14 ;
	  public Image obstacle15;
	  public Image pauseIcon;
	  /**
	   * CollisionHandler cuts this sheet into explosion frames on a fatal collision, so it has to
	   * be loaded before play begins.
	   */
	  public Image planeExplosion;
	  
	  
	  /**
	   * The holder class is initialised only on the first getInstance call, and JVM class
	   * initialisation runs once under a lock, so exactly one controller is created, lazily,
	   * without explicit synchronisation.
	   */
	  private static class GameControllerHolder {
		  private static final GameController INSTANCE = new GameController();
	  }
	  
	  public static GameController getInstance(){
		  return GameControllerHolder.INSTANCE;
	  }
	  
	  private GameController(){
		  // Fields already default to null, so after construction no image is loaded until
		  // createConstantDomainImages is called.
		  clearConstantDomainImages();
	  }

	  public void createConstantDomainImages() {
	    // A single try covers every load, so if one createImage throws IOException, the loads
	    // after it are skipped and those fields keep their earlier values (null after
	    // construction). The exception is printed and not rethrown, so the caller cannot tell that
	    // loading stopped partway.
	    try {
	      //Loading the obstacle images
	      obstacle1 = Image.createImage(Constants.obstacleString1);
	      obstacle2 = Image.createImage(Constants.obstacleString2);
	      obstacle3 = Image.createImage(Constants.obstacleString3);
	      obstacle4 = Image.createImage(Constants.obstacleString4);
	      obstacle5 = Image.createImage(Constants.obstacleString5);
	      obstacle6 = Image.createImage(Constants.obstacleString6);
	      obstacle7 = Image.createImage(Constants.obstacleString7);
	      obstacle8 = Image.createImage(Constants.obstacleString8);
	      obstacle9 = Image.createImage(Constants.obstacleString9);
	      obstacle10 = Image.createImage(Constants.obstacleString10);
	      obstacle11 = Image.createImage(Constants.obstacleString11);
	      
	      obstacle12 = Image.createImage(Constants.obstacleString12);
		  obstacle13 = Image.createImage(Constants.obstacleString13);
		  obstacle14 = Image.createImage(Constants.obstacleString14);
		  obstacle15 = Image.createImage(Constants.obstacleString15);

	      
	      pauseIcon = Image.createImage(Constants.pauseIcon);

	      //explosion animation sheet for the plane
	      planeExplosion = Image.createImage(Constants.planeExplosion);
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }

	  /**
	   * Dropping these references lets the images be garbage collected once nothing else holds
	   * them; calling createConstantDomainImages again reloads them all.
	   */
	  public void clearConstantDomainImages()
	  {


	    //Clearing the obstacle images
	    obstacle1 = null;
	    obstacle2 = null;
	    obstacle3 = null;
	    obstacle4 = null;
	    obstacle5 = null;
	    obstacle6 = null;
	    obstacle7 = null;
	    obstacle8 = null;
	    obstacle9 = null;
	    obstacle10 = null;
	    obstacle11 = null;
	    obstacle12 = null;
	    obstacle13 = null;
	    obstacle14 = null;
	    obstacle15 = null;

	    
	    pauseIcon = null;
	    planeExplosion = null;
	  }

	  //If the tile check for castX passes, creates an obstacle of the given
	  //image type at the right screen edge on row castY and registers it
	  public void generateObstacleSpecified(int castX, int castY, int imageType) {

	    // Nothing is created when EnviromentGenerator.calculateTile(castX) returns false, so every
	    // placement in a pattern can be skipped on its own.
	    if (EnviromentGenerator.getInstance().calculateTile(castX)) {
	      Obstacle tempEnemyPlane = new Obstacle(imageType);
	      
	      // Registering the sprite with the LayerManager is what makes it drawn. append places it
	      // below every layer already added, so obstacles added later are painted beneath earlier
	      // ones.
	      obstacleList.addEnemyPlane(tempEnemyPlane);
	      managerObstacle.append(tempEnemyPlane.getUnitSprite());
	      
	      // The new obstacle starts at x = X_HIGH_BOUND (240), the right screen edge, with y taken
	      // from EnviromentGenerator.getTileY(castY) and a size copied from its sprite.
	      tempEnemyPlane.setLocation(new Location(Constants.X_HIGH_BOUND,
	        	      EnviromentGenerator.getInstance().getTileY(castY), 
	        	      tempEnemyPlane.getUnitSprite().getWidth(), 
	        	      tempEnemyPlane.getUnitSprite().getHeight()), 
	        	     tempEnemyPlane.getUnitSprite());
	    
	    }
	  }

	  //
	  //Pattern generation: each pattern, row and sequence places a fixed set of obstacles.
	  //

	  public void generateObstaclePattern(int patternNo, int rowNo, int patternSeq) {

	    // Each block is tested on its own and none returns, so only the block whose three values
	    // all match does anything, and a combination with no block creates nothing. Example: (1,
	    // 1, 2) requests image type 6 at castX 6, castY 5, type 8 at (14, 15) and type 9 at (14,
	    // 8), and each is subject to its own tile check.
	    if ((patternNo == 1) && (rowNo == 1) && (patternSeq == 1)) {
	    	              generateObstacleSpecified(6, 5, 7);
	    }
	    if ((patternNo == 1) && (rowNo == 1) && (patternSeq == 2)) {
	    	  			  generateObstacleSpecified(6, 5, 6);
	    	  			  generateObstacleSpecified(14, 15, 8);
	    	  		 	  generateObstacleSpecified(14, 8, 9);
	    }

	    if ((patternNo == 1) && (rowNo == 2) && (patternSeq == 1)) {
	    	              generateObstacleSpecified(0, 14, 14);
                          generateObstacleSpecified(8, 5, 7);
	    }
	    if ((patternNo == 1) && (rowNo == 2) && (patternSeq == 2)) {
	    	              generateObstacleSpecified(8, 5, 6);
	    }

	    if ((patternNo == 2) && (rowNo == 1) && (patternSeq == 1)) {
	    	              generateObstacleSpecified(1, 14, 5);
	    	  			  generateObstacleSpecified(3, 3, 1);
	    }
	    if ((patternNo == 2) && (rowNo == 1) && (patternSeq == 2)) {
	    	  			  generateObstacleSpecified(3, 3, 1);
	    	   			  generateObstacleSpecified(9, 14, 14);
	    }

	    if ((patternNo == 2) && (rowNo == 2) && (patternSeq == 1)) {
	    	  			  generateObstacleSpecified(9, 7, 4);
	    }
	    if ((patternNo == 2) && (rowNo == 2) && (patternSeq == 2)) {
	    	  			  generateObstacleSpecified(12, 2, 7);
	    }

	    if ((patternNo == 3) && (rowNo == 1) && (patternSeq == 1)) {
	    	              generateObstacleSpecified(5, 5, 6);
	    }
	    if ((patternNo == 3) && (rowNo == 1) && (patternSeq == 2)) {
	    	              generateObstacleSpecified(5, 5, 6);
	    	              generateObstacleSpecified(7, 12, 4);
	    	              generateObstacleSpecified(13, 5, 3);
	    }

	    if ((patternNo == 3) && (rowNo == 2) && (patternSeq == 1)) {
	                      generateObstacleSpecified(0, 5, 2);
	    	  			  generateObstacleSpecified(9, 5, 6);
	    }
	    if ((patternNo == 3) && (rowNo == 2) && (patternSeq == 2)) {
	                      generateObstacleSpecified(6, 12, 4);
	                      generateObstacleSpecified(9, 5, 6);
	    }

	    if ((patternNo == 4) && (rowNo == 1) && (patternSeq == 1)) {
	                       generateObstacleSpecified(6, 10, 15);
	    }
	    if ((patternNo == 4) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(4, 13, 8);
	    }

	    if ((patternNo == 4) && (rowNo == 2) && (patternSeq == 1)) {
	                       // Both sequences of pattern 4, row 2 begin with the same type 13
	                       // obstacle at castX 0, castY 14.
	                       generateObstacleSpecified(0, 14, 13);
	                       generateObstacleSpecified(6, 7, 4);
	    }
	    if ((patternNo == 4) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(0, 14, 13);
	                       generateObstacleSpecified(7, 2, 7);
	                       generateObstacleSpecified(10, 2, 6);
	    }

	    if ((patternNo == 5) && (rowNo == 1) && (patternSeq == 1)) {
	                       generateObstacleSpecified(5, 5, 2);
	    }
	    if ((patternNo == 5) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(5, 5, 9);
	                       generateObstacleSpecified(10, 8, 4);
	    }

	    if ((patternNo == 5) && (rowNo == 2) && (patternSeq == 1)) {
	                       generateObstacleSpecified(7, 9, 2);
	    }
	    if ((patternNo == 5) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(2, 5, 7);
	                       generateObstacleSpecified(8, 14, 14);
	    }

	    if ((patternNo == 6) && (rowNo == 1) && (patternSeq == 1)) {
	                       generateObstacleSpecified(3, 2, 1);
	                       generateObstacleSpecified(14, 3, 4);
	    }
	    if ((patternNo == 6) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(13, 0, 15);
	                       generateObstacleSpecified(5, 2, 2);
	    }

	    if ((patternNo == 6) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(9, 2, 3);
	    }

	    if ((patternNo == 7) && (rowNo == 1) && (patternSeq == 1)) {
	                       generateObstacleSpecified(5, 2, 1);
	    }
	    if ((patternNo == 7) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(5, 9, 14);
	    }

	    if ((patternNo == 7) && (rowNo == 2) && (patternSeq == 1)) {
	    	                generateObstacleSpecified(9, 2, 6);
	    }
	    if ((patternNo == 7) && (rowNo == 2) && (patternSeq == 2)) {
	    	                generateObstacleSpecified(9, 9, 14);
	    }

	    if ((patternNo == 8) && (rowNo == 1) && (patternSeq == 1)) {
	    	                generateObstacleSpecified(11, 12, 4);
	    	                generateObstacleSpecified(14, 4, 1);
	    }
	    // This block requests the same two obstacles as pattern 8, row 1, sequence 1.
	    if ((patternNo == 8) && (rowNo == 1) && (patternSeq == 2)) {
	    	                generateObstacleSpecified(11, 12, 4);
	    	                generateObstacleSpecified(14, 4, 1);
	    }

	    if ((patternNo == 8) && (rowNo == 2) && (patternSeq == 2)) {
	    	                generateObstacleSpecified(2, 16, 8);
	    	                generateObstacleSpecified(7, 15, 13);
	    }

	    if ((patternNo == 9) && (rowNo == 1) && (patternSeq == 1)) {
	    	                   generateObstacleSpecified(2, 14, 14);
		    	               generateObstacleSpecified(4, 2, 7);
	    }
	    if ((patternNo == 9) && (rowNo == 1) && (patternSeq == 2)) {
	    	                   generateObstacleSpecified(3, 14, 13);
		                       generateObstacleSpecified(13, 2, 15);
	    }

	    if ((patternNo == 9) && (rowNo == 2) && (patternSeq == 1)) {
	    	                  generateObstacleSpecified(11, 15, 8);
	    }
	    if ((patternNo == 9) && (rowNo == 2) && (patternSeq == 2)) {
	    	                  generateObstacleSpecified(8, 15, 8);
	    	                  generateObstacleSpecified(10, 2, 2);
	    }

	    // Pattern 10 has blocks only for sequence 2, so calls with patternSeq 1 place nothing.
	    if ((patternNo == 10) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(7, 2, 6);
	                       generateObstacleSpecified(14, 10, 9);
	    }

	    if ((patternNo == 10) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(7, 2, 6);
	                       generateObstacleSpecified(11, 2, 3);
	    }

	    if ((patternNo == 11) && (rowNo == 1) && (patternSeq == 1)) {
                       generateObstacleSpecified(3, 2, 1);
                       generateObstacleSpecified(13, 7, 7);
	    }
	    if ((patternNo == 11) && (rowNo == 1) && (patternSeq == 2)) {
	                       generateObstacleSpecified(7, 11, 4);
                           generateObstacleSpecified(13, 0, 15);
	    }

	    if ((patternNo == 11) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(13, 2, 6);
	    }

	    if ((patternNo == 12) && (rowNo == 1) && (patternSeq == 1)) {
	                       generateObstacleSpecified(5, 1, 2);
	                       generateObstacleSpecified(14, 10, 1);
	    }
	    if ((patternNo == 12) && (rowNo == 1) && (patternSeq == 2)) {
	    	               generateObstacleSpecified(5, 1, 6);
	    }

	    if ((patternNo == 12) && (rowNo == 2) && (patternSeq == 1)) {
	                       generateObstacleSpecified(3, 1, 9);
	    }
	    if ((patternNo == 12) && (rowNo == 2) && (patternSeq == 2)) {
	                       generateObstacleSpecified(0, 4, 4);
	                       generateObstacleSpecified(10, 11, 4);
	    }
	  }

	  //Moves every obstacle still on screen and removes those that left it
	  
	  public void actEnemyLifeCycle() {
	    // The loop runs from the last index down so that deleting an entry shifts only entries
	    // already visited; counting upward, the obstacle after a deleted one would be skipped.
	    // Example: an obstacle 30 pixels wide is removed once x is above 270 or below -30, and
	    // likewise for y against 320 plus its height and minus its height.
	    for (int enemyCounter=obstacleList.getNoItems()-1; enemyCounter >= 0; enemyCounter--) {
	    	if ((obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getX() 
	          > Constants.X_HIGH_BOUND+obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getWidth()) ||
	          (obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getX() 
	          < Constants.X_LOW_BOUND -obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getWidth()) ||
	          (obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getY() 
	          > Constants.Y_HIGH_BOUND+obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getHeight()) ||
	          (obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getY() 
	          < Constants.Y_LOW_BOUND -obstacleList.retrieveEnemyPlane(enemyCounter).getLocation().getHeight())) {
	    		// The sprite is taken out of the LayerManager before the list entry is deleted,
	    		// because after the delete this index would refer to a different obstacle.
	    		managerObstacle.remove(obstacleList.retrieveEnemyPlane(enemyCounter).getUnitSprite());
	        obstacleList.deleteEnemyPlaneByIndex(enemyCounter);
	        
	      }
	      else {
	    	  
	        // Obstacles move only after the bounds check, so one that moves off screen here is
	        // removed on the next call.
	        obstacleList.retrieveEnemyPlane(enemyCounter).act();
	      }
	    }

	  }
	}
