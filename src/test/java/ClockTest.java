/*
 * Drives the game clock by calling RR.advanceClock by hand with the timers stopped, then checks
 * the fields it changes and the settings records it saves: five minutes a call, the turn of the
 * hour, day and night, licence days at midnight and the one-shot event.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of the game clock, RR.advanceClock, called by hand. */
class ClockTest {

    private RR game;

    @BeforeEach
    void start() {
        game = Host.start();
        // the timer shares game.rs with the test
        Host.stopTimers(game);
    }

    /**
     * Opens the settings store for a single read and closes it again, so no store is left open
     * between advanceClock calls.
     */
    private String setting(int id) {
        game.Open_rec(game.settingsStoreName);
        String value = game.Load(id);
        game.Close_rec();
        return value;
    }

    @Test
    void fiveMinutesACallAndTheHourTurnsAtFiftyFive() {
        game.minutes = 50;
        game.advanceClock();
        assertEquals(55, game.minutes);
        game.advanceClock();
        // From 55, one more call wraps the minutes to 0 and lifts the first-run hour 7 to 8, which
        // record 1 then holds.
        assertEquals(0, game.minutes);
        assertEquals(8, game.hour);
        assertEquals("8", setting(1));
    }

    @Test
    void minutesStandStillUntilTheGameIsActiveButTheHourStillTurns() {
        game.gameActive = false;
        game.minutes = 10;
        game.advanceClock();
        // With gameActive false the minutes stay at 10, yet a call at 55 still turns the hour.
        assertEquals(10, game.minutes);
        game.minutes = 55;
        game.advanceClock();
        assertEquals(8, game.hour);
    }

    @Test
    void dayRunsFromSixToTwentyTwo() {
        game.hour = 5;
        game.minutes = 55;
        game.advanceClock();
        assertEquals(6, game.hour);
        assertTrue(game.isDay);
        game.hour = 21;
        game.minutes = 55;
        game.advanceClock();
        assertEquals(22, game.hour);
        assertFalse(game.isDay);
    }

    @Test
    void midnightUsesALicenceDayAndSavesIt() {
        game.licenseActive = true;
        game.daysLeft = 2;
        game.hour = 23;
        game.minutes = 55;
        game.advanceClock();
        assertEquals(0, game.hour);
        // Hour 23 at 55 minutes rolls to 0, and with the licence on daysLeft drops from 2 to 1 and
        // is saved as record 3.
        assertEquals(1, game.daysLeft);
        assertTrue(game.licenseActive);
        assertEquals("0", setting(1));
        assertEquals("1", setting(3));

        game.hour = 23;
        game.minutes = 55;
        game.advanceClock();
        assertEquals(0, game.daysLeft);
        assertFalse(game.licenseActive);
        assertEquals("0", setting(3));
    }

    @Test
    void theScheduledEventFiresOnceAndLowersTheTrophies() {
        game.eventTimes = new int[] {8, 30};
        game.eventPending = true;
        game.hour = 8;
        game.minutes = 25;
        game.advanceClock();
        // At 8:25 the call reaches 8:30, the event time, so both times become 100, saved in
        // records 12 and 13, and eventPending clears.
        assertEquals(100, game.eventTimes[0]);
        assertEquals(100, game.eventTimes[1]);
        assertEquals("100", setting(12));
        assertEquals("100", setting(13));
        assertEquals(21, game.trophyCounts[0]);
        assertEquals(7, game.trophyCounts[2]);
        assertFalse(game.eventPending);

        game.eventTimes = new int[] {8, 35};
        game.eventPending = true;
        game.eventDouble = true;
        game.advanceClock();
        // With eventDouble set, the event lowers both trophy counts by two, 21 to 19 and 7 to 5,
        // then clears the flag.
        assertEquals(19, game.trophyCounts[0]);
        assertEquals(5, game.trophyCounts[2]);
        assertFalse(game.eventDouble);
    }
}
