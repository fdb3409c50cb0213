/*
 * Checks the first screens. The Splash canvas has the 208-pixel height that Game.start gives the
 * device, and a key skips the logo. After the title timer's third tick, the left soft key opens a
 * five-entry menu that wraps, the right soft key closes it, and a second left press runs the first
 * entry.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 1: the MIDlet starts on the logo, the title follows, and the menu opens and closes. */
public class StartTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start() { midlet = Game.start(); }

    @Test public void titleThenMenuOpensWrapsRunsAndCloses()
    {
        final Splash splash = Game.shown(Splash.class);
        assertSame(midlet.splashfrm, splash);
        assertEquals(208, splash.getHeight());
        if (!splash.isShow)
        {
            Game.press(Canvas.KEY_NUM0);
            assertTrue("a key skips the logo", splash.isShow);
            assertFalse("and is used up", splash.Isopen);
        }
        Game.waitFor("the title timer's third tick", new Game.Condition() { public boolean holds() { return splash.num == 3; } });

        Game.press(Game.SOFT1);
        assertTrue(splash.Isopen);
        assertEquals(0, splash.selectid);
        Game.action(Game.UP);
        assertEquals("UP wraps to the last entry", 4, splash.selectid);
        Game.action(Game.DOWN);
        assertEquals("DOWN wraps to the first", 0, splash.selectid);
        Game.press(Game.SOFT2);
        assertFalse(splash.Isopen);

        Game.press(Game.SOFT1);
        Game.press(Game.SOFT1);
        assertFalse(splash.Isopen);
        CommFrm intro = Game.shown(CommFrm.class);
        assertEquals("the left soft key runs 新的游戏", 0, intro.type);
        // The form's back command returns to the title.
        intro.commandAction(intro.back, intro);
        Game.shown(Splash.class);
    }
}
