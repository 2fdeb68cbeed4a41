import java.util.TimerTask;

/**
 * The game clock: RR.startApp schedules it every 5000 ms, and each run calls
 * game.advanceClock().
 */
public class PeriodicTask extends TimerTask {

    private RR game;

    public PeriodicTask(RR game) {
        this.game = game;
    }

    public void run() {
        game.advanceClock();
    }

}
