/**
 * Plain data holder for one soldier's situation: its position, the two attitude values, and counts
 * of battles, defence equipment, enemies, own troops and losses. It also holds a city flag and a
 * building's firmness and coordinates. The constructor copies its thirteen arguments into the
 * same-named public fields without checks or derived values.
 */
class enemy {
	public int x, y; // 士兵的位置坐标

	public int thinenemy; // 士兵对自己的态度

	public int battlenum; // 有多少过战役

	public int buildFirmness; //raiser所建城池的防御能力

	public int buildid_X;

	public int buildid_Y;

	public int thinmyself; // 自己对士兵的态度

	public int equipnum; // 有防御装置的数量

	public int enemynum; // 敌人的数量

	public int myselfnum; // 自己的数量

	public int hurtnum; // 伤亡的数目

	public int iscity; // raiser是否在己方城中战斗

	public enemy(int x, int y, int thinenemy, int battlenum, int thinmyself,
			int equipnum, int enemynum, int myselfnum, int hurtnum,
			int iscity, int buildFirmness, int buildid_X, int buildid_Y) {
		this.x = x;
		this.y = y;
		this.thinenemy = thinenemy;
		this.battlenum = battlenum;
		this.thinmyself = thinmyself;
		this.equipnum = equipnum;
		this.enemynum = enemynum;
		this.myselfnum = myselfnum;
		this.hurtnum = hurtnum;
		this.iscity = iscity;
		this.buildFirmness = buildFirmness;
		this.buildid_X = buildid_X;
		this.buildid_Y = buildid_Y;
	}
}
