/*
 * Splits a 360-degree circle into random arcs with random gaps between them. Each arc is stored as
 * a Point whose x is its start angle and whose y is its length. The start angles can be shifted by
 * a rotation.
 */
import java.awt.Point;
import java.util.Vector;

public class SRing{
    Vector infovect = new Vector();
    SRing(int pointnum, double ratio) {
        super();
        initInfo(pointnum, ratio);
    }

    /**
     * ratio sets the share of each 360/pn slot that goes to arcs. With pn=4 and ratio=0.5, each
     * arc and each gap is under 45 degrees. pn must be nonzero.
     */
    public void initInfo(int pn, double ratio) {
        int ave = 360/pn;
        int loc = 0;
        int val;
        while(true) {
            val = (int)(ave * Math.random() * ratio);
            if ((loc + val) > 360) {
                val = 360 - loc;
            }
            Point point = new Point(loc, val);
            infovect.addElement(point);
            // 次の点
            loc += (val + (int)(ave * Math.random() * (1.0-ratio)));
            if (loc >= 360) {
                break;
            }
        }
    }

    public Vector getInfoVect() {
        return infovect;
    }

    public void rotate(int angle) {
        for(int i=0; i<infovect.size(); i++) {
            Point point = (Point)infovect.elementAt(i);
            point.x += angle;
            if (point.x > 360) {
                point.x -= 360;
            }
        }
    }

}
