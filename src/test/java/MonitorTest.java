/*
 * Drives the whole program through its main window, each test in the temporary working folder that
 * TestSupport makes the program's user.dir. A test first writes the folder list or past-data files
 * there, starts SETISupport, then checks the sky map's point list, the records behind the points
 * and the ss_ files the program wrote back. Changes to a client folder are made on disk and picked
 * up by updateData(true) or by a restart. The order in each test (write, start, change, update) is
 * the order the checks depend on.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Start, data folders, monitoring, logging, past data and user info, through the main window.
 */
public class MonitorTest {
  /**
   * Replaced before every test, so no files or windows carry over; tearDown disposes the window it
   * last started.
   */
  TestSupport t;

  @Before public void setUp() throws Exception { t = new TestSupport(); }
  @After public void tearDown() { t.close(); }

  @Test public void startOpensTheSkyMapWithItsSkyData() {
    SETISupport app = t.start();
    assertEquals("File", app.getMenuBar().getMenu(0).getLabel());
    // In the default view the sky canvas sits inside sp; SettingsTest shows other views moving it
    // to mainPanel.
    assertSame(app.sp, app.skyCanvas.getParent());
    assertNotNull(app.skyCanvas.skyImage);
    assertEquals(64, app.skyCanvas.starVect.size());
    assertEquals(8, app.skyCanvas.cstVect.size());
    // entry 0 of the past data is always the own log
    assertEquals(FileAnalyzer.pastDataFileName, ((DirData) app.pastDirVect.elementAt(0)).getDir());
  }

  @Test public void foldersOfBothFormatsArePlottedWithTheirProgress() throws Exception {
    // Two folders named A and B, one per stub client format; the line order sets the point order,
    // so a is the text-format client and b the .sah one.
    t.write(FileAnalyzer.dataDirFileName, "A " + t.client("client-txt") + "\nB " + t.client("client-sah") + "\n");
    SETISupport app = t.start();
    Vector pts = app.skyCanvas.pointVect;
    assertEquals(2, pts.size());
    PointData a = (PointData) pts.elementAt(0);
    PointData b = (PointData) pts.elementAt(1);
    assertEquals(0.452, a.getProgValue(), 1e-9);
    assertEquals(0.873, b.getProgValue(), 1e-9);
    assertFalse(a.getFinished() || b.getFinished());
    // The .sah unit's start_ra of 5.590 is kept in hours, the value a later test sees printed as
    // 5hr 35min.
    assertEquals(5.590, b.getOrgData().getRaHMS(), 1e-9);
    assertEquals(16, b.getBgpot().size());
    // Start itself writes the current unit of both folders to the current-data file.
    String saved = t.read(FileAnalyzer.currentDataFileName);
    assertTrue(saved.contains("name=17mr99ab.12345.3456.190882.62"));
    assertTrue(saved.contains("name=03ap00aa.4321.1234.512345.97"));
    // a work file read into an empty list starts its record at the name
    Vector one = new Vector();
    // The folder path is built with a trailing separator, the same form client() returns.
    FileAnalyzer.readCurrentData(one, t.work.getPath() + File.separator + "client-txt" + File.separator);
    assertEquals("17mr99ab.12345.3456.190882.62", ((ResultData) one.elementAt(0)).getName());
  }

