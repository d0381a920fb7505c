package mainPackage;

import static org.junit.Assert.fail;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;

import domainPackage.UserPlane;

import java.io.File;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.game.LayerManager;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The phone of the tests: MicroEmulator runs the MIDlet headless in the test's own JVM, and the
 * test presses its keys, touches its screen and chooses from its menus as a player would. Each
 * test class gets a JVM and record stores of its own.
 */
final class Phone {

    /** MicroEmulator's soft keys. */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static DisplayAccess display;

    static {
        // Runs on first use of Phone, before Headless.main. Every JVM gets a new home folder under
        // target, so the file record stores of one test class never reach another.
        System.setProperty("user.home", new File("target/home-" + System.nanoTime()).getAbsolutePath());
    }

    /** Starts the game as the phone does. */
    static void start() {
        // The system class loader puts the MIDlet's classes in the test's loader, so the static
        // fields the tests read are the game's own. 240 x 320 is the screen size that every pixel
        // index here assumes.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice",
            "240", "320", "mainPackage.MagicCarpet"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** From the start to play: the sound choice, then a key on the story screen. */
    static void play(int soundKey) {
        waitFor(SoundCheckScreen.class);
        press(soundKey);
        waitFor(LevelCompleteCanvas.class);
        press(Canvas.KEY_NUM5);
        untilPlay();
    }

    /** Waits until the game canvas is up and play has begun. */
    static void untilPlay() {
        // Both conditions must hold, because the canvas is shown while it is still loading.
        waitUntil("play", () -> display.getCurrent() == MagicCarpet.canvas && !MagicCarpetCanvas.isLoading, 5000);
    }

    /** Stops the game at the end of a frame, as the pause menu does. */
    static void freeze() {
        MagicCarpet.pauseApp = true;
        // The flag stops the game only at the end of a frame, so the wait lets the current frame
        // finish.
        sleep(100);
    }

    /** Waits for the fatal hit, and for the end of the frame it came in. */
    static void untilHit(long millis) {
        waitUntil("the hit", () -> UserPlane.getInstance().getDefence() <= 0
                && CollisionHandler.getExplosionUserSprite() != null, millis);
        // The hit is seen in the middle of its frame; 60 ms lets that frame end.
        sleep(60);
    }

    static int fire() {
        // The key code comes from the canvas's own mapping of the FIRE game action, so it follows
        // the device instead of a fixed number.
        return MagicCarpet.canvas.getKeyCode(Canvas.FIRE);
    }

    static void press(int keyCode) {
        // Release follows at once, so no key is ever held down across frames.
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    static void touch(int x, int y) {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
    }

    /** Picks the entry of the menu, or fires the command, that has this label. */
    static void choose(String label) {
        Displayable screen = display.getCurrent();
        // Menu entries are looked for first, then the commands of the current screen. If neither
        // has the label, the test fails.
        if (screen instanceof List) {
            List menu = (List) screen;
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getString(i).equals(label)) {
                    // Selecting the entry and then sending SELECT_COMMAND is what a pick does on
                    // an IMPLICIT List.
                    menu.setSelectedIndex(i, true);
                    display.commandAction(List.SELECT_COMMAND, menu);
                    return;
                }
            }
        }
        for (Enumeration e = display.getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            CommandUI command = (CommandUI) e.nextElement();
            if (command.getCommand().getLabel().equals(label)) {
                display.commandAction(command.getCommand(), screen);
                return;
            }
        }
        fail("no " + label + " on " + screen);
    }

    /** The text of the top-score screen's entries, one a line. */
    static String shownScores() {
        // Expects the current screen to be a Form whose first two items are StringItems; any other
        // screen throws ClassCastException.
        Form top = (Form) display.getCurrent();
        return ((StringItem) top.get(0)).getText() + " " + ((StringItem) top.get(1)).getText();
    }

    /** The cave's five layers: ground, back wall, skeletons and both clouds. */
    static LayerManager[] layers() {
        EnviromentGenerator cave = EnviromentGenerator.getInstance();
        return new LayerManager[] {cave.managerBackGround, cave.managerBrickGround,
            cave.managerSkeletonBoard, cave.managerCloud1Board, cave.managerCloud2Board};
    }

    static int score() {
        return EnviromentGenerator.getInstance().scorePoint;
    }

    static void waitFor(Class screen) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(display.getCurrent()), 10000);
    }

    static void waitUntil(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked at least once, even when millis is 0, and then every 2 ms until
        // the deadline.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited " + millis + " ms for " + what);
            }
            sleep(2);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turned into an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** What the painter draws on the 240 x 320 screen, as ARGB pixels. */
    static int[] pixels(Consumer<Graphics> painter) {
        Image shot = Image.createImage(240, 320);
        painter.accept(shot.getGraphics());
        int[] rgb = new int[240 * 320];
        // Row-major, so pixel (x, y) is at index y * 240 + x.
        shot.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    /** The colour of a placeholder image. */
    static int colour(String resource) {
        try {
            int[] rgb = new int[1];
            // Only the top-left pixel is read, so the image must be a single colour.
            Image.createImage(resource).getRGB(rgb, 0, 1, 0, 0, 1, 1);
            return rgb[0];
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
