import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen key setup of a first run (screen 10 in RR.Change_menu). Each press stores the game
 * action of its key in the next of the seven game.keyActions slots; the release of the seventh
 * saves them and opens the main menu.
 */
public final class AccessCanvas extends Canvas {

    private RR game;
    public boolean loading = false;
    /**
     * The keyActions slot the next key press goes to, 0 to 7.
     */
    public int key = 0;

    public AccessCanvas(RR game) {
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
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        if (key < 7) {
            g.drawString("нажмите клавишу",88+game.cachedX,86+game.cachedY,Graphics.TOP | Graphics.HCENTER);
            g.drawString(new StringBuffer()
                    .append(key + 1)
                    .append(" из 7").toString(), 88+game.cachedX, 104+game.cachedY, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void keyPressed(int keyCode) {
        if (key < 7) {
            game.keyActions[key] = getGameAction(keyCode);
            key = key + 1;
            if (key == 7) {
                this.loading = true;
            }
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        if (loading) {
            game.Save_all();
            game.Change_menu(10, 14);
        }
    }

}
