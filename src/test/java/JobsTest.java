/*
 * Drives the game through whole jobs the way a user does, pressing keys and soft keys on the host
 * that Host starts once for the class, then checks the result in the canvas's static fields and in
 * pixels of the host's screen. Each test begins from newGame, so the credits and bet set there,
 * not those left by earlier tests, are what it starts from. The record store named by the empty
 * string is the one the game's save and load use, and store writes it directly to set up what load
 * and the card read.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

import static org.junit.Assert.*;

/** Play, bet, pull, stop, bonus, game over, menu, title, save, load, card, reset and help, each from a new game, by the keys and soft keys a user presses. */
public class JobsTest extends Host {

    /** Opens the menu and moves the cursor down from item 0 to the item. */
    static void menu(int item) throws Exception {
        // SOFT2 on the game screen opens the menu, state 5, with the cursor on item 0, which is
        // why counting DOWN presses from zero reaches the item.
        soft("SOFT2");
        assertEquals(5, get("state"));
        for (int i = 0; i < item; i++) {
            key(DOWN);
        }
    }

    /** Runs the menu's item. */
    static void select(int item) throws Exception {
        menu(item);
        key(SELECT);
    }

    static void bet(int bet) throws Exception {
        // Each KEY_NUM4 press adds one to the bet, so callers step it up one at a time, bet(1) and
        // then bet(2).
        key(ImageCanvas.KEY_NUM4);
        waitFor(() -> get("bet") == bet);
    }

