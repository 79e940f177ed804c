/*
 * Checks the rules directly rather than by key presses: it writes reel positions or visible
 * symbols and calls the canvas's private evaluateSpin, or draws with drawNumber into its own
 * image. The loop is parked on the menu, state 5, before judging so it leaves the written values
 * alone. PAY holds the single-line prize for each symbol 0 to 6 at bet 1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the jobs rest on: the judge, the menu's cursor and the LCD counters. */
public class RulesTest extends Host {

    static final int[] PAY = {15, 15, 12, 12, 10, 5, 3};

    @Test
    public void reelsStoppedOnALineOfThreePayBySymbol() throws Exception {
        for (int symbol = 0; symbol < 7; symbol++) {
            newGame(50);
            int[] reelPos = (int[]) value("reelPos");
            int[][] strips = (int[][]) value("reelSymbols");
            for (int r = 0; r < 3; r++) {
                int stop = 0;
                // The centre row shows the strip entry after reelPos, so this finds the first stop
                // whose next entry is the symbol.
                while (strips[r][stop + 1] != symbol) {
                    stop++;
                }
                reelPos[r] = stop;
            }
            int[][] visible = (int[][]) value("visible");
            int s = symbol;
            // The loop copies the new positions into visible, so the test waits for that before
            // judging.
            waitFor(() -> visible[0][1] == s && visible[1][1] == s && visible[2][1] == s);
            set("state", 5);
            Thread.sleep(50);
            set("savedBet", 1);
            call("evaluateSpin");
            assertEquals(1, get("winLine"));
            assertEquals(PAY[symbol], get("winAmount"));
            assertEquals(50 + PAY[symbol], get("credits"));
            // Symbols 0 and 1 start a bonus; a win also sets byte symbol of record 1 to 1, marking
            // it won.
            assertEquals(symbol < 2 ? 1 : 0, get("bonusCount"));
            RecordStore store = RecordStore.openRecordStore("", false);
            assertEquals(1, store.getRecord(1)[symbol]);
            store.closeRecordStore();
        }
    }

    @Test
    public void aBetCoversTheCentreThenTheRowsThenTheDiagonals() throws Exception {
        // Read as visible[reel][row], row 0 the bottom: topRow has 6 across row 2 and diagonal has
        // 6 from reel 0 row 0 up to reel 2 row 2, and no other line in either matches.
        int[][] topRow = {{2, 3, 6}, {4, 5, 6}, {5, 2, 6}};
        int[][] diagonal = {{6, 2, 3}, {4, 6, 5}, {5, 4, 6}};
        judge(1, 0, topRow);
        // Bet 1 judges only the centre, so the top row pays nothing and winLine reads 9.
        assertEquals(9, get("winLine"));
        assertEquals(0, get("winAmount"));
        assertEquals(1 << 8, get("action"));   // lost with no credits: game over
        judge(2, 0, topRow);
        // Bet 2 adds the rows: the top line of symbol 6 pays 3 and winLine reads 2.
        assertEquals(2, get("winLine"));
        assertEquals(3, get("credits"));
        assertEquals(0, get("action"));
        judge(2, 10, diagonal);
        assertEquals(9, get("winLine"));
        assertEquals(10, get("credits"));
        assertEquals(0, get("action"));
        judge(3, 10, diagonal);
        // Only bet 3 reaches the diagonals, so the same reels now pay 3 with winLine 3.
        assertEquals(3, get("winLine"));
        assertEquals(13, get("credits"));
    }

    @Test
    public void theMenuCursorWrapsAround() throws Exception {
        newGame(50);
        soft("SOFT2");
        key(UP);
        // Six items, 0 to 5: UP from 0 wraps to 5 and DOWN from 5 back to 0.
        assertEquals(5, get("menuIndex"));
        key(DOWN);
        assertEquals(0, get("menuIndex"));
    }

    @Test
    public void lcdCountersLightTheSegmentsOfEachDigitAndPad() throws Exception {
        // Lit segments for each digit, named a to g; middles gives a point on each segment within
        // the 7 × 12 digit.
        String[] faces = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        int[][] middles = {{3, 0}, {7, 3}, {7, 9}, {3, 12}, {0, 9}, {0, 3}, {3, 6}};   // segments a to g
        for (int digit = 0; digit < 10; digit++) {
            int[] rgb = lcd("" + digit, 1, 0);
            for (int segment = 0; segment < 7; segment++) {
                boolean lit = faces[digit].indexOf('a' + segment) >= 0;
                int x = middles[segment][0], y = middles[segment][1];
                // Image rows are 30 wide, so the point (x, y) is index y * 30 + x.
                assertEquals(digit + " segment " + (char) ('a' + segment), lit, rgb[y * 30 + x] != 0);
            }
            assertEquals(0, rgb[3 * 30 + 3]);   // inside the digit stays dark
        }
        // At size 3 each place is 9 wide, so index 3, 9 + 3 and 18 + 3 are segment a of places 0,
        // 1 and 2; padding 0 leaves leading places blank, while '0' draws zeros there.
        assertEquals(0, lcd("7", 3, 0)[3]);               // blank padding
        assertEquals(0, lcd("7", 3, 0)[9 + 3]);
        assertNotEquals(0, lcd("7", 3, '0')[3]);          // zero padding
        assertNotEquals(0, lcd("7", 3, 0)[18 + 3]);       // the 7 in the third place
    }

    /** drawNumber's pixels, white on black in a 30x13 image: w 7, h 12, each place 9 wide. */
    static int[] lcd(String number, int size, int padding) throws Exception {
        // Black first, so any non-zero pixel was drawn by drawNumber; 13 rows fit the 12-high
        // digit.
        Image image = Image.createImage(30, 13);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 30, 13);
        g.setColor(0xFFFFFF);
        call("drawNumber", g, number, 0, 0, size, padding, 7, 12);
        int[] rgb = new int[30 * 13];
        image.getRGB(rgb, 0, 30, 0, 0, 30, 13);
        // Dropping the alpha byte lets pixels compare as plain RGB, 0 for dark.
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }
}
