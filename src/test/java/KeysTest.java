import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** From a first run's key setup through the main menu and the base to the records. */
class KeysTest {

    // key codes of the emulator's default device, and their game actions
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;
    private static final int KEY_1 = Canvas.KEY_NUM1, KEY_3 = Canvas.KEY_NUM3;

    private RR game;

    @AfterEach
    void stop() {
        Host.stopTimers(game);
    }

    /** A first run with UP, DOWN, LEFT, RIGHT, SELECT, 1 and 3 set up as the seven keys. */
    private void setUpKeys() throws Exception {
        game = Host.start();
        Host.stopTimers(game);
        Host.awaitScreen(game, AccessCanvas.class);
        for (int key : new int[] {UP, DOWN, LEFT, RIGHT, SELECT, KEY_1, KEY_3}) {
            Host.key(game, key);
        }
        Host.awaitScreen(game, MainMenuCanvas.class);
    }

    @Test
    void fromKeySetupThroughMenuAndBaseToTheRecords() throws Exception {
        setUpKeys();
        int[] actions = {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE,
            Canvas.GAME_A, Canvas.GAME_B};
        game.Open_rec(game.settingsStoreName);
        for (int i = 0; i < 7; i++) {
            assertEquals(actions[i], game.keyActions[i]);
            assertEquals(Integer.toString(actions[i]), game.Load(i + 5));
        }
        game.Close_rec();

        // keyActions[4] is SELECT, [5] the 1 key, [2] LEFT
        Host.key(game, SELECT);
        Host.awaitScreen(game, BaseCanvas.class);
        Host.key(game, SELECT);
        WeightTableCanvas table = Host.awaitScreen(game, WeightTableCanvas.class);
        for (int page = 1; page <= 4; page++) {
            Host.key(game, SELECT);
        }
        Host.await("last page", () -> table.page == 4);
        Host.key(game, SELECT);
        Host.awaitScreen(game, BaseCanvas.class);

        Host.key(game, SELECT);
        Host.awaitScreen(game, WeightTableCanvas.class);
        Host.key(game, LEFT);
        Host.awaitScreen(game, RemoteRecordsCanvas.class);

        Host.key(game, KEY_1);
        Host.awaitScreen(game, BaseCanvas.class);
        Host.key(game, KEY_1);
        Host.awaitScreen(game, MainMenuCanvas.class);
    }

    @Test
    void theFifthKeyOnTheMainMenuLeavesTheGame() throws Exception {
        setUpKeys();
        Host.key(game, KEY_1);
        Host.await("the game to leave", () -> MIDletBridge.getMIDletContext(game) == null);
    }
}
