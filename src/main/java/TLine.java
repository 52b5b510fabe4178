/**
 * Holds a line segment as two DPos endpoints, built from angle pairs, integer pairs or TDPoints;
 * resetTDPoint passes the reset on to both ends.
 */
class TLine {
  DPos p1, p2;

  TLine(double _ra1, double _de1, double _ra2, double _de2) {
    p1 = new DPos(_ra1, _de1);
    p2 = new DPos(_ra2, _de2);
  }
  TLine(int _x1, int _y1, int _x2, int _y2) {
    p1 = new DPos(_x1, _y1);
    p2 = new DPos(_x2, _y2);
  }

  TLine(TDPoint tdp1, TDPoint tdp2) {
    p1 = new DPos(tdp1);
    p2 = new DPos(tdp2);
  }

  DPos getP1() { return p1; }
  DPos getP2() { return p2; }

  public void resetTDPoint() {
    p1.resetDPoint();
    p2.resetDPoint();
  }
}
