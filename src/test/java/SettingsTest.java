/*
 * Checks that the preferences in ss_pref.txt reach the sky map at start, and that Setting menu
 * clicks change the map, are written back to the file and hold after a restart. It also covers the
 * view-angle slider per view, language files and the Gaussian viewer's own settings. Each test
 * writes its files into TestSupport's working folder before start, because the program reads them
 * then. Clicks go through TestSupport.click, so checkbox items flip state before listeners run, as
 * in AWT.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.Polygon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ss_pref.txt applied at start, the Setting menu, the view-angle slider, the Language menu and the
 * Gaussian viewer's own settings.
 */
public class SettingsTest {
  TestSupport t;

  @Before public void setUp() throws Exception { t = new TestSupport(); }
  @After public void tearDown() { t.close(); }

  @Test public void prefsFromTheFileReachTheMap() throws Exception {
    // Each line sets one map setting that the asserts read back; for example, ssizePref Small
    // gives a symbol volume of 0.8, and paintPref Ring gives the BWH paint mode.
    t.write(FileAnalyzer.prefFileName, "acPref 0\nskyPref 3\ncstPref 2\ngridPref 0\npaintPref Ring\n"
        + "ssizePref Small\nstarBrPref 3.5\ndispPref 1\n");
    SETISupport app = t.start();
    SkyPainter sky = app.skyCanvas.sptr;
    assertEquals(3, app.skyCanvas.bpaintmode);
    assertEquals(2, sky.cstmode);
    assertFalse(sky.gridFlag);
    assertEquals(GLB.BWH, app.skyCanvas.cpaintmode);
    assertEquals(0.8, sky.sybVolume, 0.0);
    assertEquals(3.5, sky.starBrVal, 0.0);
    // With these settings the info text is left out of the window and the view-angle bar is put
    // into mainPanel.
    assertNull(app.infoText.getParent());
    assertSame(app.mainPanel, app.vangleBar.getParent());
    // The menu check marks follow the file too, so menus and map agree after start.
    assertTrue(app.miView[3].getState() && app.miRunning[2].getState() && !app.miGrid.getState());
  }

