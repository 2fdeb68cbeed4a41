import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen base (screen 2 in RR.Change_menu).
 */
public final class BaseCanvas extends Canvas {

    private RR game;

    public BaseCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    public final void refresh() {
        repaint();
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
        g.drawImage(game.baseImages[0],game.cachedX,game.cachedLevel,0);
    }

}
