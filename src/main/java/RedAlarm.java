/*
 * Runs the MIDlet: the constructor builds the splash screen, fills the building and weapon
 * catalogues and creates fresh map data, and startApp then shows the splash menu. The other
 * screens call back into it to switch the display to the introduction, instructions, settings,
 * mission, load and save lists or the main game. It also shares the catalogues, the fog and
 * animation flags, the image loader, the message box and the random helper.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class RedAlarm extends MIDlet 
{
	public Display display;
	public MainGame maingame;
	public Splash splashfrm;
	public Mapdata mapdata;
	public int gateid=0;
	public Weapon[] m_weapon;
	public Building[] m_building;
	Random rdm = new Random();
	public boolean IsShowfog;//是否显示黑雾
	public boolean Isanimation;//是否动画
	Image tip;
	
	public RedAlarm()
	{
		display=Display.getDisplay(this);
		splashfrm=new Splash(this);
		// GameInit runs before the fog and animation flags are set, and the map data it creates is
		// handed this object.
		GameInit();
		IsShowfog=true;
		Isanimation=true;
		tip=LoadImage("/item.png");
	}

	public void startApp()
	{
		showMainMenu();
	}

	public void pauseApp()
	{
				
	}

	public void destroyApp(boolean unconditional)
	{
		
	}

	public void endApp()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	public void ExitGame()
	{
		endApp();
	}
	public void GameInit()
	{
		m_building=new Building[6];
		// Building ids 22 to 27 follow catalogue order, which is the mapping Patch.getBuildtype
		// reverses.
		m_building[0] = new Building("基地", 0, 50, 5,3,22,10);
        m_building[1] = new Building("矿场", 1, 300, 5,0,23,15);
        m_building[2] = new Building("兵工厂", 2, 500, 6,0,24,20);
        m_building[3] = new Building("发电站",1 , 100, 3,0,25,50);
        m_building[4] = new Building("修理平台", 3, 500, 6,0,26,20);
        m_building[5] = new Building("高科技",4 , 800, 8,0,27,50);
        
        m_weapon = new Weapon[7];
        // The array index is the unit type that Army uses to look up its figures.
        m_weapon[0] = new Weapon("基地车", 0, 10, 1, 3, 0, 4, 100,3);
        m_weapon[1] = new Weapon("侦察车", 15, 8, 4, 5, 0, 3, 50,2);
        m_weapon[2] = new Weapon("坦克", 35, 20, 3, 3, 1, 3,100,3);
        m_weapon[3] = new Weapon("补给车", 5, 10, 2, 4,1,4,50,2);
        m_weapon[4] = new Weapon("重型坦克", 45, 30, 2, 2, 0, 4, 200,4);
        m_weapon[5] = new Weapon("自行火炮", 50, 18, 2, 2, 2, 5, 250,5);
        m_weapon[6] = new Weapon("火箭车", 40, 5, 1, 1, 3, 5, 300,4);
		
		// Any earlier map data and game are dropped before new map data is made, so a later
		// GameInit starts from fresh state.
		if(mapdata!=null)
		{
			mapdata=null;
			System.gc();
		}
		if(maingame!=null)
		{
			maingame=null;
			System.gc();
		}
		mapdata=new Mapdata(this);
	}
	public void showMainMenu()
	{
		display.setCurrent(splashfrm);
	}
	public void showIntroducefrm()
	{
		display.setCurrent(new CommFrm(this,0));
	}
	public void showSelectMenu(int type)
	{
		if(type==0)
		{
		   String[] ss={"前进！兵锋之刃","黎明！破晓前线","惨烈！死神之舞","回首！家国万里","破军！兵临城下","决战！风暴之眼"};
		   display.setCurrent(new Selectpage(this,ss,0));
		}
		if(type==1)
		{
			// The load list has one entry per saved document, numbered from 1, and with none a
			// message is shown instead.
			int num=mapdata.getDBnum();
			if(num==0){showMessageBox("当前无存档！");return;}
			String[] item=new String[num];
			for(int i=0;i<num;i++)
			{item[i]="文档 "+(i+1);}
			display.setCurrent(new Selectpage(this,item,type));
		}
		if(type==2)
		{
			String[] item;
			int num=mapdata.getDBnum();
			// Saving offers a new-document entry after the existing ones until there are 6, so
			// with 2 saves the list is document 1, document 2 and the new entry at index 2.
			if(num<6)
			{
				 item=new String[num+1];
				 for(int i=0;i<num;i++)
				 {
					 item[i]="文档 "+(i+1);
				 }
				 item[num]="新的文档";
			}
			else
			{
				item=new String[num];
				for(int i=0;i<num;i++)
				 {
					 item[i]="文档 "+(i+1);
				 }
			}
			display.setCurrent(new Selectpage(this,item,type));
		}
	}
	public void showExplainfrm()
	{
		display.setCurrent(new CommFrm(this,1));
	}
	public void showSettingfrm()
	{
		display.setCurrent(new CommFrm(this,2));
	}
	public void showMainGame(boolean isnew,int id)
	{
		if(isnew==true){mapdata.InitWar(id);}
		else{mapdata.Loadgame(id);}
		// The display only switches when maingame is already set, since this method does not
		// create it.
		if(maingame!=null){display.setCurrent(maingame);}
	}
	public Image LoadImage(String address)
	{
		Image img = null;
		try
		{
			img = Image.createImage(address);
			return img;
		}
		catch (Exception e)
		{
			// A missing image is reported on the console and null is returned.
			System.out.println("No pic");
		}
		return null;
	}
	public void showMessageBox(String val)
	{
		Alert alert=new Alert("信息：",val,tip,AlertType.INFO);
		// FOREVER keeps the alert shown until the user dismisses it.
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}
	
	public int getrandom(int max)
    {
        if (max != 0)
        {  
		    int mask = rdm.nextInt();
            // The unsigned shift clears the sign bit, so for a positive max the result lies in 0
            // to max-1, and max 0 returns 0.
            mask >>>= 1;
            return mask % max;
        }
        else
            return 0;
    }
}
