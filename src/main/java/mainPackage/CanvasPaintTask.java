/*
 * A TimerTask that, each time its Timer fires it, makes the held canvas redraw everything through
 * paintAll.
 */
package mainPackage;

import java.util.TimerTask;

final class CanvasPaintTask extends TimerTask
{
    private final MagicCarpetCanvas canvas;
    
    CanvasPaintTask(MagicCarpetCanvas canvas)
    {
        this.canvas = canvas;
    }
    
    public final void run()
    {
        canvas.paintAll();
    }
}
