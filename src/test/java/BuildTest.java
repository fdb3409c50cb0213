/*
 * Builds a base, mine, power plant and factory in mission index 1 by key presses, then produces
 * units, repairs and demolishes, checking money, power, the counts in midlet.m_building and the
 * grade after each step. buildAt and manage only press keys; waitBuilt then polls until the cell
 * has gone up, and the test calls it after each build before relying on that building.
 * gradesRiseOnlyInTheirOrder instead sets the counts directly and calls UpdateGrade.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 13 and 14: building, then repairing, demolishing and producing; and their rules. */
public class BuildTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start()
    {
        midlet = Game.start();
        midlet.Isanimation = false;
    }

    /**
     * Polls until no building animation is queued and the cell is no longer IsBuilding, then
     * checks the finished id and the full firmness of 20.
     */
    static void waitBuilt(final MainGame g, final int x, final int y, int id)
    {
        Game.waitFor("the building at " + x + "," + y, new Game.Condition() {
            public boolean holds() { return g.vBuildingAni.size() == 0 && !g.Map[x][y].IsBuilding; } });
        assertEquals(id, g.Map[x][y].buildid);
        assertEquals(20, g.Map[x][y].Firmness);
        g.IsFinishBuilding = true; // as the next turn leaves it
    }

    /** FIRE on empty powered land, 建造, then the row of the building menu. */
    static void buildAt(MainGame g, int x, int y, int row)
    {
        Game.fireAt(g, x, y);
        assertTrue(g.Isopen21);
        Game.action(Game.FIRE);
        assertTrue(g.Isopen3);
        for (int i = 0; i < row; i++) Game.action(Game.DOWN);
        Game.action(Game.FIRE);
    }

    /** FIRE on an own building, then the row of its menu. */
    static void manage(MainGame g, int x, int y, int row)
    {
        Game.fireAt(g, x, y);
        for (int i = 0; i < row; i++) Game.action(Game.DOWN);
        Game.action(Game.FIRE);
    }

    @Test public void baseMinePlantAndFactoryGoUpAndAreManaged()
    {
        MainGame g = Game.mission(1);
        Army vehicle = Game.put(Game.unit(g, 0), 0, 7);
        Game.cursor(g, 0, 7);
        // The left soft key, then DOWN and FIRE, pick the game menu's second entry, which opens
        // the building menu on the base vehicle's cell.
        Game.press(Game.SOFT1);
        Game.action(Game.DOWN, Game.FIRE);
        assertTrue("建设菜单 on the base vehicle", g.Isopen3);
        Game.action(Game.FIRE);
        // The base costs 50 of the starting 1000.
        assertEquals(950, g.money);
        assertEquals(10, g.nowElectricity);
        assertEquals("the vehicle becomes the base", -1, g.manvector.indexOf(vehicle));
        assertTrue(g.Map[0][7].IsBuilding);
        waitBuilt(g, 0, 7, 22);
        assertEquals(1, midlet.m_building[0].num);
        assertEquals(1, g.grade);
        // 1,9 lies within three cells of the base at 0,7 and is powered; 0,11, four cells off, is
        // not.
        assertTrue("the base powers the ore three cells away", g.Map[1][9].IsElectricity);
        assertFalse(g.Map[0][11].IsElectricity);
        assertFalse("impassable land gets no power", g.Map[3][7].IsElectricity);

        // Rows 0 and 2 are each refused on the ore at 1,9, and row 1, the mine, is refused off the
        // ore at 1,8, each with an alert.
        buildAt(g, 1, 9, 0);
        Game.dismiss("你不能在这里建设主基地！");
        buildAt(g, 1, 9, 2);
        Game.dismiss("你不能在这里建设一般建筑！");
        buildAt(g, 1, 8, 1);
        Game.dismiss("你不能在这里建设矿场！");
        buildAt(g, 1, 9, 1);
        // The mine costs 300: 950 - 300 = 650.
        assertEquals(650, g.money);
        waitBuilt(g, 1, 9, 23);
        assertEquals(1, midlet.m_building[1].num);

        // At grade 1, row 2 gives a power plant (id 25); once the grade is 2, the same row gives a
        // factory (id 24).
        buildAt(g, 1, 7, 2);
        assertEquals("a power plant adds its capacity", 150, g.totElectricity);
        assertEquals(25, g.nowElectricity);
        waitBuilt(g, 1, 7, 25);
        assertEquals(2, g.grade);

        // No money, and then 140 of the capacity 150 in use, each refuse the factory. With 550
        // money and 25 in use, it is built for 500, leaving 50.
        g.money = 0;
        buildAt(g, 1, 8, 2);
        Game.dismiss("军费已耗尽!");
        g.money = 550;
        g.nowElectricity = 140;
        buildAt(g, 1, 8, 2);
        Game.dismiss("电力枯竭!");
        assertEquals(0, g.Map[1][8].buildid);
        g.nowElectricity = 25;
        buildAt(g, 1, 8, 2);
        assertEquals(50, g.money);
        waitBuilt(g, 1, 8, 24);
        assertEquals(3, g.grade);

        // The factory produces a scout (first row at grade 3) on its own cell.
        manage(g, 1, 8, 0);
        // At grade 3, the first production row takes the remaining 50 and puts an own scout on the
        // factory's cell.
        assertTrue(g.Isopen4);
        Game.action(Game.FIRE);
        assertEquals(0, g.money);
        final MainGame game = g;
        Game.waitFor("the scout", new Game.Condition() { public boolean holds() { return game.FindSelectMan(1, 8) != -1; } });
        Army scout = Game.unit(g, g.FindSelectMan(1, 8));
        assertEquals(1, scout.type);
        assertEquals(0, scout.isme);

        // A second one waits while a unit stands on the cell.
        g.money = 1000;
        g.IsFinishBuilding = true;
        Game.put(scout, 2, 8);
        manage(g, 1, 8, 0);
        Game.action(Game.FIRE);
        // With the scout back on the cell, nothing appears for 1.5 seconds and weaponid stays 1;
        // moving the scout off lets the second scout appear.
        Game.put(scout, 1, 8);
        int units = g.manvector.size();
        try { Thread.sleep(1500); } catch (InterruptedException e) { }
        assertEquals(units, g.manvector.size());
        assertEquals(1, g.weaponid);
        Game.put(scout, 2, 8);
        Game.waitFor("the second scout", new Game.Condition() { public boolean holds() { return game.FindSelectMan(1, 8) != -1; } });

        // Repair: a quarter of the price for 5 firmness, up to 20.
        g.money = 1000;
        manage(g, 1, 7, 0);
        Game.dismiss("你不能修理该建筑物!");
        g.Map[1][7].Firmness = 10;
        // Repair takes a quarter of the plant's price of 100, so 25, and adds 5 firmness; from 18
        // it stops at 20.
        manage(g, 1, 7, 0);
        assertEquals(15, g.Map[1][7].Firmness);
        assertEquals(975, g.money);
        g.Map[1][7].Firmness = 18;
        manage(g, 1, 7, 0);
        assertEquals(20, g.Map[1][7].Firmness);

        // Demolish: half the price back, power and counts given up; never the base.
        manage(g, 1, 7, 1);
        assertTrue(g.IsCancelBuilding);
        Game.action(Game.FIRE);
        assertEquals(0, g.Map[1][7].buildid);
        // The second repair brings 975 down to 950, then half of 100 comes back: 950 + 50 = 1000.
        assertEquals(1000, g.money);
        assertEquals("the plant's capacity goes with it", 100, g.totElectricity);
        assertEquals(0, midlet.m_building[3].num);
        manage(g, 1, 9, 1);
        Game.action(Game.FIRE);
        assertEquals(21, g.Map[1][9].buildid);
        assertEquals(30, g.nowElectricity);
        assertEquals(0, midlet.m_building[1].num);
        manage(g, 0, 7, 1);
        Game.action(Game.FIRE);
        Game.dismiss("你不能拆除主基地!");
        assertEquals(22, g.Map[0][7].buildid);

        int money = g.money;
        // The game menu's first entry runs with the mine gone, and the money does not change.
        Game.press(Game.SOFT1);
        Game.action(Game.FIRE);
        assertEquals("a demolished mine pays nothing", money, g.money);
    }

    @Test public void theBuildMenuLeavesAnEnemyBuildingStanding()
    {
        // The game menu's building entry on the enemy's mine at 9,12 gives no demolish prompt, and
        // the following FIRE leaves the cell and the money as they were.
        MainGame g = Game.mission(2);
        int money = g.money;
        Game.cursor(g, 9, 12);
        Game.press(Game.SOFT1);
        Game.action(Game.DOWN, Game.FIRE);
        assertFalse("no demolish prompt on the enemy's mine", g.IsCancelBuilding);
        Game.action(Game.FIRE);
        assertEquals(23, g.Map[9][12].buildid);
        assertEquals(money, g.money);
    }

    @Test public void gradesRiseOnlyInTheirOrder()
    {
        MainGame g = Game.mission(1);
        // Counts go in by hand: index 0 base, 2 factory, 3 power plant, 4 repair platform, 5
        // high-tech centre. Each grade needs the one before it, so base and factory give only 1,
        // adding plant and centre gives 3, and the platform brings it to 5.
        midlet.m_building[0].num = 1;
        midlet.m_building[2].num = 1;
        g.UpdateGrade();
        assertEquals("a factory counts only after a power plant", 1, g.grade);
        midlet.m_building[3].num = 1;
        midlet.m_building[5].num = 1;
        g.UpdateGrade();
        assertEquals("the high-tech centre waits for a repair platform", 3, g.grade);
        midlet.m_building[4].num = 1;
        g.UpdateGrade();
        assertEquals(5, g.grade);
    }
}
