/*
 * Holds one sky position as a DPos, plus a brightness or label strings depending on the
 * constructor. The string and double constructors take ra in hours and de in degrees and convert
 * them to radians; for example, ra 6 gives 6/12*pi = pi/2. The int constructor passes its values
 * to TDPoint unconverted.
 */
import java.awt.Point;

class StarData {
    DPos pt;
    double br;
    String str;
    String sstr;
    
    StarData(String ra, String de, String br) {
	double ara = Double.valueOf(ra).doubleValue()/12.0*Math.PI;
	double ade = Double.valueOf(de).doubleValue()*Math.PI/180;
	TDPoint point = new TDPoint(ara, ade);
	this.pt = new DPos(point);
	this.br = Double.valueOf(br).doubleValue();
    }
    
    StarData(int ra, int de, String str1) {
	pt = new DPos(new TDPoint(ra, de));
	this.str = str1;
    }

    StarData(String str1, String attr, double ra, double de) {
	this.pt = new DPos(ra/12.0*Math.PI, de*Math.PI/180);
	this.str = attr;
	this.sstr = str1;
    }
    
    public String getStr() {
	return str;
    }

    public String getSStr() {
	return sstr;
    }
    
    public void setStr(String str1) {
	this.str = str1;
    }
    
    double getBr() {
	return br;
    }
    
    DPos getPoint() {
	return pt;
    }

    public Point getDPoint() {
	return pt.getDPoint();
    }

    public void resetDPoint() {
	pt.resetDPoint();
    }
    
}
