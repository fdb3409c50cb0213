/*
 * Tests for ending a turn and ending a battle, run through the Game helper against one game
 * started once before all tests. Each test loads a mission and edits its units, map, money or turn
 * counter directly. It then ends the turn and checks the result: enemy moves and production,
 * repair platforms and mine income, the victory or defeat code with the gate it unlocks, and the
 * money display catching up.
 */
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 12 and 17: the next turn with the enemy's side, and the end of a battle. */
public class TurnTest
{
    /**
     * Shared by every test, so its gateid carries from one test to the next.
     */
    static RedAlarm midlet;

    @BeforeClass public static void start()
    {
        midlet = Game.start();
        midlet.Isanimation = false;
    }

    /**
     * Lists the side-1 units' positions as "x,y " pairs in manvector order; comparing the string
     * before and after a turn shows whether any enemy moved.
     */
    static String enemies(MainGame g)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.manvector.size(); i++)
            if (Game.unit(g, i).isme == 1) s.append(Game.unit(g, i).getx()).append(',').append(Game.unit(g, i).gety()).append(' ');
        return s.toString();
    }

    static int count(MainGame g, int side)
    {
        int n = 0;
        for (int i = 0; i < g.manvector.size(); i++) if (Game.unit(g, i).isme == side) n++;
        return n;
    }

    /**
     * Soft key 1 then fire ends the player's turn; the tests see this as g.Turn going up by one.
     */
    static void nextTurn()
    {
        Game.press(Game.SOFT1);
        Game.action(Game.FIRE);
    }

    @Test public void nextTurnLetsTheEnemyPlayThenResetsPaysAndReinforces()
    {
        final MainGame g = Game.mission(0);
        String before = enemies(g);
        int enemies = count(g, 1);
        // Set above zero so the next assertions can show the new turn resets it for every unit.
        Game.unit(g, 2).roundend = 2;
        nextTurn();
        assertEquals(2, g.Turn);
        assertFalse("the enemy moved", before.equals(enemies(g)));
        assertEquals("no production in mission 1", enemies, count(g, 1));
        for (int i = 0; i < g.manvector.size(); i++) assertEquals(0, Game.unit(g, i).roundend);
        assertTrue(g.IsShowNextTurn);
        Game.waitFor("the turn notice to go", new Game.Condition() { public boolean holds() { return !g.IsShowNextTurn; } });

        leaveOnlyEnemy(g, -1); // the enemy's units gone, as kills leave it; its base stands
        // Both units go onto repair platforms; only the tank is weakened, to 50.
        Army tank = Game.put(Game.unit(g, 2), 3, 0), full = Game.put(Game.unit(g, 3), 4, 0);
        g.Map[3][0].buildid = 26; // own repair platforms, as built
        g.Map[4][0].buildid = 26;
        tank.army = 50;
        g.money = 1000;
        midlet.m_building[1].num = 1; // one mine, as built
        nextTurn();
        assertEquals("the platform reinforces a weak unit only", 70, tank.army);
        assertEquals(100, full.army);
        // 1000 minus 200 for the one repair, plus 50 from the mine, gives 850; the full unit at
        // 100 is not charged.
        assertEquals("200 for the platform, 50 from the mine", 850, g.money);

        tank.army = 50;
        g.money = 200;
        nextTurn();
        assertEquals("no reinforcement without more than 200", 50, tank.army);
    }

    @Test public void enemyProducesOnTheMissionsTurns()
    {
        // From turn 3 to 4 nothing is built; from 4 to 5 one enemy unit appears.
        MainGame g = Game.mission(2); // every fourth turn from its two factories
        int enemies = count(g, 1);
        g.Turn = 3;
        nextTurn();
        assertEquals(enemies, count(g, 1));
        nextTurn();
        assertEquals(5, g.Turn);
        assertEquals(enemies + 1, count(g, 1));
    }

    @Test public void enemySupplyTruckFillsAWeakFriend()
    {
        MainGame g = Game.mission(5);
        Army weak = Game.unit(g, 5), truck = Game.unit(g, 13);
        weak.army = 20;
        nextTurn();
        assertEquals("eight points of equipment", 100, weak.army);
        // The truck's equipment drops from 8 to 7 while the friend goes from 20 to 100.
        assertEquals(7, truck.equipment);
    }

    static void leaveOnlyEnemy(MainGame g, int keep)
    {
        Object kept = keep < 0 ? null : g.manvector.elementAt(keep);
        // Walks backwards so removals don't shift indices still to visit; the kept unit is matched
        // by reference, not index. A negative keep removes every enemy.
        for (int i = g.manvector.size() - 1; i >= 0; i--)
            if (Game.unit(g, i).isme == 1 && g.manvector.elementAt(i) != kept) g.manvector.removeElementAt(i);
    }

    /**
     * Wins the mission by firing at the last enemy unit left at (2,4) with 1 army; -1 marks
     * victory and Selectpage follows.
     */
    static MainGame winMission2()
    {
        MainGame g = Game.mission(1);
        leaveOnlyEnemy(g, 5);
        Army last = Game.put(Game.unit(g, 5), 2, 4);
        last.army = 1;
        Game.fireAt(g, 1, 3);
        Game.fireAt(g, 2, 4);
        assertEquals(-1, g.IsGameOver);
        Game.shown(Selectpage.class);
        return g;
    }

    @Test public void battlesEndInVictoryDefeatOrTheTurnLimit()
    {
        // Holds only if no earlier test has won a mission.
        assertEquals(0, midlet.gateid);
        winMission2();
        assertEquals("a victory raises the gate", 1, midlet.gateid);
        midlet.gateid = 7;
        winMission2();
        assertEquals("but not past 7", 7, midlet.gateid);

        MainGame g = Game.mission(0);
        // Ending turn 40 is a defeat, -2.
        g.Turn = 40;
        nextTurn();
        assertEquals("the turn limit is a defeat", -2, g.IsGameOver);
        Game.shown(Selectpage.class);

        g = Game.mission(0);
        Vector units = g.manvector;
        for (int i = units.size() - 1; i >= 0; i--) if (Game.unit(g, i).isme == 0) units.removeElementAt(i);
        nextTurn();
        assertEquals("no own units and buildings is a defeat", -2, g.IsGameOver);
        Game.shown(Selectpage.class);
        assertEquals(7, midlet.gateid);
    }

    @Test public void moneyDisplayStepsTowardsTheMoney()
    {
        MainGame g = Game.mission(0);
        // The timer is cancelled so that only the manual run() calls move moneyact.
        g.timer.cancel();
        TimeManger tick = new TimeManger(g);
        g.money = 37;
        g.moneyact = 250;
        // The expected values trace steps of 100 while the gap is at least 100, then 10, then 1.
        // From 250 to 37 that gives 150, 50, 40, 39, 38, 37.
        int[] down = {150, 50, 40, 39, 38, 37, 37};
        for (int v : down) { tick.run(); assertEquals(v, g.moneyact); }
        g.money = 250;
        int[] up = {137, 237, 247, 248, 249, 250};
        for (int v : up) { tick.run(); assertEquals(v, g.moneyact); }
    }
}