  @Test public void aChangedWorkUnitIsLoggedAndShownFinishedUnlessLoggingIsOff() throws Exception {
    String dir = t.client("client-sah");
    t.write(FileAnalyzer.dataDirFileName, "A " + dir + "\n");
    SETISupport app = t.start();
    File wu = new File(dir, "work_unit.sah");
    // Changing only the last number of the name makes updateData(true) take the file as a new work
    // unit, so the old unit must be logged and shown finished.
    TestSupport.replace(wu, "512345.97", "512345.98");
    app.updateData(true);

    assertTrue(t.read(FileAnalyzer.pastDataFileName).contains("name=03ap00aa.4321.1234.512345.97"));
    // One point for the live unit plus one finished point for the unit just logged.
    assertEquals(2, app.skyCanvas.pointVect.size());
    PointData past = (PointData) app.skyCanvas.pointVect.elementAt(1);
    assertTrue(past.getFinished());
    assertEquals("03ap00aa.4321.1234.512345.97", past.getOrgData().getName());
    assertEquals("Yellow", past.getOrgData().getColorName());
    // the record went through ss_current_data.txt; its one-digit day is padded once only
    assertTrue(past.getOrgData().getDataStr().contains("Recorded on : Mon Apr 03 22:22:13 2000"));
    assertEquals("03ap00aa.4321.1234.512345.98", ((DirData) app.dirVect.elementAt(0)).getProg().getName());
    // Both check methods return true once the update has rewritten the past and current files.
    assertTrue(FileAnalyzer.checkPastFile() && FileAnalyzer.checkCurrentFile());

    // a unit that changed while the program was closed is logged at the next start, with its own
    // position
    t.close();
    TestSupport.replace(wu, "512345.98", "512345.99");
    TestSupport.replace(wu, "start_ra=5.590", "start_ra=7.590");
    app = t.start();
    ResultData logged = (ResultData) app.pastDataVect.lastElement();
    assertEquals("03ap00aa.4321.1234.512345.98", logged.getName());
    // Worked number: 5.590 h is 5 h plus 0.59 × 60 = 35.4 min, printed as 5hr 35min. The logged
    // record keeps the position saved before the restart, while the new unit shows the edited
    // 7.590 as 7hr 35min.
    assertTrue(logged.getDataStr().contains("From : 5hr 35min"));
    assertTrue(((DirData) app.dirVect.elementAt(0)).getProg().getDataStr().contains("From : 7hr 35min"));

    // The checkbox click flips the item's state and turns logging off for the update below.
    TestSupport.click(app.miLogData);
    TestSupport.replace(wu, "512345.99", "512345.100");
    app.updateData(true);
    // With logging off the past file never gains the .99 unit, yet the map still grows to three
    // points.
    assertFalse(t.read(FileAnalyzer.pastDataFileName).contains("512345.99"));
    assertEquals(3, app.skyCanvas.pointVect.size());
  }

  @Test public void pastDataComesFromTheOwnLogAndAClientCsvLog() throws Exception {
    // A record in the own log follows a ! line as key=value fields; prog=1.0 is full progress.
    t.write(FileAnalyzer.pastDataFileName, "!\nname=own.unit.1\nstart_ra=12.5\nstart_dec=-10.0\nprog=1.0\n");
    File csv = new File(t.work, "result log.csv");
    // The CSV names its columns in a header row; the quoted "3.25" checks that the quotes are
    // stripped before the number is read.
    TestSupport.writeFile(csv, "date,name,start_ra,start_dec,prog,bg_power,bg_chisq\n"
        + "2000.01.02 03:04:05,csv.unit.1,\"3.25\",45.5,1.0,1.5,2.5\n");
    // Without the own log in ss_pdir.txt it is put first.
    t.write(FileAnalyzer.pastDirFileName, "C Green " + csv.getPath() + "\n");
    SETISupport app = t.start();

    // The own log was put at index 0 although ss_pdir.txt lists only the CSV, so the folder list
    // and the record list each have two entries in that order.
    assertEquals(2, app.pastDirVect.size());
    assertEquals(2, app.pastDataVect.size());
    ResultData own = (ResultData) app.pastDataVect.elementAt(0);
    ResultData log = (ResultData) app.pastDataVect.elementAt(1);
    assertEquals("own.unit.1", own.getName());
    // The own log gets Yellow when no line in ss_pdir.txt gives it a colour.
    assertEquals("Yellow", own.getColorName());
    assertEquals("csv.unit.1", log.getName());
    assertEquals(3.25, log.getRaHMS(), 1e-9);
    assertEquals(1.5, log.getBgPower(), 1e-9);
    assertEquals("Green", log.getColorName());
    // the log's date is read in the time zone of ss_pref.txt (JST by default)
    assertEquals(946749845000L, log.getStartedTime().getTime());
    assertTrue(own.getFinishedFlag() && log.getFinishedFlag());
    // Each source is drawn in its own colour, so the two map points differ.
    assertNotEquals(((PointData) app.skyCanvas.pointVect.elementAt(0)).getColor(),
        ((PointData) app.skyCanvas.pointVect.elementAt(1)).getColor());
  }

