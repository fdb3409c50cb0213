/*
 * Runs one battle map of a turn-based strategy game on a full-screen MIDP canvas. It holds the
 * tile grid, the unit list, money, power and grade, draws the visible window of the map with its
 * overlays, and turns key presses into cursor moves, menu choices, unit moves, attacks, resupply,
 * construction and production. Tiles are marked through the shared IsCanMove and IsCanHit flags
 * set by moveRange and hitRange and cleared by cleanRange, and units are addressed by their index
 * in manvector, so a removal shifts every later index. NextTurn lets the enemy side act through
 * EnemyAction, refogs the map, pays income and checks IsGameEnd; Time_Control advances
 * construction and weapon production one tick per call.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all state lives in package-visible or public flags and counters that keyPressed and the
 * turn logic change and paint reads to decide which layers and overlays to draw, so a new overlay
 * needs both a flag here and a branch in paint.
 */
public class MainGame extends FullCanvas  {
	/**
	 * Supplies image loading, random numbers, message boxes, the building and weapon tables
	 * m_building and m_weapon, the IsShowfog and Isanimation switches, gateid, and the calls that
	 * leave this screen.
	 */
	RedAlarm parent;
	Timer timer;
	boolean Iswait;
	//各种图片
	private Image topography[];//地形
	/**
	 * Indexed [building type][owner]; paint picks column Isme, so owner 0 and owner 1 get
	 * different tiles, while the build picker always shows column 0.
	 */
	private Image building[][];//建筑
	/**
	 * Sprite sheets for owner 0 and owner 1; showWeapon picks the column by unit type and the row
	 * by direction, each cell unit_size square.
	 */
	private Image redarmy,bluearmy;//部队展示图片
	/**
	 * Seven 36x24 cards, indexed by unit type in the attribution panel and by weapon table index
	 * in the production picker.
	 */
	private Image armyPic[];//卡片显示图片
	private Image moneypic,elecpic;
	private Image menupic;
	private Image construct;
	private Image tip1,tip2;
	private Image item;
	private Image wu;
	
	//地图
	public int Map_size;//地图长宽
	/**
	 * Indexed [x][y] with x as column; the grid is Map_size by Map_size, and every screen lookup
	 * adds Screen_X and Screen_Y to a screen tile offset.
	 */
	public Patch Map[][];//地图块
	//屏幕显示
	public int height;//显示高度（数量）
	/**
	 * Columns drawn, one more than fit whole (width_size/unit_size+1), so a partly visible right
	 * column is still painted; height has no such extra row, which leaves room for the status bar.
	 */
	public int width;//显示宽度（数量）
	public int unit_size;//每块的大小
	public int width_size;//屏幕宽度
	public int height_size;//屏幕高度
	/**
	 * Tile coordinate of the top-left visible tile; the map tile under the cursor is always
	 * X+Screen_X, Y+Screen_Y.
	 */
	public int Screen_X;//显示地图左上点
	public int Screen_Y;//显示地图左上点
	/**
	 * Cursor column in screen tiles, kept between 0 and width-1 by keyPressed, which scrolls the
	 * view instead once the cursor reaches an edge.
	 */
	public int X;//鼠标所在的点(相对屏幕) x 行
	public int Y;//鼠标所在的点(相对屏幕) y 列
	
	//控制变量
	boolean Isopen1;
	/**
	 * One flag per open popup: 1 is the main menu, 2 the menu of an own building, 21 the build
	 * prompt on free ground, 22 the menu of building type 2, 3 the building picker and 4 the
	 * weapon picker; keyPressed serves only the first open one in that order.
	 */
	boolean Isopen2;
	boolean Isopen21;
	boolean Isopen22;
	boolean Isopen3;
	boolean Isopen4;
	boolean Isopen5;
	/**
	 * Highlighted row of each menu; the three sub menus share selectid2, and keyPressed wraps each
	 * at 0 and at the matching MenuNum.
	 */
	int selectid1,selectid2,selectid3,selectid4;
	/**
	 * Row counts written by the draw methods when a menu is painted, so the wrap-around in
	 * keyPressed uses the count from the last paint.
	 */
	int MenuNum1,MenuNum2,MenuNum3,MenuNum4;
	/**
	 * Table index of the row highlighted in a picker, recomputed by drawMenu2 on each paint
	 * through its row-to-index map; doMenu(3) and doMenu(4) read it, and doMenu(3) resets it to -1
	 * afterwards.
	 */
	int seleMenuItem;
	boolean IsShowAllMap;//显示全地图
	boolean IsShowAttribution;//系统菜单
	boolean IsCancelBuilding;//取消菜单
	boolean IsShowArmy;//显示部队
	boolean IsShowResult;//显示战斗结果
	/**
	 * Five text lines that drawResult prints; equip copies the lines built by equipment into it.
	 */
	String result[];//保存战斗结果
	/**
	 * drawResult uses formid and toid as indexes into armyPic; fight stores unit types in them
	 * while equip stores manvector indexes.
	 */
	int formid;//攻方图形
	int toid;//守方图形
	/**
	 * Written only by IsGameEnd; paint draws the end overlay whenever it is negative.
	 */
	int IsGameOver;//0未结束，-1胜利，-2失败
	//游戏人物
	int money;//金钱
	/**
	 * drawStatue prints moneyact, which only the constructor assigns, while purchases, repairs,
	 * refunds and income change money.
	 */
	int moneyact;//金钱活动
	int grade;//等级
	/**
	 * Power capacity against nowElectricity, the amount in use; building index 3 raises the
	 * capacity and every other building adds to the amount in use, and Construct refuses a build
	 * whose need exceeds the difference.
	 */
	int totElectricity;//总电力
	int nowElectricity;//当前电力
	/**
	 * Holds Army objects for all sides, told apart by isme (0 the player, 1 the enemy, 2 a third
	 * kind); the order matters because selectid, GeneralID and the AI hold positions in it.
	 */
	Vector manvector;//人物
	//选中的部队
	private int selectid;
	//官兵状态动画
	boolean Animation;
	//建设中的建筑物
	public Vector vBuildingAni;
	//兵器生产信息
	int weaponid;
	/**
	 * Production takes weapontotTime calls of Time_Control, counted in weaponTime;
	 * showBuildingWeaponInfo draws the ratio as a bar.
	 */
	int weapontotTime;//兵器生产总时间
	int weaponTime;//兵器生产已过去时间
	/**
	 * Map tile where the produced unit appears, taken from the cursor when production is ordered,
	 * that is the factory tile itself.
	 */
	int weaponX;
	int weaponY;
	//动画相关
	Image bomb;
	/**
	 * Frame of the explosion strip; BeginBomb steps it through 0 to 6 and sets it back to -1,
	 * which paint takes as no explosion.
	 */
	int bombid;
	int bomb_x;
	int bomb_y;
	//受攻击单位
	Vector GeneralID;
	/**
	 * xypos cells of buildings under attack, whose durability bars paint shows while Isfight is
	 * set.
	 */
	Vector BuildingID;
	boolean Isfight;
	/**
	 * True at the start of each turn; set false when a building completes or produced weapons are
	 * ready, after which no construction or production is accepted until NextTurn; IsNextTurn only
	 * ends the turn on its own while it is false.
	 */
	boolean IsFinishBuilding;
	boolean IsShowNextTurn;
	boolean IsShowEnemyTip;
	/**
	 * IsGameEnd counts the game as lost once Turn reaches maxturn.
	 */
	int Turn;//回合当前轮次
	int maxturn;//回合最大轮次
	/**
	 * Level number; EnemyProduce reads it to set the enemy spawn interval and unit strength.
	 */
	int gateid;
	
