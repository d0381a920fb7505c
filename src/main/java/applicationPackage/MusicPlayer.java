/*
 * Plays one looping MIDI track from the classpath through a single shared Player. open and close
 * set a flag that acts as an enable switch: playMusic builds and starts a player only while it is
 * set and no player exists yet, and stopMusic releases the player only while it is set. The volume
 * is clamped to 0 to 100 and applied when a player is created.
 */
package applicationPackage;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer   {

    
    private static final MusicPlayer   INSTANCE = new MusicPlayer();

    private Player         player;
    private boolean        opened;
    private int            volume;

    private MusicPlayer() {

        opened = false;
        volume = 100;
    }

    public static MusicPlayer getInstance() {

        return INSTANCE;
    }

    public void open() {

        opened = true;
    }

    public void close() {

        opened = false;
    }

    /**
     * Example: 150 becomes 100 and -5 becomes 0. A player that is already running keeps its old
     * level.
     */
    public void setVolume(int level) {

        if (level < 0) {
            volume = 0;
        }
        else if (level > 100) {
            volume = 100;
        }
        else {
            volume = level;
        }
    }

    public void playMusic() {

        if (!opened || player != null) {
            return;
        }

        try {
            player = Manager.createPlayer(getClass().
                	                      getResourceAsStream("/res/magic-carpet.mid"), "audio/midi");
        	player.prefetch();
            VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
            volumeControl.setLevel(volume);
            // A loop count of -1 repeats the track without end. MMAPI only allows it to be set
            // while the player is not started, so it comes before start().
            player.setLoopCount(-1);
            player.start();
        }
        catch (IOException e) {
            e.printStackTrace();
            // Setting the player back to null lets a later playMusic call try again.
            player = null;
        }
        catch (MediaException e) {
            e.printStackTrace();
            player = null;
        }
    }
    
    public boolean isPlaying(){
    	if(opened){
    		return true;
    	}else{
    		return false;
    	}
    }

    public void stopMusic() {

        if (player != null && opened){
        	player.deallocate();
        	player.close();
        	player = null;
        }
    }
}