  @Test public void pastDataDialogRecoloursButNeverDeletesTheOwnLog() throws Exception {
    t.write(FileAnalyzer.pastDataFileName, "!\nname=own.unit.1\nprog=1.0\n");
    SETISupport app = t.start();
    // GLB.PAST_DATA opens the dialog over pastDirVect; the handlers are called directly with a
    // null event, as a click would reach them.
    ListDialog d = new ListDialog(app, app.pastDirVect, "Past Data", GLB.PAST_DATA);
    d.datalist.select(0);
    d.datalist_ItemStateChanged(null);
    // Index 0 is the own log: its delete button is disabled, and calling the handler anyway must
    // still leave the entry in place.
    assertFalse(d.deleteButton.isEnabled());
    d.deleteButton_Clicked(null);
    d.colorChoice.select("Red");
    d.colorChoice_ItemStateChanged(null);
    // OK writes the edited list back, so the own log now has its own line carrying the new colour.
    d.okButton_Clicked(null);

    assertEquals("Log Red ss_past_data.txt", t.read(FileAnalyzer.pastDirFileName).trim());
    PointData p = (PointData) app.skyCanvas.pointVect.elementAt(0);
    assertEquals("Red", p.getOrgData().getColorName());
    assertTrue(p.getFinished());
  }

  @Test public void dataFoldersDialogRenamesAndDeletes() throws Exception {
    String a = t.client("client-txt");
    String b = t.client("client-sah");
    t.write(FileAnalyzer.dataDirFileName, "A " + a + "\nB " + b + "\n");
    SETISupport app = t.start();
    // GLB.EDITOR mode edits dirVect, the data folder list.
    ListDialog d = new ListDialog(app, app.dirVect, "Data Folders", GLB.EDITOR);
    d.datalist.select(0);
    d.datalist_ItemStateChanged(null);
    // a name held by another folder, or with a space, is refused
    for (String name : new String[] {"B", "My Home", "Home"}) {
      d.changeNameButton_Clicked(null);
      d.inputtext.setText(name);
      d.acceptButton_Clicked(null);
      d.datalist.select(0);
      d.datalist_ItemStateChanged(null);
      assertEquals(name.equals("Home") ? "Home" : "A", d.selectedItem.getShortName());
    }
    d.datalist.select(1);
    d.datalist_ItemStateChanged(null);
    // Deleting row 1 drops folder B; after OK the folder file holds one line and the map one
    // point.
    d.deleteButton_Clicked(null);
    d.okButton_Clicked(null);

    assertEquals("Home " + a, t.read(FileAnalyzer.dataDirFileName).trim());
    assertEquals(1, app.skyCanvas.pointVect.size());
  }

  @Test public void userInfoShowsTheFolderSummary() throws Exception {
    t.write(FileAnalyzer.dataDirFileName, "A " + t.client("client-txt") + "\n");
    SETISupport app = t.start();
    ListDialog d = new ListDialog(app, app.dirVect, "User Info", GLB.USER_INFO);
    // Worked numbers: 1000 hr is 3,600,000 s, and 3,600,000 / 148 results ≈ 24,324 s, which is 6
    // hr 45 min 24 sec. So the average divides by results received, not by units sent (152). 1000
    // hr over a year of about 8766 hr is 0.114, shown as 0.11.
    assertEquals("Name: Sky Watcher\n"
        + "Work units sent: 152\n"
        + "Results received: 148\n"
        + "Total CPU time: 1000 hr 0 min 0 sec (0.11 years )\n"
        + "Average CPU time per work unit: 6 hr 45 min 24 sec\n", d.dataText.getText());
  }
}
