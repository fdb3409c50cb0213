import java.lang.reflect.InvocationTargetException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the RedAlarm MIDlet in MicroEmulator without a window and drives its screens the way the
 * host does: keys go to the current screen's keyPressed, commands to the form's commandAction.
 */
class Game
{
    static final int SOFT1 = -6, SOFT2 = -7, STAR = 42, POUND = 35;
    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
            FIRE = Canvas.FIRE;

    interface Condition { boolean holds(); }

    static RedAlarm start()
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--resizableDevice", "176", "208", "--rms", "memory",
                "--appclassloader", "system", "RedAlarm"});
        return midlet();
    }

    static RedAlarm midlet() { return (RedAlarm) MIDletBridge.getCurrentMIDlet(); }

    static Displayable current() { return midlet().display.getCurrent(); }

    /** Waits up to five seconds for the condition; fails if it does not come. */
    static void waitFor(String what, Condition c)
    {
        long end = System.currentTimeMillis() + 5000;
        while (!c.holds())
        {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    static <T> T shown(final Class<T> type)
    {
        waitFor(type.getName(), new Condition() { public boolean holds() { return type.isInstance(current()); } });
        return type.cast(current());
    }

    /** Presses a key code on the current canvas; what the game throws reaches the test. */
    static void press(int code)
    {
        try
        {
            current().getClass().getMethod("keyPressed", int.class).invoke(current(), code);
        }
        catch (InvocationTargetException e)
        {
            throw (RuntimeException) e.getCause();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the key of each game action (UP, FIRE, ...) on the current canvas. */
    static void action(int... gameActions)
    {
        for (int a : gameActions)
            press(((Canvas) current()).getKeyCode(a));
    }

    /** Checks the alert's text and dismisses it as its own command does. */
    static void dismiss(String text)
    {
        Alert alert = shown(Alert.class);
        assertEquals(text, alert.getString());
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor("the alert to close", new Condition() { public boolean holds() { return !(current() instanceof Alert); } });
    }

    /** From wherever the game is, back to the title and on to mission index 0..5. */
    static MainGame mission(int index)
    {
        if (current() instanceof Alert) MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, current());
        if (current() instanceof Selectpage) press(SOFT2);
        if (current() instanceof MainGame) { press(SOFT1); action(UP, FIRE); }
        Splash splash = shown(Splash.class);
        if (!splash.isShow) press(Canvas.KEY_NUM0);
        press(SOFT1);
        press(SOFT1);
        CommFrm intro = shown(CommFrm.class);
        intro.commandAction(intro.next, intro);
        shown(Selectpage.class);
        for (int i = 0; i < index; i++) action(DOWN);
        action(FIRE);
        MainGame game = shown(MainGame.class);
        assertTrue(game == midlet().maingame);
        return game;
    }

    static Army unit(MainGame g, int i) { return (Army) g.manvector.elementAt(i); }

    /** Puts a unit on a map cell, as a move leaves it. */
    static Army put(Army a, int x, int y) { a.X = x * 20; a.Y = y * 20; return a; }

    /** Sets the cursor on a map cell of the current view. */
    static void cursor(MainGame g, int x, int y) { g.X = x - g.Screen_X; g.Y = y - g.Screen_Y; }

    /** Moves the cursor to the cell and presses FIRE there. */
    static void fireAt(MainGame g, int x, int y) { cursor(g, x, y); action(FIRE); }

    /** Paints the screen into an image, so that a fault in paint reaches the test. */
    static void paint(MainGame g) { g.paint(Image.createImage(176, 208).getGraphics()); }
}
