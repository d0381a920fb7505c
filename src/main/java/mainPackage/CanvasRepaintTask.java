/*
 * A TimerTask that, each time its Timer fires it, makes the held canvas redraw everything through
 * paintAll.
 */
package mainPackage;

import java.util.TimerTask;

final class CanvasRepaintTask extends TimerTask
{
    private final MagicCarpetCanvas canvas;
    
    CanvasRepaintTask(MagicCarpetCanvas canvas)
    {
        this.canvas = canvas;
    }
    
    public final void run()
    {
        canvas.paintAll();
    }
}
