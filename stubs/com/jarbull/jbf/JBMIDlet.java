/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: the framework's MIDlet.
 * It runs the game's hooks, c(String) to start, b() to pause, d(String) to resume and c() to
 * stop, shows the Displayable that the start hook publishes in a_2 and runs it, and has the
 * pause menu and the top-score screen.
 */
package com.jarbull.jbf;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public abstract class JBMIDlet extends MIDlet implements CommandListener {

    /** The game's screen, published by the start hook. */
    protected Displayable a_2;

    private final List pauseMenu = new List("Paused", List.IMPLICIT,
            new String[] {"Resume", "Restart", "Exit"}, null);
    private final Command play = new Command("Play", Command.OK, 1);
    private final Command exit = new Command("Exit", Command.EXIT, 1);
    private Displayable shown;
    private Thread game;
    private boolean started;

    protected JBMIDlet() {
        pauseMenu.setCommandListener(this);
    }

    protected abstract void c(String startMode);

    protected abstract void b();

    protected abstract void d(String startMode);

    protected abstract void c();

    protected void startApp() {
        JBManager.getInstance().midlet = this;
        if (started) {
            d("resume");
        } else {
            started = true;
            begin("start");
        }
    }

    protected void pauseApp() {
        b();
    }

    protected void destroyApp(boolean unconditional) {
        c();
    }

    /**
     * Pauses the game and shows Resume, Restart and Exit; does nothing while the menu is up.
     */
    public synchronized void openPauseMenu() {
        if (shown != pauseMenu) {
            b();
            show(pauseMenu);
        }
    }

    /**
     * The top score and the last one, with Play and Exit.
     */
    void showTopScores() {
        Form top = new Form("Top score");
        top.append(new StringItem("Top: ", JBManager.getInstance().gameSettings.get("score:mytop")));
        top.append(new StringItem("\nLast: ", JBManager.getInstance().gameSettings.get("score:mylast")));
        top.addCommand(play);
        top.addCommand(exit);
        top.setCommandListener(this);
        show(top);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable == pauseMenu && pauseMenu.getSelectedIndex() < 2) {
            show(a_2);
            d(pauseMenu.getSelectedIndex() == 0 ? "resume" : "restart");
        } else if (command == play) {
            begin("startSubmit");
        } else {
            c();
            notifyDestroyed();
        }
    }

    /**
     * Starts the game once the last one's thread has ended, so that the two never run together.
     */
    private void begin(String startMode) {
        try {
            if (game != null) {
                game.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        c(startMode);
        show(a_2);
        game = new Thread((Runnable) a_2);
        game.start();
    }

    private void show(Displayable next) {
        shown = next;
        Display.getDisplay(this).setCurrent(next);
    }
}
