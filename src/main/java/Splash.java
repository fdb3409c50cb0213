/*
 * Shows a logo screen, then a title image with a pop-up main menu that hands control to screens on
 * the RedAlarm parent. The constructor starts a startTime timer, which bumps num once a second and
 * sets isShow on the third tick. A key press during the logo phase sets isShow at once instead.
 * After that, keyPressed moves selectid, opens or closes the menu through Isopen, and calls
 * doEvent. paint reads isShow and Isopen to choose what to draw.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends FullCanvas{
	
	RedAlarm parent;
	/**
	 * Tick count written by startTime on the timer thread; the title appears when it reaches 3.
	 */
	int num;
	/**
	 * False shows the logo, true the title image; set by the third timer tick or by the first key
	 * press, whichever comes first.
	 */
	boolean isShow;
	Image beginPic;
	/**
	 * Whether the menu box is drawn and whether FIRE activates the selected item.
	 */
	boolean Isopen;
	String[] MenuStr;
	/**
	 * Menu layout in pixels; with these values the box sits at x 2, y 100, is 80 wide, and each
	 * item is 20 tall.
	 */
	int MenuTop;
	int MenuLeft;
	int MenuWidth;
	int MenuFontHeight;
	int selectid;
	int ScreenWidth;
	int ScreenHeight;
	public Splash(RedAlarm alarm){
		this.parent=alarm;
		this.beginPic=parent.LoadImage("/firstP.png");
		this.num=0;
		this.isShow=false;
		this.Isopen=false;
		MenuStr=new String[5];
		MenuStr[0]="新的游戏";
		MenuStr[1]="读取进度";
		MenuStr[2]="游戏设置";
		MenuStr[3]="游戏帮助";
		MenuStr[4]="退出游戏";
		MenuTop=100;
		MenuLeft=2;
		MenuWidth=80;
		MenuFontHeight=20;
		selectid=0;
		// Screen size is read once here and reused by every full-screen fill in paint.
		ScreenWidth=this.getWidth();
		ScreenHeight=this.getHeight();
		beginTime();
	}
	public void beginTime(){
		// First tick after 1000 ms, then every 1000 ms, so the title shows about 3 s after
		// construction unless a key comes first.
		new Timer().schedule(new startTime(this),1000,1000);
	}
	public void paint(Graphics g){
		if(!isShow){	
			g.setColor(0, 0, 0);	
			g.fillRect(0, 0, ScreenWidth,ScreenHeight);
			g.drawImage(parent.LoadImage("/logo.png"), 2, 2, Graphics.TOP|Graphics.LEFT);
			
		}
		else
		{
			g.setColor(0,0,0);
	 		g.fillRect(0, 0, ScreenWidth,ScreenHeight);
			g.drawImage(beginPic, 2, 4,  Graphics.TOP|Graphics.LEFT);
			if(Isopen){
				drawMainMenu(g);
			}
		}
	}
	public void drawMainMenu(Graphics g){
		drawMenu(g, MenuStr, MenuTop, MenuLeft, MenuWidth, MenuFontHeight, selectid);
	}
	public void keyPressed(int keyCode){
		// The key that leaves the logo phase is consumed here and does not move or open the menu.
		if(!isShow){
			isShow=true;
			this.repaint();
			this.serviceRepaints();
			return;
		}
		// UP and DOWN change selectid even while the menu is closed; opening it with soft key 1
		// resets the selection to 0.
		int gameAction=getGameAction(keyCode);		
		if(gameAction==Canvas.DOWN){
			selectid++;
			// The selection wraps at both ends of MenuStr.
			if(selectid==MenuStr.length)
				selectid=0;
		}
		if(gameAction==Canvas.UP){
			selectid--;
			if(selectid==-1)
				selectid=MenuStr.length-1;
		}
		// FIRE acts only while the menu is open, then closes it so the next FIRE does nothing.
		if(gameAction==Canvas.FIRE&&Isopen)
		{
			doEvent();
			Isopen=false;
		}	
		// Soft key 1 toggles the menu: the first press opens it on item 0, and a second press runs
		// the highlighted item like FIRE.
		if(keyCode==FullCanvas.KEY_SOFTKEY1){
			if(!Isopen){
				Isopen=true;
				selectid=0;
			}
			else{
				doEvent();
				Isopen=false;
			}
		}
		if(keyCode==FullCanvas.KEY_SOFTKEY2){
			Isopen=false;
		}
		// Repaints only around the menu; with the default layout this is x 2, y 94, 86 wide and
		// 5*20+11 = 111 tall.
		this.repaint(MenuLeft,MenuTop-3-3,MenuWidth+3+3,MenuStr.length*MenuFontHeight+4+1+3+3);
		this.serviceRepaints();
	}
	/**
	 * Maps selectid 0..4 to the parent's screens in the same order as MenuStr; any other value
	 * does nothing.
	 */
	public void doEvent(){
		switch(selectid){
		case 0:
			parent.showIntroducefrm();
			break;
		case 1:
			parent.showSelectMenu(1);
			break;
		case 2:
			parent.showSettingfrm();
			break;
		case 3:
			parent.showExplainfrm();
			break;
		case 4:
			parent.ExitGame();
			break;
		}
	}
	public void drawMenu(Graphics g,String menuItem[],int top,int left,int width,int itemHeight,int selected){
		// draw the pop item menu rectangle
		g.setColor(255,187,189);//mother color
		// Box height is items*itemHeight+5, so five 20-pixel items give 105.
		g.fillRect(left,top,width,menuItem.length*itemHeight+4+1);

		g.setColor(0x000000);
		g.drawRect(left,top,width,menuItem.length*itemHeight+4+1);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));//strong edge
		// display items
		for (int i=0; i<menuItem.length; i++) {
			// Anchor 0 is treated as TOP|LEFT, so item i's text top is top+i*itemHeight+4, e.g.
			// item 2 at 100+40+4 = 144.
			g.drawString(menuItem[i], left+5, top+i*itemHeight+4,0);
		}
		
		g.setColor(0,0,200);//sub color 
		// The bar is painted after all items and covers the selected item's black text, which is
		// then redrawn in white; it is inset 3 px, width-7 wide and itemHeight-2 tall.
		g.fillRect(left+3, top+selected*itemHeight+4, width-7, itemHeight-2);
		
		g.setColor(0xFFFFFF);//main color
		g.drawString(menuItem[selected], left+5, top+selected*itemHeight+4,0);
	}
	
	
}
