/*
 * Shows a list of strings under the title image for one of three purposes set by type: 0 picks a
 * mission for a new game, 1 a saved document to load and 2 a slot to save into. Up and down move
 * the highlight with wrap-around, fire or the left soft key acts on it, and the right soft key
 * returns to the main menu, or to the game when saving. Starting a new game schedules a timer task
 * every 500 ms and shows a waiting bar while the game is set up.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Selectpage extends FullCanvas
{
	RedAlarm parent;
	int type;//0：新的游戏   1：加载游戏  2：保存游戏
	Image itemflag;
	String[] item;
	int selectid;
	Image title;
	boolean isshowAnima;//是否显示等待进度条
	/**
	 * Number of blue blocks drawn in the waiting bar, each 12 pixels apart.
	 */
	int clock;

	public Selectpage(RedAlarm parent_,String[] item_,int type_)
	{
		parent=parent_;
		item=item_;
		type=type_;
		itemflag=parent.LoadImage("/item1.png");
		selectid=0;
		title=parent.LoadImage("/title.png");
		clock=0;
		isshowAnima=false;
	}
	public void paint(Graphics g)
	{
		g.setColor(0xFF,0xFF,0xFF);
		g.fillRect(0,0,getWidth(),getHeight());
		g.drawImage(title,0,0,0);
		if(item.length>0)
		{
			drawItem(g);
		    drawSelItem(g);
		    // Rows sit 20 pixels apart from y 25, so item 2 is drawn at y 65, with its marker at x
		    // 10 and its text at x 32.
		    for(int i=0;i<item.length;i++){g.drawImage(itemflag,10,25+20*i,0);}
		}
		else
		{
			g.drawString("无数据!",10,50,0);
			// An empty list sets selectid to -1, which doEvent treats as no document chosen when
			// loading.
			selectid=-1;
		}
		g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
		g.drawString("确定",4,getHeight()-20,0);
		g.drawString("取消",getWidth()-50,getHeight()-20,0);
		
		if(isshowAnima)
		{
			 g.setColor(255,255,150);
			 g.fillRect(0,getHeight()-60,getWidth(),58);
			 g.setColor(0,0,0);
			 g.drawRect(0,getHeight()-60,getWidth(),58);
			 
			 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			 g.drawString("请稍候...",7,getHeight()-58,0);
			 
			 g.setColor(255,255,255);
			 g.fillRect(10,getHeight()-40,getWidth()-20,20);
			 g.setColor(0,0,0);
			 g.drawRect(10,getHeight()-40,getWidth()-20,20);
			 g.setColor(0,0,255);
			 for(int j=0;j<clock;j++)
			 {
				 g.fillRect(12+j*12,getHeight()-38,10,16);
			 }
		}
	}
	public void drawItem(Graphics g)//绘制菜单项
	{
		  g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE));
		  g.setColor(0,0,0);
		  for(int i=0;i<item.length;i++)
		  {g.drawString(item[i],32,25+20*i,0);}
	}
	public void drawSelItem(Graphics g)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE));
		  g.setColor(67,151,214);
		  g.fillRect(2,25+20*selectid,200,19);
		  g.setColor(255,255,255);
		  g.drawString(item[selectid],32,25+20*selectid,0);
	}
	public void keyPressed(int keycode)
	{
		int action=getGameAction(keycode);
        if (action ==Canvas.DOWN)//向下方向键
        {
            selectid+=1;
            // Selection wraps, so moving down from the last item returns to 0 and moving up from 0
            // goes to the last.
            if(selectid==item.length){selectid=0;}
        }
        if (action ==Canvas.UP)//向上方向键
        {
        	selectid-=1;
            if(selectid==-1){selectid=item.length-1;}
        }
        if(action==Canvas.FIRE||keycode==FullCanvas.KEY_SOFTKEY1){doEvent(selectid);}//选择左软
        if(keycode==FullCanvas.KEY_SOFTKEY2)
        {
        	if(type==0||type==1)parent.showMainMenu();//右选择软件
          
        	// When saving, the right soft key goes back to the running game rather than to the
        	// menu.
        	if(type==2){parent.display.setCurrent(parent.maingame);}
        }
        repaint();
        serviceRepaints();
	}
	public void doEvent(int id)
	{
		if(type==0)//新游戏
		{
		    isshowAnima=true;
		    Timer t = new Timer();
		    // The task first runs after 500 ms and then every 500 ms, and it is cancelled as soon
		    // as showMainGame returns on this same call.
		    t.schedule(new timetask(this), 500, 500);
			parent.showMainGame(true,id);
			t.cancel();
		}
		
		if(type==1&&id!=-1)//旧游戏
		{
			// Saved documents are numbered from 1, so list index 0 loads document 1.
			parent.showMainGame(false,id+1);
		}
		if(type==2)
		{
			// Only the new-document entry, at index num, passes true to Savegame. A failed save
			// leaves its message over this list.
			boolean saved;
			if(id==parent.mapdata.getDBnum()){saved=parent.mapdata.Savegame(id,true);}
			else{saved=parent.mapdata.Savegame(id,false);}
			if(saved)parent.display.setCurrent(parent.maingame);
		}
	}
}
