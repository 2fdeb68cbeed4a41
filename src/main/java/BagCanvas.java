import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen bag screen (screen 5 in RR.Change_menu).
 * Its game logic is not in this code, so it only paints black.
 */
public final class BagCanvas extends Canvas {

    private RR game;

    public BagCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
    }

}
