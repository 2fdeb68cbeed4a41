import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen pond (screen 3 in RR.Change_menu). Its game logic is not in this code, so it only
 * paints the pond picture.
 */
public final class GameCanvas extends Canvas {

    private RR game;

    public GameCanvas(RR game) {
        this.game = game;
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background
        g.drawImage(game.prudImages[0],game.cachedX,game.cachedY,0);
    }

}
