/*
 * Paints and tracks the thumb of a scroll bar owned by a GScroll, laid out horizontally in mode 0
 * and vertically in mode 1. setValues and setChangeValue keep value within min to max, and
 * paintBar turns value, visible and the range into a thumb size and pixel offset held in barwidth
 * and barx. Dragging works in pixels: setTempValue clamps a thumb position, paint outlines it, and
 * confirmValue converts it back into a value. isOnMarker, chgBlockValue and setTempValue read barx
 * or barwidth, so they follow the last paint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class GSCanvas extends Canvas {

  GScroll boss;
  int value;
  int visible;
  int min;
  int max;
  int barwidth;
  int mode;
  Image offscreen = null;
  Dimension offscreensize;
  Graphics offgraphics;
  int busize;
  int barx;
  /**
   * Pixel offset of the dragged thumb; the constructor's -1 means no position has been set.
   */
  int tempvalue;
  boolean dragmode = false;

  public GSCanvas(GScroll boss, int barsize, int mode) {
    this.mode = mode;
    this.busize = barsize;
    this.boss = boss;
    min = 0;
    max = 0;
    value = 0;
    visible = 0;
    tempvalue = -1;
  }

  public Dimension getMinimumSize() {
    if (mode == 0) {
      return new Dimension(busize * 2, busize);
    } else {
      return new Dimension(busize, busize * 2);
    }
  }

  public void setValues(int value, int visible, int min, int max) {
    this.min = min;
    this.max = max;
    this.value = value;
    this.visible = visible;
    // value is clamped before max is bumped, so min == max == 5 leaves value 5 and max 6.
    if (this.value < this.min) {
      this.value = this.min;
    } else if (this.value > this.max) {
      this.value = this.max;
    }
    if (this.min == this.max) {
      this.max = this.min + 1;
    }
  }

  public void setChangeValue(int chgvalue) {
    value += chgvalue;
    if (value < min) {
      value = min;
    } else if (value > max) {
      value = max;
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    if ((offscreen == null) || (d.width != offscreensize.width) || (d.height != offscreensize.height)) {
      if (offgraphics != null) offgraphics.dispose();
      offscreen = createImage(d.width, d.height);
      offscreensize = d;
      offgraphics = offscreen.getGraphics();
      offgraphics.setFont(getFont());
    }
    paintBar(offgraphics);
    // The drag outline is drawn only while dragging and only for the NORMAL type.
    if ((dragmode == true) && (boss.getType() == GScroll.NORMAL)) {
      paintTempBox(offgraphics);
    }
    g.drawImage(offscreen, 0, 0, null);
  }

  private void paintBar(Graphics g) {
    Dimension d = getSize();

    if (boss.getType() == GScroll.NORMAL) {
      g.setColor(Color.darkGray);
      g.fillRect(0, 0, d.width, d.height);
    } else if (boss.getType() == GScroll.SLIDER) {
      g.setColor(Color.black);
      g.fillRect(0, 0, d.width, d.height);
      g.setColor(Color.darkGray);
      int linew = d.width / 3;
      g.fillRect(linew, 0, linew, d.height);
    }

    int m = max - min;
    if (m <= 0) {
      m = 1;
    }
    int w = d.width;
    if (mode == 1) {
      w = d.height;
    }
    // With width 200, range 0 to 100 and visible 20, barwidth is (200/120)*20 = 33 after
    // truncation, and value 50 gives barx 0.5*(200-33) = 83.
    barwidth = (int) (((double) w / (double) (m + visible)) * visible);
    if (barwidth < busize) {
      barwidth = busize;
    }
    barx = (int) (((double) (value - min) / (double) m) * (w - barwidth));

    if (boss.getType() == GScroll.NORMAL) {
      g.setColor(Color.white);
    } else if (boss.getType() == GScroll.SLIDER) {
      g.setColor(Color.lightGray);
    }

    if (mode == 0) {
      g.fill3DRect(barx, 1, barwidth, d.height - 2, true);
    } else {
      g.fill3DRect(1, barx, d.width - 2, barwidth, true);
    }

  }

  private void paintTempBox(Graphics g) {
    g.setColor(Color.white);
    if (mode == 0) {
      g.draw3DRect(tempvalue, 1, barwidth, getSize().height - 2, true);
    } else {
      g.draw3DRect(1, tempvalue, getSize().width - 2, barwidth, true);
    }
  }

  public void confirmValue() {
    if (tempvalue < 0) return;
    int w = getSize().width;
    if (mode == 1) {
      w = getSize().height;
    }
    // Inverse of the barx formula: tempvalue 83 gives 83/167*100 = 49.7, truncated to 49; because
    // setTempValue caps tempvalue at the length minus barwidth, the ratio stays within 0 to 1.
    value = (int) (((double) tempvalue / (w - barwidth)) * (max - min)) + min;
  }

  public void setTempValue(int tempvalue) {
    this.tempvalue = tempvalue;
    int maxtemp = getSize().width - barwidth;
    if (mode == 1) {
      maxtemp = getSize().height - barwidth;
    }
    if (this.tempvalue < 0) {
      this.tempvalue = 0;
    } else if (this.tempvalue > maxtemp) {
      this.tempvalue = maxtemp;
    }
  }

  public void setDragMode(boolean flag) {
    dragmode = flag;
  }

  public boolean getDragMode() {
    return dragmode;
  }

  public boolean isOnMarker(int x) {
    // The comparisons are strict, so the thumb's first and last pixels do not count; in mode 1
    // barx is a vertical offset.
    if ((x > barx) && (x < (barx + barwidth))) {
      return true;
    } else {
      return false;
    }
  }

  public void chgBlockValue(int x) {
    // Steps by half the visible amount, at least 1, toward the click: visible 20 and a click
    // before the thumb change value by -10, and any other click moves it forward.
    int m = visible / 2;
    if (m < 1) {
      m = 1;
    }
    if (x < barx) {
      m *= -1;
    }
    setChangeValue(m);
  }

  public int getValue() {
    return value;
  }

  public int getBarX() {
    return barx;
  }

}
