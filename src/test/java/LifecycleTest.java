import javax.microedition.midlet.MIDlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** Start, pause, resume and destroy, in the order a phone takes a MIDlet through them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest extends Host {

    static Object thread(MIDlet game) throws Exception {
        java.lang.reflect.Field thread = guruguru.class.getDeclaredField("thread");
        thread.setAccessible(true);
        return thread.get(game);
    }

    @Test
    public void t1_startShowsTheTitleWithItsLoopRunning() throws Exception {
        assertEquals(1, get("state"));
        Object[] images = (Object[]) value("images");
        for (int i = 0; i < 35; i++) {
            assertNotNull("image " + i, images[i]);
        }
        assertSame(display().getDisplay(), field("display").get(display().getCurrent()));
        int scrollX = get("scrollX");
        // A changing scrollX shows the loop is running, not just that the title was drawn once.
        waitFor(() -> get("scrollX") != scrollX);
        waitFor(() -> pixel(160, 40) == 0x3060FF);   // the title's logo
    }

    @Test
    public void t2_pauseResumeAndDestroyAsTheHostCallsThem() throws Exception {
        MIDletAccess host = MIDletBridge.getMIDletAccess();
        Object before = display().getCurrent();
        host.pauseApp();
        // Pausing drops the thread and startApp makes a new one.
        assertNull(thread(host.midlet));
        host.startApp();
        assertNotNull(thread(host.midlet));
        // Resuming puts a new canvas on screen, again showing the title, and destroyApp then drops
        // the thread.
        waitFor(() -> display().getCurrent() != before);
        assertSame(display().getDisplay(), field("display").get(display().getCurrent()));
        assertEquals(1, get("state"));
        host.destroyApp(true);
        assertNull(thread(host.midlet));
    }
}
