/*
 * Builds the main window and keeps every view in step with one list of records. At construction it
 * reads the language strings, prefs, the folder list and the past-data list, then lays out the sky
 * map, the info text and the menus, and starts the save, auto-cruise and sleep threads. updateData
 * refreshes the folders' current records through SSLogic and rebuilds the sky points from
 * setMxData, which puts the folders' records first and the past records last. The Data Table and
 * Gaussian viewer read that same order. A selection is marked on exactly one record and pushed to
 * the canvas, the info text and any open viewer.
 */
import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * The main window: the sky map with the watched folders' work units and the past data, an info
 * panel for the selected record, and the menus that open the dialogs and viewers. Every setting
 * lives in pref (ss_pref.txt) and is written out as soon as a menu item changes it.
 */
public class SETISupport extends Frame implements ScrollBoss {

  /**
   * Order matters in these arrays. For View, Blink and the two constellation menus, pref stores
   * the item's index and SkyCanvas receives it. Running Mark, Finished Mark, Symbol Size and
   * Animation store the name itself, so renaming an entry changes the saved value.
   */
  static final String[] VIEW_NAMES = {"Map", "Perspective", "Rectangle", "Sphere"};
  static final String[] RUNNING_NAMES = {"Standard", "Wave", "Ring", "Line"};
  static final String[] FINISHED_NAMES = {"Circle", "Square", "Diamond", "Line"};
  static final String[] BLINK_NAMES = {"None", "Random", "Wave", "Fade"};
  static final String[] CST_NAMES = {"All", "Major", "None"};
  static final String[] CST_NAME_NAMES = {"Full", "Short", "None"};
  static final String[] SIZE_NAMES = {"Standard", "Small", "VerySmall"};
  static final String[] ANIME_NAMES = {"Auto", "Fast", "Slow"};
  static final String ENGLISH = "English";

  // animation intervals of the sky map in ms; the Gaussian viewer takes twice these
  static final int NORMAL_ANIME = 100;
  static final int SLOW_ANIME = 1000;

  PrefValue pref;
  SSLogic sslogic;
  /**
   * Each entry is a watched folder whose DirData carries that folder's current ResultData, or null
   * when it has none.
   */
  Vector dirVect = new Vector();
  /**
   * The sources of past data. Entry 0 is the own log, which the constructor guarantees.
   */
  Vector pastDirVect = new Vector();
  /**
   * A flat list of every record read from pastDirVect, in source order, each stamped with its
   * source's colour and short name.
   */
  Vector pastDataVect = new Vector();

  Panel mainPanel;
  ScrollPane sp;
  SkyCanvas skyCanvas;
  TextArea infoText;
  GScroll vangleBar;
  MatrixViewer mx;
  GDViewer gdx;

  GrSaveThread saveThread;
  GrAutoCruiseThread cruiseThread;
  GrSleepThread sleepThread;
  // the Auto Cruise interval that switching it on restores
  int acOnValue;

  // every menu item, with its English label kept as its name for the Language menu
  Vector labelled = new Vector();
  SymAction symAction = new SymAction();
  SymItem symItem = new SymItem();
  MenuItem miUpdate, miDirs, miPastData, miUserInfo, miExit, miDataTable, miGaussian;
  CheckboxMenuItem miAutoUpdate, miProgress, miInformation, miCenter, miCrossLine, miGPattern,
    miGrid, miTop, miStarTrace, miAutoVangle, miLogData, miAutoCruise;
  CheckboxMenuItem[] miView, miRunning, miFinished, miBlink, miCst, miCstName, miSize, miAnime,
    miLang;

