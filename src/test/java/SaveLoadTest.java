/*
 * Saves battles into the in-memory record store and loads them back through the game and title
 * menus. The tests run in name order and share the store. loadingWithoutSavesShowsAnAlert needs
 * the store empty, savedBattleComesBackAsItWas expects exactly one save, and
 * savingOverwritesADocumentOrAddsUpToSix fills it to six. battle turns every saved field into
 * text, so a battle before saving and after loading can be compared whole.
 */
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/** Jobs 15 and 16: saving into the record store and loading back, and the save list's rules. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLoadTest
{
    static RedAlarm midlet;

    @BeforeClass public static void start() { midlet = Game.start(); }

    /** Everything a save keeps, as text. */
    static String battle(MainGame g)
    {
        // The text holds the header values, then one line per unit. Each cell follows as
        // buildid/Isme/Firmness with b or e for IsBuilding and IsElectricity, with a line break
        // every five columns, and the six building counts come last.
        StringBuilder s = new StringBuilder();
        int[] head = {midlet.gateid, g.money, g.Map_size, g.Screen_X, g.Screen_Y, g.X, g.Y, g.grade,
            g.totElectricity, g.nowElectricity, g.Turn, g.maxturn, g.gateid};
        for (int v : head) s.append(v).append(' ');
        for (int i = 0; i < g.manvector.size(); i++)
        {
            Army a = Game.unit(g, i);
            s.append('\n').append(a.experience).append(' ').append(a.charact).append(' ').append(a.maxarmy).append(' ')
                .append(a.army).append(' ').append(a.isme).append(' ').append(a.type).append(' ').append(a.getx())
                .append(' ').append(a.gety()).append(' ').append(a.equipment).append(' ').append(a.direction);
        }
        for (int x = 0; x < g.Map_size; x++)
            for (int y = 0; y < g.Map_size; y++)
            {
                Patch p = g.Map[x][y];
                s.append(x % 5 == 0 && y == 0 ? "\n" : " ").append(p.buildid).append('/').append(p.Isme).append('/')
                    .append(p.Firmness).append(p.IsBuilding ? 'b' : '-').append(p.IsElectricity ? 'e' : '-');
            }
        for (int i = 0; i < 6; i++) s.append(' ').append(midlet.m_building[i].num);
        return s.toString();
    }

    static Selectpage saveList()
    {
        // The game menu's fifth entry opens the save list, of type 2.
        Game.press(Game.SOFT1);
        Game.action(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
        Selectpage list = Game.shown(Selectpage.class);
        assertEquals(2, list.type);
        return list;
    }

    static void saveAt(MainGame g, int entry)
    {
        saveList();
        // Entry DBnum, one past the existing documents, is the new-document row; a smaller entry
        // overwrites that document. Saving returns to the same MainGame.
        for (int i = 0; i < entry; i++) Game.action(Game.DOWN);
        Game.action(Game.FIRE);
        assertSame(g, Game.shown(MainGame.class));
    }

    static MainGame load(int entry)
    {
        // Leaves the battle by the game menu's last entry, then opens the title's second entry for
        // the load list (type 1); the load must produce a new MainGame.
        MainGame old = midlet.maingame;
        Game.press(Game.SOFT1);
        Game.action(Game.UP, Game.FIRE);
        Game.shown(Splash.class);
        Game.press(Game.SOFT1);
        Game.action(Game.DOWN, Game.FIRE);
        Selectpage list = Game.shown(Selectpage.class);
        assertEquals(1, list.type);
        for (int i = 0; i < entry; i++) Game.action(Game.DOWN);
        Game.action(Game.FIRE);
        MainGame g = Game.shown(MainGame.class);
        assertNotSame(old, g);
        return g;
    }

    @Test public void savingFailsWithAMessageAndStaysOnTheList()
    {
        Game.mission(0);
        Selectpage list = saveList();
        int saves = midlet.mapdata.getDBnum();
        list.doEvent(saves + 1); // a document whose record does not exist
        Game.dismiss("保存失败!");
        assertSame(list, Game.shown(Selectpage.class));
        assertEquals(saves, midlet.mapdata.getDBnum());
        Game.press(Game.SOFT2);
        Game.shown(MainGame.class);
    }

    @Test public void loadingWithoutSavesShowsAnAlert()
    {
        Splash splash = Game.shown(Splash.class);
        if (!splash.isShow) Game.press(Game.SOFT2);
        Game.press(Game.SOFT1);
        Game.action(Game.DOWN, Game.FIRE);
        Game.dismiss("当前无存档！");
        Game.shown(Splash.class);
    }

    @Test public void savedBattleComesBackAsItWas()
    {
        MainGame g = Game.mission(1);
        saveList();
        Game.press(Game.SOFT2);
        assertSame("the right soft key goes back to the battle", g, Game.shown(MainGame.class));

        g.money = 777;
        g.Turn = 6;
        g.grade = 2;
        g.totElectricity = 150;
        g.nowElectricity = 25;
        midlet.m_building[0].num = 1;
        midlet.m_building[3].num = 1;
        g.Map[0][7].buildid = 22;
        g.Map[0][7].Firmness = 17;
        g.Map[1][8].IsElectricity = true;
        g.Map[1][7].IsBuilding = true;
        Army tank = Game.put(Game.unit(g, 2), 4, 5);
        tank.army = 55;
        tank.experience = 2;
        // Removing unit 0 and setting fields by hand checks that the save keeps the changed state
        // and not the mission's start.
        g.manvector.removeElementAt(0);
        String before = battle(g);
        saveAt(g, 0);
        assertEquals(1, midlet.mapdata.getDBnum());

        // Zeroing the plant count before loading shows that the count comes back from the save.
        midlet.m_building[3].num = 0;
        g = load(0);
        assertEquals(before, battle(g));
        Game.paint(g);
    }

    @Test public void savingOverwritesADocumentOrAddsUpToSix() throws Exception
    {
        // The loops save into the new-document row until there are two documents, and later six.
        // With six, the list has no new-document row, so entry 5 overwrites the sixth.
        MainGame g = Game.mission(0);
        while (midlet.mapdata.getDBnum() < 2) saveAt(g, midlet.mapdata.getDBnum());
        g.money = 4321;
        saveAt(g, 1);
        assertEquals("文档 2 is overwritten", 2, midlet.mapdata.getDBnum());
        assertEquals(4321, load(1).money);

        g = midlet.maingame;
        while (midlet.mapdata.getDBnum() < 6) saveAt(g, midlet.mapdata.getDBnum());
        assertEquals("no 新的文档 with six", 6, saveList().item.length);
        Game.press(Game.SOFT2);
        g.money = 66;
        saveAt(g, 5);
        assertEquals("文档 6 is overwritten", 6, midlet.mapdata.getDBnum());
        RecordStore store = RecordStore.openRecordStore("Redlib", false);
        // The byte at index 7 of record 6 is compared with the money 66 set just before saving.
        assertEquals("record 6 holds the battle", 66, store.getRecord(6)[7]);
    }
}
