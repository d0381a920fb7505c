/*
 * Checks that the sound prompt ignores the 5 key, fire, and touches at the centre and at (120,
 * 300), and that only a touch at (20, 300) starts the looping player and sets gameMusicON. After
 * Restart from the pause menu the prompt comes back, and the right soft key leaves the music off
 * with the player closed.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applicationPackage.MusicPlayer;

import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundChoiceTest {

    @Test
    public void yesStartsTheMusicNoLeavesItOff() throws Exception {
        Phone.start();
        Phone.waitFor(SoundCheckScreen.class);
        Phone.press('5');
        Phone.press(Phone.fire());
        Phone.touch(120, 160);
        Phone.touch(120, 300);
        // Gives ignored input time to act before the screen is checked as unchanged.
        Phone.sleep(300);
        assertTrue("no choice yet", Phone.display.getCurrent() instanceof SoundCheckScreen);
        assertFalse(MusicPlayer.getInstance().isPlaying());

        Phone.touch(20, 300);
        Phone.waitFor(LevelCompleteCanvas.class);
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertTrue("the music-on flag", MagicCarpet.gameMusicON);
        assertEquals("the looping MIDI player", Player.STARTED, PauseMenuTest.playerState());

        Phone.press('5');
        // Waits only for loading to end, not for the game canvas, before pressing the pause key.
        Phone.waitUntil("play", () -> !MagicCarpetCanvas.isLoading, 2000);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(List.class);
        Phone.choose("Restart");
        Phone.waitFor(SoundCheckScreen.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(LevelCompleteCanvas.class);
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertEquals(Player.CLOSED, PauseMenuTest.playerState());
    }
}
