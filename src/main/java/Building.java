/**
 * One entry of the building catalogue, holding name, required base grade, price, build time,
 * value, map id and electricity figure, with num starting at zero.
 */
class Building
{
	public String name;
	public int grade;//基地等级
	public int price;
	public int buildtime;
	public int value;
	public int id;
	public int Electricity;
	public int num;

    public Building( String name_, int grade_, int price_, int buildtime_, int value_,int id_,int electricity_)
    {
    	name = name_;
        grade = grade_;
        price = price_;
        buildtime = buildtime_;
        value = value_;
        id=id_;
        Electricity=electricity_;
        num=0;
    }
}
