/*
 * Plays looping MIDI music from a resource and nine AMR effects held in memory through the Java ME
 * media Manager, and vibrates through the display. currentKind and currentSound record the last
 * thing started, so playSound can restart the same effect without a new player, and stopAll resets
 * currentSound to -1. loadSounds must run before playSound or stopAll, since both index the arrays
 * it creates. Media failures are printed, not thrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {
    public static final int NUM_SOUNDS = 9;

    private static final int KIND_MUSIC = 0;
    private static final int KIND_SOUND = 1;

    /**
     * Music has one player that each playMusic replaces, and each effect has its own player
     * indexed by sound id.
     */
    public static Player musicPlayer = null;
    public static Player[] sfxPlayers = null;
    public static byte[][] soundData = null;
    public static int currentKind = KIND_MUSIC;
    public static int currentSound = -1;

    public static void loadSounds() {
        soundData = new byte[NUM_SOUNDS][];
        sfxPlayers = new Player[NUM_SOUNDS];
        try {
            for(int i = 0; i < NUM_SOUNDS; i++) {
                sfxPlayers[i] = null;
                // Resources are named by index, so id 3 reads /3.amr.
                soundData[i] = readResource("/" + i + ".amr");
                ByteArrayInputStream stream = new ByteArrayInputStream(soundData[i]);
                sfxPlayers[i] = Manager.createPlayer(stream, "audio/amr");
            }
        }
        catch(Exception exception) {
            System.out.println("Sounds failed load.");
            exception.printStackTrace();
        }
    }

    public static void stopAll() {
        try {
            // Music is stopped only if it was the last thing started. The loop stops the first
            // five effect players, and currentSound is cleared even when a stop throws.
            if(currentKind == KIND_MUSIC && currentSound == 0 && musicPlayer != null) musicPlayer.stop();
            for(int i = 0; i < 5; i++)
                if(sfxPlayers[i] != null) sfxPlayers[i].stop();
        }
        catch(MediaException exception) {
            System.out.println("Class :  SoundPlayer   Method : stop()");
        }
        currentSound = -1;
    }

    public static void playMusic(String resourceName) {
        if(!GameEngine.soundEnabled) return;
        stopAll();
        // The old music player is closed before a new one is built from the resource bytes.
        if(musicPlayer != null) musicPlayer.close();
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(readResource(resourceName));
            musicPlayer = Manager.createPlayer(stream, "audio/midi");
        }
        catch(Exception exception) {
            System.out.println("Class :  SoundPlayer   Method : playMusic");
            return;
        }
        try {
            // A loop count of -1 repeats the music without end.
            musicPlayer.setLoopCount(-1);
            musicPlayer.start();
        }
        catch(Exception exception1) {
            System.out.println("Class :  SoundPlayer   Method : playMusic");
            return;
        }
        currentKind = KIND_MUSIC;
        currentSound = 0;
    }

    public static void playSound(int soundId) {
        if(!GameEngine.soundEnabled) return;
        // For the effect that was last started, the existing player is restarted only if it is not
        // running. A failed start leads to a stop, and a failed stop falls back to stopAll.
        if(currentKind == KIND_SOUND && soundId == currentSound) {
            if(sfxPlayers[soundId].getState() != Player.STARTED) try {
                sfxPlayers[soundId].start();
            }
            catch(MediaException exception) {
                System.out.println("Class :  SoundPlayer   Method : playSound");
                try {
                    sfxPlayers[soundId].stop();
                }
                catch(MediaException exception1) {
                    System.out.println("Class :  SoundPlayer   Method : playSound");
                    stopAll();
                }
            }
            return;
        }
        // Any other request stops everything first, so only one sound runs at a time. A null
        // player is rebuilt from soundData.
        stopAll();
        try {
            if(sfxPlayers[soundId] == null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(soundData[soundId]);
                sfxPlayers[soundId] = Manager.createPlayer(stream, "audio/amr");
            }
            sfxPlayers[soundId].prefetch();
            sfxPlayers[soundId].start();
            // State is recorded only after start succeeds, so a failure leaves currentSound at -1
            // from stopAll.
            currentKind = KIND_SOUND;
            currentSound = soundId;
        }
        catch(Exception exception2) {
            System.out.println("Class :  SoundPlayer   Method : playSound");
        }
    }

    private static byte[] readResource(String resourceName) {
        // Stays null when the resource is missing or reading fails.
        byte[] data = null;
        InputStream inputStream = Thread.currentThread().getClass().getResourceAsStream(resourceName);
        if(inputStream != null) {
            try {
                byte[] chunk = new byte[1024];
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int read;
                while((read = inputStream.read(chunk)) > 0) buffer.write(chunk, 0, read);
                data = buffer.toByteArray();
                buffer.close();
            }
            catch(IOException exception) {
                System.out.println("Sound resource read failed.");
                exception.printStackTrace();
            }
            finally {
                try { inputStream.close(); } catch(IOException exception) { }
            }
        }
        return data;
    }

    public static void vibrate(int duration) {
        if(!GameEngine.vibrationEnabled || GameEngine.display == null) return;
        try {
            GameEngine.display.vibrate(duration);
        }
        catch(Exception exception) {
            System.out.println("Class :  SoundPlayer   Method : vibrate");
        }
    }
}
