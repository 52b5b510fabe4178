/*
 * Represents a direction on the unit sphere both as right ascension and declination in radians and
 * as x, y, z components, and keeps the two forms in step. Constructors and setters that take
 * angles recompute the components, and those that take components recompute the angles. For
 * drawing, getConvedTD rotates the point into a view frame set by phi and theta, where +z points
 * at the viewer's centre, and getConv, getPtConv and getAngle work from that rotated copy.
 */
import java.awt.Point;

class TDPoint {
  /**
   * Angles in radians; after setRaDe, ra lies in -PI..PI.
   */
  double ra,de;
  /**
   * From angles these form a unit vector; from the xyz constructor or arithmetic they can have any
   * length.
   */
  double x,y,z;

  TDPoint() {
    ra = 0.0;
    de = 0.0;
    setXYZ();
  }
  TDPoint(double _ra, double _de) {
    ra = _ra;
    de = _de;

    setXYZ();
  }
 TDPoint(int _ra, int _de) {
// degrees
    ra = _ra*Math.PI/180.0;
    de = _de*Math.PI/180.0;

    setXYZ();
  }
  TDPoint(double _x, double _y, double _z) {
    x = _x;
    y = _y;
    z = _z;

    setRaDe();
  }
  TDPoint(TDPoint pt1) {
    x = pt1.getX();
    y = pt1.getY();
    z = pt1.getZ();
    setRaDe();
  }

  private void setXYZ() {
    x = Math.cos(de)*Math.cos(ra);
    y = Math.cos(de)*Math.sin(ra);
    z = Math.sin(de);
  }

  /**
   * Divides by the length, so a zero vector yields NaN for de.
   */
  private void setRaDe() {
    double r = length();
    
    de = Math.asin(z/r);

    ra = Math.atan2(y,x);
//  -PI <= ra <= PI
  }

  /**
   * True only at ra = de = 0, so the real direction (1,0,0) also counts as null.
   */
  boolean isNull() {
  if(ra == 0.0 && de == 0.0) return true;
  
    return false;
  }
  double getRa() { return ra; }
  double getDe() { return de; }
  public void setRa(double _ra) { 
    ra = _ra; 
    setXYZ();
  }
  public void setDe(double _de) { 
    de = _de; 
    setXYZ();
  }
  double getX() { return x; }
  double getY() { return y; }
  double getZ() { return z; }

  /**
   * Perspective projection: divides by depth, so for a rotated point (0.1, 0.2, 0.5) and rr = 100
   * the result is (20, 40).
   */
  public Point getConv(double phi, double theta, double rr) {
// New cordinate system
    TDPoint tdpt = getConvedTD(phi, theta);

    // Returns null for points behind or almost on the view plane, which would otherwise divide by
    // a value near zero.
    if(tdpt.getZ() > 1.0e-4) {
    double x = rr*(tdpt.getX()/tdpt.getZ());
    double y = rr*(tdpt.getY()/tdpt.getZ());

      return new Point((int)x, (int)y);
    }
    return null;
  }

  /**
   * Orthographic projection: scales x and y without dividing by depth.
   */
  public Point getPtConv(double phi, double theta, double rr) {
// New cordinate system
    TDPoint tdpt = getConvedTD(phi, theta);

    if(tdpt.getZ() > 1.0e-4) {
    double x = rr*tdpt.getX();
    double y = rr*tdpt.getY();

      return new Point((int)x, (int)y);
    }
    return null;
  }

  /**
   * With phi = 0 and theta = 0 this gives (y, z, x), so the direction ra = 0, de = 0 lands at (0,
   * 0, 1), the centre of view.
   */
  private TDPoint getConvedTD(double phi, double theta) {
    double sph = Math.sin(phi);
    double cph = Math.cos(phi);

    double sth = Math.sin(theta);
    double cth = Math.cos(theta);

    double xx = cph*y - sph*x;
    double yy = cth*z - cph*sth*x - sph*sth*y;

    double zz = cph*cth*x + sph*cth*y + sth*z;

    return new TDPoint(xx,yy,zz);
  }

  /**
   * Angle between the point and the view centre, in 0..PI.
   */
  public double getAngle(double phi, double theta) {
// New cordinate system
    TDPoint tdpt = getConvedTD(phi, theta);

    double an = Math.atan(Math.sqrt(tdpt.getX()*tdpt.getX() + tdpt.getY()*tdpt.getY())/tdpt.getZ());

    // atan gives a negative value for points behind the viewer; adding PI carries them past a
    // right angle.
    if(an < 0.0) an = Math.PI+an;
    return an;
  }

  public double length() {
    return Math.sqrt(x*x + y*y + z*z);
  }

  public TDPoint cross(TDPoint pt) {
    double xx = y*pt.getZ() - pt.getY()*z;
    double yy = pt.getX()*z - x*pt.getZ();
    double zz = x*pt.getY() - pt.getX()*y;

    TDPoint dpt = new TDPoint(xx,yy,zz);
    dpt.setRaDe();

    return dpt;
  }

  public TDPoint subtract(TDPoint pt) {
    double xx = x - pt.getX();
    double yy = y - pt.getY();
    double zz = z - pt.getZ();

    TDPoint dpt = new TDPoint(xx,yy,zz);
    dpt.setRaDe();

    return dpt;
  }

  public TDPoint add(TDPoint pt) {
    double xx = x + pt.getX();
    double yy = y + pt.getY();
    double zz = z + pt.getZ();

    TDPoint dpt = new TDPoint(xx,yy,zz);
    dpt.setRaDe();

    return dpt;
  }

  /**
   * Scales the components only; ra and de keep their values because the direction does not change,
   * but a zero-length vector turns into NaN.
   */
  public void changeLength(double leng) {
    double l = leng/this.length();

    x = x*l;
    y = y*l;
    z = z*l;
  }
}
