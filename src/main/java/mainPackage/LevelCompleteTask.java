package mainPackage;

import applicationPackage.Constants;

import java.util.TimerTask;

final class LevelCompleteTask extends TimerTask
{
	private final LevelCompleteCanvas canvas;
	
	LevelCompleteTask(LevelCompleteCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void  run()
	{
		// advance the sprite frame and slide it right, wrapping back past the left edge at x 240
		LevelCompleteCanvas.a_2().nextFrame();
		// While a(canvas) returns true, the frame still advances but the position is not changed.
		// Each step moves 4 px.
		if (!LevelCompleteCanvas.a(canvas))
			if (LevelCompleteCanvas.a_3(canvas) < Constants.X_HIGH_BOUND)
			{
				LevelCompleteCanvas.a(canvas, 4);
				LevelCompleteCanvas.a_2().setPosition
				(LevelCompleteCanvas.a_3(canvas), 
				Constants.STORY_TEXT_AREA__Y - (LevelCompleteCanvas.a_4().getHeight() * 3));
			}
			else
				LevelCompleteCanvas.b(canvas, 0 - LevelCompleteCanvas.a_2().getWidth());	
	}
}
