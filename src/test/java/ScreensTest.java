/*
 * Walks Change_menu through screens 1 to 14 in order, starting from the key setup screen, and
 * paints each one into a Recorder, which fails on any null picture.
 */
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.microedition.lcdui.Displayable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Change_menu opens each screen as its class, with the pictures its paint draws. */
class ScreensTest {

    /**
     * Indexed by screen id; slot 0 is null because the ids start at 1.
     */
    private static final Class<?>[] SCREENS = {null, WaterCanvas.class, BaseCanvas.class,
        GameCanvas.class, FishCanvas.class, BagCanvas.class, ShopCanvas.class,
        WeightTableCanvas.class, RemoteRecordsCanvas.class, PaymentCanvas.class,
        AccessCanvas.class, KeyCanvas.class, NameCanvas.class, OptionsCanvas.class,
        MainMenuCanvas.class};

    private RR game;

    @AfterEach
    void stop() {
        Host.stopTimers(game);
    }

    @Test
    void everyScreenOpensWithItsPictures() throws Exception {
        game = Host.start();
        Host.awaitScreen(game, AccessCanvas.class);
        int from = 10;
        for (int to = 1; to <= 14; to++) {
            game.Change_menu(from, to);
            Displayable screen = (Displayable) Host.awaitScreen(game, SCREENS[to]);
            Host.paint(screen);
            if (to == 1) {
                // Painted again at night, so the night picture four slots on in waterImages is
                // drawn as well.
                game.isDay = false;
                Host.paint(screen);
            }
            from = to;
        }
        // exit_reset is expected to leave the main menu current.
        game.exit_reset();
        assertSame(MainMenuCanvas.class, Host.current(game).getClass());
        game.repaintMenu();
    }
}
