/*
 * Builds the starting state of six fixed battles, and saves or restores a running game as one
 * record in the RecordStore "Redlib". InitWar sends a battle number to one loader. Each loader
 * fills a square Patch grid, lists its Army units, zeroes the six building counts on parent and
 * replaces parent.maingame with a new MainGame built from them. Savegame flattens parent.maingame,
 * its armies, every map cell and the six building counts into a sequence of ints. Loadgame reads
 * that sequence back in the same order to rebuild a MainGame. Every result is stored on parent
 * rather than returned.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/////////////////////////////////////////////////////////////////
/**
 * 執行遊戲模式時，負責地圖的讀取與配置
 *
 */
public class Mapdata {
    /**
     * Owner object that every method reads and writes: maingame holds the current game, m_building
     * holds the six building counters, gateid is the first int of each save record, and
     * showMessageBox reports save and load failures.
     */
    RedAlarm parent;
    RecordStore rs;

    /**
     * constructor
     *
     * @param parent
     */
    public Mapdata(RedAlarm parent) {
        // Only keeps the reference, so no map or game exists until InitWar or Loadgame runs.
        this.parent = parent;
    }

    /**
     * 依編號載入對應戰役的地圖資料
     *
     * @param war
     */
    public void InitWar(int war) {
        // Battle numbers start at zero: 0 runs LoadWar1 and 5 runs LoadWar6, and each loader
        // passes its own number from 1 to 6 as the last MainGame argument. For example, InitWar(3)
        // runs LoadWar4, which ends with gateid 4.
        switch (war) {
            case 0:
                LoadWar1();
                break;
            case 1:
                LoadWar2();
                break;
            case 2:
                LoadWar3();
                break;
            case 3:
                LoadWar4();
                break;
            case 4:
                LoadWar5();
                break;
            case 5:
                LoadWar6();
                break;
            // Any other value, negative or above 5, changes nothing, so parent.maingame and the
            // building counts stay as they were.
            default:
                break;
        }
    }

