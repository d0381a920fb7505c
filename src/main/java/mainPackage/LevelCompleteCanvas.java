package mainPackage;

import applicationPackage.Constants;

import domainPackage.UserPlane;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The story screen: Constants.STORY_TEXT in its text area, a page at a time where it does not
 * fit, under the carpet that LevelCompleteTask glides right across the screen. A key or touch
 * ends it and the game canvas comes back.
 */
public class LevelCompleteCanvas extends Canvas implements Runnable {

    /** How long a page of the text stays, in milliseconds. */
    private static final int PAGE_TIME = 4000;
    /**
     * PAGE_TIME is a multiple of this, so time % PAGE_TIME reaches 0 once every 40 frames.
     */
    private static final int FRAME_TIME = 100;
    /** Alignment code of centred text. */
    private static final byte CENTRED = 3;

    /**
     * Static, so the static accessors can reach them; each new canvas replaces them.
     */
    private static Sprite sprite;
    private static Font font;

    private final MagicCarpet game;
    private final boolean pagesTurnByThemselves;
    private final byte alignment;
    private final Vector lines = new Vector();
    private final int linesPerPage;
    private int firstLine;
    private int spriteX;
    private boolean ended;
    private Thread thread;

    public LevelCompleteCanvas(MagicCarpet game, boolean pagesTurnByThemselves, byte alignment)
            throws IOException {
        this.game = game;
        this.pagesTurnByThemselves = pagesTurnByThemselves;
        this.alignment = alignment;
        setFullScreenMode(true);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Whole lines only. A font taller than the area gives 0 lines, so nothing is drawn and
        // pages never advance.
        linesPerPage = Constants.STORY_TEXT_AREA__HEIGHT / font.getHeight();
        // The plane's sheet, cut as the plane's sprite is, climbing.
        Sprite plane = UserPlane.getInstance().getUnitSprite();
        // Cut to the plane's frame size, so this sheet must divide into that size just as the
        // plane's does.
        sprite = new Sprite(Image.createImage(Constants.playerString1), plane.getWidth(),
                plane.getHeight());
        sprite.setFrameSequence(Constants.planeUpMoveSequence);
        // Starts wholly off the left edge.
        spriteX = -sprite.getWidth();
        sprite.setPosition(spriteX, Constants.STORY_TEXT_AREA__Y - font.getHeight() * 3);
        wrap(Constants.STORY_TEXT);
    }

    /**
     * Breaks the text into lines that fit the text area; each "<br>" ends a line.
     */
    private void wrap(String text) {
        // Words are split on single spaces; runs of spaces give empty words, which are skipped. A
        // "<br>" counts only as a whole word, and one on an empty line adds a blank line. A word
        // wider than the area is not split; it gets a line of its own.
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.equals("<br>")) {
                lines.addElement(line);
                line = "";
            } else if (word.length() > 0) {
                String longer = line.length() == 0 ? word : line + ' ' + word;
                if (line.length() > 0 && font.stringWidth(longer) > Constants.STORY_TEXT_AREA__WIDTH) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
        }
        // A last empty line is not added.
        if (line.length() > 0) {
            lines.addElement(line);
        }
    }

    /**
     * Shows the screen and runs it on its own thread.
     */
    public void start() {
        Display.getDisplay(game).setCurrent(this);
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Blocks the caller until the screen has ended.
     */
    public void joinThread() {
        // Call start first, or thread is null. Returns once a key or touch has ended the screen.
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        Timer timer = new Timer();
        timer.schedule(new LevelCompleteTask(this), 0, FRAME_TIME);
        // time is the milliseconds since start, 100 at the first frame.
        for (int time = FRAME_TIME; !ended; time += FRAME_TIME) {
            repaint();
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Every 4000 ms the page turns. Past the last line it starts again at 0.
            if (pagesTurnByThemselves && time % PAGE_TIME == 0) {
                firstLine += linesPerPage;
                if (firstLine >= lines.size()) {
                    firstLine = 0;
                }
            }
        }
        // The timer stops before the game canvas comes back, so the glide stops too.
        timer.cancel();
        Display.getDisplay(game).setCurrent(MagicCarpet.canvas);
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        // The whole screen is cleared each time, so no earlier page shows through.
        g.fillRect(0, 0, getWidth(), getHeight());
        sprite.paint(g);
        g.setColor(0xFFFFFF);
        g.setFont(font);
        // Draws lines firstLine to firstLine + linesPerPage - 1, or fewer at the text's end.
        for (int i = firstLine; i < lines.size() && i < firstLine + linesPerPage; i++) {
            String line = (String) lines.elementAt(i);
            int x = Constants.STORY_TEXT_AREA__X;
            if (alignment == CENTRED) {
                // Half the spare width. A line wider than the area gets a negative offset. Other
                // alignments start at the area's left.
                x += (Constants.STORY_TEXT_AREA__WIDTH - font.stringWidth(line)) / 2;
            }
            g.drawString(line, x, Constants.STORY_TEXT_AREA__Y + (i - firstLine) * font.getHeight(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        // Any key ends the screen.
        ended = true;
    }

    protected void pointerPressed(int x, int y) {
        ended = true;
    }

    /** The sprite that LevelCompleteTask glides. */
    static Sprite a_2() {
        return sprite;
    }

    /** True once the screen has ended: the sprite then holds its place. */
    static boolean a(LevelCompleteCanvas canvas) {
        return canvas.ended;
    }

    /** The sprite's x. */
    static int a_3(LevelCompleteCanvas canvas) {
        return canvas.spriteX;
    }

    /**
     * Adds step to the stored x only; the sprite's position is not set here.
     */
    static void a(LevelCompleteCanvas canvas, int step) {
        canvas.spriteX += step;
    }

    /**
     * Sets the stored x only.
     */
    static void b(LevelCompleteCanvas canvas, int x) {
        canvas.spriteX = x;
    }

    /** The text's font; the sprite's row is three of its lines above the text area. */
    static Font a_4() {
        return font;
    }
}
