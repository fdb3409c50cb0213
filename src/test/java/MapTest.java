/*
 * Drives the map screen on missions 5 and 0. It covers cursor moves and view scrolling, the army
 * and whole-map views toggled by POUND and STAR, and the information panels on FIRE. It also
 * covers the game menu's wrap and its last entry back to the title. Game.paint after each view
 * change makes a fault in paint fail the test.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 6, 11 and 18: viewing the map, a unit's information, and leaving the battle. */
public class MapTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start() { midlet = Game.start(); }

    static void repeat(int action, int times) { for (int i = 0; i < times; i++) Game.action(action); }

    @Test public void cursorScrollsAndStopsAtTheMapsEnd()
    {
        // After 30 presses each way the cursor stops on the last cell. View offset 11 plus cursor
        // 8 is 19 across, and 10 plus 9 is 19 down, the end of a 20-cell map.
        MainGame g = Game.mission(5); // 20 by 20
        repeat(Game.RIGHT, 30);
        repeat(Game.DOWN, 30);
        assertArrayEquals(new int[] {8, 9, 11, 10}, new int[] {g.X, g.Y, g.Screen_X, g.Screen_Y});
        Game.press(Game.POUND);
        assertTrue(g.IsShowArmy);
        Game.paint(g);
        Game.press(Game.POUND);
        assertFalse(g.IsShowArmy);
        repeat(Game.LEFT, 30);
        repeat(Game.UP, 30);
        assertArrayEquals(new int[] {0, 0, 0, 0}, new int[] {g.X, g.Y, g.Screen_X, g.Screen_Y});

        Game.press(Game.STAR);
        assertTrue(g.IsShowAllMap);
        Game.paint(g);
        repeat(Game.RIGHT, 30);
        assertEquals("the whole map moves its window up to the end", 11, g.Screen_X);
        Game.action(Game.FIRE);
        assertFalse(g.IsShowAllMap);
        Game.press(Game.STAR);
        Game.press(Game.SOFT1);
        assertFalse(g.IsShowAllMap);
        assertFalse("the left soft key only closes the whole map", g.Isopen1);
    }

    @Test public void firePanelsShowUnitInformation()
    {
        MainGame g = Game.mission(0);
        Game.fireAt(g, 0, 4);
        assertTrue("a visible enemy", g.IsShowAttribution);
        Game.paint(g);
        Game.action(Game.FIRE);
        assertFalse(g.IsShowAttribution);
        Game.fireAt(g, 8, 7);
        assertFalse("an enemy in the fog", g.IsShowAttribution);

        // The cursor stays on 1,1, where unit 2 stands, for the later FIRE presses. With roundend
        // 2 set, FIRE there only shows information.
        Game.fireAt(g, 1, 1);
        Game.action(Game.FIRE);
        assertTrue("an own unit chosen again", g.IsShowAttribution);
        Game.press(Game.SOFT2);
        assertFalse(g.IsShowAttribution);
        Game.unit(g, 2).roundend = 2;
        Game.action(Game.FIRE);
        assertTrue("an own unit whose round ended", g.IsShowAttribution);
        Game.action(Game.FIRE);
    }

    @Test public void menuWrapsAndLeavesTheBattle()
    {
        MainGame g = Game.mission(0);
        Game.press(Game.SOFT1);
        assertTrue(g.Isopen1);
        Game.action(Game.UP);
        assertEquals(5, g.selectid1);
        Game.action(Game.DOWN);
        assertEquals(0, g.selectid1);
        Game.press(Game.SOFT2);
        assertFalse(g.Isopen1);
        Game.press(Game.SOFT1);
        // UP from the first entry wraps to the sixth, whose FIRE leaves the battle for the title
        // with its menu closed.
        Game.action(Game.UP, Game.FIRE);
        Splash title = Game.shown(Splash.class);
        assertFalse(title.Isopen);
        Game.press(Game.SOFT1);
        assertTrue("the title's menu opens again", title.Isopen);
        Game.press(Game.SOFT2);
    }
}