	/**
	 * Keeps the map array and unit Vector passed in, not copies, so changes here are seen by the
	 * caller. LoadPic runs first because it needs parent; the screen size then sets how many tiles
	 * fit, and the last loop clears fog around each player unit while other tiles keep the fog
	 * state the Patch objects came with.
	 */
	public MainGame(RedAlarm parent,int size,Vector man,Patch map[][],int Screen_X,int Screen_Y,int x,int y,int money,int maxturn,int gateid){
		this.parent=parent;
		Map_size=size;
		manvector=man;
		Map=map;
		this.Screen_X=Screen_X;
		this.Screen_Y=Screen_Y;
		X=x;
		Y=y;
		this.money=money;
		this.moneyact=money;
		this.maxturn=maxturn;
		this.gateid=gateid;
		LoadPic();
		unit_size=20;
		width_size=getWidth();
		height_size=getHeight();
		// For example a 176x208 canvas with 20-pixel tiles gives 176/20+1 = 9 columns and 208/20 =
		// 10 rows.
		width=width_size/unit_size+1;
		height=height_size/unit_size;
		Isopen1=false;
		Isopen2=false;
		Isopen21=false;
		Isopen22=false;
		Isopen3=false;
		Isopen4=false;
		selectid1=0;selectid2=0;
		selectid3=0;selectid4=0;
		Isopen5=false;
		MenuNum1=0;MenuNum2=0;
		MenuNum3=0;MenuNum4=0;
		seleMenuItem=-1;
		IsShowAllMap =false;
		IsCancelBuilding=false;
		IsShowAttribution=false;
		IsShowArmy=false;
		IsShowResult=false;
		formid=-1;
		toid=-1;
		result=new String[5];
		Animation=true;
		selectid=-1;
		vBuildingAni=new Vector();
		weaponid=-1;
		weapontotTime=0;
		weaponTime=0;
		bomb=parent.LoadImage("/bomb.png");
		bombid=-1;bomb_x=-1;bomb_y=-1;
		totElectricity = 100;
		nowElectricity = 0;
		GeneralID=new Vector();
		BuildingID=new Vector();
		Isfight=false;
		// The repeating timer task is scheduled here, so it may start running 250 ms later.
		beginTime();
		Iswait=false;
		IsFinishBuilding=true;
		IsShowNextTurn=false;
		IsShowEnemyTip=false;
		Turn=1;IsGameOver=0;
		//扫描自方视野
		for(int i=0;i<manvector.size();i++)
		if(((Army)(manvector.elementAt(i))).isme==0)sightRange(((Army)(manvector.elementAt(i))));
	}
	//主要绘图过程
	public void paint(Graphics g){
		//绘制地图
		for (int i=0; i<width; i++) {
			// Layers go back to front: terrain or building, power area, move and attack marks,
			// units, cursor, health bars, construction, fog, explosion, status bar, then menus and
			// panels, so later layers cover earlier ones. Tiles are read at Screen_X+i and
			// Screen_Y+j, so the view must leave width columns inside the map.
			for (int j=0; j<height; j++) {			
					// buildid 0 to 21 are terrain tiles; larger values are buildings, drawn by
					// type and owner, which the build code produces as building index plus 22.
					if(Map[Screen_X+i][Screen_Y+j].buildid>=0 && Map[Screen_X+i][Screen_Y+j].buildid<22)//绘制地形
						g.drawImage(topography[Map[Screen_X+i][Screen_Y+j].buildid],i*unit_size,j*unit_size,Graphics.LEFT|Graphics.TOP);
					else if(Map[Screen_X+i][Screen_Y+j].getBuildtype()!=-1)//绘制建筑物
					{
						g.drawImage(building[Map[Screen_X+i][Screen_Y+j].getBuildtype()][Map[Screen_X+i][Screen_Y+j].Isme],i*unit_size,j*unit_size,Graphics.LEFT|Graphics.TOP);
					}
					drawRange( g,i,j);//绘制建筑物范围
					if(Map[Screen_X+i][Screen_Y+j].IsCanMove)//显示人物可移动区域
					{
						g.setColor(0xff, 0xff, 0xb3);
						g.fillRect(i*unit_size+1, j*unit_size+1,unit_size-2,unit_size-2);
					}

					//显示攻击区域
					if(Map[Screen_X+i][Screen_Y+j].IsCanHit){
						g.setColor(0xff,0,0);
						g.drawRect(i*unit_size,j*unit_size,unit_size-1,unit_size-1);
					}
				
			}
		}
		//绘制部队
		for (int i=0; i<manvector.size(); i++) {
			Army tempA=(Army)manvector.elementAt(i);
			// The view test uses tile coordinates, while the sprite is placed with the unit's X
			// and Y fields, which hold pixels (moveArmy sets them to tile times unit_size) and can
			// lie between tiles during a move animation.
			if(tempA.getx()>=Screen_X && tempA.getx()<(Screen_X+width) && tempA.gety()>=Screen_Y && tempA.gety()<(Screen_Y+height))/*防止画边界问题*/
				if(tempA.isme==0||(tempA.isme==1&&(!parent.IsShowfog||!Map[tempA.getx()][tempA.gety()].IsFog)))
				{
					// Player units are always drawn; isme 1 units are hidden on fogged tiles when
					// fog display is on; units with any other isme are not drawn by this branch at
					// all.
					showWeapon(g, tempA.isme, tempA.type, tempA.direction, tempA.X-Screen_X*unit_size, tempA.Y-Screen_Y*unit_size);
					if(IsShowArmy&&(tempA.isme==0))//显示自方状态
					{
						//显示状态
						if(Animation&&(tempA.roundend<2))
						{
							// Status dot: green for roundend 0 (may move and attack), yellow for 1
							// (moved, may still attack), red for 2 (done); green and yellow only
							// appear while Animation is set.
							if(tempA.roundend==0)g.setColor(0,255,0);
							if(tempA.roundend==1)g.setColor(255,255,0);
							// The 4x4 dot sits 6 pixels in from the bottom-right corner of the
							// unit's tile, found from the next tile's origin,
							// (column+1)*unit_size-6.
							g.fillRect((tempA.getx()-Screen_X+1)*unit_size-6,(tempA.gety()-Screen_Y+1)*unit_size-6, 4, 4);
						}
						if(tempA.roundend==2)
						{
							g.setColor(255,0,0);
							g.fillRect((tempA.getx()-Screen_X+1)*unit_size-6,(tempA.gety()-Screen_Y+1)*unit_size-6, 4, 4);
						}
						g.setColor(0,0,0);
						g.drawRect((tempA.getx()-Screen_X+1)*unit_size-6,(tempA.gety()-Screen_Y+1)*unit_size-6, 4, 4);
				}
				}	
		}
		//显示选中位置
		{
			g.setColor(0,0,0xa0);
			// Two rectangles offset by a pixel draw a thicker cursor box around the tile at screen
			// tile X, Y.
			g.drawRect(X*unit_size,Y*unit_size,unit_size,unit_size);
			g.drawRect(X*unit_size-1,Y*unit_size+1,unit_size,unit_size-2);
		}
		//显示部队血量
		for (int i=0; i<manvector.size(); i++) {
			Army tempA=(Army)manvector.elementAt(i);
			if(IsShowArmy&&tempA.getx()>=Screen_X && tempA.getx()<(Screen_X+width) && tempA.gety()>=Screen_Y && tempA.gety()<(Screen_Y+height))
			{
				if(tempA.isme==0)g.setColor(0xff,0,0);
				if(tempA.isme==1)g.setColor(0,128,0xff);
				
				// Bar width is 20*army/maxarmy with integer division, for example 37 of 100 troops
				// gives 740/100 = 7 pixels; bars are skipped on fogged tiles.
				if(!Map[tempA.getx()][tempA.gety()].IsFog)
					g.fillRect((tempA.getx()-Screen_X)*unit_size, (tempA.gety()-Screen_Y)*unit_size, 20*tempA.army/tempA.maxarmy, 2);
			}
		}
		//显示建筑物血量
		if(IsShowArmy)
			for (int i=0; i<width; i++) {
				for (int j=0; j<height; j++) {
					// Firmness runs 0 to 20, the same as the bar width in pixels, so it is used
					// directly as the red or blue fill over a white 20-pixel background.
					if(Map[Screen_X+i][Screen_Y+j].buildid>21)
					{
						g.setColor(255,255,255);
						g.fillRect(i*unit_size, j*unit_size+1, 20, 2);
						if(Map[Screen_X+i][Screen_Y+j].Isme==0)g.setColor(255,0,0);
						if(Map[Screen_X+i][Screen_Y+j].Isme==1)g.setColor(0,128,0xff);
						g.fillRect(i*unit_size, j*unit_size+1, Map[Screen_X+i][Screen_Y+j].Firmness, 2);
						g.setColor(0,0,0);
						g.drawRect(i*unit_size, j*unit_size, 20, 3);
					}
				}
			}
		// During a fight the bars of the affected units and buildings are drawn even with
		// IsShowArmy off, so the player sees the damage.
		if(Isfight&&(GeneralID.size()>0||BuildingID.size()>0))
		{
			for (int i=0; i<GeneralID.size(); i++) {
				Integer e=(Integer)GeneralID.elementAt(i);
				Army tempA=((Army)manvector.elementAt(e.intValue()));
				if(tempA.getx()>=Screen_X && tempA.getx()<(Screen_X+width) && tempA.gety()>=Screen_Y && tempA.gety()<(Screen_Y+height))
				{
					if(tempA.army>0)//显示受攻击部队状态
					{
						if(tempA.isme==0)g.setColor(0xff,0,0);
						if(tempA.isme==1)g.setColor(0,128,0xff);
						g.fillRect((tempA.getx()-Screen_X)*unit_size, (tempA.gety()-Screen_Y)*unit_size, tempA.army*20/tempA.maxarmy, 2);

					}	
				}
			}
			//攻击建筑物
			for (int i=0; i<BuildingID.size(); i++) {
				xypos e=(xypos)BuildingID.elementAt(i);
				if(Map[e.x][e.y].buildid>21)
				{
					g.setColor(255,255,255);
					g.fillRect((e.x-Screen_X)*unit_size, (e.y-Screen_Y)*unit_size+1, 20, 2);
					if(Map[e.x][e.y].Isme==0)g.setColor(255,0,0);
					if(Map[e.x][e.y].Isme==1)g.setColor(0,128,0xff);
					g.fillRect((e.x-Screen_X)*unit_size, (e.y-Screen_Y)*unit_size+1, Map[e.x][e.y].Firmness, 2);
					g.setColor(0,0,0);
					g.drawRect((e.x-Screen_X)*unit_size, (e.y-Screen_Y)*unit_size, 20, 3);
				}
			}			
		}
				
		//绘制建造动画
		drawBuildingAni(g);
		//显示迷雾
		if(parent.IsShowfog)
			for (int i=0; i<width; i++) {
				for (int j=0; j<height; j++) {
					// Bounds check on the map edge, because the extra column from width can fall
					// outside the map.
					if((Screen_X+i)<Map_size && (Screen_Y+j)<Map_size)
					if(Map[i+Screen_X][j+Screen_Y].IsFog)
					{
						g.drawImage(wu,i*unit_size,j*unit_size,Graphics.LEFT|Graphics.TOP);
					}
				}
			}
		//显示动画
		if(bombid>=0&&bombid<8)
			showBomb(bomb_x, bomb_y, g,bombid);
		//绘制地图上层物
		drawStatue(g);
		//显示兵器制造信息
		if(weaponid!=-1)
			showBuildingWeaponInfo(g);
		//绘制全屏幕地图
		if(IsShowAllMap)drawAllMap(g);
		//显示菜单
		if(Isopen1)drawMainMenu(g);
		// The three sub menus share one draw method, which picks the variant from the flags.
		if(Isopen2||Isopen21||Isopen22)drawSubMenu(g);
		if(Isopen3)drawStructMenu(g);
		if(Isopen4)drawArmyMenu(g);
		if(Isopen5)drawPanel(g);
		if(IsShowResult)
		{
			drawPanel(g);
			drawResult(g);
		}
		if(IsCancelBuilding)
		{
			drawPanel(g);
			drawIsCancelBuilding(g);
		}
		if(IsShowAttribution)
		{
			drawPanel(g);
			drawAttribution(g);
		}
		if(IsShowNextTurn)
			drawNextTurn(g);
		if(IsShowEnemyTip)
			drawEnemyTip(g);
		
		// Drawn last so the end screen covers every other layer.
		if(IsGameOver<0)
			drawGameOver(g);
	}
	/**
	 * Serves either the map or the first open popup. On the map, arrows move the cursor and scroll
	 * at the edges; FIRE selects, moves, attacks, resupplies or opens building menus; the soft
	 * keys open the main menu or drop the selection; star and pound toggle the overview and the
	 * status display. In popups, arrows move the highlight and FIRE or the left soft key runs
	 * doMenu. Most paths end with a full repaint, while cursor moves and menu navigation repaint a
	 * small region and return.
	 */
	public void keyPressed(int keyCode) {
		int gameAction=getGameAction(keyCode);
		//其他操作
		if((!Isopen1)&&(!Isopen2)&&(!Isopen21)&&(!Isopen22)&&(!Isopen3)&&(!Isopen4)&&(!Isopen5)&&(!IsCancelBuilding)&&(!IsShowAttribution)&&(!IsShowResult)){
			//全图显示状态
			if(IsShowAllMap){
				// In the overview only the viewport moves, kept so that width by height tiles stay
				// inside the map; FIRE or the left soft key closes it.
				if(gameAction == LEFT&&(Screen_X>0))Screen_X--;
				if(gameAction == RIGHT&&(Screen_X<Map_size-width))Screen_X++;
				if(gameAction == UP&&(Screen_Y>0))Screen_Y--;
				if(gameAction == DOWN&&(Screen_Y<Map_size-height))Screen_Y++;
				if(gameAction == FIRE||keyCode==FullCanvas.KEY_SOFTKEY1) IsShowAllMap =false;
			}else
			//地图模式
			{
				// Inside the screen the cursor moves and only the old and new tiles are repainted
				// before returning; at the edge the view scrolls instead and the method falls
				// through to the full repaint.
				if(gameAction == LEFT){
					if(X>0)
					{
						X--;
						// Example: moving from X=3 to X=2 repaints from pixel 2*20-2 = 38 with
						// width 44, covering both tiles plus the 2-pixel cursor border.
						repaint((X)*unit_size-2,(Y)*unit_size-2,2*unit_size+4, unit_size+4);
						serviceRepaints();
						return;
					}else if(Screen_X>0)
						Screen_X--;
				}
				// The guard uses the map coordinate, so the cursor cannot pass the last map column
				// even when the screen has room.
				if(gameAction == RIGHT&&X+Screen_X<Map_size-1){
					if(X<width-1)
					{
						X++;
						repaint((X-1)*unit_size-2,(Y)*unit_size-2,2*unit_size+4, unit_size+4);
						serviceRepaints();
						return;
					}else if(Screen_X<Map_size)
						Screen_X++;		
				}
				if(gameAction == UP){
					if(Y>0)
					{
						Y--;
						repaint((X)*unit_size-2,(Y)*unit_size-2,unit_size+4,2*unit_size+4);
						serviceRepaints();
						return;
					}else if(Screen_Y>0)
						Screen_Y--;	
				}
				if(gameAction == DOWN&&Y+Screen_Y<Map_size-1){
					if(Y<height-1)
					{
						Y++;
						repaint((X)*unit_size-2,(Y-1)*unit_size-2,unit_size+4,2*unit_size+4);
						serviceRepaints();
						return;
					}else if(Screen_Y<Map_size)
						Screen_Y++;	
				}
				//开启主菜单
				if(keyCode == FullCanvas.KEY_SOFTKEY1)
				{
					// Opening the main menu returns at once so no other key handling runs on the
					// same press.
					Isopen1=true;
					repaint();
					serviceRepaints();
					return;
				}else				
				//清除范围
				if(keyCode==FullCanvas.KEY_SOFTKEY2)cleanRange();
				//全区地图
				if(keyCode==Canvas.KEY_STAR)
					
					IsShowAllMap=!IsShowAllMap;			
				//屏幕模式
				if(keyCode==Canvas.KEY_POUND)
				{
					// Toggles the status dots and health bars in paint.
					IsShowArmy=!IsShowArmy;
				}
				//选中部队
				if(gameAction == FIRE)
				{					
					// FIRE acts on two values: selectmen, the unit under the cursor or -1, and
					// selectid, the unit already selected or -1. The four cases are: select a
					// unit; pick the selected unit again to see its stats; target an empty tile to
					// move there or hit a building; target another unit to attack it or resupply
					// it. With nothing selected and no unit, it may open a building or build menu.
					int selectmen=FindSelectMan(X+Screen_X,Y+Screen_Y);
					//寻找到已找到部队
					if(selectmen!=-1&&selectid==-1)
					{  
						//显示选择
						if(((Army)manvector.elementAt(selectmen)).isme==0)
						{
							//移动范围
							if(((Army)manvector.elementAt(selectmen)).roundend<2)
							{
								// A unit at roundend 1 has moved already, so only its attack area
								// is marked.
								if(((Army)manvector.elementAt(selectmen)).roundend==0)
									moveRange(((Army)manvector.elementAt(selectmen)));
								//攻击范围
								hitRange(((Army)manvector.elementAt(selectmen)));
								selectid=selectmen;
								repaint();
								serviceRepaints();
							}else//弹出战斗信息
							{
								// A finished own unit, or a visible enemy, only shows its stat
								// panel.
								IsShowAttribution=true;
								repaint();
								serviceRepaints();
							}
						}//人物不在迷雾的区域
						else if((!parent.IsShowfog)||(!Map[((Army)manvector.elementAt(selectmen)).getx()][((Army)manvector.elementAt(selectmen)).gety()].IsFog))
						{
							IsShowAttribution=true;
							repaint();
							serviceRepaints();
						}
						return;
					}else
					//重新选中
					if(selectmen!=-1&&selectid==selectmen)
					{
						//弹出战斗信息
						IsShowAttribution=true;
						//清除区域
						cleanRange();
					}//移动或攻击
					else if(selectmen==-1&&selectid!=-1){
						//移动到空地
						if(Map[X+Screen_X][Y+Screen_Y].IsCanMove)
						{
							// Moving to an IsCanMove tile costs the move, and the unit reveals fog
							// around its new tile.
							if(((Army)manvector.elementAt(selectid)).roundend<2)
							{
							//移动部队
							moveArmy(X+Screen_X,Y+Screen_Y,selectid);
							//扫描视野
							sightRange(((Army)manvector.elementAt(selectid)));
							// If hitRange marks any target from the new tile the unit stays at
							// roundend 1 for a later attack; otherwise it is done and the turn may
							// end.
							if(hitRange(((Army)manvector.elementAt(selectid)))){
								//攻击范围
								((Army)manvector.elementAt(selectid)).roundend=1;
							}else{
								((Army)manvector.elementAt(selectid)).roundend=2;
								IsNextTurn(); 
							}
							// cleanRange also clears the selection, so attacking after a move
							// needs the unit to be selected again.
							cleanRange();
							}
						}//攻击敌方建筑物
						else if(IsEnemyBuilding(0, X+Screen_X, Y+Screen_Y)&&Map[X+Screen_X][Y+Screen_Y].IsCanHit)
						{
							// Passing false keeps the player's building counts and power unchanged
							// when the enemy building falls.
							HitEnemyBuilding(X+Screen_X,Y+Screen_Y,selectid,false);
							((Army)manvector.elementAt(selectid)).roundend=2;
							cleanRange();
						}else cleanRange();
					}else 
					//移动或攻击另一个部队
					if(selectmen!=-1&&selectmen!=selectid&&selectid!=-1)
					{
						//战斗
						if(((Army)manvector.elementAt(selectmen)).isme==1)
						{	
							int ex=((Army)manvector.elementAt(selectmen)).getx();
							int ey=((Army)manvector.elementAt(selectmen)).gety();
							if(Map[ex][ey].IsCanHit)
							{
								if(((Army)manvector.elementAt(selectid)).roundend<2)
								{
									((Army)manvector.elementAt(selectid)).roundend=2;
									// roundend is set before fight, and fight may remove the
									// target from manvector, so nothing after this call uses
									// selectmen.
									fight(selectid,selectmen);
									cleanRange();
									IsNextTurn();
								}
							}else cleanRange();	
						}
						//供给
						else if(((Army)manvector.elementAt(selectmen)).isme==0||((Army)manvector.elementAt(selectmen)).isme==2)
						{
							// Friendly or isme 2 units in reach are resupplied; the attacker only
							// spends its action when equip reports that supplies were given.
							int ex=((Army)manvector.elementAt(selectmen)).getx();
							int ey=((Army)manvector.elementAt(selectmen)).gety();
							if(Map[ex][ey].IsCanHit)
							{
								if(((Army)manvector.elementAt(selectid)).roundend<2)
								{
									if(equip(selectid,selectmen))
									{
										((Army)manvector.elementAt(selectid)).roundend=2;
										IsNextTurn();
									}
									cleanRange();

								}	
							}else cleanRange();
						}
					}else if(selectmen==-1&&selectid==-1)
					{
						//选择建筑物并且是自己的建筑（升级/変更）
						if(Map[X+Screen_X][Y+Screen_Y].buildid>21&&Map[X+Screen_X][Y+Screen_Y].buildid<28&&Map[X+Screen_X][Y+Screen_Y].Isme==0)
						{
							// buildid 24 is building type 2 under the +22 offset, the type the
							// enemy side also produces from; it gets the menu with production,
							// other own buildings get repair and demolish.
							if(Map[X+Screen_X][Y+Screen_Y].Isme==0&&Map[X+Screen_X][Y+Screen_Y].buildid==24)Isopen22=true;
							else Isopen2=true;
						}
						//建筑
						else if(IsFinishBuilding&&Map[X+Screen_X][Y+Screen_Y].IsElectricity
							&&((Map[X+Screen_X][Y+Screen_Y].buildid>=0&&
							Map[X+Screen_X][Y+Screen_Y].buildid<9) ||
							Map[X+Screen_X][Y+Screen_Y].buildid==21))
						{
							// An empty build prompt opens only while IsFinishBuilding is true, on
							// powered plain ground 0 to 8 or on tile 21.
							Isopen21=true;
						}
					}
				}
			}
		//弹出菜单
		}else{
			//菜单1
			if(Isopen1){
				// Navigation wraps at both ends and repaints only the menu area before returning,
				// skipping the full repaint below.
				if(gameAction == UP){
					selectid1--;
					if(selectid1==-1)selectid1=MenuNum1-1;
					repaint(0,80,100,210);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid1++;
					if(selectid1==MenuNum1)selectid1=0;
					repaint(0,80,100,210);
					serviceRepaints();
					return;
				}
                // doMenu runs while this menu's flag is still set and may open another popup such
                // as the building picker, which stays open after this flag is cleared.
                if(keyCode == FullCanvas.KEY_SOFTKEY1||
                        gameAction == FIRE){doMenu(1);selectid1=0;Isopen1=false;}
			}
			//菜单2
			else if(Isopen2){
				if(gameAction == UP){
					selectid2--;
					if(selectid2==-1)selectid2=MenuNum2-1;
					repaint(40,60,80,90);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid2++;
					if(selectid2==MenuNum2)selectid2=0;
					repaint(40,60,80,90);
					serviceRepaints();
					return;
				}
                if(gameAction == FIRE||keyCode == FullCanvas.KEY_SOFTKEY1){doMenu(2);selectid2=0;Isopen2=false;}
			}
			else if(Isopen21){
				if(gameAction == UP){
					selectid2--;
					if(selectid2==-1)selectid2=MenuNum2-1;
					repaint(40,60,80,60);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid2++;
					if(selectid2==MenuNum2)selectid2=0;
					repaint(40,60,80,60);
					serviceRepaints();
					return;
				}
                if(gameAction == FIRE||keyCode == FullCanvas.KEY_SOFTKEY1){doMenu(21);selectid2=0;Isopen21=false;}
			}
			else if(Isopen22){
				if(gameAction == UP){
					selectid2--;
					if(selectid2==-1)selectid2=MenuNum2-1;
					repaint(40,60,80,120);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid2++;
					if(selectid2==MenuNum2)selectid2=0;
					repaint(40,60,80,120);
					serviceRepaints();
					return;
				}
                if(gameAction == FIRE||keyCode == FullCanvas.KEY_SOFTKEY1){doMenu(22);selectid2=0;Isopen22=false;}
			}
			//菜单3
			else if(Isopen3){
				// The pickers repaint both the list column at the left and the info box at
				// (110,160) that shows the name and price of the highlighted entry.
				if(gameAction == UP){
					selectid3--;
					if(selectid3==-1)selectid3=MenuNum3-1;
					repaint(0,0,40,210);
					repaint(110,160,70,40);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid3++;
					if(selectid3==MenuNum3)selectid3=0;
					repaint(0,0,40,210);
					repaint(110,160,70,40);
					serviceRepaints();
					return;
				}
				if(keyCode == FullCanvas.KEY_SOFTKEY1||
                        gameAction == FIRE){doMenu(3);selectid3=0;Isopen3=false;}
			}
			//菜单4
			else if(Isopen4){
 
				if(gameAction == UP){
					selectid4--;
					if(selectid4==-1)selectid4=MenuNum4-1;
					repaint(0,0,40,210);
					repaint(110,160,70,40);
					serviceRepaints();
					return;
				}
				if(gameAction == DOWN){
					selectid4++;
					if(selectid4==MenuNum4)selectid4=0;
					repaint(0,0,40,210);
					repaint(110,160,70,40);
					serviceRepaints();
					return;
				}
                if(keyCode == FullCanvas.KEY_SOFTKEY1
                        ||gameAction == FIRE){doMenu(4);selectid4=0;Isopen4=false;}
			}
			//系统函数
			else{
				//取消建筑物
				if(Map[X+Screen_X][Y+Screen_Y].IsBuilding==false&&IsCancelBuilding&&(keyCode == FullCanvas.KEY_SOFTKEY1||
                            gameAction == FIRE)){ Destory(); }
				else if(IsShowAttribution&&gameAction == FIRE)
				{IsShowAttribution=false;}
				else if(IsShowResult&&gameAction == FIRE)
				{IsShowResult=false;}
			}
            //取消功能
			if(keyCode == FullCanvas.KEY_SOFTKEY2){selectid1=0;selectid2=0;selectid3=0;Isopen1=false;Isopen2=false;Isopen21=false;Isopen22=false;Isopen3=false;Isopen4=false;Isopen5=false;IsCancelBuilding=false;IsShowAttribution=false;IsShowResult=false;}
		}
		// Reached by every path that did not return early, so the screen always reflects the new
		// state after a key.
		repaint();
		serviceRepaints();

		}

