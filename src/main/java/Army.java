/**
 * Holds one unit on the map: its owner side, character, experience, equipment, facing and
 * remaining strength, with its position kept in pixels. Combat and movement figures are not stored
 * here but read from the parent's weapon table at index type, then raised by bonuses that grow
 * with experience.
 */
class Army
{
	RedAlarm parent;
	public int experience;//经验
	public int charact;//性格：0：勇敢；1：怯弱
	public int maxarmy;//最大兵力
	public int isme;//是否是自己的兵：0：N/A；1：自己的；-1：敌方的
	public int type;
	public int X;
	public int Y;
	public int roundend;//是否该回合移动完成
	public int army;//兵力
	public int equipment;//装备
	public int direction;//停下时的方向

    public Army(RedAlarm parent_, int experience_, int charact_, int maxarmy_, int isme_,int type_,int x_,int y_,int equipment_,int direction_)
    {
    	parent=parent_;
    	experience = experience_;
        charact = charact_;
        maxarmy = maxarmy_;
        isme = isme_;
        type = type_;
        equipment=equipment_;
        roundend=0;
        army=maxarmy;
        direction=direction_;
        // Positions are stored as pixels at 20 per tile and getx and gety divide back, so tile
        // (3,5) is kept as (60,100).
        X=x_*20;
        Y=y_*20;
    }
    
    public int getx()
    {
    	return X/20;
    }
    
    public int gety()
    {
    	return Y/20;
    }
    
    public String getTypeName()
    {
    	return parent.m_weapon[type].name;
    }

    public int getRunable()
    {
        // Experience adds one point of range per 8, so experience 20 adds 2 through integer
        // division.
        return parent.m_weapon[type].runable + experience / 8;
    }

    public int getMorale()
    {
        // Remaining strength as a whole percentage, e.g. 30 of 60 gives 50.
        return army * 100 / maxarmy;
    }
    public int getAttack()
    {
        return parent.m_weapon[type].attack + experience * 2;
    }

    public int getDefend()
    {
        return parent.m_weapon[type].defend + experience / 2;
    }

    public int getSight()
    {
        return parent.m_weapon[type].sight + experience / 4;
    }

    public xypos[] getHitrange()
    {
        return parent.m_weapon[type].hitrange;
    }

    
    public int getHitnum()
    {
    	return parent.m_weapon[type].hitnum;
    }
    public int getPrice()
    {
    	return parent.m_weapon[type].price;
    }
}
