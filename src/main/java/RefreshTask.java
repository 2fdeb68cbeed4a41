import java.util.TimerTask;

/**
 * Scheduled by RR.startApp every 100 ms; nothing runs on it.
 */
public class RefreshTask extends TimerTask {

    private RR game;

    public RefreshTask(RR game) {
        this.game = game;
    }

    public void run() {
    }

}
