import java.util.Vector;

/**
 * One constellation: its names, the sky position of its name, a rank (0 for the major ones) and
 * its stick lines.
 */
class CstData {
  String name;
  String shortName;
  DPos namePos;
  int rank;
  Vector lineVect = new Vector();

  CstData(String _name, String _shortName, Double _ra, Double _de, Integer _rank) {
    name = _name;
    shortName = _shortName;
    namePos = new DPos(_ra.doubleValue(), _de.doubleValue());
    rank = _rank.intValue();
  }

  void addLine(TLine line) { lineVect.addElement(line); }
  Vector getLineVect() { return lineVect; }
  DPos getNamePos() { return namePos; }
  String getName() { return name; }
  String getShortName() { return shortName; }
  int getRank() { return rank; }

  public void resetDPoint() {
    namePos.resetDPoint();
    for (int i = 0; i < lineVect.size(); i++) {
      ((TLine) lineVect.elementAt(i)).resetTDPoint();
    }
  }
}
