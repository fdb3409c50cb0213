/*
 * Counts Splash ticks; on the third it shows the title, repaints, and cancels itself.
 */
import java.util.TimerTask;

class startTime extends TimerTask{
	
	Splash parent;
	public startTime(Splash cur){
		this.parent=cur;
	}
	public void run(){
		parent.num++;
		if(parent.num==3)
		{
			parent.isShow=true;
			parent.repaint();
			parent.serviceRepaints();
			cancel();
		}
		
			
	}
}
