/*
 * Walks the title menu: entry 0 leads through the intro form to the mission list, entry 2 to the
 * settings form and entry 3 to the help form. Each of these is a CommFrm, told apart by its type.
 * Every mission index 0 to 5 is opened, and its map size, units, money, turn limit and gate are
 * compared with a table. The tests share one MIDlet, so settings stored by one test remain for the
 * next.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 2, 3 and 4: the mission list and its six battles, the help form and the settings. */
public class MenuTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start() { midlet = Game.start(); }

    /**
     * Leaves the logo with the right soft key if it is still shown, opens the title menu and picks
     * the entry that many DOWN presses below the first.
     */
    static void menuEntry(int downs)
    {
        Splash splash = Game.shown(Splash.class);
        if (!splash.isShow) Game.press(Game.SOFT2);
        Game.press(Game.SOFT1);
        for (int i = 0; i < downs; i++) Game.action(Game.DOWN);
        Game.action(Game.FIRE);
    }

    @Test public void everyMissionBuildsItsBattle()
    {
        int[][] expected = { // map size, units, own units, money, turns, gate
            {10, 13, 5, 0, 40, 1}, {12, 16, 5, 1000, 40, 2}, {14, 24, 6, 1500, 40, 3},
            {20, 17, 5, 1000, 40, 4}, {20, 18, 6, 1000, 50, 5}, {20, 19, 4, 1000, 50, 6}};
        for (int m = 0; m < 6; m++)
        {
            MainGame g = Game.mission(m);
            int own = 0;
            // Own units are those with isme 0.
            for (int i = 0; i < g.manvector.size(); i++) if (Game.unit(g, i).isme == 0) own++;
            assertArrayEquals("mission " + (m + 1), expected[m],
                    new int[] {g.Map_size, g.manvector.size(), own, g.money, g.maxturn, g.gateid});
            assertEquals(1, g.Turn);
            assertEquals(0, g.IsGameOver);
            Game.paint(g);
        }
    }

    @Test public void missionListWrapsAndItsRightSoftKeyGoesBack()
    {
        menuEntry(0);
        CommFrm intro = Game.shown(CommFrm.class);
        intro.commandAction(intro.next, intro);
        Selectpage list = Game.shown(Selectpage.class);
        assertEquals(6, list.item.length);
        Game.action(Game.UP);
        assertEquals(5, list.selectid);
        Game.action(Game.DOWN);
        assertEquals(0, list.selectid);
        Game.press(Game.SOFT2);
        Game.shown(Splash.class);
    }

    @Test public void helpFormGoesBackToTheTitle()
    {
        menuEntry(3);
        CommFrm help = Game.shown(CommFrm.class);
        assertEquals(1, help.type);
        assertNull("the instructions have no next command", help.next);
        help.commandAction(help.back, help);
        Game.shown(Splash.class);
    }

    static CommFrm settings()
    {
        menuEntry(2);
        CommFrm form = Game.shown(CommFrm.class);
        assertEquals(2, form.type);
        return form;
    }

    @Test public void settingsShowTheCurrentValuesAndStoreOnlyOnConfirm()
    {
        CommFrm form = settings();
        assertEquals(0, form.FogChoice.getSelectedIndex());
        assertEquals(0, form.AnimationChoice.getSelectedIndex());
        // Index 1 in each choice group stores false into IsShowfog or Isanimation on the form's
        // next command. The next visit shows those stored values, and confirming them unchanged
        // keeps them.
        form.FogChoice.setSelectedIndex(1, true);
        form.AnimationChoice.setSelectedIndex(1, true);
        form.commandAction(form.next, form);
        assertFalse(midlet.IsShowfog);
        assertFalse(midlet.Isanimation);

        form = settings();
        assertEquals("fog shows the stored value", 1, form.FogChoice.getSelectedIndex());
        assertEquals("animation shows the stored value", 1, form.AnimationChoice.getSelectedIndex());
        form.commandAction(form.next, form);
        assertFalse("confirming untouched keeps animation off", midlet.Isanimation);
        assertFalse(midlet.IsShowfog);

        form = settings();
        form.FogChoice.setSelectedIndex(0, true);
        form.AnimationChoice.setSelectedIndex(0, true);
        // The back command returns to the title without storing the choices reset to index 0.
        form.commandAction(form.back, form);
        Game.shown(Splash.class);
        assertFalse("cancel leaves the settings", midlet.IsShowfog);
        assertFalse(midlet.Isanimation);
    }
}
