/*
 * Draws the game's own recordWeights array as a paged table, using the same background, row
 * offsets and page split as the remote records screen but a different title and corner image. The
 * values are read straight from game.recordWeights on each paint, so no data is loaded. Here
 * loading only marks that the user is leaving the screen. keyPressed turns pages or sets loading,
 * paint then covers the screen with a placeholder, and keyReleased, only while loading is set,
 * resets page and calls game.Change_menu with 7 as the first argument.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen table of the 24 recordWeights in grams, shown through game.gr_to_kg, six rows per page
 * over pages 0 to 4.
 */
public final class WeightTableCanvas extends Canvas {

    /**
     * Shared game object, the source of images, the cachedX/cachedY origin, keyActions,
     * recordWeights, gr_to_kg and Change_menu.
     */
    private RR game;
    /**
     * Set only by keyPressed in this class; no fetch stands behind it. It makes paint draw the
     * overlay and lets keyReleased act.
     */
    public boolean loading = false;
    /**
     * Current page, 0 to 4; keyPressed stops increasing it at 4.
     */
    public int page = 0;
    // Координаты строк таблицы весов
    public int textX = 28;
    /**
     * Row offsets are added to game.cachedX and game.cachedY, so the table moves with the
     * background image drawn at that same origin.
     */
    public int row1Y = 43, row2Y = 60, row3Y = 78, row4Y = 96, row5Y = 114, row6Y = 132;