    static void store(byte[] record) throws Exception {
        // The second argument creates the store if it is missing; a new store gets the bytes by
        // addRecord, and setRecord then writes record 1 in either case, so record 1 holds them
        // whether or not a save already existed.
        RecordStore store = RecordStore.openRecordStore("", true);
        if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
        }
        store.setRecord(1, record, 0, record.length);
        store.closeRecordStore();
    }

    @Test
    public void playShowsTheCounters() throws Exception {
        newGame(50);
        set("state", 1);
        // Black here means the title has been drawn over the counters, so the red seen after SOFT2
        // comes from the game screen being drawn again.
        waitFor(() -> pixel(223, 177) == 0);
        soft("SOFT2");
        assertEquals(3, get("state"));
        waitFor(() -> pixel(223, 177) == 0xFF0000);   // credits 50: its 5
        assertEquals(0x00FF00, pixel(276, 177));        // prize 00
        assertEquals(0xFFFF00, pixel(330, 177));        // bet 0
        assertEquals(0, pixel(330, 183));               // a 0 has no middle bar
    }

    @Test
    public void betOneThenUpToThree() throws Exception {
        newGame(50);
        bet(1);
        assertEquals(49, get("credits"));
        key(ImageCanvas.KEY_NUM5);
        // KEY_NUM5 raises the bet straight to three, charging only the two credits not yet bet: 49
        // - 2 = 47.
        waitFor(() -> get("bet") == 3);
        assertEquals(47, get("credits"));
        key(ImageCanvas.KEY_NUM4);
        // At bet 3 another KEY_NUM4 changes nothing; waiting for action 0 lets the loop finish
        // with the key before the unchanged bet and credits are checked.
        waitFor(() -> get("action") == 0);
        assertEquals(3, get("bet"));
        assertEquals(47, get("credits"));
        waitFor(() -> pixel(330, 183) == 0xFFFF00);   // bet 3
    }

    @Test
    public void pullWithNothingBetBetsThreeAndTurnsTheReels() throws Exception {
        newGame(50);
        // DOWN pulls the lever too; with nothing bet the pull takes the full bet of three, 50 - 3
        // = 47.
        key(DOWN);
        waitFor(() -> get("reelRunning0") == 1);
        assertEquals(3, get("bet"));
        assertEquals(47, get("credits"));
        int[] reelPos = (int[]) value("reelPos");
        int first = reelPos[2];
        // reelPos is the game's own array, so reading the element again sees the reel move.
        waitFor(() -> reelPos[2] != first);
    }

    @Test
    public void stoppingTheReelsJudgesTheCentreLine() throws Exception {
        newGame(50);
        bet(1);
        spin();
        int[][] visible = (int[][]) value("visible");
        // With bet 1 only the centre row is judged, so a prize is paid exactly when the three
        // centre symbols match.
        assertEquals(visible[0][1] == visible[1][1] && visible[0][1] == visible[2][1], get("winAmount") > 0);
        assertEquals(49 + get("winAmount"), get("credits"));
        waitFor(() -> get("bet") == 0);
        // One colour per symbol index, 0 to 6; the left reel's centre pixel must show the colour
        // of visible[0][1].
        int[] colours = {0xE00000, 0x0040FF, 0x00B000, 0xFFD000, 0xA000C0, 0x00C0C0, 0xFF80C0};
        waitFor(() -> pixel(180, 100) == colours[visible[0][1]]);   // the left reel's centre
    }

    @Test
    public void aWinOnSymbolZeroGivesEightBonusGamesOnSymbolOne() throws Exception {
        newGame(50);
        // Rows run bottom to top, so the centre row is 0, 0, 0: at bet 1 that line pays 15 and
        // starts the bonus.
        judge(1, 50, new int[][] {{5, 0, 2}, {4, 0, 3}, {6, 0, 2}});
        assertEquals(1, get("bonusCount"));
        set("bet", 0);
        set("state", 3);
        int[][] visible = (int[][]) value("visible");
        // Each of the eight pulls bets three, since nothing is bet, and lands 1, 1, 1 on the
        // centre paying 30, a gain of 27 per game.
        for (int game = 1; game <= 8; game++) {
            spin();
            assertArrayEquals(new int[] {1, 1, 1}, new int[] {visible[0][1], visible[1][1], visible[2][1]});
            assertEquals(30, get("winAmount"));
            if (game == 1) {
                waitFor(() -> pixel(20, 8) == 0x553300);   // the top lamps blink
                waitFor(() -> pixel(20, 8) == 0xFFD700);
            }
        }
        // 50 + 15 from the judged line makes 65, then 8 × (30 - 3).
        assertEquals(65 + 8 * 27, get("credits"));
        key(ImageCanvas.KEY_NUM0);
        waitFor(() -> get("reelRunning0") == 1);
        assertEquals(0, get("bonusCount"));
    }

    @Test
    public void aLosingSpinWithoutCreditsIsGameOverUntilTheMenuResets() throws Exception {
        // With 3 credits the spin's bet of three leaves none, but a win would leave credits, so a
        // new game is tried, up to 20 times, until a spin loses.
        for (int tries = 0; tries == 0 || tries < 20 && get("winAmount") > 0; tries++) {
            newGame(3);
            spin();
        }
        waitFor(() -> get("action") == 1 << 8);
        waitFor(() -> shows(0x0000FF, 146, 174, 192, 19));   // Game Over !!
        // In game over the bet, max-bet and pull keys do nothing: action stays 1 << 8 and no reel
        // is stopping.
        key(ImageCanvas.KEY_NUM4);
        key(ImageCanvas.KEY_NUM5);
        key(ImageCanvas.KEY_NUM0);
        assertEquals(1 << 8, get("action"));
        assertEquals(0, get("stopping"));
        // Menu item 4 resets to 50 credits, after which betting works again.
        select(4);
        assertEquals(50, get("credits"));
        bet(1);
    }

    @Test
    public void menuMovesItsCursorAndGoesBackRefundingTheBet() throws Exception {
        newGame(50);
        bet(1);
        // Two KEY_NUM4 presses make the bet 2, so credits are 48 when the menu opens.
        bet(2);
        menu(1);
        key(ImageCanvas.KEY_NUM0);
        key(UP);
        assertEquals(1, get("menuIndex"));
        waitFor(() -> pixel(365, 55) == 0xE7F42A);   // the cursor beside item 1
        // SOFT2 in the menu returns to the game and refunds the bet: 48 + 2 = 50, bet 0.
        soft("SOFT2");
        expect(3, 50, 0);
        menu(0);
        soft("SOFT1");
        assertEquals(1, get("state"));
    }

    @Test
    public void backToTitleFromGameOrMenuButNotWhileStopping() throws Exception {
        newGame(50);
        soft("SOFT1");
        assertEquals(1, get("state"));
        newGame(50);
        select(0);
        assertEquals(1, get("state"));
        newGame(50);
        key(ImageCanvas.KEY_NUM0);
        // Pressed while the reels turn after KEY_NUM0, SOFT1 does nothing and the game screen
        // stays.
        soft("SOFT1");
        assertEquals(3, get("state"));
    }

    @Test
    public void saveCreditsIntoSlotSeven() throws Exception {
        newGame(77);
        // Menu item 1 saves and stays on the game screen; 77 lands in byte 7 of record 1.
        select(1);
        assertEquals(3, get("state"));
        assertEquals(77, RecordStore.openRecordStore("", false).getRecord(1)[7]);
        newGame(300);
        select(1);
        // Saving 300 and then loading over 10 gives 300 back.
        newGame(10);
        select(2);
        assertEquals(300, get("credits"));
    }

    @Test
    public void loadCreditsOrFiftyWhereNoneWereSaved() throws Exception {
        try {
            // With the store deleted and saveData cleared no saved count is left, so load falls
            // back to 50.
            RecordStore.deleteRecordStore("");
        } catch (RecordStoreNotFoundException e) {
        }
        set("saveData", new byte[10]);
        newGame(10);
        select(2);
        assertEquals(50, get("credits"));
        store(new byte[] {0, 0, 0, 0, 0, 0, 0, 33});
        newGame(10);
        select(2);
        assertEquals(33, get("credits"));
    }

    @Test
    public void cardShowsTheSymbolsWonAndCongratulatesAllSeven() throws Exception {
        // Bytes 0 to 6 flag the symbols won, here 0 and 2, and menu item 3 copies them into owned.
        store(new byte[] {1, 0, 1, 0, 0, 0, 0, 50});
        newGame(50);
        select(3);
        waitFor(() -> get("action") == 0);
        assertArrayEquals(new int[] {1, 0, 1, 0, 0, 0, 0}, (int[]) value("owned"));
        waitFor(() -> pixel(140, 50) == 0xE00000);   // symbol 0 in its box
        assertEquals(0xFF7931, pixel(280, 50));       // symbol 1's box empty
        // The blue Congratulation text is absent while any symbol is unflagged.
        assertFalse(shows(0x0000FF, 118, 110, 150, 25));
        soft("SOFT2");
        assertEquals(2, get("state"));

        // With all seven flagged the card adds Congratulation; SOFT1 leaves it for the game
        // screen.
        store(new byte[] {1, 1, 1, 1, 1, 1, 1, 50});
        newGame(50);
        select(3);
        waitFor(() -> shows(0x0000FF, 118, 110, 150, 25));   // Congratulation
        soft("SOFT1");
        assertEquals(3, get("state"));
    }

    @Test
    public void resetGivesFiftyCreditsAndNoBet() throws Exception {
        newGame(5);
        // Reset undoes the bet as well as the credits: 5 - 1 = 4 becomes 50 with bet 0.
        bet(1);
        select(4);
        expect(3, 50, 0);
    }

    @Test
    public void helpShowsTheKeyGuideAndGoesBackRefundingTheBet() throws Exception {
        newGame(50);
        bet(1);
        // Menu item 5 opens help, state 2; SOFT1 leaves it and refunds the bet, 49 + 1 = 50.
        select(5);
        assertEquals(2, get("state"));
        waitFor(() -> shows(0xFFFFFF, 10, 62, 200, 16));
        soft("SOFT1");
        expect(3, 50, 0);
    }
}
