/*
 * Checks that one selection is shared by the sky map, the Data Table (mx) and the Gaussian plot
 * (gdx). A click in any of them sets the app's selected record, marks its point and plot mark, and
 * scrolls the table. Events go to the AWT event thread through TestSupport.onEdt, and an empty
 * onEdt call waits for work the program queued there. The last tests cover auto cruise, set by
 * acPref, and the sleep thread that slows the animation once the window is left.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One selection shared by the map, the Data Table and the Gaussian plot; auto cruise; the idle
 * slow-down.
 */
public class SelectionTest {
  TestSupport t;
  SETISupport app;

  @Before public void setUp() throws Exception {
    t = new TestSupport();
  }
  @After public void tearDown() { t.close(); }

  /**
   * The preference line is written first because start reads ss_pref.txt; folders A and B give
   * records 0 and 1.
   */
  private void startWithTwoFolders(String pref) throws Exception {
    t.write(FileAnalyzer.prefFileName, pref);
    t.write(FileAnalyzer.dataDirFileName, "A " + t.client("client-txt") + "\nB " + t.client("client-sah") + "\n");
    app = t.start();
  }

  private ResultData record(int i) {
    return ((DirData) app.dirVect.elementAt(i)).getProg();
  }

  /**
   * Counts the selected records across the table's data; with one shared selection this must be
   * exactly one.
   */
  private int selectedCount() {
    Vector v = new Vector();
    app.setMxData(v);
    int n = 0;
    for (int i = 0; i < v.size(); i++) if (((ResultData) v.elementAt(i)).getSelected()) n++;
    return n;
  }

  /**
   * Builds a single-click press at p, the event the click handlers below are given.
   */
  private static MouseEvent press(java.awt.Component c, Point p) {
    return new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false);
  }

  @Test public void aClickInAnyViewSelectsForAllThree() throws Exception {
    startWithTwoFolders("acPref 0\n");
    TestSupport.onEdt(() -> { app.openMx(); app.openGdx(); });
    MtxCanvas table = app.mx.maincanvas;

    // the first row of the table
    TestSupport.onEdt(() -> table.MtxCanvas_MouseClicked(press(table, new Point(5, table.lineHeight * 3 / 2))));
    assertSame(record(0), app.getSelectedData());
    assertTrue(app.infoText.getText().startsWith("Name : 17mr99ab.12345.3456.190882.62 (@ A)"));
    assertTrue(record(0).getPlotData().getSelected());

    // the other point on the map; the table scrolls to it
    PointData p = record(1).getPointData();
    // The point's sky position is mapped to canvas pixels so the click lands on it.
    Point at = app.skyCanvas.sptr.mapToCanvasWithClip(p.getPoint());
    TestSupport.onEdt(() -> app.skyCanvas.SkyCanvas_MouseClicked(press(app.skyCanvas, at)));
    assertSame(record(1), app.getSelectedData());
    assertTrue(p.getSelected());
    assertEquals(1, table.dindex);
    assertTrue(app.infoText.getText().startsWith("Name : 03ap00aa"));

    // the first record's mark in the Gaussian plot
    GDCanvas plot = app.gdx.maincanvas;
    // Painting first lays out the plot, so each record's mark has the point clicked below.
    TestSupport.onEdt(() -> plot.paint(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
    TestSupport.onEdt(() -> plot.GDCanvas_MouseClicked(press(plot, record(0).getPlotData().getPt())));
    assertSame(record(0), app.getSelectedData());
    assertEquals(0, table.dindex);
    assertEquals(1, selectedCount());
  }

  @Test public void autoCruiseStepsRoundTheRecordsOnlyWhileOn() throws Exception {
    startWithTwoFolders("acPref 5\n");
    app.cruiseNextData(0);
    // Waits for the selection queued on the event thread before checking it.
    TestSupport.onEdt(() -> {});
    assertSame(record(0), app.getSelectedData());
    app.cruiseNextData(0);
    TestSupport.onEdt(() -> {});
    assertSame(record(1), app.getSelectedData());
    app.cruiseNextData(0);
    TestSupport.onEdt(() -> {});
    // With two records the cruise wraps from the last one back to the first.
    assertSame(record(0), app.getSelectedData());

    // Turning auto cruise off stops the stepping and saves acPref 0 to the file.
    TestSupport.click(app.miAutoCruise);
    app.cruiseNextData(0);
    TestSupport.onEdt(() -> {});
    assertSame(record(0), app.getSelectedData());
    assertTrue(t.read(FileAnalyzer.prefFileName).contains("acPref 0"));
  }

  @Test public void idleSlowsTheAnimationOnlyInAuto() throws Exception {
    startWithTwoFolders("acPref 0\n");
    // leaving the window makes the sleep thread slow things down at its next 5 s tick
    app.SETISupport_WindowDeactivated(null);
    long end = System.currentTimeMillis() + 12000;
    // Polls for up to 12 s, longer than the 5 s tick, in case a tick was just missed.
    while (app.skyCanvas.animetime != SETISupport.SLOW_ANIME && System.currentTimeMillis() < end) {
      Thread.sleep(200);
    }
    assertEquals(SETISupport.SLOW_ANIME, app.skyCanvas.animetime);
    app.resetSleepThread();
    assertEquals(SETISupport.NORMAL_ANIME, app.skyCanvas.animetime);

    // After miAnime[1] is chosen, slowerAm leaves the normal speed; after miAnime[2], even a reset
    // keeps it slow.
    TestSupport.click(app.miAnime[1]);
    app.slowerAm();
    assertEquals(SETISupport.NORMAL_ANIME, app.skyCanvas.animetime);
    TestSupport.click(app.miAnime[2]);
    app.resetSleepThread();
    assertEquals(SETISupport.SLOW_ANIME, app.skyCanvas.animetime);
  }
}