    public WeightTableCanvas(RR game) {
        this.game = game;
        // Full screen, so the canvas covers the display that the clip-sized black fills in paint
        // clear.
        setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
            g.setColor(0,0,0);
            g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black background

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // An anchor of 0 is treated as TOP|LEFT, so the background's top-left corner sits at the
        // cached origin that all later offsets use.
        g.drawImage(game.score_pics[0],game.cachedX,game.cachedY,0);
        // Black text colour for the title drawn over the background image.
        g.setColor(0,0,0);
        // The title ends at x 157 rather than starting there.
        g.drawString("РЕКОРДЫ С САЙТА",157+game.cachedX,154+game.cachedY,Graphics.TOP | Graphics.RIGHT);
        // Smaller bold font for the table rows and the label lines.
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
            // This image's lower right corner sits at (170, 170) past the origin.
            g.drawImage(game.itemImages[7],170+game.cachedX,170+game.cachedY, Graphics.BOTTOM | Graphics.RIGHT);

            // Page n shows recordWeights entries 6n to 6n+5. Pages 2 and 4 break this pattern.
            if (page == 0) {
                // Each value is an int passed straight to gr_to_kg with no string parsing, so this
                // table needs no load step.
                g.drawString(new StringBuffer()
                        .append("карась: ")
                        .append(game.gr_to_kg(game.recordWeights[0])).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("лировая пескарка: ")
                        .append(game.gr_to_kg(game.recordWeights[1])).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("рогатка: ")
                        .append(game.gr_to_kg(game.recordWeights[2])).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("скрипун: ")
                        .append(game.gr_to_kg(game.recordWeights[3])).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("зеркальный карп: ")
                        .append(game.gr_to_kg(game.recordWeights[4])).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("бычок цитрус: ")
                        .append(game.gr_to_kg(game.recordWeights[5])).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
            }
            if (page == 1) {
                // Page 1 shows entries 6 to 11 on rows 1 to 6.
                g.drawString(new StringBuffer()
                        .append("морской окунь: ")
                        .append(game.gr_to_kg(game.recordWeights[6])).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("подкаменщик: ")
                        .append(game.gr_to_kg(game.recordWeights[7])).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("гальян: ")
                        .append(game.gr_to_kg(game.recordWeights[8])).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("сазан: ")
                        .append(game.gr_to_kg(game.recordWeights[9])).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("щука: ")
                        .append(game.gr_to_kg(game.recordWeights[10])).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("черный лещ: ")
                        .append(game.gr_to_kg(game.recordWeights[11])).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
            }

            if (page == 2) {
                // Four values, 12 to 15. Rows 2 and 5 show the first word of a two-word name with
                // no value, and rows 3 and 6 finish it, indented by four spaces, before the value.
                g.drawString(new StringBuffer()
                        .append("язь: ")
                        .append(game.gr_to_kg(game.recordWeights[12])).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString("белый", this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("    амур: ")
                        .append(game.gr_to_kg(game.recordWeights[13])).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("жерех: ")
                        .append(game.gr_to_kg(game.recordWeights[14])).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString("карась", this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("    морской: ")
                        .append(game.gr_to_kg(game.recordWeights[15])).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
            }

            if (page == 3) {
                // Entries 16 to 21, two below 6*3, because page 2 holds only four values.
                g.drawString(new StringBuffer()
                        .append("судак: ")
                        .append(game.gr_to_kg(game.recordWeights[16])).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("сом: ")
                        .append(game.gr_to_kg(game.recordWeights[17])).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("змееголов: ")
                        .append(game.gr_to_kg(game.recordWeights[18])).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("золотой линь: ")
                        .append(game.gr_to_kg(game.recordWeights[19])).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("осетр: ")
                        .append(game.gr_to_kg(game.recordWeights[20])).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("лепорин полосатый: ")
                        .append(game.gr_to_kg(game.recordWeights[21])).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
            }

            if (page == 4) {
                // Only entries 22 and 23, on rows 1 and 2; rows 3 to 6 stay empty.
                g.drawString(new StringBuffer()
                        .append("таймень: ")
                        .append(game.gr_to_kg(game.recordWeights[22])).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                g.drawString(new StringBuffer()
                        .append("толстолобик: ")
                        .append(game.gr_to_kg(game.recordWeights[23])).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
            }

            // Once set, the overlay covers the whole clip so nothing of the table shows behind the
            // text.
            if (loading) {
            g.setColor(0,0,0);
            g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black rect
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(255, 255, 255);
                // Centred horizontally on the clip at half its height with a top anchor, so the
                // text starts just below the middle.
                g.drawString("загрузка...",g.getClipWidth()/2,g.getClipHeight()/2,Graphics.TOP | Graphics.HCENTER);
            }
    }
    
    
/**
 * Pressing a key never switches menus directly: on page 4, or for keyActions[2] or [5] on any
 * page, it only raises loading, and the switch waits for the release.
 */
public final void keyPressed(int keyCode) {
        int i = getGameAction(keyCode);
        if (i == game.keyActions[4]) {
            if (this.page < 4) {
                this.page = this.page + 1;
            } else {
                this.loading = true;
            }
        }
        
        // Leaving with this key uses keyActions[2], where the remote records screen uses
        // keyActions[3].
        if (i == game.keyActions[2]) {
            this.loading = true;
        }

        if (i == game.keyActions[5]) {
            this.loading = true;
        }

        // The repaint shows either the new page or the full-screen placeholder.
        repaint();
    }



    public final void keyReleased(int keyCode) {
        int i = getGameAction(keyCode);
        // A release is ignored unless a press has set loading, so the placeholder is painted
        // before the menu changes.
        if (loading) {
            
            if (i == game.keyActions[4]) {
                // Checked again, so releasing this key after it only turned the page does nothing.
                if (page >= 4) {
                    this.page = 0;
                    // page is reset to 0 before leaving, so the table opens on its first page next
                    // time.
                    game.Change_menu(7, 2);
                }
            }
            
            if (i == game.keyActions[2]) {
                this.page = 0;
                // This exit passes 8 as the second argument, where the other two keys pass 2.
                game.Change_menu(7, 8);
            }

            if (i == game.keyActions[5]) {
                this.page = 0;
                game.Change_menu(7, 2);
            }
            
        }
    }	

}
