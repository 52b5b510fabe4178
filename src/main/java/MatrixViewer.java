/*
 * Builds a window that shows a data table drawn by an MtxCanvas, with two GScroll bars, a menu bar
 * and a right-click popup. It passes menu, scroll and window events between the canvas and the
 * SETISupport owner. The constructor reads the saved preferences before building the layout, and
 * builds the canvas before loading data into it. The cut-off menu item's label holds the
 * condition's on/off state in its first character. On closing, the window saves its bounds and
 * preferences before it disposes itself and tells the owner.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public class MatrixViewer
  extends	Frame
  implements	ScrollBoss
{
  /**
   * Guards addNotify so the insets are added to the frame size and child positions only once, even
   * if the peer is created again.
   */
  boolean	fComponentsAdjusted = false ;

  SETISupport 	boss ;
  MtxCanvas	maincanvas ;
  MenuBar	mainMenuBar ;
  Menu		fileMenu ;
  MenuItem	miExportCSV, miExportTAB, miExportHTM ;
  MenuItem	miExit ;
  MenuItem	miAllCondOff, miHide, miSortAsc, miSortDes ; 
  MenuItem	miTitleRight, miTitleLeft , miCutOff, miEditCond ;
  PopupMenu	pmenu ;
  Menu		show_sub ;

  FileDialog	exportFileDialog ;
  
  CondInputDialog cdipDialog ;

  GScroll	hbar ;	
  GScroll	vbar ;	

  /**
   * Cleared by the first componentShown, so saved bounds are applied only on the first show.
   */
  boolean 	startUpFlag = true ;
  MxPrefValue	pref ;
  
  /*------------------------- Constructers ---------------------------*/
  public MatrixViewer(SETISupport boss){
    this.boss = boss ;

    // Must come before initLayout, which reads the bounds from pref and passes pref to the canvas.
    pref = FileAnalyzer.readMxPrefs() ;

    initLayout() ;
    // Runs after initLayout because maincanvas is created there.
    setData() ;
  
    addWindowListener( new SymWindow(this) );
    addComponentListener( new SymComponent(this) );
  }
  
  public void setData(){
    // The owner fills this Vector through setMxData, and then the canvas is handed the same Vector
    // object.
    Vector v = new Vector() ;
    boss.setMxData(v) ;
    maincanvas.setData(v) ;
  }
  
  public void initLayout(){

    setTitle("SETI@Support Data Table");

    // frame size set
    Rectangle r = pref.getBound() ;
    int wnd_width = r.width ;
    int wnd_height = r.height ;
    setLocation(r.x,r.y) ;
    
    setLayout(new BorderLayout(0,0));
    setVisible(false);

    // LAYOUT SECTION

    setSize(wnd_width,wnd_height);
  
  // MAIN CANVAS
    maincanvas = new MtxCanvas(this,pref) ;
    add("Center", maincanvas);

  // SCROLL (0: horizontal, 1: vertical)
    hbar = new GScroll(this,0) ;
    hbar.setUnitIncrement(1) ;
    vbar = new GScroll(this,1) ;
    vbar.setUnitIncrement(1) ;
    add("East", vbar);
    add("South",hbar) ;
  
  // MENU BAR
    mainMenuBar = new MenuBar();
    fileMenu = new Menu("File");
    Menu exportMenu = new Menu("Export  FIle..",true) ;

    miExportCSV = new MenuItem("CSV");
    exportMenu.add(miExportCSV);
    miExportTAB = new MenuItem("Tab separator");
    exportMenu.add(miExportTAB);
    miExportHTM = new MenuItem("HTML");
    exportMenu.add(miExportHTM);
    fileMenu.add(exportMenu) ;
    fileMenu.addSeparator();
    miExit = new MenuItem("Close");
    fileMenu.add(miExit);

    Menu settingMenu = new Menu("Setting");

    show_sub = new Menu("Show..") ;
    settingMenu.add(show_sub);
    // Needs maincanvas to exist, because the menu is filled from the canvas's hidden titles.
    updateShowMenu() ;
    
    miAllCondOff = new MenuItem("Turn All Condition off");
    settingMenu.add(miAllCondOff);
    
    mainMenuBar.add(fileMenu);
    mainMenuBar.add(settingMenu);
    
    setMenuBar(mainMenuBar);

  // POPUP MENU
    pmenu = new PopupMenu();
    miHide = new MenuItem("Hide");
    miSortAsc = new MenuItem("Sort Asc") ;
    miSortDes = new MenuItem("Sort Des") ;
    miTitleRight = new MenuItem("Move Title Right") ;
    miTitleLeft = new MenuItem("Move Title Left") ;
    // popupmenu replaces this label before the item is shown, and the label's first character
    // carries the on/off state.
    miCutOff = new MenuItem("nodata") ;
    miEditCond = new MenuItem("Edit Condition..") ;
    
    pmenu.add(miHide) ;
    pmenu.add(miTitleRight);
    pmenu.add(miTitleLeft);
    pmenu.add(miSortAsc);
    pmenu.add(miSortDes);
    pmenu.add(miEditCond);
    pmenu.add(miCutOff);
    // The popup is attached to the canvas so that pmenu.show(maincanvas, x, y) places it in canvas
    // coordinates.
    maincanvas.add(pmenu);

  // EVENT SECTION
    SymAction lSymAction = new SymAction();
    miExit.addActionListener(lSymAction);
    miAllCondOff.addActionListener(lSymAction);

    miHide.addActionListener(lSymAction);
    miSortAsc.addActionListener(lSymAction);
    miSortDes.addActionListener(lSymAction) ;
    miTitleRight.addActionListener(lSymAction);
    miTitleLeft.addActionListener(lSymAction);
    miExportCSV.addActionListener(lSymAction);
    miExportTAB.addActionListener(lSymAction);
    miExportHTM.addActionListener(lSymAction);
    miCutOff.addActionListener(lSymAction) ;
    miEditCond.addActionListener(lSymAction) ;
    

  // Other Dialog
    exportFileDialog = new FileDialog(this,"Please specify file name", FileDialog.SAVE) ;
  }

  public void setVisible(boolean b){
    super.setVisible(b);
  }

  public void addNotify(){
    // The size is read before the peer exists. For example, 600x200 with insets of left 4, right
    // 4, top 30 and bottom 4 becomes 608x234.
    Dimension size = getSize() ;
    super.addNotify() ;
    if (fComponentsAdjusted) return ;

    setSize(getInsets().left + getInsets().right + size.width,
	    getInsets().top + getInsets().bottom + size.height );

    Component[] tc = getComponents() ;
    for( int i = 0 ; i < tc.length ; i++){
      Point tp = tc[i].getLocation() ;
      // Each child is shifted by the left and top insets so it sits inside the frame border.
      tp.translate(getInsets().left,getInsets().top);
      tc[i].setLocation(tp);
    }
    fComponentsAdjusted = true ;
  }

  void miEditCond_Action(ActionEvent ae){
    TitleData td = maincanvas.getSelectedTd() ;
    String str = miCutOff.getLabel();
    // The leading '*' is stripped so the dialog gets plain condition text, and the state is passed
    // separately.
    if (getCutOffState()) str = str.substring(1) ;

    // The last dialog argument is false only for the "No" column.
    if (td.getTitle().equals("No"))
      cdipDialog = new CondInputDialog(this,"Input Condition",str, getCutOffState(),false) ;
    else
      cdipDialog = new CondInputDialog(this,"Input Condition",str, getCutOffState(),true) ;
    Dimension size = getSize() ;
    // The dialog is placed at one third of the frame's width and height; a 600x200 frame gives
    // (200,66) through integer division.
    cdipDialog.setLocation(size.width/3, size.height/3) ;
    cdipDialog.show() ;
  }
  
  /**
   * Flips the '*' marker on the label and sends the same new state to the canvas.
   */
  private void miCutOff_Action(ActionEvent ae){
    boolean state ;
    if ( getCutOffState() ) state = false;
    else state = true ;
    setCutOffState(state) ;
    maincanvas.setCutCondState(state);
  }

  // a leading '*' on the label marks the condition as active
  private boolean getCutOffState(){
    if (miCutOff.getLabel().charAt(0) == '*') return true ;
    else return false ;
  }

  /**
   * The early return avoids adding a second '*' or stripping a real character. For example, "*a >
   * 5" with state false becomes "a > 5".
   */
  private void setCutOffState(boolean state){
    if (state == getCutOffState()) return ;
    
    String label = miCutOff.getLabel();
    String new_label = null ;
    if (state) new_label = "*" + label ;
    else new_label = label.substring(1) ;

    miCutOff.setLabel(new_label);
  }

  void setCondition(int cond, String value, boolean state){
    // Wraps the three values in a new CutCond and gives it to the canvas.
    maincanvas.setCondition(new CutCond(cond,value, state));
  }

  void delCondition(){
    maincanvas.delCondition() ;
  }

  void miShow_Action(MenuItem mi){
    // The item's label is the hidden title's text; the submenu is then rebuilt from the canvas's
    // current hidden titles.
    maincanvas.showTitle(mi.getLabel()) ;
    updateShowMenu();
  }

  void miAllCondOff_Action(ActionEvent ae){
    maincanvas.disableAllConditions() ;
  }

  void miExit_Action(ActionEvent ae){
    // Posts WINDOW_CLOSING to the event queue, so it reaches SymWindow the same way a click on the
    // close box does.
    Toolkit.getDefaultToolkit().getSystemEventQueue()
      .postEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
  }
    
  void miHide_Action(ActionEvent ae){
    maincanvas.hideCurrentTitle() ;
    updateShowMenu();
  }

  void miSort_Action(ActionEvent ae, int mode){
    maincanvas.miSortData(mode) ;
  }

  void miTitleMove_Action(int mode){
    maincanvas.moveTitle(mode) ;
  }

  // mode: 0 = CSV, 1 = tab separated, 2 = HTML
  void miExport_Action(int mode){
    // The dialog is disposed and rebuilt with the same title, mode and last directory, so that a
    // fresh default file name can be set for this format.
    int dialogMode = exportFileDialog.getMode() ;
    String title = exportFileDialog.getTitle() ;
    String dir = exportFileDialog.getDirectory() ;
    String file = "" ;
    // If the mode matches none of the three, the suggested file name stays "".
    if (mode == GLB.CSV) file = "tst_data.csv" ;
    else if (mode == GLB.TAB) file = "tst_data.txt" ;
    else if (mode == GLB.HTM) file = "tst_data.htm" ;

    exportFileDialog.dispose() ;
    exportFileDialog = new FileDialog(this,title, dialogMode) ;
    exportFileDialog.setDirectory(dir) ;
    exportFileDialog.setFile(file) ;
    exportFileDialog.show() ;
    
    dir = exportFileDialog.getDirectory() ;
    file = exportFileDialog.getFile() ;
    // A cancelled dialog gives null, and nothing is exported.
    if (dir == null || file == null) return ;
    // The path is the directory string joined directly to the file name, and all three formats go
    // through exportCSVFile with the mode.
    maincanvas.exportCSVFile(dir.concat(file),mode);    
  }

  private void updateShowMenu(){
    Vector v = new Vector();
    maincanvas.listHiddenTitle(v) ;

    // Old items are dropped, and one item is added for each hidden title. Each item's event falls
    // through to the else branch of SymAction, which matches it by scanning show_sub.
    show_sub.removeAll();
    SymAction lst_action = new SymAction() ;
    for(int i=0;i<v.size();i++){
      TitleData td = (TitleData) v.elementAt(i) ;
      MenuItem mi = new MenuItem(td.getTitle()) ;
      mi.addActionListener(lst_action) ;
      show_sub.add(mi);
    }
  }
  
  public void popupmenu(Point p, TitleData td){
    // Items are removed and re-added on each call, so the menu's contents and order depend on the
    // clicked column.
    pmenu.removeAll();
    
    String title = td.getTitle() ;
    // The sort items are left out for the "No" column and for the title at GLBX.TITLE[1].
    if ( !title.equals(GLBX.TITLE[1])
	 && !title.equals("No")){
      pmenu.add(miSortDes) ;
      pmenu.add(miSortAsc) ;
      pmenu.addSeparator() ;
    }
    
    if (! title.equals("No")){
      pmenu.add(miHide) ;
      // For example, the title "Size" gives the label "Hide 'Size'".
      miHide.setLabel("Hide '".concat(td.getTitle()).concat("'")) ;
    }
    if (! title.equals("No")){
      // The move items are added only when the canvas reports that the move is allowed.
      if (maincanvas.titleMoveEligible(GLBX.T_RIGHT))
	pmenu.add(miTitleRight);
      if (maincanvas.titleMoveEligible(GLBX.T_LEFT))
	pmenu.add(miTitleLeft);
    }

    // Condition items appear only for the listed GLBX.TITLE entries and for "No".
    if (title.equals(GLBX.TITLE[0]) ||
	title.equals(GLBX.TITLE[2]) ||
	title.equals(GLBX.TITLE[5]) ||
	title.equals(GLBX.TITLE[6]) ||
	title.equals(GLBX.TITLE[7]) ||
	title.equals(GLBX.TITLE[8]) ||
	title.equals(GLBX.TITLE[9]) ||
	title.equals(GLBX.TITLE[10]) ||
	title.equals(GLBX.TITLE[11]) ||
	title.equals("No")){
      // A separator is added only when there are items above it.
      if (pmenu.getItemCount() > 0)
	pmenu.addSeparator() ;

      // a column without a condition leaves no other column's label for the dialog
      miCutOff.setLabel(GLBX.NO_COND_STR) ;
      CutCond cc = td.getCutCond() ;
      if (cc == null) miEditCond.setLabel("Add condition..") ;
      else {
	miEditCond.setLabel("Edit condition..") ;

	// cut condition
	String str = cc.getStr() ;
	// The condition string needs at least three whitespace-separated tokens, or nextToken throws.
	// Only the first three are kept, joined by single spaces, so "a  >  5 x" becomes "a > 5".
	// setCutOffState then adds '*' if the condition is active.
	StringTokenizer st = new StringTokenizer(str) ;
	String val = st.nextToken() + " " + st.nextToken() + " "
	  + st.nextToken() ;
	miCutOff.setLabel(val) ;
	setCutOffState(cc.getState()) ;
	pmenu.add(miCutOff) ;
      }
      pmenu.add(miEditCond) ;
    }
    pmenu.show(maincanvas,p.x,p.y);    
  }

  /*----------- SymWindow --------------*/  
  void MatrixViewer_WindowClosing(WindowEvent event){
    // Bounds are stored before the preferences are written, so the saved file holds the current
    // window position and size.
    maincanvas.setBoundPref(getBounds()) ;
    maincanvas.fileOutPref() ;
    maincanvas.clearData() ;
    setVisible(false) ;
    dispose();
    boss.clearMx() ;
  }

  /*----------- Scroll Method -----------*/
  public void changeScroll(int val, int direction){
    // The horizontal bar reports direction 0 and moves the title index; the vertical bar moves the
    // data index.
    if (direction == 0)
      maincanvas.setTIndex(val) ;
    else 
      maincanvas.setDIndex(val) ;
  }

  public void update(boolean sort_flag){
    // The sort flag asks the canvas to re-sort before the next repaint.
    if (sort_flag) maincanvas.setSortRequiredFlag(true);
    maincanvas.repaint();
  }
  public void updateWithScroll(){
    maincanvas.setToSelectedData(); 
    maincanvas.repaint();
  }

  /*---------- Window Method -----------*/
  void MatrixViewer_WindowDeactivated(WindowEvent e) {
    boss.SETISupport_WindowDeactivated(null) ;
  }
  
  /*---------- Select --------------*/
  public void selectFromMx(MxData md){
    boss.selectFromOutside(md.getRd(), false) ;
  }
  
  public void resetScrollBar(int hval, int hpage, int hmin, int hmax,
			     int vval, int vpage, int vmin, int vmax){
    // A bar is removed when the canvas reports its finish flag; otherwise it is added again and
    // given new values. validate and doLayout then lay out the frame again.
    if (maincanvas.getHFinishFlag()){ 
      remove(hbar);
    } else {
      add("South",hbar) ;
      hbar.setValues(hval,hpage,hmin,hmax) ;
    }
    if (maincanvas.getVFinishFlag()){
      remove(vbar);
    } else {
      add("East", vbar);
      vbar.setValues(vval,vpage,vmin,vmax) ;
    }
    validate();
    doLayout();
  }
  
  void MatrixViewer_ComponentShown(ComponentEvent event) {
    // Applies only on the first show. A saved width or height of 0 counts as no saved bounds, and
    // the window falls back to (80,80) at 600x200.
    if (startUpFlag) {
      startUpFlag = false ;

      Rectangle r = pref.getBound() ;
      if (r.width != 0 && r.height != 0){
	setSize( new Dimension(r.width,r.height) ) ;
	setLocation(r.x,r.y) ;
      } else {
	setLocation(80,80);
	setSize(new Dimension(600,200));
      }
    }
  }

  /*---------------- Classes ----------------*/
  class SymAction implements ActionListener{
    public void actionPerformed(ActionEvent event){
      Object object = event.getSource();
      // miExit calls the closing handler directly here. Any source not listed is treated as a
      // "Show.." item.
      if (object == miExit)
	MatrixViewer_WindowClosing(null);
      else if (object == miHide)
	miHide_Action(event);
      else if (object == miAllCondOff)
	miAllCondOff_Action(event);
      else if (object == miSortAsc)
	miSort_Action(event,GLBX.ASC) ;
      else if (object == miSortDes)
	miSort_Action(event,GLBX.DES) ;
      else if (object == miTitleRight)
	miTitleMove_Action(GLBX.T_RIGHT);
      else if (object == miTitleLeft)
	miTitleMove_Action(GLBX.T_LEFT);
      else if (object == miExportCSV)
	miExport_Action(GLB.CSV);
      else if (object == miExportTAB)
	miExport_Action(GLB.TAB);
      else if (object == miExportHTM)
	miExport_Action(GLB.HTM);
      else if (object == miEditCond)
	miEditCond_Action(event) ;
      else if (object == miCutOff)
	miCutOff_Action(event) ;
      else {
	MenuItem mi ;
	// Every Show item is checked; a source that matches none does nothing.
	for(int i=0; i<show_sub.getItemCount() ; i++){
	  mi = show_sub.getItem(i) ;
	  if (object == mi)
	    miShow_Action(mi);
	}
      }
    }
  }

  class SymItem implements ItemListener{
    public void itemStateChanged(ItemEvent event){
    }
  }

  /**
   * Holds the frame it was built for and ignores events from any other source.
   */
  static class SymWindow extends WindowAdapter{
    private final MatrixViewer owner;
    public void windowDeactivated(WindowEvent event) {
      if(event.getSource() == owner)  owner.MatrixViewer_WindowDeactivated(event);
    }
    public void windowClosing(WindowEvent event){
      if(event.getSource() == owner)  owner.MatrixViewer_WindowClosing(event);
    }
    SymWindow(MatrixViewer v) {  owner = v;  }
  }

  /**
   * Passes only the frame's own componentShown event to the startup sizing code.
   */
  static class SymComponent extends ComponentAdapter { 
    private final MatrixViewer owner;
    public void componentShown(ComponentEvent e){
      if (e.getSource() == owner) owner.MatrixViewer_ComponentShown(e);
    }
    SymComponent(MatrixViewer v){ owner = v;  }
  }

}
