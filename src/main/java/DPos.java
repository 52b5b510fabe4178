import java.awt.Point;

/**
 * A sky position (a TDPoint, in radians) with the canvas point SkyPainter last mapped it to. The
 * cached point is null until set, and is dropped when the position changes.
 */
class DPos {
  TDPoint pt;
  Point dpoint;

  DPos() {
    pt = new TDPoint();
  }
  DPos(double _ra, double _de) {
    pt = new TDPoint(_ra, _de);
  }
  DPos(TDPoint _pt) {
    pt = _pt;
  }

  /**
   * PointData hands the same DPos out for its start and end points, so a different TDPoint drops
   * the cached canvas point.
   */
  public void setPos(TDPoint _pt) {
    if (pt != _pt) resetDPoint();
    pt = _pt;
  }

  TDPoint getPoint() { return pt; }
  double getRa() { return pt.getRa(); }
  double getDe() { return pt.getDe(); }

  Point getDPoint() { return dpoint; }
  public void setDPoint(Point p) { dpoint = p; }
  boolean isDPointSet() { return dpoint != null; }
  public void resetDPoint() { dpoint = null; }
}
