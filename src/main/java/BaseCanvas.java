import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen base (screen 2 in RR.Change_menu). keyActions[4] opens the weight table and
 * keyActions[5] the main menu.
 */
public final class BaseCanvas extends Canvas {

    private RR game;
    public boolean loading = false;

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
        g.drawImage(game.baseImages[0],game.cachedX,game.cachedY,0);
        if (loading) {
            g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black rect
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.setColor(255, 255, 255);
            g.drawString("загрузка...",g.getClipWidth()/2,g.getClipHeight()/2,Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * As on the records screens, a press only sets loading and repaints; the release changes the
     * screen.
     */
    public final void keyPressed(int keyCode) {
        int i = getGameAction(keyCode);
        if (i == game.keyActions[4] || i == game.keyActions[5]) {
            this.loading = true;
        }
        repaint();
    }

    public final void keyReleased(int keyCode) {
        int i = getGameAction(keyCode);
        if (loading) {
            if (i == game.keyActions[4]) {
                game.Change_menu(2, 7);
            }
            if (i == game.keyActions[5]) {
                game.Change_menu(2, 14);
            }
        }
    }

}