  @Test public void theUnfilledLineMarkOutlinesItsArea() throws Exception {
    // apaintPref Line selects GLB.ALINE; the past record has start and end positions, so the mark
    // spans an area to outline.
    t.write(FileAnalyzer.prefFileName, "acPref 0\napaintPref Line\nblinkPref 1\ntopPref 0\n");
    t.write(FileAnalyzer.pastDataFileName, "!\nname=own.unit.1\nstart_ra=12.5\nstart_dec=-10\n"
        + "end_ra=12.7\nend_dec=-12\nprog=1.0\n");
    SETISupport app = t.start();
    assertEquals(GLB.ALINE, app.skyCanvas.apaintmode);
    // A new TYPE_INT_RGB image is all black (0xff000000 from getRGB), so any other pixel was drawn
    // by the paint call.
    BufferedImage img = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
    // still frames end the movement the start set off
    for (int i = 0; i < 3; i++) app.skyCanvas.sptr.checkMovement();
    // the Random blink draws the mark unfilled at low levels
    app.skyCanvas.sptr.paintEdNode((PointData) app.skyCanvas.pointVect.elementAt(0), img.getGraphics(), GLB.ALINE, GLB.BLINK_RANDOM, false);
    boolean drawn = false;
    for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) drawn |= img.getRGB(x, y) != 0xff000000;
    assertTrue(drawn);
  }

  @Test public void menuItemsChangeTheMapAndTheFileAndSurviveARestart() throws Exception {
    SETISupport app = t.start();
    // Clicking Grid turns the grid off on the map and writes gridPref 0 at once, not at exit.
    TestSupport.click(app.miGrid);
    assertFalse(app.skyCanvas.sptr.gridFlag);
    assertTrue(t.read(FileAnalyzer.prefFileName).contains("gridPref 0"));

    // The blink items act as one choice: the chosen one is checked, the others such as Random are
    // unchecked, and the file stores the choice as blinkPref 3.
    TestSupport.click(app.miBlink[GLB.BLINK_OF]);
    assertEquals(GLB.BLINK_OF, app.skyCanvas.getABMode());
    assertFalse(app.miBlink[GLB.BLINK_RANDOM].getState());
    assertTrue(t.read(FileAnalyzer.prefFileName).contains("blinkPref 3"));

    TestSupport.click(app.miInformation);
    assertNull(app.infoText.getParent());

    // The restart reads the saved file, so the choices made by click come back.
    t.close();
    app = t.start();
    assertEquals(GLB.BLINK_OF, app.skyCanvas.getABMode());
    assertTrue(app.miBlink[GLB.BLINK_OF].getState());
    assertFalse(app.skyCanvas.sptr.gridFlag);
  }

  @Test public void theSliderSetsTheViewAngleWithinEachViewsRange() throws Exception {
    SETISupport app = t.start();
    // The default view has no slider in the window.
    assertNull(app.vangleBar.getParent());

    TestSupport.click(app.miView[1]);
    GSCanvas track = app.vangleBar.scanvas;
    // a press on the thumb let go without a drag keeps the angle
    TestSupport.onEdt(() -> {
      app.setVisible(true);
      track.paint(new BufferedImage(20, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
      // getBarX() is used here as a y position on the vertical track: two pixels into the thumb,
      // with press and release at the same point.
      int y = track.getBarX() + 2;
      track.dispatchEvent(new java.awt.event.MouseEvent(track, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, 1, false));
      track.dispatchEvent(new java.awt.event.MouseEvent(track, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, y, 1, false));
    });
    // The range belongs to view 1; the track holds the angle in degrees while the painter stores
    // it in radians.
    assertEquals(GLB.INI_SH_VANGLE, track.getValue());
    assertEquals(GLB.MIN_SH_VANGLE, track.min);
    assertEquals(GLB.MAX_SH_VANGLE, track.max);
    assertEquals(Math.toRadians(GLB.INI_SH_VANGLE), app.skyCanvas.sptr.getVangle(), 1e-9);
    assertSame(app.mainPanel, app.skyCanvas.getParent());
    // changeScroll(100, 1) sets 100 degrees directly, converted to radians for the painter.
    app.changeScroll(100, 1);
    assertEquals(Math.toRadians(100), app.skyCanvas.sptr.getVangle(), 1e-9);

    // View 2 has its own range and resets the angle to its own start value rather than keeping
    // 100.
    TestSupport.click(app.miView[2]);
    assertEquals(GLB.MAX_RC_VANGLE, track.max);
    assertEquals(Math.toRadians(GLB.INI_RC_VANGLE), app.skyCanvas.sptr.getVangle(), 1e-9);

    // View 0 removes the slider and puts the sky canvas back in sp.
    TestSupport.click(app.miView[0]);
    assertNull(app.vangleBar.getParent());
    assertSame(app.sp, app.skyCanvas.getParent());
  }

  @Test public void aLanguageFileRelabelsTheMenus() throws Exception {
    // a line without its translation is passed over
    t.write("ss_lang_de.txt", "SetName Deutsch\nFile,Datei\nExit\nData Folders..,Datenordner..\n");
    SETISupport app = t.start();
    assertEquals("Deutsch", app.miLang[0].getLabel());
    assertEquals("English", app.miLang[1].getLabel());

    // Choosing the language relabels only the entries the file names, so Setting stays English;
    // the English item puts every label back.
    TestSupport.click(app.miLang[0]);
    assertEquals("Datei", app.getMenuBar().getMenu(0).getLabel());
    assertEquals("Datenordner..", app.miDirs.getLabel());
    assertEquals("Setting", app.getMenuBar().getMenu(1).getLabel());
    TestSupport.click(app.miLang[1]);
    assertEquals("File", app.getMenuBar().getMenu(0).getLabel());

    // a language file without its name line is listed without a name, and the start goes on
    t.close();
    // An empty language file still adds an entry, with an empty name, to the list StrDict builds.
    t.write("ss_lang_zz.txt", "");
    t.start();
    assertTrue(new StrDict().getLangVector().contains(""));
  }

  @Test public void gaussianViewerRescalesAndKeepsItsSettings() throws Exception {
    t.write(FileAnalyzer.dataDirFileName, "A " + t.client("client-txt") + "\n");
    t.write(FileAnalyzer.pastDataFileName, "!\nname=own.unit.1\nbg_power=30\nbg_chisq=3\n");
    SETISupport app = t.start();
    // The Gaussian item opens gdx; the image is made the size of its canvas.
    TestSupport.click(app.miGaussian);
    GDCanvas plot = app.gdx.maincanvas;
    BufferedImage img = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
    // each press is worked out from a paint in the same event, so a late layout of the window
    // cannot move the arrows in between
    TestSupport.onEdt(() -> {
      plot.paint(img.getGraphics());
      // the labels are drawn in the font they are measured in
      assertEquals(plot.font, plot.offgraphics.getFont());
      Polygon down = plot.arrowpol[GDCanvas.A_DOWN];
      plot.GDCanvas_MouseClicked(new java.awt.event.MouseEvent(plot,
          java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, down.xpoints[1], down.ypoints[1] - 3, 1, false));
    });
    // The down arrow sets the vertical maximum to 10.
    assertEquals(10.0, plot.vmax, 0.0);

    // the power 30 mark lies right of the plot: the right arrow widens the axis to 100, and the
    // label ticks follow it, 10.0 two thirds along
    TestSupport.onEdt(() -> {
      plot.paint(img.getGraphics());
      Polygon right = plot.arrowpol[GDCanvas.A_RIGHT];
      plot.GDCanvas_MouseClicked(new java.awt.event.MouseEvent(plot,
          java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, right.xpoints[0] - 3, right.ypoints[0], 1, false));
    });
    // The right arrow widens the horizontal maximum to 100.
    assertEquals(100.0, plot.hmax, 0.0);
    int[] tick = new int[2];
    TestSupport.onEdt(() -> {
      plot.paint(img.getGraphics());
      tick[0] = plot.inmargin + plot.dwidth * 2 / 3;
      tick[1] = plot.dheight + plot.outmargin - 2;
    });
    int x = tick[0], y = tick[1];
    // -1 from getRGB is opaque white; the tick is looked for at x and at one pixel either side, to
    // allow for rounding.
    assertTrue(img.getRGB(x - 1, y) == -1 || img.getRGB(x, y) == -1 || img.getRGB(x + 1, y) == -1);

    // Turning the cross line off clears centerflag and writes clPref=0 to the Gaussian viewer's
    // own preference file.
    TestSupport.click(app.gdx.miCrossLine);
    assertFalse(plot.centerflag);
    assertTrue(t.read(FileAnalyzer.gdPrefFileName).contains("clPref=0"));
    // Exit closes the viewer and sets app.gdx back to null, so close() in tearDown skips it.
    TestSupport.click(app.gdx.miExit);
    assertNull(app.gdx);
  }
}
