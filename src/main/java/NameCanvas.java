import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen name screen (screen 12 in RR.Change_menu).
 * Its game logic is not in this code, so it only paints black.
 */
public final class NameCanvas extends Canvas {

    private RR game;

    public NameCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    /**
     * Makes this screen current.
     */
    public final void show() {
        game.getDisplay().setCurrent(this);
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
    }

}
