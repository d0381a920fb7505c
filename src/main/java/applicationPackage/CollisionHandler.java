package applicationPackage;

import domainPackage.UserPlane;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Singleton that checks the user plane against obstacles and background layers and starts the
 * death explosion when defence runs out.
 */
public class CollisionHandler {
  
  /**
   * Guards both collision checks: while true, no further hits are counted.
   */
  public boolean userDead;
  /**
   * Cleared only by the environment collision path; the obstacle path leaves it true.
   */
  public boolean isAlive;
  
  //The explosion spritesheet for enemies
  public static Sprite explosionSprite;
  //The explosion spritesheet for the user
  public static Sprite explosionUserSprite;
  //The timer for the delayed task after the user plane is destroyed
  public Timer exploUserTimer=new Timer();
  //The timer driving the explosion animation
  public Timer exploPlayerTimer=new Timer();
  
  /**
   * Replaced with a new task on every death, because a TimerTask can be scheduled only once.
   */
  private ExplosionPlayerTimer explosionPlayerTimer;
  
  public Image scoreImage;
  
  /**
   * Holder idiom: the instance is built on the first getInstance call, and class loading makes
   * that creation happen once.
   */
  private static class CollisionHandlerHolder{
	  private static final CollisionHandler INSTANCE=new CollisionHandler();
  }
  
  public static CollisionHandler getInstance(){
	  return CollisionHandlerHolder.INSTANCE;
  }
  
  private CollisionHandler(){
	  // Starts from the live state: userDead false, isAlive true.
	  clearCollisionHandlerIndexes();
  }
  
  //Reset the collision handler
  
  public void clearCollisionHandlerIndexes()
  {
    userDead = false;
    isAlive = true;
  }
  
  public boolean isUserDead()
  {
    return userDead;
  }
  
  public void setUserDead(boolean userDead)
  {
    this.userDead = userDead;
  }
  
  public static Sprite getExplosionSprite()
  {
    return explosionSprite;
  }
  
  public static Sprite getExplosionUserSprite()
  {
    return explosionUserSprite;
  }
  
  //The explosion sheet holds 10 frames side by side
  private static Sprite createExplosionSprite(Image imageResource)
  {
    // Frame width is the sheet width divided by planeExplosionCount (10), so the sheet width
    // should be a multiple of it; a 400 pixel sheet gives 40 by full-height frames.
    return new Sprite(imageResource, imageResource
      .getWidth() / Constants.planeExplosionCount, imageResource
      .getHeight());
  }
  
  //Checks the player for obstacle collision
  
  public void collideObstacleUserPlane()
  {
    //if the obstacle list isn't available; skip the method
	  if (GameController.getInstance() == null || GameController
      .getInstance().obstacleList == null) {
      return;
    }
	  //Check each enemy and the userplane for collision
	  for (int enemyIndex = 0; enemyIndex < GameController
      .getInstance().obstacleList.getNoItems(); enemyIndex++) {
		  //If the user collided with the enemy
      if ((!userDead) && 
        (GameController
        .getInstance().obstacleList.retrieveEnemyPlane(enemyIndex).getUnitSprite()
        .collidesWith(UserPlane.getInstance()
        .getUnitSprite(), true))) {
    	  //Decrease the health of the player
        UserPlane.getInstance().decreaseDefence(100);
        //If the player health is at or below 0; kill him
        if (UserPlane.getInstance().getDefence() <= 0)
        {
          UserPlane.getInstance().planeStealth();
          // The end-of-death task runs once, 5 seconds after the kill.
          exploUserTimer.schedule(new ObstacleDeathTask(this), 5000L);
          explosionPlayerTimer = new ExplosionPlayerTimer();
          explosionUserSprite = createExplosionSprite(GameController.getInstance().planeExplosion);
          // Plays frames 0 to 7 of the 10 on the sheet.
          explosionUserSprite.setFrameSequence(Constants.planeExplosionSequence);
          explosionUserSprite.setFrame(0);
          // Advances the animation every 200 ms starting at once, so the 8 frames take about 1.6
          // seconds.
          exploPlayerTimer.schedule(explosionPlayerTimer, 0L, 200L);
          explosionUserSprite.setPosition(
            UserPlane.getInstance().getLocation().getX(), 
            UserPlane.getInstance().getLocation().getY());
          // Returns after the first fatal hit so one death schedules only one set of timers.
          return;
        }
      }
    }
  }
  
  //Checks the player for enviroment collision
  public void collideEnviromentUserPlane()
  {
    // Walks the background layers from the top index down; each layer is cast to TiledLayer, so a
    // layer of another type throws ClassCastException.
    for (int managerIndex = EnviromentGenerator.getInstance().managerBackGround.getSize() - 1; 
    	managerIndex >= 0; managerIndex--) {
      // No return after a fatal hit, so later layers are still tested, but userDead gates each
      // one.
      if ((!userDead) && 
        (UserPlane.getInstance()
        .getUnitSprite()
        .collidesWith((TiledLayer)EnviromentGenerator.getInstance().managerBackGround.getLayerAt(managerIndex), true))) {
    	  //Decrease the health of the player
        UserPlane.getInstance().decreaseDefence(100);
        //If the player health is at or below 0; kill him
        if (UserPlane.getInstance().getDefence() <= 0)
        {
          UserPlane.getInstance().planeStealth();
          exploUserTimer.schedule(new EnvironmentDeathTask(this), 5000L);
         
          isAlive = false;
          System.out.println("USER ALIVE COLLISION: " + isAlive);
          explosionPlayerTimer = new ExplosionPlayerTimer();
          explosionUserSprite = createExplosionSprite(GameController.getInstance().planeExplosion);
          explosionUserSprite.setFrameSequence(Constants.planeExplosionSequence);
          explosionUserSprite.setFrame(0);
          
          // Runs faster than the obstacle path, at 125 ms per frame, so the 8 frames take about 1
          // second.
          exploPlayerTimer.schedule(explosionPlayerTimer, 0L, 125L);
          explosionUserSprite.setPosition(
            UserPlane.getInstance().getLocation().getX(), 
            UserPlane.getInstance().getLocation().getY());
        }
      }
    }
  }
  
  /**
   * Any exception from either check, including a null sprite or image, is printed and the frame
   * goes on.
   */
  public void collideCheck()
  {
    try
    {
      // Obstacles are checked before the environment, so the obstacle death task wins when both
      // hit in one frame.
      collideObstacleUserPlane();
      collideEnviromentUserPlane();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
