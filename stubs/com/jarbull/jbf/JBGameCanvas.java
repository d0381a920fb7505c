/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: the framework's game
 * canvas, a GameCanvas that still receives key events.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class JBGameCanvas extends GameCanvas {

    protected JBGameCanvas() {
        super(false);
    }
}
