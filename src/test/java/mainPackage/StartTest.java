package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applicationPackage.Constants;

import org.junit.Test;

public class StartTest {

    /** The first pixel of row y, from x on, that has the colour; -1 where there is none. */
    static int find(int[] screen, int colour, int x, int y) {
        // Starts at the given x and scans to the right end of row y only.
        for (; x < 240; x++) {
            if (screen[y * 240 + x] == colour) {
                return x;
            }
        }
        return -1;
    }

    @Test
    public void loadingScreenThenSoundPrompt() {
        Phone.start();
        Phone.waitFor(SoundCheckScreen.class);

        // The canvas goes on drawing the loading screen under the prompt.
        int[] screen = Phone.pixels(MagicCarpet.canvas::paint);
        // find returns either -1 or a value of 90 or more, so any result above 0 means white was
        // found.
        assertTrue("Loading... text", find(screen, 0xFFFFFFFF, 90, 158) > 0);
        assertEquals("bar", 52, find(screen, Phone.colour(Constants.loadingBar), 0, 195));
        int icon = Phone.colour(Constants.loadingIcon);
        int iconX = find(screen, icon, 0, 214);
        // The icon's left edge must be somewhere between x 63 and x 155 of row 214.
        assertTrue("icon on the bar", iconX >= 63 && iconX <= 155);
        // A new screenshot is taken on every poll; the icon must move within 1 second.
        Phone.waitUntil("the icon moves", () -> find(Phone.pixels(MagicCarpet.canvas::paint), icon, 0, 214) != iconX, 1000);
        assertTrue(MagicCarpetCanvas.isLoading);
    }
}
