/*
 * Gathers the game's shared fixed values: classpath image paths, sprite frame counts and
 * frame-index sequences, screen and tile sizes, movement and key codes, and the story and menu
 * text. GameController loads its images from these paths, and CollisionHandler cuts the explosion
 * sheet by planeExplosionCount and plays it with planeExplosionSequence. The int, byte and String
 * fields are constant expressions, so the compiler copies their values into every class that reads
 * them; after changing one, recompile those classes too.
 */
package applicationPackage;

public class Constants {

	  /**
	   * Obstacle type codes 1 to 15, each paired with the obstacleString path and GameController
	   * image field of the same number. Every image type that generateObstaclePattern passes falls
	   * in this range.
	   */
	  public static final int obstacle1 = 1;
	  public static final int obstacle2 = 2;
	  public static final int obstacle3 = 3;
	  public static final int obstacle4 = 4;
	  public static final int obstacle5 = 5;
	  public static final int obstacle6 = 6;
	  
	  public static final int obstacle7 = 7;
	  public static final int obstacle8 = 8;
	  public static final int obstacle9 = 9;
	  public static final int obstacle10 = 10;
	  public static final int obstacle11 = 11;
	  public static final int obstacle12 = 12;
	  public static final int obstacle13 = 13;
	  public static final int obstacle14 = 14;
	  
	  public static final int obstacle15 = 15;


	  /**
	   * A leading slash makes each path absolute from the root of the classpath, which is how
	   * Image.createImage looks up resources.
	   */
	  public static final String obstacleString1 = "/images/obstacle/obstacle1.png";
	  public static final String obstacleString2 = "/images/obstacle/obstacle2.png";
	  public static final String obstacleString3 = "/images/obstacle/obstacle3.png";
	  public static final String obstacleString4 = "/images/obstacle/obstacle4.png";
	  public static final String obstacleString5 = "/images/obstacle/obstacle5.png";
	  public static final String obstacleString6 = "/images/obstacle/obstacle6.png";
	  
	  public static final String obstacleString7 = "/images/obstacle/obstacle7.png";
	  public static final String obstacleString8 = "/images/obstacle/obstacle8.png";
	  public static final String obstacleString9 = "/images/obstacle/obstacle9.png";
	  public static final String obstacleString10 = "/images/obstacle/obstacle10.png";
	  public static final String obstacleString11 = "/images/obstacle/obstacle11.png";
	  public static final String obstacleString12 = "/images/obstacle/obstacle12.png";
	  public static final String obstacleString13 = "/images/obstacle/obstacle13.png";
	  public static final String obstacleString14 = "/images/obstacle/obstacle14.png";

	  public static final String obstacleString15 = "/images/obstacle/obstacle15.png";
	  
	  public static final int player1 = 1;
	  public static final String playerString1 = "/images/animations/player1.png";

	  /**
	   * GameController.createConstantDomainImages loads this sheet into its planeExplosion field.
	   */
	  public static final String planeExplosion = "/images/animations/planeExplosion.png";
	  /**
	   * Frames side by side on the explosion sheet; CollisionHandler.createExplosionSprite cuts it
	   * by this count.
	   */
	  public static final int planeExplosionCount = 10;
	  

	  public static final int portraitAnimationCount = 4;
	  public static final int playerMovementCount = 12;
	  public static final int cloudTileCount = 26;
	  
	  /**
	   * The up and down sequences together cover frame indices 0 to 11, which is
	   * playerMovementCount frames. Sprite.setFrameSequence rejects any index past the sprite's
	   * last frame, so the sheet must hold at least 12 frames.
	   */
	  public static final int planeUpMoveSequence[] = { 6, 7, 8, 9, 10, 11 };
	  public static final int planeDownMoveSequence[] = { 0, 1, 2, 3, 4, 5 };
	  /**
	   * Plays frames 0 to 7 of the 10 that planeExplosionCount cuts from the sheet; at 200 ms per
	   * step this is 1.6 seconds of animation.
	   */
	  public static final int planeExplosionSequence[] = { 0, 1, 2, 3, 4, 5, 6, 7 };

	  /**
	   * Has portraitAnimationCount (4) entries, and because it names frame 7 the sheet it is
	   * applied to needs at least 8 frames.
	   */
	  public static final int portraitSequence[] = { 0, 1, 6, 7 };
	  
