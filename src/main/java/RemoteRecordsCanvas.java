/*
 * Downloads up to 24 colon-separated record values over HTTP and shows them as a paged table on
 * top of a background image. loadIfNeeded starts a thread that runs loadRecords. That reads at
 * most 150 characters from the server, passes them to parseRecords to fill records, then sets
 * loaded from the HTTP status and requests a repaint. paint shows a placeholder until loaded is
 * true, then draws the six rows of the current page. Key handling takes two steps: keyPressed
 * turns the page or raises loading, which makes paint draw a full-screen placeholder, and
 * keyReleased, only while loading is set, resets page and loaded and calls game.Change_menu.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class RemoteRecordsCanvas extends Canvas {

    /**
     * Shared game object, the source of score_pics, itemImages, the cachedX/cachedY origin,
     * keyActions, gr_to_kg and Change_menu.
     */
    private RR game;
    /**
     * Raised by keyPressed when the user leaves this screen; while it is true, paint covers
     * everything with the placeholder and keyReleased acts on the released key.
     */
    public boolean loading = false;
    /**
     * Becomes true only after a fetch whose response code was HTTP_OK; paint parses records only
     * when it is true, and keyReleased clears it so the next loadIfNeeded fetches again.
     */
    public boolean loaded = false;
    /**
     * One numeric string per fish. Entries are null until the first parse, and parseRecords fills
     * every slot, so paint's Integer.parseInt can rely on them once loaded is set; the same array
     * is reused by later fetches.
     */
    public String[] records = new String[24];
    /**
     * Current page, 0 to 4; keyPressed stops increasing it at 4.
     */
    public int page = 0;
    // Координаты строк для таблицы рекордов
    public int textX = 28;
    /**
     * Offsets from game.cachedY, just as textX is an offset from game.cachedX, so the rows stay
     * aligned with the background image.
     */
    public int row1Y = 43, row2Y = 60, row3Y = 78, row4Y = 96, row5Y = 114, row6Y = 132;

    public RemoteRecordsCanvas(RR game) {
        this.game = game;
        // Full screen, so the canvas covers the display that the clip-sized black fills in paint
        // clear.
        setFullScreenMode(true);
    }

    public final void loadIfNeeded() {
        // Does nothing once loaded is true; while it is false, each call starts a new load thread,
        // even if an earlier one has not finished.
        if (!loaded) startLoad();
    }

    public final void paint(Graphics g) {

            g.setColor(0,0,0);
            g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // черный фон
            
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // An anchor of 0 is treated as TOP|LEFT, so the background's top-left corner sits at the
        // cached origin, and every later coordinate is an offset from it.
        g.drawImage(game.score_pics[0],game.cachedX,game.cachedY,0);
        g.setColor(0,0,0);
        // Title in black at offset (32, 154) over the background image.
        g.drawString("ЛИЧНЫЕ РЕКОРДЫ",32+game.cachedX,154+game.cachedY,Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
            // Bottom-left anchor: the image's lower-left corner lands 17 right and 170 down from
            // the origin.
            g.drawImage(game.itemImages[6],17+game.cachedX,170+game.cachedY, Graphics.BOTTOM | Graphics.LEFT);
        
            // Before a successful load, only the placeholder text is drawn; after it, each paint
            // converts the record strings again with Integer.parseInt.
            if (loaded) {
                if (page == 0) {
                    // Page 0 shows entries 0 to 5 on rows 1 to 6.
                    g.drawString(new StringBuffer()
                        .append("карась: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[0]))).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("лировая пескарка: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[1]))).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("рогатка: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[2]))).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("скрипун: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[3]))).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("карп зеркальный: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[4]))).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("бычок цитрус: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[5]))).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                }

                if (page == 1) {
                    // Page 1 shows entries 6 to 11.
                    g.drawString(new StringBuffer()
                        .append("морской окунь: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[6]))).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("подкаменщик: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[7]))).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("гальян: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[8]))).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("сазан: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[9]))).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("щука: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[10]))).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("черный лещ: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[11]))).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                }

                if (page == 2) {
                    // Page 2 holds only four values, 12 to 15. Rows 2 and 5 show the first word of
                    // a two-word name with no value, and rows 3 and 6 finish the name, indented by
                    // four spaces, before the value.
                    g.drawString(new StringBuffer()
                        .append("язь: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[12]))).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString("белый", this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("    амур: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[13]))).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("жерех: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[14]))).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString("карась", this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("    морской: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[15]))).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                }

                if (page == 3) {
                    // Page 3 shows entries 16 to 21, which start two below 6*3 because page 2
                    // holds only four.
                    g.drawString(new StringBuffer()
                        .append("судак: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[16]))).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("сом: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[17]))).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("змееголов: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[18]))).toString(), this.textX + game.cachedX, this.row3Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("золотой линь: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[19]))).toString(), this.textX + game.cachedX, this.row4Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("осетр: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[20]))).toString(), this.textX + game.cachedX, this.row5Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("лепорин полосатый: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[21]))).toString(), this.textX + game.cachedX, this.row6Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                }

                if (page == 4) {
                    // The last page has only two rows, entries 22 and 23, which brings the total
                    // to all 24 entries.
                    g.drawString(new StringBuffer()
                        .append("таймень: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[22]))).toString(), this.textX + game.cachedX, this.row1Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                    g.drawString(new StringBuffer()
                        .append("толстолобик: ")
                        .append(game.gr_to_kg(Integer.parseInt(records[23]))).toString(), this.textX + game.cachedX, this.row2Y + game.cachedY, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                // Placeholder drawn inside the table area at offset (40, 86) while no successful
                // load has happened.
                g.drawString("загрузка...",40+game.cachedX,86+game.cachedY,Graphics.TOP | Graphics.LEFT);
            }

            // Drawn last so it covers the background, title and table; this is the on-screen
            // response to a leaving key press before keyReleased switches menus.
            if (loading) {
            g.setColor(0,0,0);
            g.fillRect(0,0,g.getClipWidth(),g.getClipHeight()); // black rect
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(255, 255, 255);
                g.drawString("загрузка...",g.getClipWidth()/2,g.getClipHeight()/2,Graphics.TOP | Graphics.HCENTER);
            }
    }

    private void startLoad() {
        // The blocking HTTP work runs on its own thread rather than in the caller's. Nothing waits
        // for it, and results arrive only through the fields it sets and the repaints it requests.
        Thread t = new Thread(new Runnable() {
            public void run() {
                loadRecords();
            }
        });
        t.start();
    }

    /**
     * On IOException the error is only printed. parseRecords is not reached and loaded is left
     * as it was, so no repaint is requested.
     */
    public final void loadRecords() {
        try {
            fetchFromServer();
        } catch(IOException e) {
            System.out.println("IOException "+e);
            e.printStackTrace();
        }
    }

    private void fetchFromServer() throws IOException {
        HttpConnection c = null;
        InputStream is = null;
        // Stays 0 if the connection fails before a status is read; 0 is not HTTP_OK, so loaded
        // then ends false.
        int rc = 0;
        StringBuffer b = new StringBuffer();

        // ConnectionNotFoundException and SecurityException are swallowed below, leaving rc at 0
        // and b empty so that parsing and repaint still happen; any other IOException propagates
        // to loadRecords.
        try {
            c = (HttpConnection) Connector.open("http://www.game-scores.example/RRMOBILE/recordmob_me.php");
            // The method has to be set before getResponseCode, because that call sends the
            // request, and after it the request can no longer be changed.
            c.setRequestMethod(HttpConnection.GET);
            rc = c.getResponseCode();
            is = c.openDataInputStream();
            int ch = 0;
            // The loop stops after 150 characters, so any value not followed by a colon within
            // that limit is dropped by parseRecords.
            int total = 0;
            // не более 150 символов ответа
            while (total < 150 && (ch = is.read()) != -1) {
                // Each byte becomes one char as it is, with no charset decoding, so only
                // single-byte characters such as digits and colons come through unchanged.
                b.append((char) ch);
                total++;
            }
        } catch (ConnectionNotFoundException e) {
        } catch(SecurityException e) {
        } finally {
            // Closed in finally so that the stream and connection are released on every path; if a
            // close throws, the IOException leaves this method and parsing and repaint are
            // skipped.
            if(is != null) is.close();
            if(c != null) c.close();
        }

        // Parsing runs even after a failed or non-OK response. An empty body changes nothing
        // except turning null entries into "0".
        parseRecords(b.toString());
        // loaded is decided from the status code once the whole body is read and parsed.
        if (rc == HttpConnection.HTTP_OK) {
            this.loaded = true;
        } else {
            // Any other status, including the 0 left by a swallowed failure, keeps the placeholder
            // on screen.
            this.loaded = false;
        }
        repaint();
    }

    // значения в ответе разделены двоеточиями
    private void parseRecords(String data) {
        // x is the next slot to fill, and y is the start index of the segment now being scanned.
        int x = 0;
        int y = 0;
        // Only segments ended by a colon are stored, at most 24 of them. Example: "1200:350:7"
        // stores records[0]="1200" and records[1]="350", while "7" has no closing colon and is
        // dropped.
        for (int i = 0; i < data.length() && x < records.length; i++) {
            char ch = data.charAt(i);
            if (ch == ':') {
                // An empty segment, as between "::", or any text that is not an int is stored as
                // "0".
                records[x] = numberOrZero(data.substring(y, i));
                x = x + 1;
                y = i + 1;
            }
        }
        // Only slots that are still null are set to "0", so slots from an earlier fetch keep their
        // old values when a new response is shorter.
        for (; x < records.length; x++) {
            if (records[x] == null) {
                records[x] = "0";
            }
        }
        // fetchFromServer requests a second repaint after it has set loaded.
        repaint();
    }

    private static String numberOrZero(String value) {
        try {
            // The result is discarded; the call only tests that the text parses as an int, so
            // paint's later parseInt of the same text succeeds.
            Integer.parseInt(value);
            return value;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public final void keyPressed(int keyCode) {
        // Maps the raw key code to a game action, which is then compared with entries of
        // game.keyActions.
        int i = getGameAction(keyCode);
        if (i == game.keyActions[4]) {
            // Before the last page this key turns the page; on page 4 it only raises loading, and
            // the release then calls Change_menu(8, 2).
            if (this.page < 4) {
                this.page = this.page + 1;
            } else {
                this.loading = true;
            }
        }
        
        // This canvas leaves on keyActions[3], where the weight table uses keyActions[2].
        if (i == game.keyActions[3]) {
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
                    // Clearing loaded makes the next loadIfNeeded fetch the records again.
                    this.loaded = false;
                    game.Change_menu(8, 2);
                }
            }
            
            if (i == game.keyActions[3]) {
                this.page = 0;
                this.loaded = false;
                // This exit passes 7 as the second argument, where the other two keys pass 2.
                game.Change_menu(8, 7);
            }

            if (i == game.keyActions[5]) {
                this.page = 0;
                this.loaded = false;
                game.Change_menu(8, 2);
            }
            
        }
    }	

}
