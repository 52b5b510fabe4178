/**
 * A wave that spreads over the sky from a running work unit (SkyCanvas blink mode 2). Its radius
 * is an angle that widens one step a frame until the wave has crossed the whole sky.
 */
class BlinkRing {
  static final double STEP = Math.PI / 90.0;

  TDPoint center;
  double radius = 0.0;

  /**
   * PointData reuses the DPos it hands out, so the direction is copied.
   */
  BlinkRing(DPos c) {
    center = new TDPoint(c.getRa(), c.getDe());
  }

  void expand() {
    radius += STEP;
  }

  boolean liveP() {
    return radius <= Math.PI;
  }

  /**
   * 0 where the wave front stands, one more for each step away from it, up to
   * SkyCanvas.maxCircleLevel.
   */
  int getLevel(DPos p) {
    TDPoint q = p.getPoint();
    double cos = (center.getX()*q.getX() + center.getY()*q.getY() + center.getZ()*q.getZ()) / q.length();
    double dist = Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
    return (int) Math.min(SkyCanvas.maxCircleLevel, Math.abs(dist - radius) / STEP);
  }
}