	  public static final int sequenceUp = 0;
	  public static final int sequenceDown = 1;

	  
	  public static final String groundUnitBoardString = "/images/background/groundUnitBoard.png";
	  public static final String brickBoardString = "/images/background/brickBoard.png";
	  public static final String cloudBoardString = "/images/background/cloudBoard.png";
	  public static final String skeletonBoardString = "/images/background/skeletonBoard.png";
	  
	  public static final String loadingBar="/images/loading/loadingBar.png";
	  public static final String loadingIcon="/images/loading/loadingIcon.png";
	  public static final String pauseIcon="/images/loading/pauseIcon.png";
	  
	  
	  public static final int iconMove=23;
	  

	  /**
	   * The screen is 240 by 320 pixels. GameController spawns obstacles at X_HIGH_BOUND and
	   * removes them once they lie a full width or height beyond these bounds.
	   */
	  public static final int X_LOW_BOUND = 0;
	  public static final int X_HIGH_BOUND = 240;
	  public static final int X_HIGH_BOUND_240 = 240;
	  public static final int X_HIGH_BOUND_BB = 240 * 2;
	  public static final int Y_LOW_BOUND = 0;
	  public static final int Y_HIGH_BOUND = 320;
	  public static final int Y_HIGH_BOUND_320 = 320;
	  public static final int D_SHIFT_AMT_X = 56;
	  /**
	   * Derived as a quarter of the screen height: 320 / 4 = 80.
	   */
	  public static final int D_SHIFT_AMT_Y = Y_HIGH_BOUND / 4;
	  
	  public static final int BB_SHIFT_AMT = 120;

	  
	  public static final int screenBarHeight = 0;
	  
	  //Changing the tileX and tileY may result in semantic errors
	  public static final int tileXWidth = 15;
	  public static final int tileYHeight = 15;


	  
	  /**
	   * Movement state codes 0 to 16 are all distinct from one another, but their order does not
	   * group them by direction, so compare them by name rather than by range.
	   */
	  public static final int IDLE = 0;
	  public static final int FORWARD = 1;
	  public static final int BACKWARD = 2;
	  public static final int LEFT = 3;
	  public static final int RIGHT = 4;
	  public static final int F_LEFT = 5;
	  public static final int F_RIGHT = 6;
	  public static final int B_LEFT = 7;
	  public static final int B_RIGHT = 8;
	  
	  public static final int B_LEFT_X = 11;
	  public static final int B_RIGHT_X = 12;
	  
	  public static final int T_USER = 9;
	  public static final int D_USER = 10;
	  
	  public static final int B_LEFT_Y = 13;
	  public static final int B_RIGHT_Y = 14;
	  public static final int F_LEFT_X = 15;
	  public static final int F_RIGHT_X = 16;
	  
	  public static final int DEFAULT_COLOR1 = 0xFFFF00;
	  public static final int DEFAULT_COLOR2 = 0xFF0000;
	  
	  /**
	   * These equal the GameCanvas key-state bits of the same names (1 << 2 and 1 << 5), meant to
	   * be tested with a mask such as getKeyStates() & LEFT_PRESSED.
	   */
	  public static final int LEFT_PRESSED = 4;
	  public static final int RIGHT_PRESSED = 32;
	  
	  public static final int numTileBackGroundSet = 137;
	  public static final int numofTileScreen = 300;
	  public static final int numofTileRow = 15;
	  public static final int numofScreen = 2;
	  
	  public static final byte     STORY_TEXT__ALIGNMENT = 3;
	  /**
	   * Sentences are separated by runs of three <br> tokens, not by newline characters.
	   */
	  public static final String STORY_TEXT 
	  = "Once upon a time a noble prince was in love with a beautiful princess <br> <br> <br> He was planning to marry her until an evil-minded man kidnapped and hold the princess captive. <br> <br> <br> Lucky for the prince, he has the most loyal genie in the world. <br> <br> <br> Genie will do anything to help his master, even if it means passing creepy caves... <br> <br> <br> ";
	  /**
	   * In pixels, the text area spans x 5 to 130 and y 130 to 252, which stays inside the 240 by
	   * 320 screen.
	   */
	  public static final int STORY_TEXT_AREA__X =   5;
	  public static final int STORY_TEXT_AREA__Y =   130;
	  public static final int STORY_TEXT_AREA__WIDTH =  125;
	  public static final int STORY_TEXT_AREA__HEIGHT =  122;
	  
	  
	  public static final String stringEnableSounds = "ENABLE SOUNDS?";
	  public static final String stringYes = "YES";
	  public static final String stringNo = "NO";
	  
	  public static final String stringFontScore = "font-score";
	  public static final String stringFontAcilis = "font-acilis";


}