	//时钟动画
	public void beginTime(){
		// Timer.schedule with a period runs with fixed delay: first after 250 ms, then 250 ms
		// after each run; each call creates a new Timer.
		timer=new Timer();
		timer.schedule(new TimeManger(this),250,250);
	}
	//绘制建筑物所在区域
	public void drawRange(Graphics g,int x,int y){
		// Marks powered tiles of buildable ground; resource tile 21 is only outlined so its own
		// picture stays visible.
		if(Map[Screen_X+x][Screen_Y+y].IsElectricity)
		{
			if(Isspace(Screen_X+x,Screen_Y+y)){
                if(Map[Screen_X+x][Screen_Y+y].buildid!=21) {
                    g.setColor(0x97ffb1);
                    g.fillRect(x * unit_size, y * unit_size, unit_size, unit_size);
                }
				g.setColor(0,166,41);
				g.drawRect(x*unit_size,y*unit_size,unit_size,unit_size);
			}
		}
	}
	//绘制建造动画
	public void drawBuildingAni(Graphics g){
		int tempX;
		int tempY;
		// The construct image is a strip of frames; shifting it left by Value tiles inside a
		// one-tile clip shows frame Value, and the clip is then reset to the whole canvas.
		for(int i=0;i<vBuildingAni.size();i++)
		{
			tempX=((BuildingMotive)(vBuildingAni.elementAt(i))).X-Screen_X;
			tempY=((BuildingMotive)(vBuildingAni.elementAt(i))).Y-Screen_Y;
			if(tempX>=0&&tempX<width&&tempY>=0&&tempY<height)
			{
				//减小显示区域
				int clipX=0;
				int clipY=0;
				int clipHeight=getHeight();
				int clipWidth=getWidth();
				g.setClip(tempX*unit_size, tempY*unit_size,unit_size,unit_size);
				//绘制动画
				g.drawImage(construct,(tempX-((BuildingMotive)(vBuildingAni.elementAt(i))).Value)*unit_size,tempY*unit_size,
					Graphics.LEFT|Graphics.TOP);
				//把显示区域还原
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		}		
	}
	//绘制地图上层物
	public void drawStatue(Graphics g){
		//显示命令菜单状态栏
		g.setColor(5,6,8);
		// 14-pixel status bar across the bottom of the screen, drawn over any map row underneath.
		g.fillRect(0,height_size-14,width_size,14);
		g.setColor(0,0,0);
		g.drawRect(0,height_size-14,width_size,14);
		g.drawImage(menupic,2,height_size-14,Graphics.LEFT|Graphics.TOP);
		//显示金钱
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawImage(moneypic,50,height_size-14,Graphics.LEFT|Graphics.TOP);
		g.setColor(255,255,255);
		g.drawString(moneyact+"",60,height_size-11,Graphics.LEFT|Graphics.TOP);
		//显示电力
		g.drawImage(elecpic,100,height_size-14,Graphics.LEFT|Graphics.TOP);
		g.setColor(255,255,255);
		g.fillRoundRect(120,height_size-12,50,8,2,2);
		g.setColor(255,0,0);
		// The red part is 50*nowElectricity/totElectricity pixels of the 50-pixel bar, for example
		// 30 in use of 100 gives 15 pixels.
		g.fillRoundRect(120,height_size-12,50*nowElectricity/totElectricity,8,2,2);
	}
	//绘制主菜单
	public void drawMainMenu(Graphics g){
		// Row positions match doMenu(1): 0 ends the turn, 1 builds, 2 overview, 3 status display,
		// 4 and 5 hand control to parent.
		String[] menu={"下一回合","建设菜单","察看地图","显示状态","保存游戏","回主菜单"};
		MenuNum1=menu.length;
		// drawMenu takes the vertical offset first and the horizontal one second, so this menu
		// sits 98 pixels down and 2 in.
		drawMenu(g,menu,98,2,80,15,selectid1);
	}
	//绘制子菜单
	public void drawSubMenu(Graphics g){
		// All three variants write MenuNum2, so the wrap count follows whichever variant was
		// painted last.
		if(Isopen2){
			String[] menu={"修 理","拆 除","取 消"};
			MenuNum2=menu.length;
			drawMenu(g,menu,80,50,60,15,selectid2);
		}
		if(Isopen21){
			String[] menu={"建 造","取 消"};
			MenuNum2=menu.length;
			drawMenu(g,menu,80,50,60,15,selectid2);
		}
		if(Isopen22){
			String[] menu={"生 产","修 理","拆 除","取 消"};
			MenuNum2=menu.length;
			drawMenu(g,menu,80,50,60,15,selectid2);
		}
	}
	//绘制建设物菜单
	public void drawStructMenu(Graphics g){
		// Counts buildings unlocked by grade with the same test drawMenu2 uses, so the row count
		// matches the rows drawn and selectid3 stays in range.
		MenuNum3=0;
		for( int i=0;i<parent.m_building.length;i++)
			if(parent.m_building[i].grade<=grade)
				MenuNum3++;
		drawMenu2(g,MenuNum3,selectid3,0);
		
	}
	//生产兵器
	public void drawArmyMenu(Graphics g){
		MenuNum4=0;
		for(int i=0;i<parent.m_weapon.length;i++)
			if(parent.m_weapon[i].grade<=grade)
				MenuNum4++;
		drawMenu2(g,MenuNum4,selectid4,1);
	}
	//绘制大地图
	public void drawAllMap(Graphics g){
		//绘制地图
		for(int i=0;i<Map_size-1;i++){
			for(int j=0;j<Map_size;j++){
				// Terrain colors by buildid; buildings (above 21) set no color here and get their
				// owner color in the next step.
				switch(Map[i][j].buildid){
              //地形颜色处理
                	case 0:case 1:case 2:case 3:case 4:case 5:case 6:case 7:case 8:
                		g.setColor(0x80ff80);
                		break;
                	case 9:
                		g.setColor(0xffba75);
                		break;
                	case 10:case 11:case 12:case 13:case 14:
                		g.setColor(0xc0c0c0);
                		break;
                	case 15:case 16:
                		g.setColor(0, 128, 0);
                		break;
                	case 17:
                		g.setColor(0x80d280);
                		break;
					case 18:
                		g.setColor(0, 141, 217);
                		break;
                	case 19:case 20:
                		g.setColor(0x808080);
                		break;
                    case 21:
                     	g.setColor(255,255,0);
                    	break;
				}
				//颜色处理
				if(Map[i][j].buildid>21&&Map[i][j].Isme==0)
				{
					g.setColor(255,0,0);
				}
				if(Map[i][j].buildid>21&&Map[i][j].Isme==1)
				{
					g.setColor(0,0,255);
				}
				// Each tile is filled first and then blacked out if fogged while fog display is
				// on.
				g.fillRect(i*6,j*6,6,6);
				if(Map[i][j].IsFog&&parent.IsShowfog){
					g.setColor(0,0,0);
					g.fillRect(i*6,j*6,6,6);
				}
				
			}
		}
		g.setColor(0,0,0);
		g.drawRect(0,0,(Map_size-1)*6,Map_size*6);
		//绘制部队
		for(int i=0;i<manvector.size();i++){
			// Unit dots: red for the player, black for the enemy, pink for isme 2.
			if(((Army)manvector.elementAt(i)).isme==0)
			g.setColor(255,0,0);
			if(((Army)manvector.elementAt(i)).isme==1)
				g.setColor(0,0,0);
			if(((Army)manvector.elementAt(i)).isme==2)
				g.setColor(255,128,255);
			// A dot is skipped on any fogged tile, whether or not fog display is switched on.
			if(!Map[((Army)manvector.elementAt(i)).getx()][((Army)manvector.elementAt(i)).gety()].IsFog)
			g.fillRect(((Army)manvector.elementAt(i)).getx()*6,((Army)manvector.elementAt(i)).gety()*6,3,3);
		}
		//绘制显示区域
		g.setColor(255,0,0);
		// The red frame shows the current view, width_size/unit_size by height_size/unit_size
		// tiles at 6 pixels each.
		g.drawRect(Screen_X*6,Screen_Y*6,width_size/unit_size*6,height_size/unit_size*6);
	}
	//DoMenu
	public void doMenu(int menu){
		// Menu codes 1, 2, 21, 22, 3 and 4 match the open flag; the row comes from selectid1 for
		// the main menu and selectid2 for the sub menus, while the pickers use seleMenuItem from
		// the last paint.
		if(menu==1)
			switch(selectid1){
			case 0:
				NextTurn();
				break;
			case 1:
				int member=FindSelectMan(X+Screen_X,Y+Screen_Y);
				// On a finished own building this opens the demolish prompt, on an enemy one
				// nothing. Otherwise it needs a free powered tile, or a type-0 unit on terrain 0–8.
				if(Map[X+Screen_X][Y+Screen_Y].buildid>21&&Map[X+Screen_X][Y+Screen_Y].IsBuilding==false)
					IsCancelBuilding=Map[X+Screen_X][Y+Screen_Y].Isme==0;
				else
                if((Map[X+Screen_X][Y+Screen_Y].IsElectricity&&member==-1)
						||(member!=-1&&((Army)manvector.elementAt(member)).type==0&&Map[X+Screen_X][Y+Screen_Y].buildid>=0&&Map[X+Screen_X][Y+Screen_Y].buildid<9))
					Isopen3=true;
				break;
			case 2:
				IsShowAllMap =!IsShowAllMap;
				break;
			case 3:
				IsShowArmy=!IsShowArmy;
				break;
			case 4:
				parent.showSelectMenu(2);
				break;
			case 5:
				//重载模式
				parent.showMainMenu();
				break;
			}
		// The build prompt has one action: open the building picker.
		if(menu==21)
			switch(selectid2){
			case 0:
				Isopen3=true;
				break;
			}
		// Production, repair and demolish for building type 2.
		if(menu==22)
            switch(selectid2){
			case 0:
				Isopen4=true;
				break;
			case 1:
				Repair();
				break;
			case 2:
				IsDestory();
				break;
			}
		if(menu==2)
			switch(selectid2){
				case 0:
					Repair();
					break;
				case 1:
					IsDestory();
					break;
				case 2:
					break;
				}
		// Placement rules by building index: index 0 needs plain ground 0 to 8, either powered and
		// empty or holding a type-0 unit; index 1 needs powered, empty tile 21; all others need
		// powered, empty plain ground.
		if(menu==3){
			if(IsFinishBuilding){
				int member=FindSelectMan(X+Screen_X,Y+Screen_Y);
				if(seleMenuItem!=-1){
					if(seleMenuItem==0)
					{
						
						// A type-0 unit lets index 0 go up away from power; Construct then
						// consumes that unit.
						if(((Map[X+Screen_X][Y+Screen_Y].IsElectricity&&member==-1)
								||(member!=-1&&((Army)manvector.elementAt(member)).type==0))&&Map[X+Screen_X][Y+Screen_Y].buildid>=0&&Map[X+Screen_X][Y+Screen_Y].buildid<9)
							{  
								Construct(X+Screen_X,Y+Screen_Y,seleMenuItem);
							}
						else parent.showMessageBox("你不能在这里建设主基地！");
					}
					else if(seleMenuItem==1){
						if(Map[X+Screen_X][Y+Screen_Y].IsElectricity&&Map[X+Screen_X][Y+Screen_Y].buildid==21&&member==-1)
							Construct(X+Screen_X,Y+Screen_Y,seleMenuItem);
						else parent.showMessageBox("你不能在这里建设矿场！");	
					}
					else
					{
						if(Map[X+Screen_X][Y+Screen_Y].IsElectricity
								&&Map[X+Screen_X][Y+Screen_Y].buildid>=0
								&&Map[X+Screen_X][Y+Screen_Y].buildid<9
								&&member==-1)
							Construct(X+Screen_X,Y+Screen_Y,seleMenuItem);
						else parent.showMessageBox("你不能在这里建设一般建筑！");
					}
				}seleMenuItem=-1;
			}
			else parent.showMessageBox("你不能建设建筑物!");
		}
		// Money is paid when the order is placed, not when the unit appears; the spawn tile is the
		// cursor tile.
		if(menu==4){
			if(IsFinishBuilding)
			{
			// The price check indexes m_weapon with seleMenuItem before the bounds test below.
			if(money>=parent.m_weapon[seleMenuItem].price)
			{
				if(seleMenuItem>=0&&seleMenuItem<parent.m_weapon.length)
				{
					weaponid=seleMenuItem;
					weapontotTime=parent.m_weapon[weaponid].buildtime;
					weaponTime=0;	
					weaponX=X+Screen_X;
					weaponY=Y+Screen_Y;
					money-=parent.m_weapon[seleMenuItem].price;
				}
			}
			else parent.showMessageBox("军费耗尽!");
			}else parent.showMessageBox("你不能生产武器!");
		}
	}
	//建造建筑物
	public void Construct(int x,int y,int index){
		// Checks money first, then power; index 3 needs no power because it adds capacity instead.
		if(parent.m_building[index].price>money)
		{
			parent.showMessageBox("军费已耗尽!");
			return;
		}
		// Example: capacity 100 with 80 in use leaves 20, so a building needing 30 is refused.
		if(index!=3&&parent.m_building[index].Electricity>totElectricity-nowElectricity)
		{	
			parent.showMessageBox("电力枯竭!");
			return;
		}
		money-=parent.m_building[index].price;
		if(index!=3)nowElectricity+=parent.m_building[index].Electricity;
        //发电厂增加电力上限
        else totElectricity+=parent.m_building[index].Electricity;
		// The site appears on the map only after Time_Control completes it; until then the tile
		// keeps its old buildid and IsBuilding marks it as taken.
		vBuildingAni.addElement(new BuildingMotive(index,0,x,y,parent.m_building[index].buildtime));
		// A type-0 unit standing on the tile is used up; cleanRange follows because removal shifts
		// later indexes and the old selection would point elsewhere.
		if(FindSelectMan(x,y)!=-1&&((Army)manvector.elementAt(FindSelectMan(x,y))).type==0)
		{
			manvector.removeElementAt(FindSelectMan(x,y));
			cleanRange();
		}
		// IsBuilding blocks demolition of the site and keeps ChangeRange from powering it.
		Map[x][y].IsBuilding=true;
		selectid3=0;
		Isopen3=false;
	}
	// 提示拆除子菜单
	public void IsDestory(){
		// Only finished buildings can be demolished; the prompt then waits for confirmation in
		// keyPressed.
		if(Map[X+Screen_X][Y+Screen_Y].buildid>21&&Map[X+Screen_X][Y+Screen_Y].IsBuilding==false)
			IsCancelBuilding=true;
		else parent.showMessageBox("你不能拆除建筑!");
	}
	//拆除建筑物
	public void Destory(){
		// Building index 0 cannot be removed; index 1 turns back into resource tile 21, others
		// into plain tile 0.
		int index=Map[X+Screen_X][Y+Screen_Y].getBuildtype();
		if(index==0){
			parent.showMessageBox("你不能拆除主基地!");
		}
		else
		{
			if(index==1){
				Map[X+Screen_X][Y+Screen_Y].buildid=21;
			}
			else{
				Map[X+Screen_X][Y+Screen_Y].buildid=0;
			}
			// Refunds half the price with integer division, for example 75 back for a price of
			// 150.
			money+=parent.m_building[index].price/2;
			if(index!=3)
			{
				//释放占用的电力
				nowElectricity-=parent.m_building[index].Electricity;
			}
			else totElectricity-=parent.m_building[index].Electricity;
			// Lowering num also lowers income when index 1 is removed, since NextTurn pays per num
			// of index 1; grade is never lowered.
			parent.m_building[index].num--;
			Map[X+Screen_X][Y+Screen_Y].Firmness=0;
			}
		IsCancelBuilding=false;
	}
	//修理
	public void Repair(){
		// Firmness 20 is full; each repair adds 5 for a quarter of the price, clamped at 20, for
		// example 17 becomes 20.
		if(Map[X+Screen_X][Y+Screen_Y].Firmness==20)
		{
			parent.showMessageBox("你不能修理该建筑物!");
			return;
		}
		if(money>=parent.m_building[Map[X+Screen_X][Y+Screen_Y].getBuildtype()].price/4){
			Map[X+Screen_X][Y+Screen_Y].Firmness+=5;	
			if(Map[X+Screen_X][Y+Screen_Y].Firmness>20)Map[X+Screen_X][Y+Screen_Y].Firmness=20;
			money-=parent.m_building[Map[X+Screen_X][Y+Screen_Y].getBuildtype()].price/4;
			if(money<0)money=0;
		}else parent.showMessageBox("军费已耗尽!");
	}
	//时间过程
	public void Time_Control(){
		// One call is one tick: production counts up until weaponTime reaches weapontotTime; then
		// the unit is placed if its tile is free, otherwise weaponid stays set and the placement
		// is retried on later ticks.
		if(weaponid!=-1)
		{
			if(weapontotTime>weaponTime)
			{
				weaponTime+=1;
			}
			else
			{
				if(FindSelectMan(weaponX,weaponY)==-1)
				{
				manvector.addElement(new Army(parent,0,0,100,0,weaponid,weaponX,weaponY,3,1));
				weaponid=-1;
				}
				// Set on every tick after production ends, which blocks new construction and
				// production until NextTurn.
				IsFinishBuilding=false;
			}
		}
		// Each site's Value goes up by one per tick until it equals 3; the next tick completes the
		// site.
		for(int i=0;i<vBuildingAni.size();i++){
			//建造过程
			if(((BuildingMotive)(vBuildingAni.elementAt(i))).Value!=3)
				((BuildingMotive)(vBuildingAni.elementAt(i))).Value++;
			else{
				//建筑完成
				int tempX=((BuildingMotive)(vBuildingAni.elementAt(i))).X;
				int tempY=((BuildingMotive)(vBuildingAni.elementAt(i))).Y;			
                //修改地图块信息
                Map[tempX][tempY].buildid=((BuildingMotive)(vBuildingAni.elementAt(i))).buildingid+22;
                int iBT=((BuildingMotive)(vBuildingAni.elementAt(i))).buildingid;
                parent.m_building[iBT].num++;
                // Only building index 0 spreads power, over a diamond of radius value around its
                // tile.
                if(iBT==0)
        			ChangeRange(tempX,tempY,parent.m_building[iBT].value);
                ((BuildingMotive)(vBuildingAni.elementAt(i))).Value=((BuildingMotive)(vBuildingAni.elementAt(i))).totValue;
                // Removing entry i while looping moves the next entry into slot i, which the loop
                // then skips until the next tick.
                vBuildingAni.removeElementAt(i);
                Map[tempX][tempY].IsBuilding=false;
                Map[tempX][tempY].Firmness=20;
                Map[tempX][tempY].Isme=0;
                UpdateGrade();
                IsFinishBuilding=false;
                // A completion can end the player's turn at once if all own units are done, since
                // IsFinishBuilding is now false.
                IsNextTurn();
			}
		}
	}
	//炸弹开始
	public void BeginBomb(int x,int y){
		// Runs in the calling thread: seven frames of 50 ms, each repainting only the 32x32 area
		// at x, y, so the caller waits about 350 ms.
		bombid=0;
		bomb_x=x;bomb_y=y;
		for(int i=0;i<7;i++)
			{
            	bombid=i;
                repaint(bomb_x,bomb_y,32,32);
                serviceRepaints();
                Timesleep(50);
			}
		bombid=-1;bomb_x=-1;bomb_y=-1;
	}
	//移动部队
	public void moveArmy(int x,int y,int index){
		//避免显示干扰
		boolean _IsShowArmy=IsShowArmy;
		boolean _Isfight=Isfight;
		try{
		// Health bars and fight marks are hidden during the walk and restored afterwards, also
		// when an exception ends it.
		IsShowArmy=false;
		Isfight=false;
		Vector move=new Vector();
		move.removeAllElements();
		int ex=((Army)manvector.elementAt(index)).getx();
		int ey=((Army)manvector.elementAt(index)).gety();
		int i=ex,j=ey;
		int b[]=new int[4];
		int r=0;
		// When no marked neighbour exists the position does not change, and the loop only ends
		// when r passes 100.
		while(x!=i||y!=j){
			for(int k=0;k<4;k++)
				b[k]=100;
			// 100 means no step; a marked neighbour 10 or more tiles from the target also gives at
			// least 100 and is never chosen.
			if(j>0&&Map[i][j-1].IsCanMove)b[0]=DistanceSquared(x,y,i,j-1);//up
			if(i<Map_size-1&&Map[i+1][j].IsCanMove)b[1]=DistanceSquared(x,y,i+1,j);//right
			if(j<Map_size-1&&Map[i][j+1].IsCanMove)b[2]=DistanceSquared(x,y,i,j+1);//down
			if(i>0&&Map[i-1][j].IsCanMove)b[3]=DistanceSquared(x,y,i-1,j);//left
			int tempa=100;
			int tempb=-1;
			for(int k=0;k<4;k++){
				if(tempa>b[k])
				{
					tempa=b[k];
					tempb=k;
				}
			}
			// Only a chosen step is recorded in move.
			if(tempa<100){
				move.addElement(new Integer(tempb));
            	switch(tempb){
                	case 0:j--;break;
                	case 1:i++;break;
                	case 2:j++;break;
                	case 3:i--;break;
            	}
			}
			r++;
			// Caps the search at about 100 steps.
			if(r>100)break;
		}
		// The recorded steps are animated only when the search finished under the cap; the final
		// position is set to the target either way.
		if(r<100)
		for(int t=0;t<move.size();t++)
			moveWeapon(((Integer)(move.elementAt(t))).intValue(),index);
		//避免内存溢出
		move=null;
		((Army)manvector.elementAt(index)).X=x*unit_size;
		((Army)manvector.elementAt(index)).Y=y*unit_size;
		IsShowArmy=_IsShowArmy;
		Isfight=_Isfight;
		}catch(Exception e)
		{
			((Army)manvector.elementAt(index)).X=x*unit_size;
            ((Army)manvector.elementAt(index)).Y=y*unit_size;
            IsShowArmy=_IsShowArmy;
            Isfight=_Isfight;
		}
	}
	//是否结束回合
	public void IsNextTurn(){
		// The turn ends on its own only when every player unit has roundend 2 and IsFinishBuilding
		// is false.
		boolean IsEnd=true;
		//判断自方所有部队是否结束
		for(int i=0;i<manvector.size();i++){
			if(((((Army)manvector.elementAt(i)).roundend!=2)&&((Army)manvector.elementAt(i)).isme==0))
				IsEnd=false;
		}
		if(IsEnd&&(IsFinishBuilding==false))
			NextTurn();
	}
	//下一回合
	public void NextTurn(){
		// Order: check for an end, close the main menu, let the enemy act, restore the view,
		// refog, check again, then count the turn, reset all units, reinforce, pay income and
		// allow building again.
		IsGameEnd();
		//敌方行动
        selectid1=0;
		Isopen1=false;
		// Painted before EnemyAction, which blocks while it moves units, so the closed menu and
		// the enemy tip show during its turn.
		repaint();
		serviceRepaints();
		try
		{
			//显示敌军提示
			IsShowEnemyTip=true;
			// EnemyAction centers the view on each unit it moves, so the player's view is saved
			// and put back afterwards.
			int _screenx=Screen_X;
			int _screeny=Screen_Y;
			EnemyAction(1);
			//关闭敌军提示
			IsShowEnemyTip=false;
			Screen_X=_screenx;
			Screen_Y=_screeny;
			// Recovery refogs the map, then only player units clear it again.
			Recovery();
			repaint();
			serviceRepaints();
		}catch(Exception e)
		{
			//敌方行动失败时重置回合状态
			for(int i=0;i<manvector.size();i++){
				((Army)manvector.elementAt(i)).roundend=0;
			}
			IsShowEnemyTip=false;
		}
		IsGameEnd();
		Turn++;
		//结束回合
		for(int i=0;i<manvector.size();i++){
			((Army)manvector.elementAt(i)).roundend=0;
			//驻扎在26号建筑上时补充兵力
			if(Map[((Army)manvector.elementAt(i)).getx()][((Army)manvector.elementAt(i)).gety()].buildid==26&&money>200)
				if(((Army)manvector.elementAt(i)).army<((Army)manvector.elementAt(i)).maxarmy)
				{
					// Any unit on buildid 26 (building index 4) that is below full troops gets 20
					// more, capped at maxarmy, for 200 money, as long as money exceeds 200; owner
					// is not checked.
					money-=200;
					if(money<0)money=0;
					((Army)manvector.elementAt(i)).army+=20;
					if(((Army)manvector.elementAt(i)).army>((Army)manvector.elementAt(i)).maxarmy)
						((Army)manvector.elementAt(i)).army=((Army)manvector.elementAt(i)).maxarmy;
				}
		}

		//加工资
		money+=parent.m_building[1].num*50;
		// Income of 50 per building of index 1 has just been added, for example three give 150;
		// building and production are allowed again.
		IsFinishBuilding=true;
		// Makes paint show the turn banner with the new Turn.
		IsShowNextTurn=true;
		
	}
	//读取图片
	public void LoadPic(){
		// Cuts sprite sheets into separate images by drawing each sheet at a negative offset into
		// a new mutable image: terrain is one row of 22 tiles, buildings 6 columns by 2 rows,
		// weapon cards 7 rows of 36x24.
		Image topography_pic;
		Image bulding_pic;
		Image army_pic;

		topography=new Image[22];
		building=new Image[6][2];
		armyPic=new Image[7];
		topography_pic=parent.LoadImage("/dx.png");
		for (int i=0; i<22; i++) {
			topography[i]=Image.createImage(20,20);
			// Example: tile 3 is drawn at x=-60, so sheet pixels 60 to 79 fill the 20x20 image.
			topography[i].getGraphics().drawImage(topography_pic,-20*i,0,Graphics.LEFT|Graphics.TOP);
		}
		bulding_pic=parent.LoadImage("/building.png");
		for (int i=0; i<6; i++) {
			for (int j=0; j<2; j++) {
				building[i][j]=Image.createImage(20,20);
				building[i][j].getGraphics().drawImage(bulding_pic,-20*i,-20*j,Graphics.LEFT|Graphics.TOP);
			}
		}
		army_pic=parent.LoadImage("/weapon.png");
		for (int i=0; i<7; i++) {
			armyPic[i]=Image.createImage(36,24);
			armyPic[i].getGraphics().
			drawImage(army_pic,0,-24*i,Graphics.LEFT|Graphics.TOP);
		}
		//避免内存溢出
		topography_pic=null;bulding_pic=null;army_pic=null;

		redarmy=parent.LoadImage("/weapon1.png");
		bluearmy=parent.LoadImage("/weapon2.png");
		moneypic=parent.LoadImage("/money.png");
		elecpic=parent.LoadImage("/elec.png");
		menupic=parent.LoadImage("/menu.png");
		construct=parent.LoadImage("/construct.png");
		tip1=parent.LoadImage("/item1.png");
		tip2=parent.LoadImage("/item2.png");
		item=parent.LoadImage("/item.png");
		wu=parent.LoadImage("/wu.png");
	}
	//显示动画
	public void showBomb(int x,int y,Graphics g,int id){
		//减小显示区域
		int clipX=g.getClipX();
		int clipY=g.getClipY();
		int clipHeight=g.getClipHeight();
		int clipWidth=g.getClipWidth();
		g.setClip(x, y,32,30);
		//绘制动画
		g.drawImage(bomb,x-32*id,y,Graphics.LEFT|Graphics.TOP);
		//把显示区域还原
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	//移动兵器
	public void moveWeapon(int tempb,int num){
		// Moves a unit one tile in direction tempb: 0 up, 1 right, 2 down, 3 left, the same codes
		// moveArmy records and the same value Army.direction uses for the sprite row.
		int tempX=((Army)manvector.elementAt(num)).getx();
    	int tempY=((Army)manvector.elementAt(num)).gety();
    	int x=tempX;
    	int y=tempY;
    	int x_start=0,y_start=0,x_end=0,y_end=0;
    	switch(tempb)
    	{
        	case 0:
        		if(tempY>0){
            	tempY--;
            	x_start=x*unit_size;
            	y_start=tempY*unit_size;
            	x_end=unit_size;
            	y_end=2*unit_size;}
            	else return;
            	break;
        	case 1:
        		if(tempX<Map_size){
        		tempX++;
        		x_start=tempX*unit_size;
        		y_start=y*unit_size;
        		x_end=2*unit_size;
        		y_end=unit_size;}
        		else return;
        		break;
        	case 2:
        		if(tempY<Map_size){
        		tempY++;
        		x_start=x*unit_size;
        		y_start=tempY*unit_size;
        		x_end=unit_size;
        		y_end=2*unit_size;}
        		else return;
        		break;
        	case 3:
        		if(tempX>0){
        		tempX--;
        		x_start=tempX*unit_size;
            	y_start=y*unit_size;
            	x_end=2*unit_size;
            	y_end=unit_size;}
            	else return;
            	break;
    	}
    	// With animation on, a change of direction is shown first with a repaint and a 20 ms
    	// pause, then the unit slides in two 10-pixel steps of 40 ms, one 20-pixel tile; with
    	// animation off nothing moves here and moveArmy sets the final position.
    	if(parent.Isanimation)
    	{	int i_star=0;
        	if(((Army)manvector.elementAt(num)).direction!=tempb)
        	{
        		((Army)manvector.elementAt(num)).direction=tempb;
     			repaint();
     			serviceRepaints();
     			Timesleep(20);
     			i_star=0;
        	}
        	// i_star is always 0, so both half steps always run.
        	for(int i=i_star;i<2;i++)
        	{
         		Timesleep(40);
         		switch(tempb)
         		{
             		case 0:
             			((Army)manvector.elementAt(num)).Y-=10;
             			break;
             		case 1:
             			((Army)manvector.elementAt(num)).X+=10;
             			break;
             		case 2:
             			((Army)manvector.elementAt(num)).Y+=10;
             			break;
             		case 3:
             			((Army)manvector.elementAt(num)).X-=10;
             			break;
         		}
         		repaint();
         		serviceRepaints();
        	}
    		}
	}
	/**
	 * Parameter x is the vertical offset and y the horizontal one; rows are high pixels tall, and
	 * the selected row is redrawn on a cyan bar in black text.
	 */
	public void drawMenu(Graphics g,String menu[],int x,int y,int width,int high,int selectid){
		g.setColor(0,0,0);
		// Example: the six-row main menu is 6*15+5 = 95 pixels tall.
		g.fillRect(y,x,width,menu.length*high+5);
		g.setColor(255,255,255);
		g.drawRect(y,x,width,menu.length*high+5);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
		for (int i=0; i<menu.length; i++) {
			g.drawString(menu[i],y+5,i*high+x+4,Graphics.LEFT|Graphics.TOP);
		}
		g.setColor(104,252,252);
		g.fillRect(y+3,selectid*high+x+4,width-5,high-2);
		g.setColor(0, 0, 0);
		g.drawString(menu[selectid],5+y,selectid*high+x+4,Graphics.LEFT|Graphics.TOP);
	}
	/**
	 * IsArmy 0 lists buildings in 24-pixel rows, 1 lists weapons in 28-pixel rows; only entries
	 * whose grade is at most the current grade appear. select_id maps each visible row to its
	 * table index, and seleMenuItem is set from the highlighted row.
	 */
	public void drawMenu2(Graphics g, int Menu,int selectid,int IsArmy){
		seleMenuItem=-1;
		int height=0,length=0;
		if(IsArmy==0){length=24;height=24;}
		if(IsArmy==1){length=40;height=28;}
		//阴影
		g.setColor(198,198,198);
		g.fillRect(8, 4, length, Menu*height);
		//矩形框
		g.setColor(255,255,255);
		g.fillRect(4, 0, length, Menu*height);
		//边框
		g.setColor(0, 0,0);
		g.drawRect(4, 0, length, Menu*height);
		int n=0;
		// Menu must equal the number of entries that pass the grade test, which drawStructMenu and
		// drawArmyMenu make sure of by counting with the same test.
		int select_id[]=new int[Menu];
		int id=0;
		if(IsArmy==0)
           	for (int i=0; i<parent.m_building.length; i++) {
        		if(parent.m_building[i].grade<=grade){
                	//绘图
                	g.drawImage(building[i][0],6,2+n*height,Graphics.LEFT|Graphics.TOP);
                	g.setColor(0,0,0);
                	g.drawRect(6,2+n*height,20,20);
               		n++;
               		select_id[id]=i;
               		id++;
        		}
    		}
		if(IsArmy==1)
			for (int i=0; i<parent.m_weapon.length; i++) {
        		if(parent.m_weapon[i].grade<=grade){
                	//绘图
                	g.drawImage(armyPic[i],6,2+n*height,Graphics.LEFT|Graphics.TOP);
                	g.setColor(0,0,0);
                	g.drawRect(6,2+n*height,36,24);
               		select_id[id]=i;
               		n++;
               		id++;
        		}
    		}
		//显示选择
		g.setColor(255,0,0);
		g.drawRect(4,selectid*height,length,height);
		g.drawRect(3,selectid*height+1,length+2,height);
		// doMenu reads this value when the choice is confirmed, so it is always the row from the
		// last paint.
		seleMenuItem=select_id[selectid];
        // display the building information
		g.setColor(255,255,255);
		// Info box with the name and price of the highlighted entry.
		g.fillRect(110, 160,60,35);
		g.setColor(0,0,0);
		g.drawRect(110, 160,60,35);
		if(IsArmy==0){
			g.drawString(parent.m_building[seleMenuItem].name,114,162,Graphics.LEFT|Graphics.TOP);
			g.drawString("$"+parent.m_building[seleMenuItem].price,114,180,Graphics.LEFT|Graphics.TOP);
		}
		if(IsArmy==1){
			g.drawString(parent.m_weapon[seleMenuItem].name,114,162,Graphics.LEFT|Graphics.TOP);
			g.drawString("$"+parent.m_weapon[seleMenuItem].price,114,180,Graphics.LEFT|Graphics.TOP);
		}		
	}
	//试图取消建筑
	public void drawIsCancelBuilding(Graphics g){
		//tip
		g.setColor(255,255,255);
		// Confirmation text drawn inside the smaller panel that drawPanel uses while
		// IsCancelBuilding is set.
		g.drawString("你确定拆除该建筑物么?",15,150,Graphics.LEFT|Graphics.TOP);
	}
	//战斗信息
	public void drawResult(Graphics g){
		// formid and toid index armyPic, so they must be below 7.
		g.drawImage(armyPic[formid],20,80,Graphics.LEFT|Graphics.TOP);
		g.drawImage(armyPic[toid],100,80,Graphics.LEFT|Graphics.TOP);
		int high=15;//行间距
		g.setColor(0,0,0);
		g.drawString("对 战 ",60,90,Graphics.LEFT|Graphics.TOP);
		for(int i=0;i<5;i++)
		g.drawString(result[i],20,120+i*high,Graphics.LEFT|Graphics.TOP);
	}
	//部队属性
	public void drawAttribution(Graphics g){
		// Stats of whatever unit is under the cursor; texts sit in two columns 80 pixels apart and
		// 15-pixel rows.
		int high=15;
		int width=80;
		//调用找自方
		int id=FindSelectMan(X+Screen_X,Y+Screen_Y);
		if(id!=-1){
			if(((Army)manvector.elementAt(id)).isme==0)
				g.setColor(255,0,0);
			else g.setColor(0,0,255);
			//绘制底框
			g.fillRect(10,76,100,35);
			g.drawImage(armyPic[((Army)manvector.elementAt(id)).type],15, 80,Graphics.LEFT|Graphics.TOP);
			if(((Army)manvector.elementAt(id)).isme==0)g.drawImage(tip1,130,90,Graphics.LEFT|Graphics.TOP);
			else g.drawImage(tip2,130,90,Graphics.LEFT|Graphics.TOP);
			//文字
			g.setColor(255,255,255);
			g.drawString(((Army)manvector.elementAt(id)).getTypeName(),60, 90,Graphics.LEFT|Graphics.TOP);
			g.drawString("移动力:"+((Army)manvector.elementAt(id)).getRunable(),15, 100+1*high,Graphics.LEFT|Graphics.TOP);
			g.drawString("战斗力 :"+((Army)manvector.elementAt(id)).getAttack(),15+width, 100+1*high,Graphics.LEFT|Graphics.TOP);
			g.drawString("防御力 :"+((Army)manvector.elementAt(id)).getDefend(),15, 100+2*high,Graphics.LEFT|Graphics.TOP);
			g.drawString("视野 :"+((Army)manvector.elementAt(id)).getSight(),15+width, 100+2*high,Graphics.LEFT|Graphics.TOP);
			g.drawString("军队 ",15, 100+3*high,Graphics.LEFT|Graphics.TOP);
			g.setColor(255,255,255);
			g.fillRect(47, 100+3*high, 102, 11);
			g.setColor(0,0,0);
			g.drawRect(47, 100+3*high, 102, 11);	
			g.setColor(255,0,0);
			// Troop bar of 100*army/maxarmy pixels, for example 75 of 100 troops gives 75 pixels.
			g.fillRect(49, 102+3*high, 100*((Army)manvector.elementAt(id)).army/((Army)manvector.elementAt(id)).maxarmy,8);
			g.setColor(0,0,0);
			g.drawString("补给 :"+((Army)manvector.elementAt(id)).equipment,15, 100+4*high,Graphics.LEFT|Graphics.TOP);
			g.drawString("经验 :"+((Army)manvector.elementAt(id)).experience,15+width, 100+4*high,Graphics.LEFT|Graphics.TOP);
		}
	}
	
	/**
	 * Drawn while IsShowNextTurn is set; the text shows Turn, already counted up by NextTurn.
	 */
	public void drawNextTurn(Graphics g){
		//tip
		g.setColor(0,0,0);
		g.fillRect(60,60,60,25);
		g.setColor(255,255,255);
		g.drawRect(60,60,60,25);
		g.drawString("回合 "+Turn,64,64,Graphics.LEFT|Graphics.TOP);
	}
	public void drawEnemyTip(Graphics g){
		//tip
		g.setColor(0,0,0);
		g.fillRect(100,180,70,25);
		g.setColor(255,255,255);
		g.drawRect(100,180,70,25);
		g.drawString("敌军策略中...",104,184,Graphics.LEFT|Graphics.TOP);
	}
	public void drawGameOver(Graphics g){
		//屏蔽
		for (int i=0; i<width; i++) {
			// height+1 rows so the fog tiles also cover the status bar at the bottom.
			for (int j=0; j<height+1; j++) {
				g.drawImage(wu,i*unit_size,j*unit_size,Graphics.LEFT|Graphics.TOP);
			}
		}
		//tip
		g.setColor(0,0,0);
		g.fillRect(60,60,60,25);
		g.setColor(255,255,255);
		g.drawRect(60,60,60,25);
		if(IsGameOver==-1)g.drawString("胜利!",64,64,Graphics.LEFT|Graphics.TOP);
		if(IsGameOver==-2)g.drawString("失败!",64,64,Graphics.LEFT|Graphics.TOP);
	}
	public void drawPanel(Graphics g){
		int x=10;
		int y=60;
		int width=155;
		int height=140;
		int labelheight=15;
		// The demolish confirmation uses a shorter panel lower on the screen.
		if(IsCancelBuilding){y=120;height=80;}
		//main 软件栏
		g.setColor(0, 0, 0);
		g.fillRect(x,y,width,height);
		g.setColor(0x0000ff);
		g.fillRect(x, y, width,labelheight);
		g.setColor(0, 0, 0);
		g.drawRect(x, y, width,height);
		g.setColor(0xffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("红警风暴",x+2,y+1,Graphics.LEFT|Graphics.TOP);
		g.setColor(0x0000ff);
		if(!IsShowAttribution&&!IsShowResult)
		g.fillRect(x+3,y+height-labelheight-7, 34, labelheight);
		// The confirm button is left out for the stat and result panels, which close with FIRE;
		// the cancel button is always drawn.
		g.fillRect(x+118,y+height-labelheight-7, 34, labelheight);
		g.setColor(0xffffff);
		if(!IsShowAttribution&&!IsShowResult)
		g.drawString("确 定",x+5,y+height-labelheight-6,Graphics.LEFT|Graphics.TOP);
		g.drawString("取 消",x+120,y+height-labelheight-6,Graphics.LEFT|Graphics.TOP);
		g.setColor(0xffffff);
		g.drawRect(x, y, width, height);
	}
	//显示建筑武器信息
	public void showBuildingWeaponInfo(Graphics g){
		g.setColor(0,0,0);
		g.fillRect(100, 4, 70,16);
		g.setColor(0xffffff);
		g.drawRect(100, 4, 70,16);
		// The bar is 8 pixels per tick, for example a 5-tick build has a 40-pixel frame and 16
		// pixels filled after 2 ticks.
		if(weaponTime<weapontotTime)
		{
			g.drawString(parent.m_weapon[weaponid].name,102, 6,Graphics.LEFT|Graphics.TOP);
			g.setColor(0xffffff);
			// Outline width depends on weapontotTime, so longer builds give longer bars.
			g.drawRect(150,8,weapontotTime*8,10);
			g.setColor(0xff0000);
			g.fillRect(152,9,weaponTime*8,8);
		}
		else g.drawString("完成!",102, 6,Graphics.LEFT|Graphics.TOP);

	}
	//显示兵器
	public void showWeapon(Graphics g,int isme,int type,int direction,int x,int y){
		//减小显示区域
		int clipX=0;
		int clipY=0;
		int clipHeight=getHeight();
		int clipWidth=getWidth();
		// The sheet is shifted by type columns and direction rows inside a one-tile clip; for isme
		// other than 0 or 1 nothing is drawn.
		g.setClip(x, y,unit_size,unit_size);
		//绘制动画
		if(isme==0)g.drawImage(redarmy,x-unit_size*type,y-unit_size*direction,Graphics.LEFT|Graphics.TOP);
		if(isme==1)g.drawImage(bluearmy,x-unit_size*type,y-unit_size*direction,Graphics.LEFT|Graphics.TOP);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	public int FindSelectMan(int x,int y){
		// Returns the first unit on the tile, or -1 for none.
		for(int i=0;i<manvector.size();i++){
			if(((Army)manvector.elementAt(i)).getx()==x&&((Army)manvector.elementAt(i)).gety()==y){
				return i;
			}
		}
		return -1;
	}
	//计算用户可移动区域
	public void moveRange(Army selectfig){
		// Marks the tiles a unit can reach within getRunable steps. Rings of the diamond are
		// scanned from radius 1 outward, and a tile is marked only if CanArrival finds it free,
		// passable and next to a marked tile, so marks grow outward from the unit. A last pass
		// removes marks that fail CanReach.
		int run=selectfig.getRunable();
		// Marks the unit's own tile so the first ring has a marked neighbour to grow from.
		if(selectfig.getx()>=0&&selectfig.getx()<Map_size&&selectfig.gety()>=0&&selectfig.gety()<Map_size)
			Map[selectfig.getx()][selectfig.gety()].IsCanMove=true;
		//依次扫描
			for(int i=1;i<=run;i++){
				//右下
				for(int j=1;j<=i;j++){
					// For ring i, j from 1 to i visits the offsets (j, i-j) in all four quadrants;
					// when i equals j the up and down tips are handled instead. Example: ring 1
					// gives 4 tiles, ring 2 gives 8.
					if(CanArrival(selectfig.getx()+j,selectfig.gety()+i-j,selectfig.isme,selectfig.type)==true){
						Map[selectfig.getx()+j][selectfig.gety()+i-j].IsCanMove=true;
					}
					//左下
					if(CanArrival(selectfig.getx()-j,selectfig.gety()+i-j,selectfig.isme,selectfig.type)==true){
						Map[selectfig.getx()-j][selectfig.gety()+i-j].IsCanMove=true;
					}
					//正上
					if(i-j==0){
						if(CanArrival(selectfig.getx()-(i-j),selectfig.gety()-j,selectfig.isme,selectfig.type)==true){
							Map[selectfig.getx()-(i-j)][selectfig.gety()-j].IsCanMove=true;
						}
						//正下
						if(CanArrival(selectfig.getx()+(i-j),selectfig.gety()+j,selectfig.isme,selectfig.type)==true){
							Map[selectfig.getx()+(i-j)][selectfig.gety()+j].IsCanMove=true;
						}
					}else{
						//左上
						if(CanArrival(selectfig.getx()-j,selectfig.gety()-(i-j),selectfig.isme,selectfig.type)==true){
							Map[selectfig.getx()-j][selectfig.gety()-(i-j)].IsCanMove=true;
						}
						//右上
						if(CanArrival(selectfig.getx()+j,selectfig.gety()-(i-j),selectfig.isme,selectfig.type)==true){
							Map[selectfig.getx()+j][selectfig.gety()-(i-j)].IsCanMove=true;
						}
					}
				}
			}
			//消除被包围的区域
			for(int i=0;i<Map_size;i++)
				for(int j=0;j<Map_size;j++){
					// The final pass clears the unit's own tile, because a tile holding a unit
					// fails CanReach.
					if(Map[i][j].IsCanMove==true){
						Map[i][j].IsCanMove=false;
						if(CanReach(i,j,selectfig.isme,selectfig.type)==0)
							Map[i][j].IsCanMove=true;
					}
			}		
	}
	//判段可否移动过去
	public boolean CanArrival(int x,int y,int isme,int type){
		// A tile needs a marked 4-neighbour and must be free and passable; whichever marked
		// neighbour is found first, the result is the same CanReach test.
		if(InMap(x,y)){
			if(InMap(x+1,y)&&Map[x+1][y].IsCanMove)
				return CanReach(x,y,isme,type)!=-1;
			if(InMap(x-1,y)&&Map[x-1][y].IsCanMove)
				return CanReach(x,y,isme,type)!=-1;
			if(InMap(x,y+1)&&Map[x][y+1].IsCanMove)
				return CanReach(x,y,isme,type)!=-1;
			if(InMap(x,y-1)&&Map[x][y-1].IsCanMove)
				return CanReach(x,y,isme,type)!=-1;
		}
		return false;
	}
	//是否在地图上
	public boolean InMap(int x,int y){
		// Valid coordinates run 0 to Map_size-1 on both axes.
		if(x<0||y<0||x>=Map_size||y>=Map_size)
			return false;
		return true;
	}
	//是否可到达
	public int CanReach(int x,int y,int isme,int type){
		//没有部队并且地形可通过
		if(FindSelectMan(x,y)==-1&&IsCanRun(Map[x][y].buildid,type))
			return 0;
		else
			return -1;
	}
	//只适合于步兵运动
	public boolean IsCanRun(int buildid,int type){
		// Passable terrain is buildid 0 to 14 plus 26; the unit type is not used, so every unit
		// type moves over the same tiles.
		if((buildid>=0&&buildid<15)
         	||buildid==26)
			return true;
		return false;
	}
	//范围
	public boolean hitRange(Army selectfig){
		boolean action=false;
		// Marks each tile at the unit's attack offsets that holds any unit, friend or foe, which
		// allows resupply, or a building not owned by the unit's side; it never clears old marks,
		// so callers clean first. Returns true if anything was marked.
		int hitnum=selectfig.getHitnum();
		for(int j=0;j<hitnum;j++){
			int x_temp=selectfig.getx()+selectfig.getHitrange()[j].x;
			int y_temp=selectfig.gety()+selectfig.getHitrange()[j].y;
			if(InMap(x_temp,y_temp))
				//找寻sele部队
				if(FindSelectMan(x_temp,y_temp)!=-1||IsEnemyBuilding(selectfig.isme, x_temp, y_temp)){
					// Marking both kinds lets keyPressed attack or resupply by checking IsCanHit
					// on the chosen tile.
					Map[x_temp][y_temp].IsCanHit=true;
					action=true;
				}
		}
		return action;
	}
	//清理移动范围
	public void cleanRange(){
		// Also drops the selection; it walks the whole grid, Map_size squared tiles.
		selectid=-1;
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++){
				Map[i][j].IsCanMove=false;
				Map[i][j].IsCanHit=false;
			}
	}
	//视野菱形范围
	public void sightRange(Army selectfig){
		int r=selectfig.getSight();
		// Sum is 2r²+2r+1, the number of tiles with |dx|+|dy| at most r, for example 13 for r=2.
		// The walk goes column by column from dx=-r to r, covering dy from |dx|-r to r-|dx|.
		// Example r=1: (-1,0), (0,-1), (0,0), (0,1), (1,0).
		int Sum= r*(4+(r-1)*2)+1;
		int _x=-r;
		int _y=0;
		for(int i=0;i<Sum;i++){
			//取x,y
			int x_temp=selectfig.getx()+_x;
			int y_temp=selectfig.gety()+_y;
			if(InMap(x_temp,y_temp))
				Map[x_temp][y_temp].IsFog=false;
			// At the bottom of a column the walk moves to the next column and starts at its top,
			// dy = |dx|-r.
			if(abs(_x)+abs(_y)==r&&_y>=0){
				_x++;
				_y=abs(_x)-r;
			}else{
				_y++;
			}
		}
	}
	//紧缩视野
	public void Recovery(){
		// Powered tiles stay visible; every other tile is fogged again, then each player unit
		// clears its sight diamond.
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++){
				if(!Map[i][j].IsElectricity)
				Map[i][j].IsFog=true;
			}
		for(int i=0;i<manvector.size();i++)
		 	if(((Army)manvector.elementAt(i)).isme==0)
		 		sightRange(((Army)manvector.elementAt(i)));
	}
	//地形的原形
	public boolean Isspace(int x,int y){
		// Buildable ground is terrain 0 to 8 plus resource tile 21.
		if((Map[x][y].buildid>=0&&Map[x][y].buildid<9) ||Map[x][y].buildid==21/*增加矿当地形*/)
			return true;
		return false;
	}
	//敌方建筑
	public boolean IsEnemyBuilding(int isme,int x,int y){
           // Any building not owned by the given side counts, so for the player that is any
           // building with Isme other than 0.
           if(Map[x][y].buildid>21&&Map[x][y].Isme!=isme)
               return true;
           return false;
       }
	//升级
	public void UpdateGrade(){
		// Grade goes up along buildings 0, 3, 2, 4, 5, one step per test, but the tests run in
		// sequence, so one call can climb several levels: at grade 0 with buildings 0 and 3 both
		// present it ends at grade 2.
		if(parent.m_building[0].num>=1&&grade==0)grade=1;
		if(parent.m_building[3].num>=1&&grade==1)grade=2;
		if(parent.m_building[2].num>=1&&grade==2)grade=3;
		if(parent.m_building[4].num>=1&&grade==3)grade=4;
		if(parent.m_building[5].num>=1&&grade==4)grade=5;		
	}
	//战斗过程
	public void fight(int formid,int toid){
		// Faces the attacker toward the target, stores both unit types for drawResult, plays the
		// explosion 8 pixels up and left of the target tile on screen, then applies damage through
		// battle.
		GeneralID.removeAllElements();
		Isfight=true;
		int fx=((Army)manvector.elementAt(formid)).getx();
		int fy=((Army)manvector.elementAt(formid)).gety();
		//移动方向
		TurnToward(((Army)manvector.elementAt(toid)).getx()-fx,((Army)manvector.elementAt(toid)).gety()-fy,formid);
		// These fields hold unit types here, matching the armyPic index drawResult expects.
		this.formid=((Army)manvector.elementAt(formid)).type;
		this.toid=((Army)manvector.elementAt(toid)).type;
		//爆炸动画
		BeginBomb(((Army)manvector.elementAt(toid)).getx()*unit_size-8-Screen_X*unit_size, ((Army)manvector.elementAt(toid)).gety()*unit_size-8-Screen_Y*unit_size);
		battle(formid,toid);
	}
	//战斗
	public boolean battle(int formid,int toid){
		// Troop loss is (attack + random - defence - terrain bonus + type bonus) scaled by the
		// attacker's remaining share, never below 0. Example: attack 12, random 3, defence 6,
		// forest-like tile 9 giving 5, no type bonus: 4, times 50/100 troops gives 2. Returns
		// false when the target was destroyed and removed.
		GeneralID.addElement(new Integer(toid));
		int attack=((Army)manvector.elementAt(formid)).getAttack();
		int defend=((Army)manvector.elementAt(toid)).getDefend();
		//随机值
		int rand=parent.getrandom(10);
		int landdefend=getdefend(toid);
		int typeattack=Typeattack(((Army)manvector.elementAt(formid)).type,((Army)manvector.elementAt(toid)).type);
		int sum=((Army)manvector.elementAt(formid)).army;
		int max=((Army)manvector.elementAt(formid)).maxarmy;
		// Integer division makes the scaling round down, so a weakened attacker can deal 0.
		int lose=(attack+rand-defend-landdefend+typeattack)*sum/max;
		if(lose<0)lose=0;
		//扣除兵力
		if(((Army)manvector.elementAt(toid)).army>lose)
			((Army)manvector.elementAt(toid)).army-=(lose);
		else ((Army)manvector.elementAt(toid)).army=0;
		//增加经验和删除被攻击者
		if(((Army)manvector.elementAt(toid)).army<=0){
			((Army)manvector.elementAt(formid)).experience++;
			// Removing the target shifts every later index in manvector down by one. Indexes held
			// by callers (formid, selectid, k) past toid then point at different units. GeneralID
			// is emptied before IsGameEnd paints, since its entries are such indexes.
			manvector.removeElementAt(toid);
			GeneralID.removeAllElements();
			IsGameEnd();
			return false;
		}
		return true;
	}
	//地形防御加成 林地，山地
	public int getdefend(int id){
		// Terrain changes the defender's cover: buildid 9 adds 5, buildid 10 and 11 remove 4,
		// which raises the loss since the value is subtracted.
		int defend=0;
		int x=((Army)manvector.elementAt(id)).getx();
		int y=((Army)manvector.elementAt(id)).gety();
		int buildid=Map[x][y].buildid;
		
		// Tiles other than 9, 10 and 11 give no bonus.
		if(buildid==10||buildid==11){defend=-4;}
		if(buildid==9){defend=5;}
		
		
		return defend;
	}
	//兵种克制加成
	public int Typeattack(int formid,int toid){
		int typeattack =0;
		// Adds 5 for type 2 against type 6 and for type 6 against types 4, 5 and 6; all other
		// pairs get 0.
		if(formid==2&&toid==6)typeattack=5;
		if((formid==6)&&(toid==4||toid==5||toid==6))typeattack=5;
		return typeattack;
	}
	//攻击建筑物
	public void HitEnemyBuilding(int x,int y,int formid,boolean IsBuild){
		// Damage is attack/5 with integer division, so an attack of 12 removes 2 Firmness; the
		// building falls only when Firmness goes below 0, so one at 0 still stands. IsBuild true
		// means the building belonged to the player, whose counts and power are then updated.
		BuildingID.removeAllElements();
		Isfight=true;
		BuildingID.addElement(new xypos(x,y));
		int fx=((Army)manvector.elementAt(formid)).getx();
		int fy=((Army)manvector.elementAt(formid)).gety();
		//移动方向
		TurnToward(x-fx,y-fy,formid);
		//爆炸动画
		BeginBomb(x*unit_size-8-Screen_X*unit_size, y*unit_size-8-Screen_Y*unit_size);
		// Example: Firmness 1 hit by attack 12 drops to -1 and the building is destroyed.
		Map[x][y].Firmness-=((Army)manvector.elementAt(formid)).getAttack()/5;
		// Index 1 leaves resource tile 21 behind, others plain tile 0, the same as demolishing.
		if(Map[x][y].Firmness<0)
			{
			//摧毁
			int index=Map[x][y].getBuildtype();
			if(index==1){Map[x][y].buildid=21;}//可回收资源
			else {Map[x][y].buildid=0;}
			Map[x][y].Firmness=0;
			//自方建筑被摧毁
			if(IsBuild){
			// Only the player's tables are updated, since m_building counts player buildings.
			parent.m_building[index].num--;
				if(index!=3)
				{
				nowElectricity-=parent.m_building[index].Electricity;
				}
				else totElectricity-=parent.m_building[index].Electricity;
			}
			//增加经验
			((Army)manvector.elementAt(formid)).experience++;
			IsGameEnd();
		}
	
	}
	//供给
	public boolean equip(int formid,int toid){
		GeneralID.removeAllElements();
		Isfight=true;
		int fx=((Army)manvector.elementAt(formid)).getx();
		int fy=((Army)manvector.elementAt(formid)).gety();
		//移动方向
		TurnToward(((Army)manvector.elementAt(toid)).getx()-fx,((Army)manvector.elementAt(toid)).gety()-fy,formid);
		//有效工作
		boolean IsWork;
		// The action counts as done only if the target is below full troops and the supplier still
		// has equipment; the result text is built either way.
		if(((Army)manvector.elementAt(toid)).army==((Army)manvector.elementAt(toid)).maxarmy||((Army)manvector.elementAt(formid)).equipment==0)IsWork=false;
		else IsWork=true;
		String []display=equipment(formid,toid);
		for (int i=0; i<display.length; i++) {
			this.result[i]=display[i];
		}
		if(!IsWork)
		{
			this.result[2]="满员或军需不足，补给失败！";
			parent.showMessageBox("补给已耗尽!");
		}
		// Here formid and toid hold manvector indexes.
		this.formid=formid;
		this.toid=toid;
		return IsWork;
	}
	//供给
	public String[] equipment(int formid,int toid){
		// Adds 10 troops per remaining supply point, capped at maxarmy, and uses one point.
		// Example: 3 points, 60 of 100 troops: 60+30 = 90. Only the first three lines of the
		// result are filled.
		String[] result=new String[5];
		GeneralID.addElement(new Integer(toid));
		String ATypeName=((Army)manvector.elementAt(formid)).getTypeName();
		String BTypeName=((Army)manvector.elementAt(toid)).getTypeName();
		//显示供给
		result[0]=ATypeName;
		result[1]="补给 "+BTypeName;
		//补充兵力
		
		int army=((Army)manvector.elementAt(toid)).army;
		// all is 0 when the supplier has no equipment left, which produces the shortage text
		// instead.
		int all=10*((Army)manvector.elementAt(formid)).equipment;
		if(all>0){
			int temp=((Army)manvector.elementAt(toid)).army+all;
			if(temp>=((Army)manvector.elementAt(toid)).maxarmy)temp=((Army)manvector.elementAt(toid)).maxarmy;
			result[2]=BTypeName+"补给为"+temp+"0人";
			((Army)manvector.elementAt(toid)).army=temp;
			((Army)manvector.elementAt(formid)).equipment--;
		}else{
			result[2]=ATypeName+"军需不足，无法补给！";
		}
		
		
		return result;
	}
	//调整方向
	public void TurnToward(int x,int y,int id){
		// Faces the axis with the larger offset: 1 right, 3 left, 2 down, 0 up. Example: offset
		// (2,1) gives 1, offset (1,-3) gives 0; offset (0,0) matches no case and leaves the
		// direction as it was.
		if((x>0&&y>0&&abs(x)>=abs(y))||(x>0&&y<=0&&abs(x)>abs(y)))((Army)manvector.elementAt(id)).direction=1;
		if((x>0&&y>0&&abs(x)<abs(y))||(x<=0&&y>0&&abs(x)<=abs(y)))((Army)manvector.elementAt(id)).direction=2;
		if((x<0&&y>0&&abs(x)>abs(y))||(x<0&&y<=0&&abs(x)>=abs(y)))((Army)manvector.elementAt(id)).direction=3;
		if((x<0&&y<0&&abs(x)<abs(y))||(x>=0&&y<0&&abs(x)<=abs(y)))((Army)manvector.elementAt(id)).direction=0;	
		// Repaints only the unit's tile so the new facing shows at once.
		repaint(((Army)manvector.elementAt(id)).X-Screen_X*unit_size,((Army)manvector.elementAt(id)).Y-Screen_Y*unit_size,unit_size,unit_size);
		serviceRepaints();
	}
	//定位到中心
	public void CenterPoint(int x,int y){
		//屏幕坐标
		int center_x=(x)*unit_size-width_size/2;
		int center_y=(y)*unit_size-height_size/2;
		if(center_x<0)center_x=0;
		if(center_y<0)center_y=0;
		// Keeps the view from showing past the right or bottom edge of the map.
		if(center_x+width_size>Map_size*unit_size)center_x=Map_size*unit_size-width_size;
		if(center_y+height_size>Map_size*unit_size)center_y=Map_size*unit_size-height_size;
		Screen_X=center_x/unit_size;
		Screen_Y=center_y/unit_size;
	}
	//范围扩大
	public void ChangeRange(int x,int y,int value){
		// Powers buildable tiles not under construction in a diamond of radius value, using the
		// same ring order as moveRange but without any neighbour test.
		for(int i=1;i<=value;i++){
			for(int j=1;j<=i;j++){
				//坐标
				int _x=j;
				int _y=i-j;
				//变更Map区域
				if(x+_x>=0&&x+_x<Map_size&&y+_y>=0&&y+_y<Map_size&&Isspace(x+_x,y+_y)&&(!Map[x+_x][y+_y].IsBuilding))
					Map[x+_x][y+_y].IsElectricity=true;
				if(x-_x>=0&&x-_x<Map_size&&y+_y>=0&&y+_y<Map_size&&Isspace(x-_x,y+_y)&&(!Map[x-_x][y+_y].IsBuilding))
					Map[x-_x][y+_y].IsElectricity=true;
				if(_y==0){
					if(x-_y>=0&&x-_y<Map_size&&y-_x>=0&&y-_x<Map_size&&Isspace(x-_y,y-_x)&&(!Map[x-_y][y-_x].IsBuilding))
						Map[x-_y][y-_x].IsElectricity=true;
					if(x+_y>=0&&x+_y<Map_size&&y+_x>=0&&y+_x<Map_size&&Isspace(x+_y,y+_x)&&(!Map[x+_y][y+_x].IsBuilding))
						Map[x+_y][y+_x].IsElectricity=true;
				}else{
					if(x-_x>=0&&x-_x<Map_size&&y-_y>=0&&y-_y<Map_size&&Isspace(x-_x,y-_y)&&(!Map[x-_x][y-_y].IsBuilding))
						Map[x-_x][y-_y].IsElectricity=true;
					if(x+_x>=0&&x+_x<Map_size&&y-_y>=0&&y-_y<Map_size&&Isspace(x+_x,y-_y)&&(!Map[x+_x][y-_y].IsBuilding))
						Map[x+_x][y-_y].IsElectricity=true;
				}
			}	
		}
	}
	//abs(x)
	public int abs(int i){
		// abs(-3) returns 3; used for the diamond walk and for facing.
		if(i<0)return i*-1;
		return i;
	}
	//sleep time
	public void Timesleep(int time){
		// Blocks the calling thread for time milliseconds; an interruption only ends the pause
		// early.
		try {
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}	
	//两点距离的平方
	public int DistanceSquared(int ax,int ay,int bx,int by){
		// Squared Euclidean distance, for example (0,0) to (3,4) gives 25.
		return (ax-bx)*(ax-bx)+(ay-by)*(ay-by);
	}
	//敌方行动
	public void EnemyAction(int side){
		// First lets the enemy spawn a unit, then, for each unit of the given side that is not
		// done, scores every reachable tile with GetPosVector, picks a target tile and action from
		// the unit's charact value (1 to 4), and carries it out. manvector.size is read on every
		// pass, and a battle can remove units, which shifts later indexes.
		EnemyProduce();
		Vector pos=new Vector();
		GeneralID.removeAllElements();
		Isfight=true;
		for(int k=0;k<manvector.size();k++){
			if(((Army)manvector.elementAt(k)).isme==side&&((Army)manvector.elementAt(k)).roundend!=2){
				pos.removeAllElements();
				//可到达的各位置及其形势
				GetPosVector((Army)manvector.elementAt(k),pos,side);
				if(pos.size()!=0){
					int maxarmy=((Army)manvector.elementAt(k)).maxarmy;
					int army=((Army)manvector.elementAt(k)).army;
					int charact=((Army)manvector.elementAt(k)).charact;
					int runable=((Army)manvector.elementAt(k)).getRunable();
					int target=-1;//目标位置
					int action=-1;//0移动，1攻击，2补给，3待命，4攻击建筑
					boolean IsEnemy=false;//是否有敌人在攻击范围
					boolean IsMyself=false;//是否有友军在补给范围
					int maxbattle=0;
					int minenemy=0;
					int minhurt=0;
					int thinbuild=-1;
					int thinmyself=-1;
					int safethinmyself=-1;
					int safebattle=-1;
					// The best-so-far values start from the first scored tile, and the index
					// variables start at 0 pointing to it.
					int battlenum=((enemy)pos.elementAt(0)).battlenum;
					int enemynum=((enemy)pos.elementAt(0)).enemynum;
					int hurtnum=((enemy)pos.elementAt(0)).hurtnum;
					int minarmy=maxarmy;
					int minfirmness=100;
					for(int j=0;j<pos.size();j++){
						enemy e=(enemy)pos.elementAt(j);
						if(e.enemynum>0)IsEnemy=true;
						if(e.myselfnum>0)IsMyself=true;
						// battlenum is shared with the safe-battle search below, which only
						// updates when a fog-free tile beats the running maximum.
						if(e.battlenum>battlenum){
							maxbattle=j;
							battlenum=e.battlenum;
						}
						if(e.buildFirmness<minfirmness&&e.buildid_X!=-1&&e.buildid_Y!=-1){
							thinbuild=j;
							minfirmness=e.buildFirmness;
						}
						if(e.enemynum<enemynum){
							minenemy=j;
							enemynum=e.enemynum;
						}
						if(e.hurtnum<hurtnum){
							minhurt=j;
							hurtnum=e.hurtnum;
						}
						// Picks the weakest friend that is not at full troops; minarmy is shared
						// with the safe search below.
						if(e.thinmyself>=0
								&&((Army)manvector.elementAt(e.thinmyself)).army<=minarmy
								&&((Army)manvector.elementAt(e.thinmyself)).army<((Army)manvector.elementAt(e.thinmyself)).maxarmy){
							thinmyself=j;
							minarmy=((Army)manvector.elementAt(e.thinmyself)).army;
						}
						if(e.enemynum==0&&e.battlenum>battlenum){
							safebattle=j;
							battlenum=e.battlenum;
						}
						if(e.thinmyself>=0&&e.enemynum==0
								&&((Army)manvector.elementAt(e.thinmyself)).army<=minarmy){
							safethinmyself=j;
							minarmy=((Army)manvector.elementAt(e.thinmyself)).army;
						}
					}
					// With no damage possible from any tile there is no attack target.
					if(battlenum==0)maxbattle=-1;
					// Tiles closest to the weakest enemy and the weakest friend; the threat 3
					// result is not stored.
					int nearenemy=shortcut(pos,2,side);
					int nearmyself=shortcut(pos,1,side);
					shortcut(pos,3,side);
					int nearenemybuild=shortcut(pos,4,side);
					int nearmybuild=shortcut(pos,5,side);
					//按性格选择行动
					if(charact==1){
						if(IsEnemy){
							if(army>maxarmy/4){
								if(battlenum>0){target=maxbattle;action=1;}
								else{target=minenemy;action=0;}
							}else{target=minenemy;action=0;}
						}
						else if(thinbuild!=-1){target=thinbuild;action=4;}
						else if(army>maxarmy/4&&nearenemy!=-1){target=nearenemy;action=0;}
						else if(nearenemybuild!=-1&&army>maxarmy/4){target=nearenemybuild;action=0;}
						else if(IsMyself){target=thinmyself;action=2;}
						else action=3;
					}
					// charact 2 uses a third as its threshold and prefers its own buildings when
					// no enemy is in reach.
					if(charact==2){
						if(IsEnemy){
							if(army>maxarmy/3){
								if(battlenum>0){target=maxbattle;action=1;}
								else{target=minenemy;action=0;}
							}
							else if(IsMyself){target=thinmyself;action=2;}
							else{target=minenemy;action=0;}
						}
						else if(army>maxarmy/3){
							if(thinbuild!=-1){target=thinbuild;action=4;}
							else if(nearmybuild!=-1&&army>maxarmy/3){target=nearmybuild;action=0;}
							else action=3;
						}
						else action=3;
						// Below a third of its troops this overrides the choice above with a move
						// to the tile with the fewest enemies in reach.
						if(army<maxarmy/3){target=minenemy;action=0;}
					}
					// charact 3 is a supplier: it resupplies friends while above a quarter of its
					// troops and otherwise follows the strongest-friend rule.
					if(charact==3){
						if(IsMyself){
							if(army>maxarmy/4){target=thinmyself;action=2;}
							else{target=minenemy;action=0;}
						}
						else if(army>maxarmy/2){target=nearmyself;action=0;}
						else action=3;
					}
					// charact 4 goes for a reachable player building first, then prefers fog-free
					// tiles when fighting or resupplying.
					if(charact==4){
						if(thinbuild!=-1){target=thinbuild;action=4;}
						else if(IsEnemy){
							if(army>maxarmy/3){
								if(safebattle!=-1)target=safebattle;
								else target=maxbattle;
								action=1;
							}else{
								if(safethinmyself!=-1)target=safethinmyself;
								else target=thinmyself;
								action=2;
							}
						}
						else if(nearenemybuild!=-1&&army>maxarmy/4){target=nearenemybuild;action=0;}
						else action=3;
					}
					//目标超出移动力时待命
					if(target>=0&&!IsInMoveRange(((Army)manvector.elementAt(k)).getx(),((Army)manvector.elementAt(k)).gety(),
							((enemy)pos.elementAt(target)).x,((enemy)pos.elementAt(target)).y,runable)){
						// Reach is tested by straight distance, not the path: with runable 3, an
						// offset of (2,2) gives 8 and passes, while (3,1) gives 10 against 9 and
						// the unit waits.
						action=3;
					}
					else if(target!=-1){
						// Centers the view on the unit so the player can watch its action.
						CenterPoint(((Army)manvector.elementAt(k)).getx(),((Army)manvector.elementAt(k)).gety());
						if(target>=0&&target<pos.size()){
							enemy e=(enemy)pos.elementAt(target);
							// moveArmy follows IsCanMove marks, so the unit's move area is marked
							// again right before it moves.
							moveRange((Army)manvector.elementAt(k));
							//移动
							if(action==0){
								moveArmy(e.x,e.y,k);
							}
							//攻击
							if(action==1){
								// e.thinenemy was chosen while scoring this tile and is a
								// manvector index.
								moveArmy(e.x,e.y,k);
								int fx=((Army)manvector.elementAt(k)).getx();
								int fy=((Army)manvector.elementAt(k)).gety();
								TurnToward(((Army)manvector.elementAt(e.thinenemy)).getx()-fx,((Army)manvector.elementAt(e.thinenemy)).gety()-fy,k);
								int bx=(((Army)manvector.elementAt(e.thinenemy)).getx()-Screen_X)*unit_size-8;
								int by=(((Army)manvector.elementAt(e.thinenemy)).gety()-Screen_Y)*unit_size-8;
								// battle returns false after removing the target; the explosion
								// plays after the damage is applied.
								if(!battle(k,e.thinenemy))GeneralID.removeAllElements();
								repaint();
								serviceRepaints();
								BeginBomb(bx,by);
							}
							//补给
							if(action==2){
								moveArmy(e.x,e.y,k);
								int fx=((Army)manvector.elementAt(k)).getx();
								int fy=((Army)manvector.elementAt(k)).gety();
								TurnToward(((Army)manvector.elementAt(e.thinmyself)).getx()-fx,((Army)manvector.elementAt(e.thinmyself)).gety()-fy,k);
								// Replaces the result array with the new report.
								result=equipment(k,e.thinmyself);
							}
							//攻击建筑
							if(action==4){
								moveArmy(e.x,e.y,k);
								// true because the enemy hits player buildings, so the player's
								// counts and power change when one falls.
								HitEnemyBuilding(e.buildid_X,e.buildid_Y,k,true);
							}
							cleanRange();
						}
					}
				}
			}
		}
		cleanRange();
	}
	//计算部队各可到达位置的形势
	public void GetPosVector(Army army,Vector v,int side){
		// Each reachable cell is scored by placing the unit there temporarily. X and Y are set to
		// cell*unit_size and restored after scoring.
		Vector canmove=new Vector();
		// Builds one enemy record per tile the unit can end on: the tiles moveRange marks plus its
		// own tile. For each it moves the unit there for a moment, marks its attack area and
		// counts enemies and friends in reach, the damage it could deal and take, the weakest
		// player building, and the weakest friend below full troops.
		cleanRange();
		moveRange(army);
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++){
				// The own tile is added because moveRange's last pass unmarks it.
				if(Map[i][j].IsCanMove||(i==army.getx()&&j==army.gety()))
					canmove.addElement(new xypos(i,j));
			}
		cleanRange();
		if(canmove.size()==0)return;
		// Each loop pass leaves the unit back at oldX, oldY and the map without marks, so passes
		// do not affect each other.
		for(int t=0;t<canmove.size();t++){
			int x=((xypos)canmove.elementAt(t)).x;
			int y=((xypos)canmove.elementAt(t)).y;
			//假设部队位于该位置
			int oldX=army.X;
			int oldY=army.Y;
			army.X=x*unit_size;
			army.Y=y*unit_size;
			int maxhurt=0;
			int minarmy=army.maxarmy;
			int thinenemy=-1;
			int thinmyself=-1;
			int enemynum=0;
			int myselfnum=0;
			int hurtnum=0;
			int build_x=-1;
			int build_y=-1;
			int firmness=100;
			cleanRange();
			// Every scan below runs only when hitRange found at least one target.
			if(hitRange(army)){
				for(int i=0;i<Map_size;i++)
					for(int j=0;j<Map_size;j++){
						if(Map[i][j].IsCanHit){
							//最弱的玩家建筑
							if(Map[i][j].buildid>=22&&Map[i][j].buildid<28&&Map[i][j].Isme==0&&firmness>=Map[i][j].Firmness){
								// With >= the last of equally weak player buildings in scan order
								// is kept.
								build_x=i;
								build_y=j;
								firmness=Map[i][j].Firmness;
							}
							int man=FindSelectMan(i,j);
							if(man>=0){
								boolean IsEnemy=false;
								// Opponents are only told apart for side 1; for any other side
								// every unit in reach counts as a friend.
								if(side==1&&((Army)manvector.elementAt(man)).isme!=1)IsEnemy=true;
								if(IsEnemy){
									enemynum++;
									// hurtnum adds up what each enemy in reach could deal back to
									// this unit.
									hurtnum+=Getfighthurt((Army)manvector.elementAt(man),army);
									int hurt=Getfighthurt(army,(Army)manvector.elementAt(man));
									if(hurt>maxhurt){
										maxhurt=hurt;
										thinenemy=man;
									}
								}else{
									myselfnum++;
									if(((Army)manvector.elementAt(man)).army<minarmy
											&&((Army)manvector.elementAt(man)).army<((Army)manvector.elementAt(man)).maxarmy){
										minarmy=((Army)manvector.elementAt(man)).army;
										thinmyself=man;
									}
								}
							}
						}
					}
			}
			// Clears the marks and puts the unit back before the record is built.
			cleanRange();
			army.X=oldX;
			army.Y=oldY;
			int battlenum;
			// battlenum stays 0 when no enemy in reach would take damage.
			if(thinenemy>-1)battlenum=maxhurt;
			else battlenum=0;
			int maxequip=GetMaxEquip(army);
			int buildid=Map[x][y].buildid;
			v.addElement(new enemy(x,y,thinenemy,battlenum,thinmyself,maxequip,enemynum,myselfnum,hurtnum,buildid,firmness,build_x,build_y));
		}
		cleanRange();
	}
	//计算攻击伤害
	public int Getfighthurt(Army a,Army b){
		// Damage estimate without the random part, the terrain bonus or the troop scaling that
		// battle applies; for example attack 10 against defence 12 gives 0.
		int hurt=a.getAttack()-b.getDefend()+Typeattack(a.type,b.type);
		if(hurt<0)hurt=0;
		return hurt;
	}
	//最大补给量
	public int GetMaxEquip(Army a){
		return a.equipment*10;
	}
	//判断是否在移动范围内
	public boolean IsInMoveRange(int x,int y,int threatenemyx,int threatenemyy,int Move_e){
		// Compares squared distances, so it tests a circle of radius Move_e around x, y.
		return (DistanceSquared(x,y,threatenemyx,threatenemyy))<=Move_e*Move_e;
	}
	//找离目标最近的位置：1最弱自己，2最弱敌人，3最强自己，4最弱玩家建筑，5最弱自己建筑
	public int shortcut(Vector enemypos,int threat,int side){
		// Returns the index of the scored tile closest to a target: for threat 1 to 3 a unit found
		// by the Find methods, for 4 and 5 a building cell; ties keep the earliest tile, and -1
		// means no target or no tiles.
		int index=-1;
		int roundenemy=0;
		int dis=0;
		xypos balance=new xypos(-1,-1);
		//找弱自己
		if(threat==1)index=FindthinMyself(side);
		//找弱敌人
		if(threat==2)index=FindthinEnemy(side);
		//找强自己
		if(threat==3)index=FindStrongMyself(side);
		//找弱建筑
		if(threat==4)FindthinEnemyBuild(side,balance);
		//找最弱的自己建筑
		if(threat==5)FindthinMyBuild(side,balance);
		// The search runs before this check, so an empty list still costs the full search.
		if(enemypos.size()==0)return -1;
		//非建筑物
		if(index>=0&&threat<4){
			// Starts from tile 0 with roundenemy 0, so tile 0 wins unless another is strictly
			// closer.
			dis=DistanceSquared(((enemy)enemypos.elementAt(0)).x,((enemy)enemypos.elementAt(0)).y,((Army)manvector.elementAt(index)).getx(),((Army)manvector.elementAt(index)).gety());
			for(int i=0;i<enemypos.size();i++)
				if(DistanceSquared(((enemy)enemypos.elementAt(i)).x,((enemy)enemypos.elementAt(i)).y,((Army)manvector.elementAt(index)).getx(),((Army)manvector.elementAt(index)).gety())<dis)
				{	dis=DistanceSquared(((enemy)enemypos.elementAt(i)).x,((enemy)enemypos.elementAt(i)).y,((Army)manvector.elementAt(index)).getx(),((Army)manvector.elementAt(index)).gety());
					roundenemy=i;
				}

			return roundenemy;
		}
		//建筑物
		if(balance.x!=-1&&balance.y!=-1&&threat>=4){
			// balance stays (-1,-1) when no building was found, which skips this branch.
			dis=DistanceSquared(((enemy)enemypos.elementAt(0)).x,((enemy)enemypos.elementAt(0)).y,balance.x,balance.y);
			for(int i=0;i<enemypos.size();i++)
				if(DistanceSquared(((enemy)enemypos.elementAt(i)).x,((enemy)enemypos.elementAt(i)).y,balance.x,balance.y)<dis)
				{	dis=DistanceSquared(((enemy)enemypos.elementAt(i)).x,((enemy)enemypos.elementAt(i)).y,balance.x,balance.y);
					roundenemy=i;
				}
			return roundenemy;
		}		
		return -1;	
	}
	//找最弱的自己
	public int FindthinMyself(int side){
		// The start value lets any unit of the wanted side qualify. With <=, the last of
		// equally weak units is chosen.
		int allsize=Integer.MAX_VALUE;
		int enemyindex=-1;
		for(int i=0;i<manvector.size();i++){
			if(side==1)
			{
				if(((Army)manvector.elementAt(i)).isme==1&&((Army)manvector.elementAt(i)).army<=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
			else
			{
				if(((Army)manvector.elementAt(i)).isme!=1&&((Army)manvector.elementAt(i)).army<=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
		}
		return enemyindex;
	}
	
	//找最弱的敌人
	public int FindthinEnemy(int side){
		// Lowest troops among opponents; for side 1 every unit whose isme is not 1 counts, and
		// with <= the last of equal ones is chosen.
		int allsize=Integer.MAX_VALUE;
		int enemyindex=-1;
		for(int i=0;i<manvector.size();i++){
			if(side==1)
			{
				if(((Army)manvector.elementAt(i)).isme!=1&&((Army)manvector.elementAt(i)).army<=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
			else
			{
				if(((Army)manvector.elementAt(i)).isme==1&&((Army)manvector.elementAt(i)).army<=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
		}
		return enemyindex;
	}
	
	//找最强的自己
	public int FindStrongMyself(int side){
		// Highest troops on the side; starting at 0 with >= means any unit qualifies and the last
		// of equal ones wins.
		int allsize=0;
		int enemyindex=-1;
		for(int i=0;i<manvector.size();i++){
			if(side==1)
			{
				if(((Army)manvector.elementAt(i)).isme==1&&((Army)manvector.elementAt(i)).army>=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
			else
			{
				if(((Army)manvector.elementAt(i)).isme!=1&&((Army)manvector.elementAt(i)).army>=allsize){
					allsize=((Army)manvector.elementAt(i)).army;
					enemyindex=i;
				}
			}
		}
		return enemyindex;
	}
	//耐久最低的玩家建筑物
	public void FindthinEnemyBuild(int side,xypos b){
		// Player buildings (Isme 0) with Firmness below 100; strict < keeps the first of equal
		// ones, and b is left unchanged when none exist. side is not used.
		int value=100;
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++){
				if(Map[i][j].buildid>21&&Map[i][j].buildid<28)
					if(Map[i][j].Isme==0&&Map[i][j].Firmness<value){
						b.x=i;
						b.y=j;
						value=Map[i][j].Firmness;
					}
			}
	}
	//耐久最低的自己建筑物
	public void FindthinMyBuild(int side,xypos b){
		// The same search for buildings owned by Isme 1.
		int value=100;
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++){
				if(Map[i][j].buildid>21&&Map[i][j].buildid<28)
					if(Map[i][j].Isme==1&&Map[i][j].Firmness<value){					
						b.x=i;
						b.y=j;
						value=Map[i][j].Firmness;
					}
			}
	}
	//////////////////////////////刷兵/////////////////
	///////////初始化,找出所有的生产中心////////////
	public void InitEnemyFactory(Vector v){
		// Collects enemy buildings of type 2 with no unit on them, the tiles EnemyProduce may
		// spawn on.
		int i,j;
		for(i=0; i<Map_size; i++)
		{
			for(j=0; j<Map_size; j++)
			{
				if(Map[i][j].getBuildtype()==2&&Map[i][j].Isme==1)
				{
					if(FindSelectMan(i,j)==-1){
						v.addElement(new xypos(i,j));
					}
				}
			}
		}
	}
	
	//敌方生产部队
	public void EnemyProduce(){
		// Gates 2 to 8 set the spawn interval, the experience range and the strength range; gate 1
		// never spawns.
		int distance=0;
		int ExperienceNum=0;
		int level=0;
		//关卡
		if(gateid==1){
			return;
		}
		if(gateid==2){
			distance=5;
			ExperienceNum=1;
			level=2;
		}
		if(gateid==3){
			distance=4;
			ExperienceNum=1;
			level=3;
		}
		if(gateid==4){
			distance=3;
			ExperienceNum=2;
			level=4;
		}
		if(gateid==5){
			distance=3;
			ExperienceNum=3;
			level=4;
		}
		if(gateid==6){
			distance=2;
			ExperienceNum=3;
			level=5;
		}
		if(gateid==7){
			distance=2;
			ExperienceNum=4;
			level=6;
		}
		if(gateid==8){
			distance=1;
			ExperienceNum=5;
			level=6;
		}
		// True when Turn is a multiple of distance: with distance 3 a unit appears on turns 3, 6,
		// 9.
		if((distance*(Turn/distance)==Turn)){
			//回合已到,生产一个兵
			Vector vec=new Vector();
			InitEnemyFactory(vec);
			if(vec.size()==0)return;
			// A free factory is chosen at random, then the unit's level, experience and charact
			// values are drawn at random.
			int ran_index=parent.getrandom(vec.size());
			//level随机化
			int ran_level=1+parent.getrandom(level);
			int ran_experience=parent.getrandom(ExperienceNum);
			int ran_charact=1+parent.getrandom(4);
			int x=((xypos)vec.elementAt(ran_index)).x;
			int y=((xypos)vec.elementAt(ran_index)).y;
			//定位
			CenterPoint(x,y);
			// The new unit is appended, so manvector.size()-1 is its index for the moves below.
			manvector.addElement(new Army(parent,ran_experience,ran_charact,100,1,ran_level,x,y,3,1));
			//自动寻路
			x++;
			// Tries the tiles right, left, below and above the factory in that order; with no
			// IsCanMove marks moveArmy just places the unit, and each free tile moves it again, so
			// it ends on the last free tile tried. Type -1 is accepted because IsCanRun ignores
			// the type.
			if(InMap(x,y)&&CanReach(x, y, 1, -1)==0)moveArmy(x,y,manvector.size()-1);
			x-=2;
			if(InMap(x,y)&&CanReach(x, y, 1, -1)==0) moveArmy(x,y,manvector.size()-1);
			x++;y++;
			if(InMap(x,y)&&CanReach(x, y, 1, -1)==0)moveArmy(x,y,manvector.size()-1);
			y-=2;
			if(InMap(x,y)&&CanReach(x, y, 1, -1)==0)moveArmy(x,y,manvector.size()-1);
		}
	}
	//判断游戏是否结束
	public void IsGameEnd(){
		// Counts units and buildings per side: the player wins when the enemy has no buildings and
		// no units, and loses with neither, or once Turn reaches maxturn; the loss checks run
		// last, so they win over a victory.
		IsGameOver=0;
		//0未结束，-1胜利，-2失败
		int myposition=0;//自方数量
		int aposition=0;//敌方数量
		int buildmynum=0;//自方建筑数量
		int buildanum=0;//敌方建筑数量
		for(int j=0;j<manvector.size();j++){
			if(((Army)manvector.elementAt(j)).isme==0)myposition++;
			if(((Army)manvector.elementAt(j)).isme==1)aposition++;
		}
		for(int i=0;i<Map_size;i++)
			for(int j=0;j<Map_size;j++)
			{
				if(Map[i][j].buildid>21&&Map[i][j].buildid<28&&Map[i][j].Isme==0)
					buildmynum++;
				if(Map[i][j].buildid>21&&Map[i][j].buildid<28&&Map[i][j].Isme==1)
					buildanum++;
			}		
		//胜利条件
		if(buildanum==0){//建筑物被摧毁完
			// Units with isme 2 are not counted for either side.
			if(aposition==0)IsGameOver=-1;
		}
		//失败条件
		if(buildmynum==0){//建筑物被摧毁完
			if(myposition==0)IsGameOver=-2;
		}
		// Example: with maxturn 30 the game is lost as soon as this runs with Turn at 30.
		if(Turn>=maxturn)
			IsGameOver=-2;
		// Pauses a second, paints the end overlay, then leaves the map through parent.
		if(IsGameOver!=0){
			Timesleep(1000);
			repaint();
			serviceRepaints();
			// A victory unlocks the next gate, up to gate 7.
			if(IsGameOver==-1&&parent.gateid<7)parent.gateid++;
			parent.showSelectMenu(0);
		}
	}
}
