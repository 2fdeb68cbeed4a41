import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen options screen (screen 13 in RR.Change_menu).
 * Its game logic is not in this code, so it only paints black.
 */
public final class OptionsCanvas extends Canvas {

    private RR game;

    public OptionsCanvas(RR game) {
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
