//武器类
class Weapon {
	public String name;

	public int attack;

	public int defend;

	public int runable;

	public int sight;

	/**
	 * Cell offsets (dx, dy) the weapon can hit, relative to its own cell.
	 */
	public xypos hitrange[];

	/**
	 * Number of entries in hitrange; it stays 0 and hitrange stays null when rangeType is not 0 to
	 * 3.
	 */
	public int hitnum;

	public int grade;

	public int price;

	public int buildtime;

	// name:名字 attack:攻击力 defend:防御力 runable:移动范围
	// rangeType:攻击类型 grade:解锁等级 buildtime:制造所需时间
	public Weapon(String name, int attack, int defend, int runable, int sight,
			int rangeType, int grade, int price, int buildtime) {
		this.name = name;
		this.attack = attack;
		this.defend = defend;
		this.runable = runable;
		this.sight = sight;
		this.price = price;
		this.grade = grade;
		this.buildtime = buildtime;
		// Type 0 hits only the four orthogonally adjacent cells.
		if (rangeType == 0) {
			this.hitrange = new xypos[4];
			this.hitrange[0] = new xypos(-1, 0);
			this.hitrange[1] = new xypos(0, -1);
			this.hitrange[2] = new xypos(1, 0);
			this.hitrange[3] = new xypos(0, 1);
			this.hitnum = 4;
		}
		// Type 1 adds the four diagonal neighbours, giving all eight surrounding cells.
		if (rangeType == 1) {
			this.hitrange = new xypos[8];
			this.hitrange[0] = new xypos(-1, 0);
			this.hitrange[1] = new xypos(0, -1);
			this.hitrange[2] = new xypos(1, 0);
			this.hitrange[3] = new xypos(0, 1);
			this.hitrange[4] = new xypos(-1, -1);
			this.hitrange[5] = new xypos(-1, 1);
			this.hitrange[6] = new xypos(1, 1);
			this.hitrange[7] = new xypos(1, -1);
			this.hitnum = 8;
		}

		// Type 2 hits the eight cells at exactly Manhattan distance 2; adjacent cells such as
		// (1,0) are not included.
		if (rangeType == 2) {
			this.hitrange = new xypos[8];
			this.hitrange[0] = new xypos(-2, 0);
			this.hitrange[1] = new xypos(2, 0);
			this.hitrange[2] = new xypos(0, 2);
			this.hitrange[3] = new xypos(0, -2);
			this.hitrange[4] = new xypos(-1, -1);
			this.hitrange[5] = new xypos(-1, 1);
			this.hitrange[6] = new xypos(1, 1);
			this.hitrange[7] = new xypos(1, -1);
			this.hitnum = 8;
		}
		// Type 3 keeps type 2's eight cells and adds (±3,0), (0,±3) and (±2,±2); cells such as
		// (2,1) are not included.
		if (rangeType == 3) {
			this.hitrange = new xypos[16];
			this.hitrange[0] = new xypos(-2, 0);
			this.hitrange[1] = new xypos(2, 0);
			this.hitrange[2] = new xypos(0, 2);
			this.hitrange[3] = new xypos(0, -2);
			this.hitrange[4] = new xypos(-1, -1);
			this.hitrange[5] = new xypos(-1, 1);
			this.hitrange[6] = new xypos(1, 1);
			this.hitrange[7] = new xypos(1, -1);
			this.hitrange[8] = new xypos(-3, 0);
			this.hitrange[9] = new xypos(3, 0);
			this.hitrange[10] = new xypos(0, 3);
			this.hitrange[11] = new xypos(0, -3);
			this.hitrange[12] = new xypos(-2, -2);
			this.hitrange[13] = new xypos(-2, 2);
			this.hitrange[14] = new xypos(2, 2);
			this.hitrange[15] = new xypos(2, -2);
			this.hitnum = 16;
		}
	}
}
