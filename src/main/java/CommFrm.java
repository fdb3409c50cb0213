/*
 * Builds one of three form screens under the title image, chosen by type: 0 shows the game
 * introduction, 1 the instructions and 2 the fog and animation settings. Each builder appends its
 * own items and creates its own commands, and commandAction then reacts to them. Next on the
 * introduction opens the mission list, next on the settings writes both choices back to the
 * parent's flags, and back on any screen returns to the main menu.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class CommFrm extends Form implements CommandListener
{

	RedAlarm parent;
	int  type;
	ChoiceGroup FogChoice;
	ChoiceGroup AnimationChoice;
	Command next;
	Command back;
	public CommFrm(RedAlarm parent_, int type_)
	{
		super("");
		parent=parent_;
		type=type_;
		append(new ImageItem("",parent.LoadImage("/title.png"),ImageItem.LAYOUT_DEFAULT,null));
		// Any other type leaves only the title image on the form.
		switch(type)
		{
		case 0://进入游戏
              GameIntroduce();
              break;
		case 1://操作说明
			  GameExplain();
			  break;
		case 2://游戏设置
			  GameSetting();
		      break;
		}
		setCommandListener(this);
	}
	
	public void GameIntroduce()
	{
		append(new StringItem("游戏介绍：", 
                              "公元2***年,两个超级军事集团终于因为领土原因爆发了武装冲突，继而上升演变为残酷的战争。你作为红色军团的军事指挥部最高统帅，担负在你的肩膀上的不仅仅只是国家的荣誉还有百万士兵的鲜血和身躯。战争是没有定则的，自从踏上征程，距家国万里，指挥你的铁甲部队，纵横于天地之间吧！"));
		next = new Command("继续", Command.ITEM, 0);
		addCommand(next);
		back = new Command("返回", Command.BACK, 0);
		addCommand(back);
	}
	public void GameExplain()
	{
		   append(new StringItem("描 述", 
   	                             "你作为红色军团的军事指挥部最高统帅，担负在你的肩膀上不仅仅只是国家的荣誉还有百万士兵的鲜血和身躯。指挥你的部队纵横于天地间吧！"));
		   
		   append(new StringItem("规 则", 
                                 "本游戏是回合制战棋类过关游戏。游戏方式类似于红警，需要开基地和采矿（矿场需要建在金矿上，自动采矿）。不同的建筑物的作用是不同的，需要玩家自己调配。消灭所有敌人及其建筑物就算胜利，反之，即为失败。各种战车每次移动的范围远近由其自身的性质来决定。"));
		   
		   append(new StringItem("操 作", 
                                 "左功能键可以弹出并且选择菜单，右功能键可以关闭菜单。方向键移动光标。按一下数字5键确定移动该坦克，此时把光标移动到敌方坦克时，再按一下数字5键，就是攻击敌方坦克；把光标移动到己方坦克上就是补给。'游戏设置'菜单让玩家修改是否需要黑雾，'加载存档'菜单可以让玩家读取保存的进度。'建设'选项可以建造基地和各种建筑物。"));
		   
		   append(new StringItem("提 示", 
                                 "这个游戏有回合限制的哦。如果感觉这款游戏不错，请推荐给您身边的朋友。"));
		   
		   append(new StringItem("客 服", 
                                 "电话：000-00000000。E-MAIL：service@studio.example"));
		   
		   // The instructions screen creates no next command, so back is its only way out.
		   back = new Command("返回", Command.BACK, 0);
		   addCommand(back);
	}
	public void GameSetting()
	{
		 append("游戏设置：");
		 
		 FogChoice = new ChoiceGroup("黑雾:",ChoiceGroup.EXCLUSIVE);
		 FogChoice.append("打开黑雾",null);
		 FogChoice.append("关闭黑雾",null);
		 append(FogChoice);
		 
		 AnimationChoice = new ChoiceGroup("动画:",ChoiceGroup.EXCLUSIVE);
		 AnimationChoice.append("打开动画",null);
		 AnimationChoice.append("关闭动画",null);
		 append(AnimationChoice);
		 
		 // Preselect each group from the parent's current flags, with index 0 meaning on and index
		 // 1 off.
		 if(parent.IsShowfog){FogChoice.setSelectedIndex(0, true);}
		 else{FogChoice.setSelectedIndex(1, true);}
		 if(parent.Isanimation){AnimationChoice.setSelectedIndex(0, true);}
		 else{AnimationChoice.setSelectedIndex(1, true);}

		 next = new Command("确定", Command.ITEM, 0);
		 addCommand(next);
		 back = new Command("取消", Command.BACK, 0);
		 addCommand(back);
	}
	public void commandAction(Command command, Displayable displayable)
	{
		if (command == next) 
		{
			// Type 1 never matches here because its form has no next command.
			if(type==0){parent.showSelectMenu(0);}//进入默认游戏
			if(type==2)//游戏设置设置
			{
				// The new values live only in the parent's two flags, which later screens read.
				if(FogChoice.getSelectedIndex()==0){parent.IsShowfog=true;}
				else{parent.IsShowfog=false;}
				if(AnimationChoice.getSelectedIndex()==0){parent.Isanimation=true;}
				else{parent.Isanimation=false;}
				parent.showMainMenu();
			}
	   }
	   // Back on any of the three screens shows the splash screen held by the parent.
	   if (command == back){parent.showMainMenu();}
	}

}
