/*
 * Checks the helpers directly on a started game: gram formatting, percent encoding, and how Load
 * and Save treat ids in a record store.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: gr_to_kg, httpEncode and the Load/Save record layout. */
class RulesTest {

    private RR game;

    @BeforeEach
    void start() {
        game = Host.start();
        Host.stopTimers(game);
    }

    @AfterEach
    void close() {
        // Runs after each test, so a store that a test opened is closed again.
        game.Close_rec();
    }

    @Test
    void gramsPrintAsGramsOrKilograms() {
        assertEquals("999 гр", game.gr_to_kg(999));
        assertEquals("-5 гр", game.gr_to_kg(-5));
        // From 1000 grams the value prints in kilograms with a comma and no trailing zeros: 1500
        // gives 1,5, while 1005 keeps its inner zeros as 1,005.
        assertEquals("1 кг", game.gr_to_kg(1000));
        assertEquals("1,5 кг", game.gr_to_kg(1500));
        assertEquals("12,34 кг", game.gr_to_kg(12340));
        assertEquals("1,005 кг", game.gr_to_kg(1005));
    }

    @Test
    void httpEncodeWritesEveryCharacterAsSingleBytePercentHex() {
        assertEquals("%ca%ee%f2%20%61", game.httpEncode("Кот a"));
    }

    @Test
    void loadGivesNullForAMissingIdOrNoOpenStore() {
        assertNull(game.Load(1));
        game.Open_rec("rulesTest");
        assertNull(game.Load(1));
    }

    @Test
    void saveAppendsAtTheNextFreeIdOnAFreshStore() {
        game.Open_rec("rulesTest");
        game.Save(3, "карп");
        assertEquals("карп", game.Load(1));
        // On a fresh store the save for id 3 lands as record 1, and id 3 stays empty.
        assertNull(game.Load(3));
        game.Save(1, "сом");
        assertEquals("сом", game.Load(1));
    }
}
