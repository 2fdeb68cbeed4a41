import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen main menu (screen 14 in RR.Change_menu).
 */
public final class MainMenuCanvas extends Canvas {

    private RR game;

    public MainMenuCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    /**
     * Called by RR.exit_reset when the menu is shown again.
     */
    public final void reset() {
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
        g.drawImage(game.menuImages[6],game.cachedX,game.cachedLevel,0);
    }

}
