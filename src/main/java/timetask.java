/*
 * Each tick increments Selectpage's clock and repaints it right away.
 */
import java.util.TimerTask;

//时间
class timetask extends TimerTask {
	Selectpage parent;

	public timetask(Selectpage x) {
		parent = x;
	}

	public void run() {
		parent.clock++;
		parent.repaint();
		parent.serviceRepaints();
	}
}
