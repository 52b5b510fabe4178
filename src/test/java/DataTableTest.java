/*
 * Starts the program on two data folders and an own log holding one record, so the Data Table
 * shows three rows. The Data Table is opened and painted into an offscreen image on the event
 * thread. Tests open column popups through synthetic clicks on the titles and pick menu items
 * through TestSupport.click, painting after each change. They then check which rows are visible
 * and what the Data Table and main pref files contain.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Data Table: sort, conditions, the "No" row limit, export.
 */
public class DataTableTest {
  TestSupport t;
  SETISupport app;
  MtxCanvas table;

  @Before public void setUp() throws Exception {
    t = new TestSupport();
    // Folders A and B point at two client fixtures. The log holds own.unit.1 with progress 0.6.
    t.write(FileAnalyzer.dataDirFileName, "A " + t.client("client-txt") + "\nB " + t.client("client-sah") + "\n");
    t.write(FileAnalyzer.pastDataFileName, "!\nname=own.unit.1\nprog=0.6\n");
    app = t.start();
    open();
  }
  @After public void tearDown() { t.close(); }

  private void open() throws Exception {
    TestSupport.onEdt(() -> app.openMx());
    table = app.mx.maincanvas;
    paint();
  }

  private void paint() throws Exception {
    TestSupport.onEdt(() -> table.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
  }

  /** A click on a column title, which opens its popup menu. */
  private void clickTitle(String title) throws Exception {
    TitleData td = null;
    for (int i = 0; i < table.titlevect.size(); i++) {
      if (((TitleData) table.titlevect.elementAt(i)).getTitle().equals(title)) td = (TitleData) table.titlevect.elementAt(i);
    }
    Rectangle r = td.getRect();
    // A press 2 px inside the title's rectangle, checked to have selected that title.
    TestSupport.onEdt(() -> table.MtxCanvas_MouseClicked(new java.awt.event.MouseEvent(table,
        java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 1, false)));
    assertSame(td, table.getSelectedTd());
  }

  private String shownNames() {
    String s = "";
    for (int i = 0; i < table.datavect.size(); i++) {
      MxData md = (MxData) table.datavect.elementAt(i);
      if (md.getVisible()) s += md.getRd().getName() + " ";
    }
    return s.trim();
  }

  /** Sets a condition through the Edit Condition dialog. */
  private void condition(int op, String value) throws Exception {
    TestSupport.click(app.mx.miEditCond);
    CondInputDialog d = app.mx.cdipDialog;
    // A dialog built without an operator leaves opChoice null, and the dialog then uses GLBX.LE.
    if (d.opChoice != null) d.opChoice.select(op);
    d.valueText.setText(value);
    d.stateBox.setState(true);
    d.okButton_Clicked();
    paint();
  }

  @Test public void sortsByTheChosenColumn() throws Exception {
    clickTitle("Progress");
    TestSupport.click(app.mx.miSortDes);
    paint();
    assertEquals("03ap00aa.4321.1234.512345.97 own.unit.1 17mr99ab.12345.3456.190882.62", shownNames());
    clickTitle("Progress");
    TestSupport.click(app.mx.miSortAsc);
    paint();
    assertEquals("17mr99ab.12345.3456.190882.62 own.unit.1 03ap00aa.4321.1234.512345.97", shownNames());
    // After the ascending sort the saved sort mode is 0.
    assertTrue(t.read(FileAnalyzer.mxPrefFileName).contains("sortTitle=Progress\nsortmode=0"));
  }

  @Test public void aConditionFiltersRowsUntilAllAreTurnedOff() throws Exception {
    clickTitle("Progress");
    condition(GLBX.GT, "0.5");
    assertEquals("03ap00aa.4321.1234.512345.97 own.unit.1", shownNames());
    assertTrue(t.read(FileAnalyzer.mxPrefFileName).contains("cutcond=Progress$x > 0.5 on"));
    // the popup offers the condition, marked on
    clickTitle("Progress");
    // The leading '*' marks a condition that is on.
    assertEquals("*x > 0.5", app.mx.miCutOff.getLabel());
    // a column without a condition opens the dialog empty
    clickTitle("No");
    TestSupport.click(app.mx.miEditCond);
    assertEquals("", app.mx.cdipDialog.valueText.getText());
    assertFalse(app.mx.cdipDialog.stateBox.getState());
    app.mx.cdipDialog.dispose();

    TestSupport.click(app.mx.miAllCondOff);
    paint();
    // With every condition off, all three rows show again.
    assertEquals(3, shownNames().split(" ").length);
  }

  @Test public void aTitleClickAfterScrollingPicksTheClickedColumn() throws Exception {
    clickTitle("S/N");
    TestSupport.click(app.mx.miHide);
    paint();
    // the horizontal scrollbar's right arrow: Name scrolls out, Progress takes its place
    app.mx.changeScroll(2, 0);
    paint();
    clickTitle("Progress");
  }

  @Test public void theNoRowLimitSurvivesReopeningTheTable() throws Exception {
    clickTitle("No");
    // The No column's dialog has no operator choice, so GT is ignored and the limit is LE 2, saved
    // as "x <= 2.0 on".
    condition(GLBX.GT, "2");
    assertEquals(2, shownNames().split(" ").length);
    // the limit counts the rows again in a new sort order
    clickTitle("Progress");
    TestSupport.click(app.mx.miSortDes);
    paint();
    assertEquals("03ap00aa.4321.1234.512345.97 own.unit.1", shownNames());

    TestSupport.click(app.mx.miExit);
    // Closing the table clears app.mx and saves datatablePref 0. The reopened table reads its
    // condition back from the saved Data Table prefs.
    assertNull(app.mx);
    assertTrue(t.read(FileAnalyzer.prefFileName).contains("datatablePref 0"));
    open();
    CutCond cc = ((TitleData) table.titlevect.elementAt(0)).getCutCond();
    assertEquals("x <= 2.0 on", cc.getStr());
    assertEquals(2, shownNames().split(" ").length);
  }

  @Test public void exportsCsvTabAndHtml() throws Exception {
    File csv = new File(t.work, "t.csv");
    File tab = new File(t.work, "t.txt");
    File htm = new File(t.work, "t.htm");
    table.exportCSVFile(csv.getPath(), GLB.CSV);
    table.exportCSVFile(tab.getPath(), GLB.TAB);
    table.exportCSVFile(htm.getPath(), GLB.HTM);

    String[] rows = Files.readString(csv.toPath()).split("\n");
    // A title row and three data rows.
    assertEquals(4, rows.length);
    assertTrue(rows[0].startsWith("No,S/N,Name,Progress,"));
    // Ascending by No, so the first data row is the one numbered 1.
    assertTrue(rows[1].startsWith("1,*1,17mr99ab.12345.3456.190882.62,0.452000,"));
    assertTrue(Files.readString(tab.toPath()).startsWith("No\tS/N\tName\t"));
    String html = Files.readString(htm.toPath());
    assertTrue(html.contains("<TABLE BORDER=1>\n<TR><TH>No</TH><TH>S/N</TH>"));
    assertTrue(html.contains("<TR><TD>3</TD><TD>3</TD><TD>own.unit.1</TD>"));
  }
}
