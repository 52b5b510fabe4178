/*
 * Holds a column title with its screen rectangle, a visibility flag and an optional CutCond
 * filter. Hit tests and width return neutral values until setRect is called, and every filter
 * method passes through when no condition is attached.
 */
import java.awt.Point;
import java.awt.Rectangle;

public class TitleData {
  String title;
  boolean visible,hidable;
  Rectangle rect;
  CutCond cond;

  TitleData(String s) {
    title = s; visible = true; hidable = true;

    cond = null;
  }

  public void setHidable(boolean b) {
    hidable = b;
  }
  public void setVisible(boolean b) {
    // When hidable is false, the title can still be shown but not hidden.
    if(hidable || b)
    visible = b;
  }
  public boolean getVisible() {
    return visible;
  }
  public void setTitle(String s) {
    title = s;
  }

  public String getTitle() {
    return title;
  }

  public void setRect(int x, int y, int w, int h) {
    rect = new Rectangle(x,y,w,h);
  }
  public Rectangle getRect() {
    return rect;
  }

  public int getWidth() {
    if(rect == null) return 0;
    return rect.width;
  }

  public boolean contains(Point pt) {
    if(rect == null) return false;
    return rect.contains(pt);
  }

  public void setCutCond(CutCond _cond) {
    cond = _cond;
  }

  public CutCond getCutCond() {
    return cond;
  }
  
  /**
   * With no condition attached, every value passes.
   */
  public boolean applyCond(double val) {
    if(cond == null) return true;
    return cond.applyVal(val);
  }

  /**
   * False when there is no condition, otherwise whatever state the condition reports.
   */
  public boolean hasCutCond() {
    if(cond == null) return false;
    return cond.getState();
  }

  public void setCutCondState(boolean _state) {
    if(cond == null) return;

    cond.setState(_state);
  }
}
