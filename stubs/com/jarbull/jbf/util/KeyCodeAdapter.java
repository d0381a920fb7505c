/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: turns the device's key
 * codes into the framework's, -201 and -202 for the left and right soft keys and 200..209 for
 * the keys 0..9; other codes are passed on as they are.
 */
package com.jarbull.jbf.util;

import javax.microedition.lcdui.Canvas;

public class KeyCodeAdapter {

    private static final KeyCodeAdapter INSTANCE = new KeyCodeAdapter();

    private Canvas canvas;

    public static KeyCodeAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * The canvas whose key names tell the soft keys apart on this device.
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public int adoptKeyCode(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return 200 + keyCode - Canvas.KEY_NUM0;
        }
        String name = "";
        try {
            name = canvas.getKeyName(keyCode).toUpperCase();
        } catch (Exception e) {
            // no canvas yet, or a code that the device does not name
        }
        if (name.equals("SOFT1")) {
            return -201;
        }
        if (name.equals("SOFT2")) {
            return -202;
        }
        return keyCode;
    }
}
