/**
 * A cell on the map, or an offset between cells, counted in cells.
 */
class xypos
{
    public int x;
    public int y;

    public xypos(int x_,int y_)
    {
        x = x_;
        y = y_;
    }
}
