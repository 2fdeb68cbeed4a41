import java.util.TimerTask;

/**
 * Scheduled by RR.startApp every 100 ms; as its name says, nothing runs on it.
 */
public class RefreshTaskUnused extends TimerTask {

    private RR game;

    public RefreshTaskUnused(RR game) {
        this.game = game;
    }

    public void run() {
    }

}
