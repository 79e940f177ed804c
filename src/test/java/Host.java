import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * The game as MicroEmulator's headless host runs it on the project's 480x240 device, once for
 * each test class: the host creates and starts guruguru, the tests press its keys and soft keys.
 */
abstract class Host {

    static final int UP = -1, DOWN = -2, SELECT = -5;

    static {
        Headless.main(new String[] {"--appclassloader", "system", "-d", "device/device.xml", "guruguru"});
        try {
            waitFor(() -> display().getCurrent() instanceof ImageCanvas);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** A key press, handled before this returns. */
    static void key(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        CountDownLatch handled = new CountDownLatch(1);
        display().getDisplay().callSerially(handled::countDown);
        handled.await(5, TimeUnit.SECONDS);
    }

    /** The command on soft key SOFT1 (left) or SOFT2 (right), pressed. */
    static void soft(String name) {
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            if (((SoftButton) button).getName().equals(name)) {
                display().commandAction(((SoftButton) button).getCommand(), display().getCurrent());
            }
        }
    }

    static Field field(String name) throws Exception {
        Field field = ImageCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Object value(String name) throws Exception {
        return field(name).get(null);
    }

    static int get(String name) throws Exception {
        Object value = value(name);
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : (Integer) value;
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(null, value);
    }

    /** The screen, credits and bet the game is at. */
    static void expect(int state, int credits, int bet) throws Exception {
        org.junit.Assert.assertArrayEquals(new int[] {state, credits, bet}, new int[] {get("state"), get("credits"), get("bet")});
    }

    static Object call(String name, Object... args) throws Exception {
        for (Method method : ImageCanvas.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(display().getCurrent(), args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** The colours the host's screen shows in the rectangle. */
    static int[] screen(int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, w, x, y, w, h);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    static int pixel(int x, int y) {
        return screen(x, y, 1, 1)[0];
    }

    static boolean shows(int colour, int x, int y, int w, int h) {
        for (int rgb : screen(x, y, w, h)) {
            if (rgb == colour) {
                return true;
            }
        }
        return false;
    }

    /** A new game: the loop idles on the menu while the counters are set, then inits the game screen. */
    static void newGame(int credits) throws Exception {
        set("state", 5);
        Thread.sleep(50);
        set("credits", credits);
        set("bet", 0);
        set("bonusCount", 0);
        set("winAmount", 0);
        set("menuIndex", 0);
        set("reelRunning0", true);
        set("action", 1);
        set("state", 3);
        waitFor(() -> get("reelRunning0") == 0);
    }

    /** The judge, with the loop idle on the menu, of reels showing visible[reel][row], row 0 the bottom one. */
    static void judge(int bet, int credits, int[][] reels) throws Exception {
        set("state", 5);
        Thread.sleep(50);
        int[][] visible = (int[][]) value("visible");
        for (int r = 0; r < 3; r++) {
            System.arraycopy(reels[r], 0, visible[r], 0, 3);
        }
        set("savedBet", bet);
        set("credits", credits);
        set("bonusCount", 0);
        set("action", 0);
        call("evaluateSpin");
    }

    /** Pull, then stop the three reels in turn, until the spin is judged. */
    static void spin() throws Exception {
        key(ImageCanvas.KEY_NUM0);
        waitFor(() -> get("reelRunning0") == 1);
        key(ImageCanvas.KEY_NUM1);
        waitFor(() -> get("reelRunning0") == 0);
        key(ImageCanvas.KEY_NUM2);
        waitFor(() -> get("reelRunning1") == 0);
        key(ImageCanvas.KEY_NUM3);
        waitFor(() -> get("stopping") == 0);
    }
}
