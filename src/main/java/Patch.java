/**
 * Holds the state of one map cell, with fog on and every other flag off at first.
 */
class Patch
{
   int  buildid;
   int  Isme;
   boolean IsBuilding;
   boolean IsElectricity;
   int  Firmness;
   boolean IsCanMove;
   boolean IsCanHit;
   boolean IsFog;

   public Patch()
   {
	   buildid=0;
       IsBuilding=false;
       IsElectricity=false;
       Firmness=0;
       Isme=0;
       IsCanMove = false;
       IsCanHit = false;
       IsFog=true;
   }

   public int getBuildtype()//根据id判断当前属于什么类型的建筑物
   {   
       // Building ids 22 to 27 map to catalogue indexes 0 to 5, so id 24 gives 2; any other id,
       // including the default 0, gives -1.
       if(buildid>21&&buildid<28){return buildid-22;}
       return -1;
   }
}
