import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen water (screen 1 in RR.Change_menu): the day picture of the current water while
 * game.isDay, else its night picture four slots on.
 */
public final class WaterCanvas extends Canvas {

    private RR game;

    public WaterCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    public final void refresh() {
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
        if (game.isDay) {
            g.drawImage(game.waterImages[game.waterIndex],game.cachedX,game.cachedY,0);
        } else {
            g.drawImage(game.waterImages[game.waterIndex + 4],game.cachedX,game.cachedY,0);
        }
    }

}