    /**
     * here declared the data of the battle no.1
     */
    public void LoadWar1() {
        // Side length of the square grid; 10 gives 100 cells. Savegame writes five ints per cell,
        // so this number sets most of the record size.
        int O_Map_size = 10;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        // Every cell gets its own Patch first, so the assignments below only need to list cells
        // that differ from a default Patch. Without this loop the field writes below would hit
        // null entries and throw.
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        // Cells are indexed ptch[first][second], and Savegame walks Map[x][y] with x in the outer
        // loop, so the first index is the one it calls x. An index at or above O_Map_size throws
        // ArrayIndexOutOfBoundsException and aborts the whole load.
        ptch[5][0].buildid = 15;
        ptch[6][0].buildid = 17;
        ptch[7][0].buildid = 18;
        ptch[8][0].buildid = 16;
        ptch[0][1].buildid = 12;
        ptch[1][1].buildid = 12;
        ptch[7][1].buildid = 10;
        ptch[0][2].buildid = 2;
        ptch[1][2].buildid = 2;
        ptch[4][2].buildid = 4;
        ptch[5][2].buildid = 4;
        ptch[6][2].buildid = 8;
        ptch[7][2].buildid = 18;
        ptch[8][2].buildid = 1;
        ptch[1][3].buildid = 15;
        ptch[2][3].buildid = 15;
        ptch[3][3].buildid = 3;
        ptch[4][3].buildid = 18;
        ptch[5][3].buildid = 18;
        ptch[6][3].buildid = 18;
        ptch[7][3].buildid = 18;
        ptch[8][3].buildid = 1;
        ptch[2][4].buildid = 15;
        ptch[4][4].buildid = 10;
        ptch[5][4].buildid = 2;
        ptch[6][4].buildid = 2;
        ptch[7][4].buildid = 2;
        ptch[3][5].buildid = 3;
        ptch[4][5].buildid = 18;
        ptch[5][5].buildid = 1;
        ptch[1][6].buildid = 4;
        ptch[3][6].buildid = 8;
        ptch[4][6].buildid = 18;
        ptch[5][6].buildid = 1;
        ptch[7][6].buildid = 19;
        ptch[0][7].buildid = 3;
        ptch[1][7].buildid = 18;
        ptch[2][7].buildid = 11;
        ptch[3][7].buildid = 18;
        ptch[4][7].buildid = 18;
        ptch[5][7].buildid = 1;
        ptch[9][7].buildid = 15;
        ptch[0][8].buildid = 3;
        ptch[1][8].buildid = 18;
        ptch[2][8].buildid = 1;
        ptch[3][8].buildid = 2;
        ptch[4][8].buildid = 2;
        ptch[8][8].buildid = 15;
        ptch[9][8].buildid = 15;
        ptch[0][9].buildid = 3;
        ptch[1][9].buildid = 18;
        ptch[2][9].buildid = 1;
        ptch[7][9].buildid = 15;
        ptch[8][9].buildid = 16;
        ptch[9][9].buildid = 15;
        // Cells that also get Isme and Firmness are written after the plain buildid entries. A
        // cell written twice keeps its last value, so these lines must stay below any earlier
        // entry for the same cell.
        ptch[7][7].buildid = 22;
        ptch[7][7].Isme = 1;
        ptch[7][7].Firmness = 20;

        // Units keep the order in which they are added, and this vector is handed to MainGame.
        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // Argument positions match what Loadgame passes after parent: experience, charact,
        // maxarmy, isme, type, x, y, equipment, direction. This first unit is experience 0,
        // charact 0, maxarmy 100, isme 0, type 1, at (0, 0), with equipment 3 and direction 2.
        armys.addElement(new Army(parent, 0, 0, 100, 0, 1, 0, 0, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 1, 1, 0, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 1, 1, 2, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 2, 1, 2, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 3, 1, 2, 2, 2));
        // From here on the units carry isme 1 and direction 0, unlike the five above with isme 0
        // and direction 2. This one stands at (6, 1) with maxarmy 100.
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 6, 1, 3, 0));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 6, 2, 2, 0));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 1, 5, 2, 0));
        // Trace: experience 1, charact 2, maxarmy 120, isme 1, type 2, position (0, 4), equipment
        // 1, direction 0.
        armys.addElement(new Army(parent, 1, 2, 120, 1, 2, 0, 4, 1, 0));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 6, 7, 3, 0));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 6, 8, 2, 0));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 2, 7, 8, 2, 0));
        armys.addElement(new Army(parent, 2, 4, 140, 1, 4, 8, 7, 1, 0));

        // Dropping the old game before System.gc() lets the collector reclaim it before the new
        // MainGame is allocated. The gc call is only a request to the runtime.
        if (parent.maingame != null)
            parent.maingame = null;

        System.gc();

        // The six counters live on parent, outside MainGame, so without this reset they would
        // carry over from the previous battle. parent.m_building must hold at least six entries.
        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Arguments follow Loadgame's order: map size 10, screen 0 and 0, X and Y 1 and 1, money
        // 0, maxturn 40, gateid 1.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 0, 0, 1, 1, 0, 40, 1);
    }

    /**
     * here declared the data of the battle no.2
     */
    public void LoadWar2() {
        // 12 per side gives 144 cells, which is 720 ints in a save record for the grid alone.
        int O_Map_size = 12;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        // Entries run row by row on the second index, from 0 to 11. Cells left out keep a default
        // Patch.
        ptch[0][0].buildid = 16;
        ptch[1][0].buildid = 15;
        ptch[2][0].buildid = 15;
        ptch[3][0].buildid = 4;
        ptch[4][0].buildid = 4;
        ptch[5][0].buildid = 4;
        ptch[6][0].buildid = 4;
        ptch[7][0].buildid = 4;
        ptch[8][0].buildid = 4;
        ptch[9][0].buildid = 4;
        ptch[0][1].buildid = 15;
        ptch[2][1].buildid = 3;
        ptch[3][1].buildid = 9;
        ptch[4][1].buildid = 9;
        ptch[5][1].buildid = 9;
        ptch[6][1].buildid = 9;
        ptch[7][1].buildid = 9;
        ptch[8][1].buildid = 9;
        ptch[9][1].buildid = 9;
        ptch[10][1].buildid = 1;
        ptch[0][2].buildid = 4;
        ptch[1][2].buildid = 4;
        ptch[2][2].buildid = 8;
        ptch[3][2].buildid = 9;
        ptch[4][2].buildid = 2;
        ptch[5][2].buildid = 2;
        ptch[6][2].buildid = 17;
        ptch[7][2].buildid = 2;
        ptch[8][2].buildid = 7;
        ptch[9][2].buildid = 9;
        ptch[10][2].buildid = 1;
        ptch[0][3].buildid = 9;
        ptch[1][3].buildid = 9;
        ptch[2][3].buildid = 9;
        ptch[3][3].buildid = 9;
        ptch[4][3].buildid = 17;
        ptch[7][3].buildid = 17;
        ptch[8][3].buildid = 3;
        ptch[9][3].buildid = 9;
        ptch[10][3].buildid = 6;
        ptch[11][3].buildid = 8;
        ptch[0][4].buildid = 2;
        ptch[1][4].buildid = 2;
        ptch[2][4].buildid = 2;
        ptch[3][4].buildid = 17;
        ptch[8][4].buildid = 3;
        ptch[9][4].buildid = 9;
        ptch[10][4].buildid = 9;
        ptch[11][4].buildid = 9;
        ptch[8][5].buildid = 17;
        ptch[9][5].buildid = 2;
        ptch[10][5].buildid = 2;
        ptch[11][5].buildid = 2;
        ptch[1][6].buildid = 17;
        ptch[2][6].buildid = 15;
        ptch[3][6].buildid = 15;
        ptch[11][6].buildid = 4;
        ptch[3][7].buildid = 15;
        ptch[4][7].buildid = 15;
        ptch[5][7].buildid = 15;
        ptch[10][7].buildid = 8;
        ptch[11][7].buildid = 18;
        ptch[3][8].buildid = 15;
        ptch[4][8].buildid = 16;
        ptch[5][8].buildid = 15;
        ptch[9][8].buildid = 8;
        ptch[10][8].buildid = 18;
        ptch[11][8].buildid = 18;
        ptch[1][9].buildid = 21;
        ptch[4][9].buildid = 16;
        ptch[7][9].buildid = 4;
        ptch[8][9].buildid = 8;
        ptch[9][9].buildid = 18;
        ptch[10][9].buildid = 18;
        ptch[11][9].buildid = 18;
        ptch[6][10].buildid = 8;
        ptch[7][10].buildid = 18;
        ptch[8][10].buildid = 18;
        ptch[9][10].buildid = 18;
        ptch[10][10].buildid = 18;
        ptch[11][10].buildid = 18;
        ptch[5][11].buildid = 3;
        ptch[6][11].buildid = 18;
        ptch[7][11].buildid = 18;
        ptch[8][11].buildid = 18;
        ptch[9][11].buildid = 18;
        ptch[10][11].buildid = 18;
        ptch[11][11].buildid = 18;

        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // The first five units have isme 0 and direction 2; this one is type 0 at (0, 5) with
        // equipment 3. The eleven that follow have isme 1 and direction 3.
        armys.addElement(new Army(parent, 0, 0, 100, 0, 0, 0, 5, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 1, 0, 3, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 1, 3, 2, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 2, 3, 2, 2));
        armys.addElement(new Army(parent, 1, 0, 110, 0, 4, 0, 4, 2, 2));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 6, 0, 2, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 6, 1, 2, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 7, 1, 2, 3));
        armys.addElement(new Army(parent, 1, 1, 120, 1, 1, 6, 3, 1, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 6, 4, 3, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 5, 4, 2, 3));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 1, 5, 5, 2, 3));
        armys.addElement(new Army(parent, 2, 4, 140, 1, 2, 8, 6, 1, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 3, 8, 7, 3, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 4, 9, 6, 4, 3));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 5, 10, 2, 4, 3));

        // The previous game is released here, after this battle's grid and unit list already
        // exist, so both are briefly in memory at once.
        if (parent.maingame != null)
            parent.maingame = null;

        System.gc();

        // Same reset as in every loader; Loadgame instead restores these six counters from the
        // record.
        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Differs from battle one only in size 12, money 1000 and gateid 2. Screen, X, Y and
        // maxturn stay 0, 0, 1, 1 and 40.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 0, 0, 1, 1, 1000, 40, 2);
    }

    /**
     * here declared the data of the battle no.3
     */
    public void LoadWar3() {
        // 14 per side gives 196 cells.
        int O_Map_size = 14;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        ptch[8][0].buildid = 15;
        ptch[9][0].buildid = 16;
        ptch[10][0].buildid = 15;
        ptch[11][0].buildid = 15;
        ptch[12][0].buildid = 15;
        ptch[13][0].buildid = 15;
        ptch[1][1].buildid = 19;
        ptch[3][1].buildid = 19;
        ptch[9][1].buildid = 15;
        ptch[10][1].buildid = 15;
        ptch[13][1].buildid = 15;
        ptch[4][3].buildid = 15;
        ptch[5][3].buildid = 15;
        ptch[6][3].buildid = 15;
        ptch[10][3].buildid = 19;
        ptch[3][4].buildid = 16;
        ptch[4][4].buildid = 17;
        ptch[5][4].buildid = 15;
        ptch[6][4].buildid = 21;
        ptch[12][4].buildid = 19;
        ptch[2][5].buildid = 17;
        ptch[3][5].buildid = 17;
        ptch[6][5].buildid = 16;
        ptch[10][5].buildid = 4;
        ptch[11][5].buildid = 4;
        ptch[13][5].buildid = 4;
        ptch[6][6].buildid = 15;
        ptch[7][6].buildid = 20;
        ptch[9][6].buildid = 3;
        ptch[10][6].buildid = 18;
        ptch[11][6].buildid = 18;
        ptch[12][6].buildid = 11;
        ptch[13][6].buildid = 18;
        ptch[3][7].buildid = 21;
        ptch[9][7].buildid = 3;
        ptch[10][7].buildid = 18;
        ptch[11][7].buildid = 5;
        ptch[13][7].buildid = 2;
        ptch[10][8].buildid = 10;
        ptch[4][9].buildid = 4;
        ptch[5][9].buildid = 4;
        ptch[6][9].buildid = 19;
        ptch[8][9].buildid = 4;
        ptch[9][9].buildid = 8;
        ptch[10][9].buildid = 18;
        ptch[11][9].buildid = 1;
        ptch[3][10].buildid = 3;
        ptch[4][10].buildid = 18;
        ptch[5][10].buildid = 18;
        ptch[6][10].buildid = 18;
        ptch[7][10].buildid = 11;
        ptch[8][10].buildid = 18;
        ptch[9][10].buildid = 18;
        ptch[10][10].buildid = 18;
        ptch[11][10].buildid = 1;
        ptch[13][10].buildid = 4;
        ptch[0][11].buildid = 15;
        ptch[3][11].buildid = 3;
        ptch[4][11].buildid = 18;
        ptch[5][11].buildid = 5;
        ptch[6][11].buildid = 2;
        ptch[8][11].buildid = 2;
        ptch[9][11].buildid = 2;
        ptch[10][11].buildid = 2;
        ptch[12][11].buildid = 8;
        ptch[13][11].buildid = 9;
        ptch[0][12].buildid = 15;
        ptch[1][12].buildid = 15;
        ptch[4][12].buildid = 10;
        ptch[9][12].buildid = 4;
        ptch[10][12].buildid = 4;
        ptch[11][12].buildid = 8;
        ptch[12][12].buildid = 9;
        ptch[13][12].buildid = 9;
        ptch[0][13].buildid = 15;
        ptch[1][13].buildid = 15;
        ptch[2][13].buildid = 15;
        ptch[3][13].buildid = 15;
        ptch[4][13].buildid = 18;
        ptch[5][13].buildid = 1;
        ptch[8][13].buildid = 3;
        ptch[9][13].buildid = 9;
        ptch[10][13].buildid = 9;
        ptch[11][13].buildid = 9;
        ptch[12][13].buildid = 9;
        ptch[13][13].buildid = 9;
        // Overwrites ptch[12][12], which was set to 9 a few lines up, so the cell ends as buildid
        // 22 with Isme 1 and Firmness 20. Moving these lines above the earlier entry would change
        // the map.
        ptch[12][12].buildid = 22;
        ptch[12][12].Isme = 1;
        ptch[12][12].Firmness = 20;
        // Same rule: ptch[9][12] was 4, ptch[11][12] was 8 and ptch[11][13] was 9 earlier, and
        // each takes the values set below.
        ptch[9][12].buildid = 23;
        ptch[9][12].Isme = 1;
        ptch[9][12].Firmness = 20;
        ptch[11][12].buildid = 25;
        ptch[11][12].Isme = 1;
        ptch[11][12].Firmness = 20;
        ptch[11][13].buildid = 25;
        ptch[11][13].Isme = 1;
        ptch[11][13].Firmness = 20;
        // ptch[12][8] and ptch[7][12] have no earlier entry, so these lines alone decide their
        // state.
        ptch[12][8].buildid = 24;
        ptch[12][8].Isme = 1;
        ptch[12][8].Firmness = 20;
        ptch[7][12].buildid = 24;
        ptch[7][12].Isme = 1;
        ptch[7][12].Firmness = 20;

        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // Six units with isme 0 and direction 2 come first, then eighteen with isme 1 and
        // direction 3, for 24 in all.
        armys.addElement(new Army(parent, 0, 0, 100, 0, 0, 2, 1, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 1, 2, 2, 3, 2));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 2, 3, 2, 2));
        armys.addElement(new Army(parent, 1, 0, 110, 0, 1, 1, 3, 2, 2));
        armys.addElement(new Army(parent, 1, 0, 120, 0, 4, 1, 4, 5, 2));
        armys.addElement(new Army(parent, 2, 0, 130, 0, 5, 1, 5, 3, 2));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 1, 9, 2, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 2, 9, 2, 3));
        armys.addElement(new Army(parent, 1, 1, 100, 1, 2, 1, 10, 2, 3));
        armys.addElement(new Army(parent, 1, 1, 120, 1, 2, 2, 10, 2, 3));
        armys.addElement(new Army(parent, 1, 1, 100, 1, 2, 2, 11, 3, 3));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 2, 12, 2, 3));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 3, 9, 2, 2, 3));
        armys.addElement(new Army(parent, 1, 4, 140, 1, 4, 10, 2, 1, 3));
        armys.addElement(new Army(parent, 0, 1, 120, 1, 3, 11, 2, 3, 3));
        armys.addElement(new Army(parent, 2, 1, 100, 1, 4, 9, 5, 6, 3));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 4, 10, 5, 6, 3));
        armys.addElement(new Army(parent, 1, 4, 130, 1, 3, 6, 12, 3, 3));
        armys.addElement(new Army(parent, 1, 2, 120, 1, 5, 7, 11, 2, 3));
        armys.addElement(new Army(parent, 2, 4, 140, 1, 1, 12, 11, 1, 3));
        armys.addElement(new Army(parent, 2, 1, 130, 1, 1, 12, 10, 3, 3));
        armys.addElement(new Army(parent, 1, 3, 130, 1, 2, 8, 12, 4, 3));
        armys.addElement(new Army(parent, 3, 3, 130, 1, 3, 8, 11, 4, 3));
        // The last unit has experience 3, charact 4, maxarmy 140 and type 6, at (9, 13), inside
        // the 14-cell grid.
        armys.addElement(new Army(parent, 3, 4, 140, 1, 6, 9, 13, 3, 3));

        if (parent.maingame != null)
            parent.maingame = null;

        System.gc();

        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Money 1500 and gateid 3; the remaining arguments match battle two's call.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 0, 0, 1, 1, 1500, 40, 3);
    }

    /**
     * here declared the data of the battle no.4
     */
    public void LoadWar4() {
        // 20 per side gives 400 cells, the largest grid here; at five ints per cell that is 2000
        // ints in a save.
        int O_Map_size = 20;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        // Only the listed cells change, and rows run in order of the second index.
        ptch[0][0].buildid = 9;
        ptch[1][0].buildid = 9;
        ptch[2][0].buildid = 9;
        ptch[3][0].buildid = 9;
        ptch[4][0].buildid = 13;
        ptch[12][0].buildid = 15;
        ptch[13][0].buildid = 15;
        ptch[14][0].buildid = 15;
        ptch[15][0].buildid = 13;
        ptch[16][0].buildid = 15;
        ptch[17][0].buildid = 15;
        ptch[18][0].buildid = 15;
        ptch[0][1].buildid = 9;
        ptch[1][1].buildid = 9;
        ptch[2][1].buildid = 9;
        ptch[3][1].buildid = 1;
        ptch[4][1].buildid = 13;
        ptch[5][1].buildid = 17;
        ptch[13][1].buildid = 15;
        ptch[14][1].buildid = 15;
        ptch[15][1].buildid = 13;
        ptch[16][1].buildid = 15;
        ptch[0][2].buildid = 9;
        ptch[1][2].buildid = 9;
        ptch[2][2].buildid = 5;
        ptch[4][2].buildid = 13;
        ptch[10][2].buildid = 21;
        ptch[14][2].buildid = 15;
        ptch[15][2].buildid = 13;
        ptch[17][2].buildid = 17;
        ptch[0][3].buildid = 9;
        ptch[1][3].buildid = 9;
        ptch[2][3].buildid = 1;
        ptch[4][3].buildid = 13;
        ptch[8][3].buildid = 17;
        ptch[15][3].buildid = 13;
        ptch[0][4].buildid = 9;
        ptch[1][4].buildid = 5;
        ptch[4][4].buildid = 14;
        ptch[5][4].buildid = 12;
        ptch[6][4].buildid = 12;
        ptch[7][4].buildid = 12;
        ptch[8][4].buildid = 12;
        ptch[9][4].buildid = 12;
        ptch[10][4].buildid = 12;
        ptch[11][4].buildid = 12;
        ptch[12][4].buildid = 12;
        ptch[13][4].buildid = 12;
        ptch[14][4].buildid = 12;
        ptch[15][4].buildid = 14;
        ptch[16][4].buildid = 12;
        ptch[17][4].buildid = 12;
        ptch[18][4].buildid = 12;
        ptch[19][4].buildid = 12;
        ptch[0][5].buildid = 2;
        ptch[4][5].buildid = 13;
        ptch[8][5].buildid = 4;
        ptch[9][5].buildid = 4;
        ptch[10][5].buildid = 4;
        ptch[11][5].buildid = 4;
        ptch[15][5].buildid = 13;
        ptch[4][6].buildid = 13;
        ptch[7][6].buildid = 8;
        ptch[8][6].buildid = 9;
        ptch[9][6].buildid = 9;
        ptch[10][6].buildid = 9;
        ptch[11][6].buildid = 9;
        ptch[12][6].buildid = 6;
        ptch[15][6].buildid = 13;
        ptch[18][6].buildid = 17;
        ptch[4][7].buildid = 13;
        ptch[6][7].buildid = 3;
        ptch[7][7].buildid = 9;
        ptch[8][7].buildid = 9;
        ptch[9][7].buildid = 9;
        ptch[10][7].buildid = 9;
        ptch[11][7].buildid = 9;
        ptch[12][7].buildid = 9;
        ptch[13][7].buildid = 1;
        ptch[15][7].buildid = 13;
        ptch[19][7].buildid = 15;
        ptch[0][8].buildid = 12;
        ptch[1][8].buildid = 12;
        ptch[2][8].buildid = 12;
        ptch[3][8].buildid = 12;
        ptch[4][8].buildid = 14;
        ptch[6][8].buildid = 3;
        ptch[7][8].buildid = 9;
        ptch[8][8].buildid = 9;
        ptch[9][8].buildid = 9;
        ptch[10][8].buildid = 9;
        ptch[11][8].buildid = 9;
        ptch[12][8].buildid = 9;
        ptch[13][8].buildid = 1;
        ptch[15][8].buildid = 13;
        ptch[18][8].buildid = 16;
        ptch[19][8].buildid = 16;
        ptch[6][9].buildid = 3;
        ptch[7][9].buildid = 9;
        ptch[8][9].buildid = 9;
        ptch[9][9].buildid = 9;
        ptch[10][9].buildid = 9;
        ptch[11][9].buildid = 9;
        ptch[12][9].buildid = 9;
        ptch[13][9].buildid = 1;
        ptch[15][9].buildid = 13;
        ptch[18][9].buildid = 17;
        ptch[1][10].buildid = 17;
        ptch[3][10].buildid = 21;
        ptch[7][10].buildid = 7;
        ptch[8][10].buildid = 9;
        ptch[9][10].buildid = 9;
        ptch[10][10].buildid = 9;
        ptch[11][10].buildid = 9;
        ptch[12][10].buildid = 5;
        ptch[15][10].buildid = 13;
        ptch[17][10].buildid = 21;
        ptch[5][11].buildid = 17;
        ptch[8][11].buildid = 7;
        ptch[9][11].buildid = 9;
        ptch[10][11].buildid = 9;
        ptch[11][11].buildid = 9;
        ptch[12][11].buildid = 1;
        ptch[15][11].buildid = 13;
        ptch[8][12].buildid = 3;
        ptch[9][12].buildid = 9;
        ptch[10][12].buildid = 5;
        ptch[11][12].buildid = 2;
        ptch[15][12].buildid = 14;
        ptch[16][12].buildid = 12;
        ptch[17][12].buildid = 12;
        ptch[18][12].buildid = 12;
        ptch[19][12].buildid = 12;
        ptch[2][13].buildid = 4;
        ptch[3][13].buildid = 4;
        ptch[4][13].buildid = 4;
        ptch[5][13].buildid = 4;
        ptch[9][13].buildid = 2;
        ptch[17][13].buildid = 17;
        ptch[1][14].buildid = 8;
        ptch[2][14].buildid = 18;
        ptch[3][14].buildid = 18;
        ptch[4][14].buildid = 18;
        ptch[5][14].buildid = 18;
        ptch[6][14].buildid = 6;
        ptch[7][14].buildid = 4;
        ptch[11][14].buildid = 17;
        ptch[12][14].buildid = 21;
        ptch[0][15].buildid = 8;
        ptch[1][15].buildid = 18;
        ptch[2][15].buildid = 18;
        ptch[3][15].buildid = 18;
        ptch[4][15].buildid = 18;
        ptch[5][15].buildid = 18;
        ptch[6][15].buildid = 18;
        ptch[7][15].buildid = 18;
        ptch[8][15].buildid = 1;
        ptch[10][15].buildid = 21;
        ptch[14][15].buildid = 4;
        ptch[15][15].buildid = 4;
        ptch[16][15].buildid = 4;
        ptch[17][15].buildid = 4;
        ptch[18][15].buildid = 4;
        ptch[19][15].buildid = 4;
        ptch[0][16].buildid = 18;
        ptch[1][16].buildid = 18;
        ptch[2][16].buildid = 18;
        ptch[3][16].buildid = 18;
        ptch[4][16].buildid = 18;
        ptch[5][16].buildid = 18;
        ptch[6][16].buildid = 18;
        ptch[7][16].buildid = 18;
        ptch[8][16].buildid = 1;
        ptch[13][16].buildid = 3;
        ptch[14][16].buildid = 18;
        ptch[15][16].buildid = 18;
        ptch[16][16].buildid = 18;
        ptch[17][16].buildid = 18;
        ptch[18][16].buildid = 18;
        ptch[19][16].buildid = 18;
        ptch[0][17].buildid = 18;
        ptch[1][17].buildid = 18;
        ptch[2][17].buildid = 18;
        ptch[3][17].buildid = 18;
        ptch[4][17].buildid = 18;
        ptch[5][17].buildid = 18;
        ptch[6][17].buildid = 18;
        ptch[7][17].buildid = 5;
        ptch[9][17].buildid = 4;
        ptch[10][17].buildid = 4;
        ptch[11][17].buildid = 4;
        ptch[12][17].buildid = 4;
        ptch[13][17].buildid = 8;
        ptch[14][17].buildid = 18;
        ptch[15][17].buildid = 18;
        ptch[16][17].buildid = 18;
        ptch[17][17].buildid = 18;
        ptch[18][17].buildid = 18;
        ptch[19][17].buildid = 18;
        ptch[0][18].buildid = 18;
        ptch[1][18].buildid = 18;
        ptch[2][18].buildid = 18;
        ptch[3][18].buildid = 18;
        ptch[4][18].buildid = 18;
        ptch[5][18].buildid = 18;
        ptch[6][18].buildid = 18;
        ptch[7][18].buildid = 6;
        ptch[8][18].buildid = 8;
        ptch[9][18].buildid = 18;
        ptch[10][18].buildid = 18;
        ptch[11][18].buildid = 18;
        ptch[12][18].buildid = 18;
        ptch[13][18].buildid = 18;
        ptch[14][18].buildid = 18;
        ptch[15][18].buildid = 18;
        ptch[16][18].buildid = 18;
        ptch[17][18].buildid = 18;
        ptch[18][18].buildid = 18;
        ptch[19][18].buildid = 18;
        ptch[0][19].buildid = 18;
        ptch[1][19].buildid = 18;
        ptch[2][19].buildid = 18;
        ptch[3][19].buildid = 18;
        ptch[4][19].buildid = 18;
        ptch[5][19].buildid = 18;
        ptch[6][19].buildid = 18;
        ptch[7][19].buildid = 18;
        ptch[8][19].buildid = 18;
        ptch[9][19].buildid = 18;
        ptch[10][19].buildid = 18;
        ptch[11][19].buildid = 18;
        ptch[12][19].buildid = 18;
        ptch[13][19].buildid = 18;
        ptch[14][19].buildid = 18;
        ptch[15][19].buildid = 18;
        ptch[16][19].buildid = 18;
        ptch[17][19].buildid = 18;
        ptch[18][19].buildid = 18;
        ptch[19][19].buildid = 18;
        // Cells with Isme 1 are set last. ptch[8][1] gets Firmness 40, while every other such cell
        // in this battle gets 20.
        ptch[1][6].buildid = 22;
        ptch[1][6].Isme = 1;
        ptch[1][6].Firmness = 20;
        ptch[1][7].buildid = 25;
        ptch[1][7].Isme = 1;
        ptch[1][7].Firmness = 20;
        ptch[3][6].buildid = 25;
        ptch[3][6].Isme = 1;
        ptch[3][6].Firmness = 20;
        ptch[8][1].buildid = 22;
        ptch[8][1].Isme = 1;
        ptch[8][1].Firmness = 40;
        ptch[9][1].buildid = 25;
        ptch[9][1].Isme = 1;
        ptch[9][1].Firmness = 20;
        ptch[7][2].buildid = 25;
        ptch[7][2].Isme = 1;
        ptch[7][2].Firmness = 20;
        // ptch[8][0] has no earlier entry in this list, so these three lines set it outright.
        ptch[8][0].buildid = 26;
        ptch[8][0].Isme = 1;
        ptch[8][0].Firmness = 20;
        ptch[18][3].buildid = 25;
        ptch[18][3].Isme = 1;
        ptch[18][3].Firmness = 20;
        ptch[18][5].buildid = 25;
        ptch[18][5].Isme = 1;
        ptch[18][5].Firmness = 20;
        ptch[17][5].buildid = 22;
        ptch[17][5].Isme = 1;
        ptch[17][5].Firmness = 20;

        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // Five units with isme 0 and direction 0 stand at y 15 or 16. Twelve units with isme 1 and
        // direction 2 follow.
        armys.addElement(new Army(parent, 0, 0, 100, 0, 0, 9, 16, 2, 0));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 1, 9, 15, 3, 0));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 10, 16, 2, 0));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 2, 11, 16, 2, 0));
        armys.addElement(new Army(parent, 0, 0, 100, 0, 4, 12, 16, 1, 0));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 7, 4, 3, 2));
        // This unit and the one above both start at (7, 4); nothing in this method stops two units
        // from sharing a cell.
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 7, 4, 2, 2));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 8, 4, 2, 2));
        // Trace: experience 1, charact 1, maxarmy 200, isme 1, type 4, at (16, 8), equipment 1,
        // direction 2.
        armys.addElement(new Army(parent, 1, 1, 200, 1, 4, 16, 8, 1, 2));
        armys.addElement(new Army(parent, 0, 2, 100, 1, 1, 9, 4, 3, 2));
        armys.addElement(new Army(parent, 0, 2, 100, 1, 2, 16, 4, 2, 2));
        armys.addElement(new Army(parent, 1, 2, 200, 1, 2, 14, 5, 2, 2));
        armys.addElement(new Army(parent, 1, 2, 200, 1, 4, 11, 2, 1, 2));
        armys.addElement(new Army(parent, 0, 3, 100, 1, 3, 12, 3, 3, 2));
        armys.addElement(new Army(parent, 0, 3, 100, 1, 3, 16, 5, 3, 2));
        armys.addElement(new Army(parent, 2, 4, 100, 1, 2, 5, 6, 2, 2));
        armys.addElement(new Army(parent, 2, 4, 200, 1, 4, 3, 7, 1, 2));

        if (parent.maingame != null)
            parent.maingame = null;

        System.gc();

        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Unlike battles one to three, the screen starts at 7 and 9 and X, Y at 2 and 7. Money is
        // 1000, maxturn 40 and gateid 4.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 7, 9, 2, 7, 1000, 40, 4);
    }

    /**
     * here declared the data of the battle no.5
     */
    public void LoadWar5() {
        // Same 20-cell side as battle four, but the terrain and the first units differ.
        int O_Map_size = 20;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        // The assignments below interleave several rows and are not in row order. Only cells that
        // appear more than once depend on that order, because the last write wins.
        ptch[0][0].buildid = 15;
        ptch[1][0].buildid = 15;
        ptch[5][0].buildid = 3;
        ptch[6][0].buildid = 9;
        ptch[7][0].buildid = 9;
        ptch[8][0].buildid = 9;
        ptch[9][0].buildid = 9;
        ptch[10][0].buildid = 9;
        ptch[11][0].buildid = 9;
        ptch[12][0].buildid = 9;
        ptch[13][0].buildid = 6;
        ptch[18][0].buildid = 17;
        ptch[19][0].buildid = 16;
        ptch[0][1].buildid = 15;
        ptch[3][1].buildid = 21;
        ptch[6][1].buildid = 2;
        ptch[7][1].buildid = 7;
        ptch[8][1].buildid = 9;
        ptch[9][1].buildid = 9;
        ptch[10][1].buildid = 9;
        ptch[11][1].buildid = 9;
        ptch[12][1].buildid = 9;
        ptch[13][1].buildid = 9;
        ptch[14][1].buildid = 1;
        ptch[19][1].buildid = 15;
        ptch[0][2].buildid = 15;
        ptch[6][2].buildid = 16;
        ptch[7][2].buildid = 3;
        ptch[8][2].buildid = 9;
        ptch[9][2].buildid = 9;
        ptch[10][2].buildid = 9;
        ptch[11][2].buildid = 9;
        ptch[12][2].buildid = 15;
        ptch[13][2].buildid = 2;
        ptch[16][2].buildid = 21;
        ptch[0][3].buildid = 15;
        ptch[5][3].buildid = 17;
        ptch[8][3].buildid = 7;
        ptch[9][3].buildid = 9;
        ptch[10][3].buildid = 9;
        ptch[11][3].buildid = 9;
        ptch[12][3].buildid = 9;
        ptch[13][3].buildid = 6;
        ptch[4][4].buildid = 16;
        ptch[9][4].buildid = 7;
        ptch[10][4].buildid = 9;
        ptch[16][14].buildid = 12;
        ptch[10][11].buildid = 15;
        ptch[11][4].buildid = 9;
        ptch[17][14].buildid = 10;
        ptch[11][11].buildid = 15;
        ptch[12][4].buildid = 9;
        ptch[18][14].buildid = 12;
        ptch[14][11].buildid = 17;
        ptch[13][4].buildid = 9;
        ptch[19][14].buildid = 12;
        ptch[16][11].buildid = 3;
        ptch[14][4].buildid = 1;
        ptch[8][15].buildid = 13;
        ptch[17][11].buildid = 18;
        ptch[17][4].buildid = 16;
        ptch[16][15].buildid = 3;
        ptch[18][11].buildid = 18;
        ptch[18][4].buildid = 15;
        ptch[17][15].buildid = 18;
        ptch[19][11].buildid = 18;
        ptch[10][5].buildid = 7;
        ptch[18][15].buildid = 1;
        ptch[1][12].buildid = 15;
        ptch[11][5].buildid = 9;
        ptch[8][16].buildid = 13;
        ptch[2][12].buildid = 15;
        ptch[12][5].buildid = 9;
        ptch[16][16].buildid = 3;
        ptch[5][12].buildid = 21;
        ptch[13][5].buildid = 5;
        ptch[17][16].buildid = 18;
        ptch[12][12].buildid = 15;
        ptch[17][5].buildid = 15;
        ptch[18][16].buildid = 1;
        ptch[16][12].buildid = 3;
        ptch[18][5].buildid = 15;
        ptch[2][17].buildid = 21;
        ptch[17][12].buildid = 18;
        ptch[3][6].buildid = 21;
        ptch[5][17].buildid = 17;
        ptch[18][12].buildid = 5;
        ptch[5][6].buildid = 15;
        ptch[8][17].buildid = 13;
        ptch[19][12].buildid = 2;
        ptch[10][6].buildid = 17;
        ptch[12][17].buildid = 21;
        ptch[16][13].buildid = 3;
        ptch[11][6].buildid = 7;
        ptch[14][17].buildid = 4;
        ptch[17][13].buildid = 18;
        ptch[12][6].buildid = 9;
        ptch[15][17].buildid = 4;
        ptch[18][13].buildid = 1;
        ptch[13][6].buildid = 1;
        ptch[16][17].buildid = 8;
        ptch[0][14].buildid = 12;
        ptch[18][6].buildid = 15;
        ptch[17][17].buildid = 18;
        ptch[1][14].buildid = 12;
        ptch[5][7].buildid = 15;
        ptch[18][17].buildid = 1;
        ptch[2][14].buildid = 12;
        ptch[11][7].buildid = 3;
        ptch[8][18].buildid = 13;
        ptch[3][14].buildid = 12;
        ptch[12][7].buildid = 9;
        ptch[13][18].buildid = 3;
        ptch[4][14].buildid = 12;
        ptch[13][7].buildid = 1;
        ptch[14][18].buildid = 18;
        ptch[5][14].buildid = 12;
        ptch[15][7].buildid = 21;
        ptch[15][18].buildid = 18;
        ptch[6][14].buildid = 12;
        ptch[7][8].buildid = 15;
        ptch[16][18].buildid = 18;
        ptch[7][14].buildid = 12;
        ptch[12][8].buildid = 2;
        ptch[17][18].buildid = 18;
        ptch[8][14].buildid = 14;
        ptch[16][8].buildid = 15;
        ptch[18][18].buildid = 1;
        ptch[9][14].buildid = 12;
        ptch[17][8].buildid = 15;
        ptch[19][18].buildid = 15;
        ptch[10][14].buildid = 12;
        ptch[16][9].buildid = 15;
        ptch[8][19].buildid = 13;
        ptch[11][14].buildid = 12;
        ptch[11][10].buildid = 15;
        ptch[13][19].buildid = 3;
        ptch[12][14].buildid = 12;
        ptch[17][10].buildid = 4;
        ptch[14][19].buildid = 18;
        ptch[13][14].buildid = 12;
        ptch[18][10].buildid = 4;
        ptch[15][19].buildid = 5;
        ptch[14][14].buildid = 12;
        ptch[19][10].buildid = 4;
        ptch[16][19].buildid = 2;
        ptch[15][14].buildid = 12;
        ptch[1][11].buildid = 15;
        ptch[17][19].buildid = 2;
        ptch[8][11].buildid = 17;
        ptch[19][19].buildid = 15;
        ptch[15][1].buildid = 22;
        ptch[15][1].Isme = 1;
        ptch[15][1].Firmness = 20;
        // ptch[16][2] was given 21 earlier in this list and ends as 23 with Isme 1 and Firmness
        // 20.
        ptch[16][2].buildid = 23;
        ptch[16][2].Isme = 1;
        ptch[16][2].Firmness = 20;
        ptch[17][1].buildid = 25;
        ptch[17][1].Isme = 1;
        ptch[17][1].Firmness = 20;
        ptch[17][2].buildid = 25;
        ptch[17][2].Isme = 1;
        ptch[17][2].Firmness = 20;
        ptch[17][3].buildid = 25;
        ptch[17][3].Isme = 1;
        ptch[17][3].Firmness = 20;
        // ptch[14][4] was given 1 earlier and ends as 24 here.
        ptch[14][4].buildid = 24;
        ptch[14][4].Isme = 1;
        ptch[14][4].Firmness = 20;
        ptch[14][7].buildid = 26;
        ptch[14][7].Isme = 1;
        ptch[14][7].Firmness = 20;

        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // Six units with experience 1, isme 0 and direction 0 start at y 15 or 16.
        armys.addElement(new Army(parent, 1, 0, 100, 0, 0, 4, 16, 3, 0));
        armys.addElement(new Army(parent, 1, 0, 100, 0, 1, 4, 15, 2, 0));
        armys.addElement(new Army(parent, 1, 0, 100, 0, 2, 3, 15, 2, 0));
        armys.addElement(new Army(parent, 1, 0, 100, 0, 2, 5, 15, 2, 0));
        armys.addElement(new Army(parent, 1, 0, 100, 0, 3, 6, 15, 5, 0));
        armys.addElement(new Army(parent, 1, 0, 100, 0, 4, 7, 15, 2, 0));
        // The twelve isme 1 units match battle four's list except for two positions: (15, 8)
        // instead of (16, 8), and (4, 6) instead of (5, 6).
        armys.addElement(new Army(parent, 0, 1, 100, 1, 1, 7, 4, 3, 2));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 7, 4, 2, 2));
        armys.addElement(new Army(parent, 0, 1, 100, 1, 2, 8, 4, 2, 2));
        armys.addElement(new Army(parent, 1, 1, 200, 1, 4, 15, 8, 1, 2));
        armys.addElement(new Army(parent, 0, 2, 100, 1, 1, 9, 4, 3, 2));
        armys.addElement(new Army(parent, 0, 2, 100, 1, 2, 16, 4, 2, 2));
        armys.addElement(new Army(parent, 1, 2, 200, 1, 2, 14, 5, 2, 2));
        armys.addElement(new Army(parent, 1, 2, 200, 1, 4, 11, 2, 1, 2));
        armys.addElement(new Army(parent, 0, 3, 100, 1, 3, 12, 3, 3, 2));
        armys.addElement(new Army(parent, 0, 3, 100, 1, 3, 16, 5, 3, 2));
        armys.addElement(new Army(parent, 2, 4, 100, 1, 2, 4, 6, 2, 2));
        armys.addElement(new Army(parent, 2, 4, 200, 1, 4, 3, 7, 1, 2));

        // Releasing parent.maingame comes after the new grid and units are complete, so a failure
        // while building them would leave the old game in place.
        if (parent.maingame != null)
            parent.maingame = null;

        System.gc();

        // Same six-counter reset as the other loaders.
        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Screen 0 and 0, X and Y 2 and 2, money 1000, maxturn 50 and gateid 5.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 0, 0, 2, 2, 1000, 50, 5);
    }

    /**
     * here declared the data of the battle no.6
     */
    public void LoadWar6() {
        // Same side length as battles four and five.
        int O_Map_size = 20;
        Patch[][] ptch = new Patch[O_Map_size][O_Map_size];
        for (int i = 0; i < O_Map_size; i++)
            for (int j = 0; j < O_Map_size; j++)
                ptch[i][j] = new Patch();

        // Lines for many rows and for the Isme and Firmness fields are interleaved. The same cell
        // can appear more than once, so each cell ends up with whatever its last assignment in
        // this list says.
        ptch[0][0].buildid = 16;
        ptch[1][0].buildid = 15;
        ptch[9][13].buildid = 2;
        ptch[10][8].buildid = 4;
        // Firmness for ptch[0][13] is set here, well before its buildid. The buildid is written
        // twice further down, first 21 and then 23, and Isme 1 comes after that, so the cell ends
        // as buildid 23, Isme 1, Firmness 20.
        ptch[0][13].Firmness = 20;
        ptch[3][0].buildid = 21;
        ptch[10][13].buildid = 2;
        ptch[11][8].buildid = 4;
        ptch[1][14].buildid = 23;
        ptch[13][0].buildid = 16;
        ptch[11][13].buildid = 2;
        ptch[13][8].buildid = 4;
        ptch[1][14].Isme = 1;
        ptch[14][0].buildid = 13;
        ptch[12][13].buildid = 2;
        ptch[14][8].buildid = 4;
        ptch[1][14].Firmness = 20;
        ptch[15][0].buildid = 19;
        ptch[13][13].buildid = 2;
        ptch[15][8].buildid = 4;
        // ptch[2][18] gets its buildid here, and its Isme and Firmness come a few lines later in
        // the list.
        ptch[2][18].buildid = 24;
        ptch[18][0].buildid = 21;
        ptch[14][13].buildid = 2;
        ptch[16][8].buildid = 4;
        ptch[2][18].Isme = 1;
        ptch[0][1].buildid = 15;
        ptch[17][13].buildid = 13;
        ptch[17][8].buildid = 13;
        ptch[2][18].Firmness = 20;
        ptch[10][1].buildid = 21;
        ptch[18][13].buildid = 19;
        ptch[18][8].buildid = 4;
        ptch[2][14].buildid = 25;
        ptch[14][1].buildid = 13;
        ptch[1][14].buildid = 21;
        ptch[19][8].buildid = 4;
        ptch[2][14].Isme = 1;
        ptch[0][2].buildid = 4;
        ptch[3][14].buildid = 15;
        ptch[0][9].buildid = 16;
        ptch[2][14].Firmness = 20;
        ptch[1][2].buildid = 4;
        ptch[4][14].buildid = 15;
        ptch[8][9].buildid = 3;
        ptch[2][15].buildid = 25;
        ptch[3][2].buildid = 4;
        ptch[5][14].buildid = 15;
        ptch[9][9].buildid = 18;
        ptch[2][15].Isme = 1;
        ptch[4][2].buildid = 4;
        ptch[7][14].buildid = 17;
        ptch[10][9].buildid = 18;
        ptch[2][15].Firmness = 20;
        ptch[5][2].buildid = 4;
        ptch[10][14].buildid = 20;
        ptch[11][9].buildid = 18;
        ptch[3][15].buildid = 25;
        ptch[14][2].buildid = 13;
        ptch[12][14].buildid = 21;
        ptch[12][9].buildid = 11;
        ptch[3][15].Isme = 1;
        ptch[0][3].buildid = 18;
        ptch[17][14].buildid = 13;
        ptch[13][9].buildid = 18;
        ptch[3][15].Firmness = 20;
        ptch[1][3].buildid = 18;
        ptch[4][15].buildid = 15;
        ptch[14][9].buildid = 18;
        ptch[6][18].buildid = 26;
        ptch[2][3].buildid = 11;
        ptch[5][15].buildid = 15;
        ptch[15][9].buildid = 18;
        ptch[6][18].Isme = 1;
        ptch[3][3].buildid = 18;
        ptch[16][15].buildid = 19;
        ptch[16][9].buildid = 18;
        ptch[6][18].Firmness = 20;
        ptch[4][3].buildid = 18;
        ptch[17][15].buildid = 13;
        ptch[17][9].buildid = 11;
        ptch[7][11].buildid = 3;
        ptch[5][3].buildid = 18;
        ptch[0][16].buildid = 12;
        ptch[18][9].buildid = 18;
        ptch[8][11].buildid = 9;
        ptch[6][3].buildid = 1;
        ptch[1][16].buildid = 12;
        ptch[19][9].buildid = 18;
        ptch[9][11].buildid = 6;
        ptch[14][3].buildid = 13;
        ptch[2][16].buildid = 12;
        ptch[0][10].buildid = 15;
        ptch[10][11].buildid = 4;
        ptch[0][4].buildid = 2;
        ptch[3][16].buildid = 12;
        ptch[2][10].buildid = 17;
        ptch[11][11].buildid = 4;
        ptch[1][4].buildid = 2;
        ptch[4][16].buildid = 12;
        ptch[8][10].buildid = 4;
        ptch[12][11].buildid = 4;
        ptch[3][4].buildid = 2;
        ptch[5][16].buildid = 12;
        ptch[9][10].buildid = 2;
        ptch[13][11].buildid = 4;
        ptch[4][4].buildid = 2;
        ptch[6][16].buildid = 12;
        ptch[10][10].buildid = 2;
        ptch[14][11].buildid = 4;
        ptch[5][4].buildid = 10;
        ptch[7][16].buildid = 12;
        ptch[11][10].buildid = 2;
        ptch[17][11].buildid = 13;
        ptch[14][4].buildid = 14;
        ptch[8][16].buildid = 12;
        ptch[13][10].buildid = 2;
        ptch[0][12].buildid = 15;
        ptch[15][4].buildid = 12;
        ptch[9][16].buildid = 12;
        ptch[14][10].buildid = 2;
        ptch[1][12].buildid = 15;
        ptch[16][4].buildid = 12;
        ptch[10][16].buildid = 14;
        ptch[15][10].buildid = 2;
        ptch[2][12].buildid = 16;
        ptch[17][4].buildid = 14;
        ptch[11][16].buildid = 12;
        ptch[16][10].buildid = 2;
        ptch[3][12].buildid = 17;
        ptch[18][4].buildid = 12;
        ptch[12][16].buildid = 12;
        ptch[17][10].buildid = 13;
        ptch[6][12].buildid = 15;
        ptch[19][4].buildid = 12;
        ptch[13][16].buildid = 12;
        ptch[18][10].buildid = 2;
        ptch[7][12].buildid = 3;
        ptch[4][5].buildid = 3;
        ptch[14][16].buildid = 12;
        ptch[19][10].buildid = 2;
        ptch[8][12].buildid = 9;
        ptch[5][5].buildid = 18;
        ptch[15][16].buildid = 12;
        ptch[1][11].buildid = 15;
        ptch[9][12].buildid = 9;
        ptch[6][5].buildid = 6;
        ptch[16][16].buildid = 12;
        ptch[2][11].buildid = 15;
        ptch[10][12].buildid = 9;
        ptch[8][5].buildid = 4;
        ptch[17][16].buildid = 14;
        ptch[15][12].buildid = 1;
        ptch[11][12].buildid = 9;
        ptch[9][5].buildid = 4;
        ptch[18][16].buildid = 12;
        ptch[17][12].buildid = 13;
        ptch[12][12].buildid = 9;
        ptch[17][5].buildid = 13;
        ptch[19][16].buildid = 12;
        ptch[0][13].buildid = 21;
        ptch[13][12].buildid = 9;
        ptch[4][6].buildid = 3;
        ptch[2][17].buildid = 21;
        ptch[2][13].buildid = 15;
        ptch[14][12].buildid = 9;
        ptch[5][6].buildid = 18;
        ptch[5][17].buildid = 15;
        ptch[4][13].buildid = 15;
        ptch[6][6].buildid = 18;
        ptch[10][17].buildid = 13;
        ptch[8][13].buildid = 2;
        ptch[7][6].buildid = 11;
        ptch[11][17].buildid = 20;
        ptch[8][7].buildid = 7;
        // ptch[0][18] takes buildid 22 here, with Isme and Firmness following on later lines.
        ptch[0][18].buildid = 22;
        ptch[8][6].buildid = 18;
        ptch[12][17].buildid = 19;
        ptch[9][7].buildid = 18;
        ptch[0][18].Isme = 1;
        ptch[9][6].buildid = 18;
        ptch[15][17].buildid = 19;
        ptch[10][7].buildid = 1;
        ptch[0][18].Firmness = 20;
        ptch[10][6].buildid = 1;
        ptch[16][17].buildid = 20;
        ptch[17][7].buildid = 13;
        ptch[0][13].buildid = 23;
        ptch[14][6].buildid = 21;
        ptch[8][18].buildid = 21;
        ptch[9][8].buildid = 10;
        ptch[0][13].Isme = 1;
        ptch[17][6].buildid = 13;
        ptch[10][18].buildid = 13;
        ptch[5][7].buildid = 2;
        ptch[17][18].buildid = 21;
        ptch[6][7].buildid = 2;
        ptch[10][19].buildid = 13;

        Vector armys = new Vector();

        if (!armys.isEmpty())
            armys.removeAllElements();

        // The four isme 0 units come first, here with direction 3, then fifteen isme 1 units with
        // direction 0.
        armys.addElement(new Army(parent, 0, 0, 100, 0, 0, 12, 2, 2, 3));
        armys.addElement(new Army(parent, 3, 0, 100, 0, 4, 11, 3, 2, 3));
        armys.addElement(new Army(parent, 3, 0, 100, 0, 4, 10, 2, 2, 3));
        armys.addElement(new Army(parent, 3, 0, 100, 0, 6, 13, 3, 3, 3));
        armys.addElement(new Army(parent, 2, 1, 100, 1, 1, 2, 4, 2, 0));
        armys.addElement(new Army(parent, 2, 1, 100, 1, 1, 3, 4, 2, 0));
        armys.addElement(new Army(parent, 3, 1, 100, 1, 2, 4, 4, 3, 0));
        armys.addElement(new Army(parent, 3, 1, 100, 1, 2, 6, 7, 3, 0));
        armys.addElement(new Army(parent, 4, 1, 100, 1, 2, 7, 7, 2, 0));
        armys.addElement(new Army(parent, 4, 1, 100, 1, 4, 7, 8, 2, 0));
        armys.addElement(new Army(parent, 3, 2, 100, 1, 2, 7, 13, 2, 0));
        armys.addElement(new Army(parent, 3, 2, 100, 1, 4, 8, 14, 2, 0));
        armys.addElement(new Army(parent, 3, 2, 100, 1, 4, 9, 15, 2, 0));
        // This unit and the next carry equipment 8, the largest equipment value in this file.
        // Trace: experience 4, charact 3, maxarmy 100, isme 1, type 3, at (2, 6), direction 0.
        armys.addElement(new Army(parent, 4, 3, 100, 1, 3, 2, 6, 8, 0));
        armys.addElement(new Army(parent, 4, 3, 100, 1, 3, 9, 17, 8, 0));
        armys.addElement(new Army(parent, 4, 4, 100, 1, 4, 7, 18, 3, 0));
        armys.addElement(new Army(parent, 5, 4, 100, 1, 4, 8, 17, 2, 0));
        armys.addElement(new Army(parent, 3, 4, 100, 1, 5, 12, 18, 3, 0));
        armys.addElement(new Army(parent, 5, 4, 100, 1, 6, 13, 18, 3, 0));

        if (parent.maingame != null)
          parent.maingame = null;

        // The gc request and the counter reset run in the same order as in the other loaders, both
        // after the old game is released.
        System.gc();
        for (int i = 0; i < 6; i++) {
            parent.m_building[i].num = 0;
        }

        // Same screen, X, Y, money and maxturn as battle five; only gateid 6 differs.
        parent.maingame = new MainGame(parent, O_Map_size, armys, ptch, 0, 0, 2, 2, 1000, 50, 6);
    }

    /**
     * data base part
     *
     * @return number of saved records
     */
    public int getDBnum() {
        // Stays 0 if the store cannot be opened or read, so to the caller a failure looks the same
        // as an empty store.
        int c = 0;

        try {
            // The true flag creates "Redlib" when it is missing, so on a first run this returns 0
            // and leaves an empty store behind.
            RecordStore store = RecordStore.openRecordStore("Redlib", true);
            c = store.getNumRecords();
            store.closeRecordStore();
        } catch (Exception e) {

        }

        // The count is read from the store each time and not cached in this object.
        return c;
    }

    /**
     * Saves the running game as one RecordStore record and does nothing when no game is running.
     * With isnew true the record is added under a new id. With isnew false it overwrites record id
     * n + 1, so n is one less than the record id, and that record must already exist. Any exception
     * ends the save with a message, and the caller gets false.
     */
    public boolean Savegame(int n, boolean isnew) {
        // With no running game nothing is opened or written, and the method still returns true.
        if (parent.maingame != null) {
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataInOut = new DataOutputStream(byteStream);
                // Header of thirteen ints. parent.gateid comes first and maingame.gateid last, and
                // Loadgame reads them back into those two places in the same order.
                dataInOut.writeInt(parent.gateid);
                dataInOut.writeInt(parent.maingame.money);
                dataInOut.writeInt(parent.maingame.Map_size);
                dataInOut.writeInt(parent.maingame.Screen_X);
                dataInOut.writeInt(parent.maingame.Screen_Y);
                dataInOut.writeInt(parent.maingame.X);
                dataInOut.writeInt(parent.maingame.Y);
                dataInOut.writeInt(parent.maingame.grade);
                dataInOut.writeInt(parent.maingame.totElectricity);
                dataInOut.writeInt(parent.maingame.nowElectricity);
                dataInOut.writeInt(parent.maingame.Turn);
                dataInOut.writeInt(parent.maingame.maxturn);
                dataInOut.writeInt(parent.maingame.gateid);
                //armyvector
                dataInOut.writeInt(parent.maingame.manvector.size());
                // The army count written just above tells Loadgame how many ten-int blocks follow.
                // Each unit's fields go out in the order the Army constructor takes them, with
                // army inserted fourth.
                for (int i = 0; i < parent.maingame.manvector.size(); i++) {
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).experience);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).charact);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).maxarmy);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).army);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).isme);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).type);
                    // Position comes from getx() and gety() rather than from fields.
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).getx());
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).gety());
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).equipment);
                    dataInOut.writeInt(((Army) parent.maingame.manvector.elementAt(i)).direction);
                }
                //Map
                for (int x = 0; x < parent.maingame.Map_size; x++)
                    for (int y = 0; y < parent.maingame.Map_size; y++) {

                        // Five ints per cell, walked with x outer and y inner over Map_size by
                        // Map_size cells, so a 10 by 10 map adds 500 ints. The loop trusts
                        // maingame.Map_size, so Map must be at least that large in both
                        // dimensions.
                        dataInOut.writeInt(parent.maingame.Map[x][y].buildid);
                        dataInOut.writeInt(parent.maingame.Map[x][y].Isme);
                        dataInOut.writeInt(parent.maingame.Map[x][y].Firmness);
                        // Booleans are stored as the ints 1 and 0, since the record holds only
                        // ints.
                        if (parent.maingame.Map[x][y].IsBuilding)
                            dataInOut.writeInt(1);
                        else
                            dataInOut.writeInt(0);
                        if (parent.maingame.Map[x][y].IsElectricity)
                            dataInOut.writeInt(1);
                        else
                            dataInOut.writeInt(0);
                    }
                //building
                for (int i = 0; i < 6; i++) {
                    // Exactly six counters, matching the six that every loader resets and Loadgame
                    // reads. Size example: battle one's starting game gives 13 header ints, 1
                    // count, 13 units times 10, 500 cell ints and 6 counters, which is 650 ints or
                    // 2600 bytes.
                    dataInOut.writeInt(parent.m_building[i].num);
                }

                // The record is fully serialized before the store is opened, so an exception while
                // building it leaves every stored record unchanged. Opening with true creates the
                // store when it is missing.
                RecordStore store = RecordStore.openRecordStore("Redlib", true);
                byte[] record = byteStream.toByteArray();
                store.getNumRecords();
                try {
                    // The id that addRecord assigns is not returned to the caller.
                    if (isnew) {
                        store.addRecord(record, 0, record.length);
                    } else {
                        // Record ids start at 1, which is why slot n maps to id n + 1. setRecord
                        // on an id that does not exist throws, and the catch below reports it, so
                        // nothing is written.
                        store.setRecord(n + 1, record, 0, record.length);
                    }
                } finally {
                    // The finally closes the store whether or not the write throws, and an
                    // exception still reaches the outer catch afterwards.
                    store.closeRecordStore();
                }
            } catch (Exception e) {
                // The exception itself is not passed on; the caller sees only false.
                parent.showMessageBox("保存失败!");
                return false;
            }
        }
        // True covers both a finished save and the case where there was no game to save.
        return true;
    }

    /**
     * Rebuilds a game from record id n, which goes straight to getRecord, whereas Savegame's
     * overwrite maps n to id n + 1. It reads ints in exactly the order Savegame wrote them, so any
     * change to one layout must be matched in the other. On any failure it shows a message and
     * returns normally.
     */
    public void Loadgame(int n) {
        try {

            // The false flag makes a missing store throw instead of being created, and that lands
            // in the catch.
            RecordStore store = RecordStore.openRecordStore("Redlib", false);
            byte[] sb = store.getRecord(n);
            // getRecord hands back the record's bytes, so the store can be closed before parsing.
            store.closeRecordStore();
            ByteArrayInputStream bais = new ByteArrayInputStream(sb);
            DataInputStream dis = new DataInputStream(bais);
            // The current game is discarded before any field is read. If parsing fails later,
            // parent.maingame stays null, and parent.gateid and some building counts may already
            // hold values from the record.
            if (parent.maingame != null) {
                parent.maingame = null;
                System.gc();
            }
            // parent.gateid is restored first. maingame's own gateid is the thirteenth int and
            // goes to the MainGame constructor.
            parent.gateid = dis.readInt();
            int Money = dis.readInt();
            int Map_size = dis.readInt();
            int Scrn_x = dis.readInt();
            int Scrn_y = dis.readInt();
            int x = dis.readInt();
            int y = dis.readInt();
            int grade = dis.readInt();
            int totEle = dis.readInt();
            int nowEle = dis.readInt();
            int Turn = dis.readInt();
            int maxturn = dis.readInt();
            int gateid = dis.readInt();
            //Load armyvector
            int num = dis.readInt();
            Vector armyvector = new Vector();
            // num comes from the record. A count larger than the stored data makes readInt run out
            // of bytes and throw EOFException, which ends the load through the catch. A negative
            // count skips the loop.
            for (int i = 0; i < num; i++) {
                int experience = dis.readInt();
                int charact = dis.readInt();
                int maxarmy = dis.readInt();
                int army = dis.readInt();
                int isme = dis.readInt();
                int type = dis.readInt();
                int _x = dis.readInt();
                int _y = dis.readInt();
                int equipment = dis.readInt();
                int direction = dis.readInt();
                // The constructor takes nine values after parent and army is not among them, so
                // army is restored on the next line.
                Army arm = new Army(parent,experience,charact,maxarmy,isme,type,_x,_y,equipment,direction);
                // Replaces whatever the constructor set for army with the saved value.
                arm.army = army;
                armyvector.addElement(arm);
            }
            //Load Map
            Patch[][] ptch = new Patch[Map_size][Map_size];
            // The grid is rebuilt from fresh Patch objects in the same x-outer, y-inner order
            // Savegame used. Map_size from the header decides how many cell blocks are read.
            for (int i = 0; i < Map_size; i++) {
                for (int j = 0; j < Map_size; j++) {
                    ptch[i][j] = new Patch();
                    ptch[i][j].buildid = dis.readInt();
                    ptch[i][j].Isme = dis.readInt();
                    ptch[i][j].Firmness = dis.readInt();
                    int item = dis.readInt();
                    // Only 1 becomes true; 0 or any other value reads as false.
                    if (item == 1)
                        ptch[i][j].IsBuilding = true;
                    else
                        ptch[i][j].IsBuilding = false;
                    item = dis.readInt();
                    if (item == 1)
                        ptch[i][j].IsElectricity = true;
                    else
                        ptch[i][j].IsElectricity = false;
                }
            }
            //Load Building
             for (int i = 0; i < 6; i++) {
                // The six counters go straight to parent before the new MainGame exists.
                parent.m_building[i].num = dis.readInt();
            }
            // Argument order matches the loaders: size, units, grid, screen X and Y, X and Y,
            // money, maxturn, gateid.
            parent.maingame = new MainGame(parent, Map_size, armyvector, ptch, Scrn_x, Scrn_y, x, y, Money, maxturn, gateid);
            // These four values are not constructor arguments, so they are set after construction
            // and replace whatever MainGame chose for them.
            parent.maingame.totElectricity = totEle;
            parent.maingame.nowElectricity = nowEle;
            parent.maingame.Turn = Turn;
            parent.maingame.grade = grade;
        } catch (Exception e) {
            // Every failure, including a missing store or record and a short or corrupt record,
            // shows this same message and prints "error".
            parent.showMessageBox("You no file!");
            System.out.println("error");
        }
    }
}
