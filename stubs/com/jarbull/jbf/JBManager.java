/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: the framework's manager,
 * which draws text into images with the phone's own fonts (no bitmap font files exist), carries
 * out the game's named actions and keeps its settings.
 */
package com.jarbull.jbf;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class JBManager {

    private static final JBManager INSTANCE = new JBManager();

    public final GameSettings gameSettings = new GameSettings("gameSettings");

    /** The MIDlet whose screens the actions show; set when it starts. */
    JBMIDlet midlet;

    private final Hashtable fonts = new Hashtable();
    private final Hashtable textImages = new Hashtable();

    public static JBManager getInstance() {
        return INSTANCE;
    }

    /**
     * The text in white on a transparent background, in the font of that name; the same text in
     * the same font gives the same image until "clearti".
     */
    public synchronized Image getTextImage(String text, String fontName) {
        String key = fontName + ':' + text;
        Image image = (Image) textImages.get(key);
        if (image == null) {
            Font font = (Font) fonts.get(fontName);
            if (font == null) {
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                fonts.put(fontName, font);
            }
            int width = font.stringWidth(text);
            int height = font.getHeight();
            Image drawn = Image.createImage(width, height);
            Graphics g = drawn.getGraphics();
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setColor(0xFFFFFF);
            g.setFont(font);
            g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
            int[] rgb = new int[width * height];
            drawn.getRGB(rgb, 0, width, 0, 0, width, height);
            // The brightness of each pixel becomes its opacity, so only the letters are drawn.
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = ((rgb[i] & 0xFF) << 24) | 0xFFFFFF;
            }
            image = Image.createRGBImage(rgb, width, height, true);
            textImages.put(key, image);
        }
        return image;
    }

    public synchronized void clearFonts() {
        fonts.clear();
    }

    /**
     * "TOP:..." shows the top-score screen; "clearti" drops the text images.
     */
    public synchronized void addAction(JBAction action) {
        if (action.name.startsWith("TOP:")) {
            midlet.showTopScores();
        } else if (action.name.equals("clearti")) {
            textImages.clear();
        }
    }
}
