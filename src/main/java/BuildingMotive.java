/**
 * Records one building on the map at X,Y for a side, with a total value and a current Value that
 * starts at zero.
 */
class BuildingMotive
{
    int buildingid;
    int Isme;
    int X;
    int Y;
    int totValue;
    int Value;
    
    public BuildingMotive(int buildingid_,int isme_,int x,int y,int totvalue)
    {
    	buildingid = buildingid_;
        Isme = isme_;
        X = x;
        Y = y;
        totValue = totvalue;
        Value=0;
    }
}
