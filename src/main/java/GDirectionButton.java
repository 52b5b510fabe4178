/*
 * Draws a button face with a filled triangle pointing left, right, up or down, painted through an
 * offscreen image to avoid flicker. paint rebuilds that buffer whenever the size changes, then
 * paintArrow draws a raised or sunken 3D box and the triangle, swapping light and dark grey while
 * pressed. setDirection repaints only on a real change, while setPressed just stores the flag for
 * the next paint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class GDirectionButton extends Canvas {

  public final static int LEFT = 0;
  public final static int RIGHT = 1;
  public final static int UP = 2;
  public final static int DOWN = 3;
  int direction;
  int margin;
  boolean pressed = false;
  Image offscreen = null;
  Dimension offscreensize;
  Graphics offgraphics;

  public GDirectionButton() {
    this(LEFT);
  }

  public GDirectionButton(int dir) {
    direction = dir;
    margin = 2;
  }

  public void setDirection(int dir) {
    if (direction != dir) {
      direction = dir;
      repaint();
    }
  }

  public int getDirection() {
    return direction;
  }

  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();
    return new Dimension(dim.width + 7, dim.height + 7);
  }

  public Dimension getMinimumSize() {
    // Built from the superclass preferred size, 3 pixels larger each way, against 7 for the
    // preferred size.
    Dimension dim = super.getPreferredSize();
    return new Dimension(dim.width + 3, dim.height + 3);
  }

  /**
   * Skips the default background clear so only the buffered image is drawn.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    // offscreensize is checked only after the null test, since it stays unset until the first
    // buffer is made.
    if ((offscreen == null) || (d.width != offscreensize.width) || (d.height != offscreensize.height)) {
      if (offgraphics != null) offgraphics.dispose();
      offscreen = createImage(d.width, d.height);
      offscreensize = d;
      offgraphics = offscreen.getGraphics();
      offgraphics.setFont(getFont());
    }
    paintArrow(offgraphics);
    g.drawImage(offscreen, 0, 0, null);
  }

  private void paintArrow(Graphics g) {
    Dimension d = getSize();
    // margin is a sixth of the width, at least 2: width 30 gives 5, so a LEFT arrow joins (5,
    // h/2), (25, 5) and (25, h-5).
    margin = d.width / 6;
    if (margin < 2) {
      margin = 2;
    }

    if (pressed) {
      g.setColor(Color.darkGray);
    } else {
      g.setColor(Color.lightGray);
    }
    boolean raised = true;
    if (pressed) {
      raised = false;
    }
    g.fill3DRect(0, 0, d.width, d.height, raised);

    Polygon polygon = new Polygon();
    // A direction outside the four constants leaves the polygon empty, so only the box is drawn.
    switch (direction) {
      case LEFT:
        {
          polygon.addPoint(margin, d.height / 2);
          polygon.addPoint(d.width - margin, margin);
          polygon.addPoint(d.width - margin, d.height - margin);
          break;
        }
      case RIGHT:
        {
          polygon.addPoint(d.width - margin, d.height / 2);
          polygon.addPoint(margin, margin);
          polygon.addPoint(margin, d.height - margin);
          break;
        }
      case UP:
        {
          polygon.addPoint(d.width / 2, margin);
          polygon.addPoint(margin, d.height - margin);
          polygon.addPoint(d.width - margin, d.height - margin);
          break;
        }
      case DOWN:
        {
          polygon.addPoint(d.width / 2, d.height - margin);
          polygon.addPoint(margin, margin);
          polygon.addPoint(d.width - margin, margin);
          break;
        }
    }

    if (pressed) {
      g.setColor(Color.lightGray);
    } else {
      g.setColor(Color.darkGray);
    }
    g.fillPolygon(polygon);
    g.setColor(Color.black);
    g.drawRect(0, 0, d.width, d.height);

  }

  public void setPressed(boolean flag) {
    pressed = flag;
  }

}
