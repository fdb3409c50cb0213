/*
 * Runs as a periodic timer task over the MainGame state. Each tick it ends the fight display after
 * 30 ticks and the next-turn banner after 4, and runs Time_Control while building animations or a
 * weapon are active. It also moves the displayed money, moneyact, one step toward money. Any of
 * the first three changes forces a full repaint; otherwise a money step repaints only the 14-pixel
 * strip at the bottom. Nothing updates while Iswait is set.
 */
import java.util.TimerTask;

class TimeManger extends TimerTask {
	MainGame parent;

	/**
	 * Ticks since Isfight was seen true; reset when the fight display ends.
	 */
	int fightTicks;

	int nextTurnTicks;

	public TimeManger(MainGame cur) {
		parent = cur;
		fightTicks = 0;
		nextTurnTicks = 0;
	}

	public void run() {
		boolean isPaint = false;
		// 更新游戏状态
		if (!parent.Iswait) {
			if (parent.Isfight) {
				fightTicks++;
				if (fightTicks == 30) {
					parent.Isfight = false;
					// Ending the fight also clears the GeneralID and BuildingID lists.
					parent.GeneralID.removeAllElements();
					fightTicks = 0;
					isPaint = true;
					parent.BuildingID.removeAllElements();
				}
			}
			if (parent.IsShowNextTurn) {
				nextTurnTicks++;
				if (nextTurnTicks == 4) {
					parent.IsShowNextTurn = false;
					isPaint = true;
					nextTurnTicks = 0;
				}
			}
			if (parent.vBuildingAni.size() != 0 || parent.weaponid != -1) {
				parent.Time_Control();
				isPaint = true;
			}
			// 增值钱效果
			if (parent.moneyact != parent.money) {
				// The largest step smaller than the gap is taken, e.g. moneyact 250 toward 20 goes
				// 250, 150, 50, 40, 30, then 29 down to 20 by ones, since a gap of exactly 10 is
				// not > 10. No step passes money, so only one of the two blocks changes moneyact
				// in a tick.
				if (parent.moneyact - parent.money > 100)
					parent.moneyact -= 100;
				else if (parent.moneyact - parent.money > 10)
					parent.moneyact -= 10;
				else if (parent.moneyact - parent.money > 0)
					parent.moneyact -= 1;
				if (parent.money - parent.moneyact > 100)
					parent.moneyact += 100;
				else if (parent.money - parent.moneyact > 10)
					parent.moneyact += 10;
				else if (parent.money - parent.moneyact > 0)
					parent.moneyact += 1;
				// The strip repaint is skipped when a full repaint already follows below.
				if (!isPaint) {
					parent.repaint(0, parent.height_size - 14, parent.width_size, 14);
					parent.serviceRepaints();
				}
			}
		}

		if (isPaint) {
			parent.repaint();
			parent.serviceRepaints();
		}
	}
}
