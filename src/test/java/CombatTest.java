/*
 * Plays combat on missions 0 and 2, through key presses and through direct calls to hitRange,
 * battle and HitEnemyBuilding, checking cell marks, strength, firmness, experience and each unit's
 * roundend. A first FIRE on an own unit marks its move and hit cells, and a second FIRE on a
 * marked cell moves, attacks or supplies. After that, roundend 2 means the round is over and 1
 * leaves the unit able to act. The fixed generator put into midlet.rdm is not replaced afterwards,
 * so later tests of this class see it too.
 */
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 7 to 10: moving, attacking units and buildings, supplying; and the rules under them. */
public class CombatTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start()
    {
        midlet = Game.start();
        midlet.Isanimation = false;
    }

    @Test public void moveMarksRangeRevealsTheMapAndEndsOrKeepsTheRound()
    {
        MainGame g = Game.mission(0);
        Army tank = Game.unit(g, 3); // at 2,1, reach 3, hits its eight neighbours
        assertTrue("7,0 is out of every own unit's sight", g.Map[7][0].IsFog);
        Game.fireAt(g, 2, 1);
        // Reach 3 counts steps: 5,1 is three steps right and is marked, while 5,2 needs four. 0,1
        // is only two steps off, yet the units around it block every way there.
        int[][] reach = {{3, 1}, {2, 0}, {2, 2}, {4, 1}, {3, 0}, {3, 2}, {5, 1}, {4, 0}, {4, 2}, {3, 3}};
        for (int[] c : reach) assertTrue(c[0] + "," + c[1], g.Map[c[0]][c[1]].IsCanMove);
        assertFalse("impassable terrain 15", g.Map[2][3].IsCanMove);
        assertFalse("a cell with a unit", g.Map[1][1].IsCanMove);
        assertFalse("a cell walled off by units", g.Map[0][1].IsCanMove);
        assertFalse("beyond the unit's reach", g.Map[5][2].IsCanMove);
        assertTrue("hit range marks a unit", g.Map[1][1].IsCanHit);
        assertFalse("and not an empty cell", g.Map[3][1].IsCanHit);

        Game.fireAt(g, 4, 0);
        assertEquals(4, tank.getx());
        assertEquals(0, tank.gety());
        assertEquals("nothing in range ends the round", 2, tank.roundend);
        assertFalse(g.Map[3][1].IsCanMove);
        assertFalse("the new place's sight clears the fog", g.Map[7][0].IsFog);

        Army other = Game.unit(g, 2);
        Game.fireAt(g, 1, 1);
        Game.fireAt(g, 4, 1);
        assertEquals(4, other.getx());
        assertEquals("a unit in range keeps the round open", 1, other.roundend);
    }

    @Test public void hitRangesFollowTheWeapon()
    {
        MainGame g = Game.mission(2);
        Army gun = Game.put(Game.unit(g, 5), 6, 3); // self-propelled gun: ring at 2 and diagonals
        Game.put(Game.unit(g, 0), 8, 3);
        Game.put(Game.unit(g, 1), 7, 3);
        Game.put(Game.unit(g, 2), 7, 4);
        g.hitRange(gun);
        assertTrue(g.Map[8][3].IsCanHit);
        assertFalse("the gun does not hit its neighbour", g.Map[7][3].IsCanHit);
        assertTrue(g.Map[7][4].IsCanHit);
    }

    @Test public void battleDamageFollowsAttackDefenceTerrainTypeAndStrength()
    {
        MainGame g = Game.mission(2);
        midlet.rdm = new Random() { public int nextInt() { return 6; } }; // random part 3
        Army tank = Game.unit(g, 2), target = Game.unit(g, 7);
        Game.put(target, 0, 0);
        // battle returns true while the target survives. Damage is attack 35 + random 3 - defence
        // 20 = 18, so 100 - 18 = 82. Terrain 9 makes it 13 (87 left) and terrain 10 makes it 22
        // (78 left).
        assertTrue(g.battle(2, 7));
        assertEquals("35 + 3 - 20 on plain land", 82, target.army);
        target.army = 100;
        Game.put(target, 13, 11);
        g.battle(2, 7);
        assertEquals("terrain 9 takes 5 off", 87, target.army);
        target.army = 100;
        Game.put(target, 10, 8);
        g.battle(2, 7);
        assertEquals("terrain 10 (and 11) adds 4", 78, target.army);
        target.army = 100;
        Game.put(target, 0, 0);
        // At half strength the 18 is halved to 9, leaving 91.
        tank.army = 50;
        g.battle(2, 7);
        assertEquals("half strength, half the damage", 91, target.army);
        tank.army = 100;
        // The rocket car, unit 23, with strength 140 and defence 6, takes 35 + 3 - 6 + 5 = 37 and
        // is left with 103.
        Army rocket = Game.put(Game.unit(g, 23), 0, 1);
        g.battle(2, 23);
        assertEquals("a tank gets 5 more against a rocket car", 140 - (35 + 3 - 6 + 5), rocket.army);
        target.army = 100;
        // The base vehicle, unit 0, has attack 0, and 0 + 3 - 20 is negative, so it is held at 0
        // and the target keeps 100.
        g.battle(0, 7);
        assertEquals("a base vehicle's attack 0: damage never goes below 0", 100, target.army);

        // At strength 1 the target dies: battle returns false, the unit leaves manvector and
        // GeneralID, and the attacking tank's experience rises to 1.
        target.army = 1;
        assertFalse(g.battle(2, 7));
        assertEquals(-1, g.manvector.indexOf(target));
        assertEquals("no stale index is left to paint", 0, g.GeneralID.size());
        assertEquals("the attacker gains experience", 1, tank.experience);
    }

    @Test public void killingTheLastUnitInTheListLeavesNoStaleIndex()
    {
        // In mission 0 the heavy unit is the last of 13 in manvector. The tank placed at 8,6 is
        // selected and kills it at 8,7, then paint runs to show that no index to the removed unit
        // is used.
        MainGame g = Game.mission(0);
        Army tank = Game.put(Game.unit(g, 2), 8, 6);
        Army heavy = Game.unit(g, 12);
        assertEquals(12, g.manvector.size() - 1);
        heavy.army = 1;
        Game.fireAt(g, 8, 6);
        Game.fireAt(g, 8, 7);
        assertEquals(-1, g.manvector.indexOf(heavy));
        assertEquals(1, tank.experience);
        assertEquals(2, tank.roundend);
        assertEquals(0, g.GeneralID.size());
        Game.paint(g);
    }

    @Test public void attackingABuildingWearsItDownAndDestroysItBelowZero()
    {
        MainGame g = Game.mission(0);
        Game.fireAt(g, 1, 1);
        Game.fireAt(g, 7, 7);
        assertEquals("out of hit range it stands untouched", 20, g.Map[7][7].Firmness);
        Army tank = Game.put(Game.unit(g, 2), 6, 6);
        Game.fireAt(g, 6, 6);
        assertTrue(g.Map[7][7].IsCanHit);
        Game.fireAt(g, 7, 7);
        assertEquals("attack 35 / 5", 13, g.Map[7][7].Firmness);
        assertEquals(2, tank.roundend);
        // A building loses attack / 5 per hit, so 35 / 5 = 7 takes 20 to 13. From 7, one hit
        // leaves exactly 0 and the building stands; the next goes below 0 and clears the cell.
        g.Map[7][7].Firmness = 7;
        g.HitEnemyBuilding(7, 7, 2, false);
        assertEquals("at exactly 0 it stands", 22, g.Map[7][7].buildid);
        g.HitEnemyBuilding(7, 7, 2, false);
        assertEquals(0, g.Map[7][7].buildid);
        assertEquals(0, g.Map[7][7].Firmness);
        assertEquals(1, tank.experience);

        g = Game.mission(2);
        g.Map[9][12].Firmness = 0;
        g.HitEnemyBuilding(9, 12, 2, false);
        assertEquals("a mine goes back to ore", 21, g.Map[9][12].buildid);

        // With unit 7 hitting and the last argument true, the own plant at 0,0 goes, along with 50
        // of capacity (150 to 100) and its count.
        g.Map[0][0].buildid = 25; // an own power plant, as built, worn down to 0
        g.totElectricity = 150;
        midlet.m_building[3].num = 1;
        g.HitEnemyBuilding(0, 0, 7, true);
        assertEquals("the enemy destroys it", 0, g.Map[0][0].buildid);
        assertEquals("and its capacity is gone", 100, g.totElectricity);
        assertEquals(0, midlet.m_building[3].num);
    }

    @Test public void supplyFillsStrengthOrIsRefused()
    {
        MainGame g = Game.mission(0);
        Army truck = Game.unit(g, 4), tank = Game.unit(g, 2);
        tank.army = 50;
        Game.fireAt(g, 1, 2);
        Game.fireAt(g, 1, 1);
        assertEquals("two points of equipment, 10 each", 70, tank.army);
        assertEquals(1, truck.equipment);
        assertEquals(2, truck.roundend);

        Army scout = Game.unit(g, 0), full = Game.unit(g, 1);
        // The scout at 0,0 supplying the full unit at 1,0 is refused with an alert, and its
        // roundend stays 0. Then the full unit, set to equipment 0, supplying the half-strength
        // scout is refused the same way.
        Game.fireAt(g, 0, 0);
        Game.fireAt(g, 1, 0);
        Game.dismiss("补给已耗尽!");
        assertEquals("a full target is refused", 0, scout.roundend);
        assertEquals(100, full.army);

        full.equipment = 0;
        scout.army = 50;
        Game.fireAt(g, 1, 0);
        Game.fireAt(g, 0, 0);
        Game.dismiss("补给已耗尽!");
        assertEquals("no equipment is refused", 50, scout.army);
        assertEquals(0, full.roundend);
    }
}
