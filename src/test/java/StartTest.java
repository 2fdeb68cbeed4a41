/*
 * Starts games on the Headless host's in-memory record stores and checks what a first run saves,
 * what a second start over those stores loads, and how it treats a store that was cut short. It
 * also checks the clock timer, deleteAll, and pause with resume.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** Start and load, the clock's timer, deleting all saved data, pause and resume. */
class StartTest {

    private RR game;

    @AfterEach
    void stop() {
        Host.stopTimers(game);
    }

    @Test
    void firstRunSavesTheFullLayoutAndAsksForKeys() throws Exception {
        game = Host.start();
        Host.awaitScreen(game, AccessCanvas.class);
        Host.stopTimers(game);
        // The test expects loadStep to be 100 once key setup is shown.
        assertEquals(100, game.loadStep);

        game.Open_rec(game.settingsStoreName);
        assertEquals(16, game.rs.getNumRecords());
        String[] settings = new String[16];
        for (int i = 0; i < 16; i++) {
            settings[i] = game.Load(i + 1);
        }
        game.Close_rec();
        // Record 1 holds the hour 7, records 5 to 11 hold the seven key actions (all 0 before
        // setup), and records 12 and 13 hold the event times 100.
        assertArrayEquals(new String[] {"7", "0", "0", "", "0", "0", "0", "0", "0", "0", "0",
            "100", "100", "50", "0", ""}, settings);
    }

    @Test
    void startOverSavedSettingsLoadsThemAndShowsTheMainMenu() throws Exception {
        game = Host.start();
        Host.stopTimers(game);
        game.hour = 23;
        game.minutes = 35;
        game.daysLeft = 3;
        game.playerName = "Рыбак";
        game.keyActions = new int[] {1, 6, 2, 5, 8, 9, 10};
        game.gameSpeed = 7;
        game.Save_all();

        // A second RR over the saved stores is expected to open the main menu, not key setup, and
        // to load every field saved above.
        game = Host.restart();
        Host.awaitScreen(game, MainMenuCanvas.class);
        assertEquals(23, game.hour);
        assertEquals(35, game.minutes);
        assertEquals("Рыбак", game.playerName);
        assertArrayEquals(new int[] {1, 6, 2, 5, 8, 9, 10}, game.keyActions);
        assertEquals(7, game.gameSpeed);
        // Hour 23 is past 22, so the loaded clock is at night; with daysLeft 3 the licence is
        // expected on.
        assertFalse(game.isDay);
        assertTrue(game.licenseActive);
        assertEquals(100, game.loadStep);
    }

    /** Deletes store name and writes its record 1 alone, as a save cut short after it leaves it. */
    private void cutAfterRecord1(String name) throws Exception {
        RecordStore.deleteRecordStore(name);
        game.Open_rec(name);
        game.Save(1, "0");
        game.Close_rec();
    }

    private int records(String name) throws Exception {
        game.Open_rec(name);
        int n = game.rs.getNumRecords();
        game.Close_rec();
        return n;
    }

    @Test
    void startOverASaveCutShortKeepsDefaultsAndRewritesTheLayout() throws Exception {
        game = Host.start();
        Host.stopTimers(game);
        game.statCounts[0] = 2;
        game.Save_all();
        // Only record 1 is left in the settings and bag stores, as if a save had stopped there.
        cutAfterRecord1(game.settingsStoreName);
        cutAfterRecord1(game.bagStoreName);

        game = Host.restart();
        Host.stopTimers(game);
        Host.awaitScreen(game, AccessCanvas.class);
        // The cut settings store leads back to key setup, while the intact stats store keeps its
        // count of 2; both cut stores are written again in full, with 16 and 2 records.
        assertEquals(2, game.statCounts[0]);
        assertEquals(16, records(game.settingsStoreName));
        assertEquals(2, records(game.bagStoreName));

        cutAfterRecord1(game.statsStoreName);
        game = Host.restart();
        // A cut stats store is not loaded: the count falls back to 0 and the store is rewritten
        // with its 35 records.
        assertEquals(0, game.statCounts[0]);
        assertEquals(35, records(game.statsStoreName));
    }

    @Test
    void theClockTimerStartAppSchedulesAdvancesTheClock() throws Exception {
        game = Host.start();
        // No timers are stopped here, so the 5000 ms clock task must move the minutes to 5 within
        // Host.await's 10 second limit.
        Host.await("five game minutes", () -> game.minutes == 5);
    }

    @Test
    void deleteAllRemovesEveryStoreAndLeaves() throws Exception {
        game = Host.start();
        Host.awaitScreen(game, AccessCanvas.class);
        assertEquals(10, RecordStore.listRecordStores().length);

        assertTrue(game.deleteAll());
        // After deleteAll returns true, listRecordStores gives null because no stores are left,
        // and the host holds no context for the game, so it has left.
        assertNull(RecordStore.listRecordStores());
        assertNull(MIDletBridge.getMIDletContext(game));
    }

    @Test
    void resumeAfterPauseKeepsStateScreensAndTimers() throws Exception {
        game = Host.start();
        Displayable screen = Host.awaitScreen(game, AccessCanvas.class);
        java.util.Timer clock = game.taskTimer;
        game.hour = 15;

        MIDletBridge.getMIDletAccess(game).pauseApp();
        assertTrue(game.paused);
        MIDletBridge.getMIDletAccess(game).startApp();

        assertFalse(game.paused);
        assertEquals(15, game.hour);
        // Resuming keeps the clock state, the same Timer object and the current screen.
        assertSame(clock, game.taskTimer);
        assertSame(screen, Host.current(game));
    }
}
