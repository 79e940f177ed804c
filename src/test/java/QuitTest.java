import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNull;

/** Quit from the title screen, in a host of its own: the host takes the MIDlet down. */
public class QuitTest extends Host {

    @Test
    public void quitFromTheTitleEndsTheMIDlet() throws Exception {
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        soft("SOFT1");
        assertNull(LifecycleTest.thread(game));
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
