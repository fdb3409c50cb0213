import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** Job 5: 退出游戏 destroys the MIDlet, and MicroEmulator goes back to its launcher. */
public class ExitTest
{
    @Test public void exitDestroysTheMidlet()
    {
        final RedAlarm midlet = Game.start();
        Splash splash = Game.shown(Splash.class);
        // Keys go through the host's event thread, since the MIDlet is gone afterwards.
        DisplayAccess host = MIDletBridge.getMIDletAccess().getDisplayAccess();
        if (!splash.isShow) host.keyPressed(Game.SOFT2);
        host.keyPressed(Game.SOFT1);
        host.keyPressed(splash.getKeyCode(Game.UP));
        host.keyPressed(Game.SOFT1);
        Game.waitFor("the MIDlet to be destroyed", new Game.Condition() {
            public boolean holds() { return MIDletBridge.getCurrentMIDlet() != midlet; } });
    }
}
