import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the game in MicroEmulator's Headless host inside the test JVM (record stores
 * in memory) and drives it as the host does.
 */
final class Host {

    private Host() {
    }

    /** Starts RR in a new Headless host with empty record stores. */
    static RR start() {
        Headless.main(new String[] {"--appclassloader", "system", "RR"});
        return (RR) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts a second RR in the same host, over the record stores the first one left. */
    static RR restart() throws Exception {
        RR game = new RR();
        MIDletBridge.getMIDletAccess(game).startApp();
        return game;
    }

    /** Cancels both timers, so that the test alone uses game.rs. */
    static void stopTimers(RR game) {
        game.taskTimer.cancel();
        game.refreshTimer.cancel();
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    static Displayable current(RR game) {
        return game.getDisplay().getCurrent();
    }

    /** Waits until the host shows a screen of the given class, and returns it. */
    static <T> T awaitScreen(RR game, Class<T> screen) throws InterruptedException {
        await(screen.getName(), () -> screen.isInstance(current(game)));
        return screen.cast(current(game));
    }

    /** Presses and releases a key through the host's event queue. */
    static void key(RR game, int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    /** A Graphics that keeps the text a paint draws and fails on a null picture. */
    static final class Recorder extends Graphics {
        final List<String> text = new ArrayList<>();

        public void setColor(int red, int green, int blue) {
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public int getClipWidth() {
            return 176;
        }

        public int getClipHeight() {
            return 208;
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            assertNotNull(image, "picture drawn");
        }

        public void drawString(String s, int x, int y, int anchor) {
            text.add(s);
        }
    }

    /** Paints a screen into a Recorder. */
    static Recorder paint(Displayable screen) throws Exception {
        Recorder g = new Recorder();
        try {
            screen.getClass().getMethod("paint", Graphics.class).invoke(screen, g);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
        return g;
    }
}
