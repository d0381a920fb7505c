/*
 * Plays a whole game through to the top-score Form with stdout and stderr both captured in one
 * buffer, and fails, showing the captured text, if any of it mentions Exception.
 */
package mainPackage;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class ResourcesTest {

    @Test
    public void aWholeGameLoadsAllItsImages() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Autoflush writes each println straight into the buffer.
        PrintStream both = new PrintStream(output, true);
        System.setOut(both);
        System.setErr(both);
        Phone.start();
        Phone.play(Phone.RIGHT_SOFT);
        Phone.waitFor(Form.class);
        // A short wait lets late output arrive before the check.
        Phone.sleep(500);
        assertFalse(output.toString(), output.toString().contains("Exception"));
    }
}