  public SETISupport() {
    StrDict.readStrData();
    pref = FileAnalyzer.readPrefs();
    sslogic = new SSLogic(this);
    FileAnalyzer.readDirData(dirVect);
    FileAnalyzer.readPastDataDir(pastDirVect);
    // entry 0 of the past data is always the own log
    if (pastDirVect.size() == 0 ||
        !((DirData) pastDirVect.elementAt(0)).getDir().equals(FileAnalyzer.pastDataFileName)) {
      // The own log is read first by readPastData, and addLatestPastData stamps archived records
      // with this entry's colour and short name.
      pastDirVect.insertElementAt(new DirData("Log", "Yellow", FileAnalyzer.pastDataFileName), 0);
    }

    setTitle("Sky Map");
    Rectangle r = pref.getBound();
    // A zero width or height counts as no saved bounds.
    if (r.width == 0 || r.height == 0) r = new Rectangle(50, 50, 800, 560);
    setBounds(r);
    // MyLayout places from the container's corner, so it lays out a panel inside the frame's insets
    mainPanel = new Panel(new MyLayout());
    add("Center", mainPanel);
    sp = new ScrollPane();
    skyCanvas = new SkyCanvas(this);
    skyCanvas.setParentSp(sp);
    sp.add(skyCanvas);
    mainPanel.add("Center", sp);
    infoText = new TextArea("", 7, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
    infoText.setEditable(false);
    mainPanel.add("South", infoText);
    // Created before applyPrefs, since a saved non-map view makes setSkyView add the slider and
    // read its value.
    vangleBar = new GScroll(this, 1, GScroll.SLIDER);
    initMenu();
    applyPrefs();
    skyCanvas.start();

    // Past records are loaded before the first updateData so that the first rebuild already shows
    // them.
    readPastData();
    // A positive Auto Cruise pref is the interval. When it is 0 (off), 10 becomes the interval to
    // restore, so switching Auto Cruise on stores 1 * 10 = 10.
    acOnValue = pref.getAcPref() > 0 ? pref.getAcPref() : 10;
    saveThread = new GrSaveThread(this);
    saveThread.setSleepTime(60);
    saveThread.start();
    cruiseThread = new GrAutoCruiseThread(this);
    cruiseThread.setSleepTime(acOnValue);
    cruiseThread.start();
    sleepThread = new GrSleepThread(this);
    sleepThread.start();
    // Needs sleepThread to exist. In Auto animation mode it also sets the normal animation speed.
    resetSleepThread();

    // Forced, so the folders are read once at start even with Auto Update off. When run from main
    // this is off the event thread, so it goes through invokeAndWait.
    updateData(true);

    addWindowListener(new SymWindow());
  }

  public static void main(String[] args) {
    new SETISupport().setVisible(true);
  }

  //
  // menus
  //

  private void initMenu() {
    MenuBar mb = new MenuBar();
    Menu file = menu(mb, "File");
    miUpdate = item(file, "Update Now");
    miDirs = item(file, "Data Folders..");
    miPastData = item(file, "Past Data..");
    miUserInfo = item(file, "User Info..");
    file.addSeparator();
    miExit = item(file, "Exit");

    Menu setting = menu(mb, "Setting");
    miAutoUpdate = check(setting, "Auto Update", pref.getUpdatePref() == 1);
    miProgress = check(setting, "Progress", pref.getProgPref() == 1);
    // Information is checked when the display pref is 0, the inverse of the other flags. SymItem
    // stores 1 - on to match.
    miInformation = check(setting, "Information", pref.getDispPref() == 0);
    miCenter = check(setting, "Center Selected", pref.getScrollPref() == 1);
    miCrossLine = check(setting, "Cross Line", pref.getCLPref() == 1);
    miGPattern = check(setting, "Gaussian Pattern", pref.getGpPref() == 1);
    miGrid = check(setting, "Grid", pref.getGridPref() == 1);
    miTop = check(setting, "Top Mark", pref.getTopPref() == 1);
    miStarTrace = check(setting, "Star Trace", pref.getStarTracePref() == 1);
    miAutoVangle = check(setting, "Auto View Angle", pref.getAutoVanglePref() == 1);
    miLogData = check(setting, "Log Data", pref.getLogDataPref() == 1);
    // Any positive interval counts as on.
    miAutoCruise = check(setting, "Auto Cruise", pref.getAcPref() > 0);
    setting.addSeparator();
    miView = choice(setting, "View", VIEW_NAMES, pref.getSkyPref());
    // The saved name is turned into an index, and a name not in the list selects the first item.
    miRunning = choice(setting, "Running Mark", RUNNING_NAMES, indexOf(RUNNING_NAMES, pref.getPaintPref()));
    miFinished = choice(setting, "Finished Mark", FINISHED_NAMES, indexOf(FINISHED_NAMES, pref.getAPaintPref()));
    miBlink = choice(setting, "Blink", BLINK_NAMES, pref.getBlinkPref());
    miCst = choice(setting, "Constellation Lines", CST_NAMES, pref.getCstPref());
    miCstName = choice(setting, "Constellation Names", CST_NAME_NAMES, pref.getCstNamePref());
    miSize = choice(setting, "Symbol Size", SIZE_NAMES, indexOf(SIZE_NAMES, pref.getSSizePref()));
    miAnime = choice(setting, "Animation", ANIME_NAMES, indexOf(ANIME_NAMES, pref.getAmPref()));

    Menu window = menu(mb, "Window");
    miDataTable = item(window, "Data Table");
    miGaussian = item(window, "Gaussian Distribution");

    // Listed only when a language file was loaded.
    Vector langs = new StrDict().getLangVector();
    // English is appended last and starts selected (index names.length - 1). Without a language
    // file miLang stays null, which select treats as no group.
    if (langs.size() > 0) {
      langs.addElement(ENGLISH);
      String[] names = new String[langs.size()];
      langs.copyInto(names);
      miLang = choice(menu(mb, "Language"), null, names, names.length - 1);
    }
    setMenuBar(mb);
  }

  /**
   * Keeps the English label as the item's name for the Language menu.
   */
  private <T extends MenuItem> T named(T mi) {
    // The name is taken at creation, while the label is still English, and setLanguage translates
    // from it each time, so switching languages never translates an already translated label.
    mi.setName(mi.getLabel());
    labelled.addElement(mi);
    return mi;
  }

  private Menu menu(MenuBar mb, String label) {
    Menu m = named(new Menu(label));
    mb.add(m);
    return m;
  }

  private MenuItem item(Menu m, String label) {
    MenuItem mi = named(new MenuItem(label));
    mi.addActionListener(symAction);
    m.add(mi);
    return mi;
  }

  private CheckboxMenuItem check(Menu m, String label, boolean state) {
    CheckboxMenuItem mi = named(new CheckboxMenuItem(label, state));
    mi.addItemListener(symItem);
    m.add(mi);
    return mi;
  }

  /**
   * A submenu of the names, whose items act as one radio group; with no label the items go
   * straight into m.
   */
  private CheckboxMenuItem[] choice(Menu m, String label, String[] names, int selected) {
    Menu sub = m;
    if (label != null) {
      sub = named(new Menu(label));
      m.add(sub);
    }
    CheckboxMenuItem[] group = new CheckboxMenuItem[names.length];
    for (int i = 0; i < names.length; i++) {
      // Each item gets the shared item listener. The radio-group behaviour comes from select,
      // called in SymItem.
      group[i] = check(sub, names[i], i == selected);
    }
    return group;
  }

  /**
   * Selects item alone in its group and gives its index; -1 when item is not in group.
   */
  private int select(CheckboxMenuItem[] group, Object item) {
    // When item is not found, n stays -1 and the second loop changes nothing, so other groups'
    // items pass through untouched.
    int n = -1;
    for (int i = 0; group != null && i < group.length; i++) {
      if (group[i] == item) n = i;
    }
    for (int i = 0; n >= 0 && i < group.length; i++) {
      // AWT has already toggled the clicked item, so clicking the checked one unchecks it. Setting
      // it true here re-checks it, and a group never ends with nothing selected. Example: clicking
      // the second View item gives n = 1 and states false, true, false, false.
      group[i].setState(i == n);
    }
    return n;
  }

  /**
   * An unknown name counts as the first.
   */
  private static int indexOf(String[] names, String name) {
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(name)) return i;
    }
    return 0;
  }

  /**
   * English shows the labels as written; any other language translates them through StrDict.
   */
  void setLanguage(String lang) {
    // StrDict is switched before the labels are looked up. English skips StrDict entirely.
    if (!lang.equals(ENGLISH)) StrDict.setLang(lang);
    for (int i = 0; i < labelled.size(); i++) {
      MenuItem mi = (MenuItem) labelled.elementAt(i);
      if (lang.equals(ENGLISH)) mi.setLabel(mi.getName());
      else mi.setLabel(StrDict.getStr(mi.getName()));
    }
  }

  //
  // settings
  //

  /**
   * Applies every value of pref. The settings whose setters also move the view (paint mode, blink
   * mode, centring) are applied only when they change.
   */
  void applyPrefs() {
    skyCanvas.setProgDisplay(pref.getProgPref() == 1);
    skyCanvas.setCLDisplay(pref.getCLPref() == 1);
    skyCanvas.setGpDisplay(pref.getGpPref() == 1);
    skyCanvas.setGridMode(pref.getGridPref() == 1);
    skyCanvas.setTopMode(pref.getTopPref() == 1);
    skyCanvas.setStarTrace(pref.getStarTracePref() == 1);
    skyCanvas.setAutoVangle(pref.getAutoVanglePref() == 1);
    skyCanvas.setPMode(indexOf(RUNNING_NAMES, pref.getPaintPref()));
    skyCanvas.setAPMode(indexOf(FINISHED_NAMES, pref.getAPaintPref()));
    skyCanvas.setCstMode(pref.getCstPref());
    skyCanvas.setCstNameMode(pref.getCstNamePref());
    skyCanvas.setSybSize(pref.getSSizePref());
    skyCanvas.setStarBr(pref.getStarBrPref());
    // Compared first because these setters move the view; re-applying an unchanged value on every
    // menu change would reset it.
    if (skyCanvas.alwaysCenterFlag != (pref.getScrollPref() == 1)) {
      skyCanvas.setCenterFlag(pref.getScrollPref() == 1);
    }
    if (skyCanvas.getABMode() != pref.getBlinkPref()) {
      skyCanvas.setABMode(pref.getBlinkPref());
    }
    if (skyCanvas.bpaintmode != pref.getSkyPref()) {
      setSkyView(pref.getSkyPref());
    }
    // The parent check keeps repeated calls from adding the info text twice.
    if (pref.getDispPref() == 0 && infoText.getParent() == null) {
      mainPanel.add("South", infoText);
    } else if (pref.getDispPref() != 0) {
      mainPanel.remove(infoText);
    }
    // Auto is not set here. resetSleepThread and slowerAm choose its speed as the window is used.
    if (!pref.getAmPref().equals("Auto")) {
      setAnimeTimes(pref.getAmPref().equals("Slow") ? SLOW_ANIME : NORMAL_ANIME);
    }
    // Lays the panel out again after the info text or view components were added or removed.
    validate();
  }

  /**
   * The map (0) keeps its fixed size in the ScrollPane; the other views fill the window with the
   * view-angle slider beside them.
   */
  void setSkyView(int mode) {
    // The canvas has a single parent, so it is taken out of mainPanel and put back into the
    // ScrollPane for the map, or taken out of the ScrollPane and placed straight in mainPanel for
    // the other views.
    skyCanvas.setPaintMode(mode);
    if (mode == 0) {
      mainPanel.remove(vangleBar);
      mainPanel.remove(skyCanvas);
      sp.add(skyCanvas);
      mainPanel.add("Center", sp);
    } else {
      mainPanel.remove(sp);
      mainPanel.add("Center", skyCanvas);
      mainPanel.add("East", vangleBar);
      if (mode == 1) {
        // Perspective (1) uses the SH angle range. Rectangle and Sphere use the RC range.
        vangleBar.setValues(GLB.INI_SH_VANGLE, 10, GLB.MIN_SH_VANGLE, GLB.MAX_SH_VANGLE);
      } else {
        vangleBar.setValues(GLB.INI_RC_VANGLE, 10, GLB.MIN_RC_VANGLE, GLB.MAX_RC_VANGLE);
      }
      // The canvas takes whatever value the slider holds after setValues.
      skyCanvas.setVangle(vangleBar.getValue());
    }
    validate();
  }

  public void changeScroll(int value, int mode) {
    // Called by the view-angle slider. mode is not used.
    skyCanvas.setVangle(value);
  }

  public boolean getLogDataPref() {
    return pref.getLogDataPref() == 1;
  }

  //
  // data
  //

  /**
   * Reads the folders (when forced, or with Auto Update) and rebuilds the sky points. It runs on
   * the AWT event thread, so painting never sees a half-built list.
   */
  public void updateData(boolean force) {
    // From any other thread the caller blocks until the event-thread run ends. An interruption or
    // a failure inside is printed, and the update is given up.
    if (!EventQueue.isDispatchThread()) {
      try {
        EventQueue.invokeAndWait(() -> updateData(force));
      } catch(InterruptedException | InvocationTargetException e) {
        System.out.println("Update error:" + e);
      }
      return;
    }
    // SSLogic is asked only when forced or with Auto Update on. A true result means a finished
    // unit was archived.
    if ((force || pref.getUpdatePref() == 1) && sslogic.updateCurrentData(dirVect)) {
      skyCanvas.setMessage("A finished work unit was logged.");
    }
    Vector v = new Vector();
    setMxData(v);
    // Counted from the end because folders without a record add nothing. With 2 current records
    // and 3 past ones, v has 5 entries, current is 2, and indexes 2 to 4 are passed as past data.
    int current = v.size() - pastDataVect.size();
    // The points are rebuilt from scratch each time, so removed folders or records vanish from the
    // map.
    skyCanvas.removeAllPoints();
    for (int i = 0; i < v.size(); i++) {
      ResultData rd = (ResultData) v.elementAt(i);
      // The time zone is reapplied to every record on each rebuild.
      rd.setTimeZone(pref.getCurrentTimeZoneID());
      skyCanvas.addPoint(rd.getRaValue(), rd.getDecValue(), rd, i >= current);
    }
    if (mx != null) {
      mx.setData();
      mx.update(true);
    }
    if (gdx != null) gdx.setData();
  }

  /**
   * Every record, the folders' current ones first, then the past data.
   */
  public void setMxData(Vector v) {
    // Current records must come first, since updateData counts the past ones from the tail.
    for (int i = 0; i < dirVect.size(); i++) {
      ResultData rd = ((DirData) dirVect.elementAt(i)).getProg();
      if (rd != null) v.addElement(rd);
    }
    for (int i = 0; i < pastDataVect.size(); i++) {
      v.addElement(pastDataVect.elementAt(i));
    }
  }

  /**
   * Clears and re-reads every source, so the list never holds a record twice after the sources
   * change.
   */
  void readPastData() {
    pastDataVect.removeAllElements();
    for (int i = 0; i < pastDirVect.size(); i++) {
      DirData dd = (DirData) pastDirVect.elementAt(i);
      Vector v = new Vector();
      FileAnalyzer.readPastFile(dd.getDir(), v, pref.getCurrentTimeZoneID());
      for (int j = 0; j < v.size(); j++) {
        addPastData((ResultData) v.elementAt(j), dd);
      }
    }
  }

  private void addPastData(ResultData rd, DirData dd) {
    rd.setColorName(dd.getColorName());
    rd.setShortName(dd.getShortName());
    pastDataVect.addElement(rd);
  }

  /**
   * SSLogic's archived record joins the own log's past data.
   */
  public void addLatestPastData(ResultData rd) {
    addPastData(rd, (DirData) pastDirVect.elementAt(0));
  }

  /**
   * The new list replaces the old one and is saved before a forced read.
   */
  public void updateDirData(Vector v) {
    dirVect = v;
    FileAnalyzer.FileoutDirData(v);
    updateData(true);
  }

  public void updatePastDirData(Vector v) {
    pastDirVect = v;
    FileAnalyzer.FileoutPastDataDir(v);
    // The files are re-read, and then the points are rebuilt without reading the folders unless
    // Auto Update is on.
    readPastData();
    updateData(false);
  }

  public DirData miOpen_Action(ActionEvent e, Vector v) {
    return miOpen_Action(e, v, true);
  }

  /**
   * A folder is picked through any file in it; its directory keeps the trailing separator that
   * FileAnalyzer joins file names to.
   */
  public DirData miOpen_Action(ActionEvent e, Vector v, boolean folder) {
    FileDialog fd = new FileDialog(this, folder ? "Pick any file in the data folder" : "Open past data file", FileDialog.LOAD);
    fd.setVisible(true);
    // null means the dialog was cancelled.
    if (fd.getFile() == null) return null;
    // A folder gets no colour. A past-data file gets Yellow and keeps its full path.
    if (folder) return new DirData(sslogic.getUniqueDirName(v), fd.getDirectory());
    return new DirData(sslogic.getUniqueDirName(v), "Yellow", fd.getDirectory() + fd.getFile());
  }

  //
  // selection
  //

  public ResultData getSelectedData() {
    // Returns the first selected record in setMxData order, or null when none is selected.
    Vector v = new Vector();
    setMxData(v);
    for (int i = 0; i < v.size(); i++) {
      if (((ResultData) v.elementAt(i)).getSelected()) return (ResultData) v.elementAt(i);
    }
    return null;
  }

  public void selectData(ResultData rd) {
    selectFromOutside(rd, true);
  }

  /**
   * fromPlot is false only for a click in the Data Table, which then keeps its scroll position.
   */
  public void selectFromOutside(ResultData rd, boolean fromPlot) {
    Vector v = new Vector();
    setMxData(v);
    // Every record is cleared first, so exactly one stays selected.
    for (int i = 0; i < v.size(); i++) {
      ((ResultData) v.elementAt(i)).setSelected(false);
    }
    rd.setSelected(true);
    skyCanvas.selectPt(rd.getPointData());
    infoText.setText(rd.getDataStr());
    // Shows the start of the record's text instead of its end.
    infoText.setCaretPosition(0);
    if (mx != null) {
      if (fromPlot) mx.updateWithScroll();
      else mx.update(false);
    }
    if (gdx != null) gdx.update();
  }

  /**
   * Selects the record n + 1 places after the selected one, wrapping round.
   */
  public void cruiseNextData(int n) {
    // Does nothing while Auto Cruise is off.
    if (pref.getAcPref() <= 0) return;
    Vector v = new Vector();
    setMxData(v);
    if (v.size() == 0) return;
    // With nothing selected, indexOf gives -1, so n = 0 picks entry 0. With the selection last of
    // 5 and n = 0, (4 + 1) % 5 gives 0.
    ResultData next = (ResultData) v.elementAt((v.indexOf(getSelectedData()) + n + 1) % v.size());
    // Queued on the event thread rather than selected here.
    EventQueue.invokeLater(() -> selectData(next));
  }

  //
  // animation speed
  //

  private void setAnimeTimes(int t) {
    skyCanvas.setAnimeTime(t);
    // The Gaussian viewer runs at twice the sky map's interval.
    if (gdx != null) gdx.setAnimeTime(t * 2);
  }

  public void slowerAm() {
    // Only the Auto mode slows down. A fixed speed stays as chosen.
    if (pref.getAmPref().equals("Auto")) setAnimeTimes(SLOW_ANIME);
  }

  public void resetSleepThread() {
    sleepThread.resetSleepTime();
    // Any activity restarts the sleep countdown, and in Auto mode restores the normal speed.
    if (pref.getAmPref().equals("Auto")) setAnimeTimes(NORMAL_ANIME);
  }

  public void SETISupport_WindowDeactivated(WindowEvent e) {
    sleepThread.forceStop();
  }

  //
  // viewers and dialogs
  //

  void openMx() {
    if (mx == null) {
      mx = new MatrixViewer(this);
      // Only the first open records the table as open, so the next start reopens it. clearMx
      // records it as closed.
      pref.setDatatablePref(1);
      FileAnalyzer.fileOutPrefs(pref);
    }
    mx.setVisible(true);
    mx.toFront();
  }

  void openGdx() {
    // Unlike the Data Table, the Gaussian viewer is not remembered across starts.
    if (gdx == null) gdx = new GDViewer(this);
    gdx.setVisible(true);
    gdx.toFront();
  }

  public void clearMx() {
    // Dropping the reference makes the next openMx build a new table.
    mx = null;
    pref.setDatatablePref(0);
    FileAnalyzer.fileOutPrefs(pref);
  }

  public void clearGdx() {
    gdx = null;
  }

  void SETISupport_WindowClosing() {
    // Bounds are saved with the prefs just before the program exits.
    pref.setBound(getBounds());
    FileAnalyzer.fileOutPrefs(pref);
    System.exit(0);
  }

  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == miUpdate)
        updateData(true);
      else if (object == miDirs)
        new ListDialog(SETISupport.this, dirVect, "Data Folders", GLB.EDITOR).setVisible(true);
      else if (object == miPastData)
        new ListDialog(SETISupport.this, pastDirVect, "Past Data", GLB.PAST_DATA).setVisible(true);
      else if (object == miUserInfo)
        new ListDialog(SETISupport.this, dirVect, "User Info", GLB.USER_INFO).setVisible(true);
      else if (object == miExit)
        SETISupport_WindowClosing();
      else if (object == miDataTable)
        openMx();
      else if (object == miGaussian)
        openGdx();
    }
  }

  class SymItem implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
      Object object = event.getSource();
      int on = ((CheckboxMenuItem) object).getState() ? 1 : 0;
      int n;
      // Language is checked first and returns early, so it neither calls applyPrefs nor writes the
      // prefs.
      if ((n = select(miLang, object)) >= 0) {
        setLanguage(miLang[n].getName());
        return;
      }
      if (object == miAutoUpdate) pref.setUpdatePref(on);
      else if (object == miProgress) pref.setProgPref(on);
      else if (object == miInformation) pref.setDispPref(1 - on);
      else if (object == miCenter) pref.setScrollPref(on);
      else if (object == miCrossLine) pref.setCLPref(on);
      else if (object == miGPattern) pref.setGpPref(on);
      else if (object == miGrid) pref.setGridPref(on);
      else if (object == miTop) pref.setTopPref(on);
      else if (object == miStarTrace) pref.setStarTracePref(on);
      else if (object == miAutoVangle) pref.setAutoVanglePref(on);
      else if (object == miLogData) pref.setLogDataPref(on);
      else if (object == miAutoCruise) pref.setAcPref(on * acOnValue);
      else if ((n = select(miView, object)) >= 0) pref.setSkyPref(n);
      else if ((n = select(miRunning, object)) >= 0) pref.setPaintPref(RUNNING_NAMES[n]);
      else if ((n = select(miFinished, object)) >= 0) pref.setAPaintPref(FINISHED_NAMES[n]);
      else if ((n = select(miBlink, object)) >= 0) pref.setBlinkPref(n);
      else if ((n = select(miCst, object)) >= 0) pref.setCstPref(n);
      else if ((n = select(miCstName, object)) >= 0) pref.setCstNamePref(n);
      else if ((n = select(miSize, object)) >= 0) pref.setSSizePref(SIZE_NAMES[n]);
      else if ((n = select(miAnime, object)) >= 0) {
        pref.setAmPref(ANIME_NAMES[n]);
        // In Auto mode the normal speed is restored at once. A fixed speed is set by the
        // applyPrefs below.
        resetSleepThread();
      }
      // Every change re-applies all the prefs and then writes them out.
      applyPrefs();
      FileAnalyzer.fileOutPrefs(pref);
    }
  }

  class SymWindow extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
      SETISupport_WindowClosing();
    }

    // the Data Table left open at exit comes back once the main window is shown, in front of it
    public void windowOpened(WindowEvent event) {
      if (pref.getDatatablePref() == 1) openMx();
    }

    public void windowActivated(WindowEvent event) {
      // Returning to the window counts as activity for the sleep thread.
      resetSleepThread();
    }

    public void windowDeactivated(WindowEvent event) {
      // Leaving the window stops the sleep thread's countdown.
      SETISupport_WindowDeactivated(event);
    }
  }
}
