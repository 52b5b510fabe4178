import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public
class MtxCanvas extends Canvas {
  MatrixViewer boss;
  // all current data
  Vector datavect;
  // hold TitleData
  Vector titlevect;
  // preference
  MxPrefValue pref;
  // variables for rendering
  Image offscreen = null;
  Dimension offscreensize;
  Graphics offgraphics;
  FontMetrics fm, boldfm;
  Font font, boldfont;
  int charHeight, charDescent, charLeading, charAscent;
  int arrowWidth;
  // selected titleData
  TitleData selectedTd;
  // flag
  boolean sortRequiredFlag = true;
  boolean cutOffRequiredFlag = true;
  // values dependent on font size
  int lineHeight;
  // font dependent variable
  int arrowindex = -1;		// no arrow
  int tindex = 1, dindex = 1;	// start display from these index
  int maxTIndex = 0, maxDIndex = 0;	// last index of ...
  int tvisible = 0, dvisible = 0;	// number of visible

  int hgap = 4, vgap = 2;
  // finish drawing?
  boolean vfinishflag = true;
  boolean hfinishflag = true;

  public MtxCanvas(MatrixViewer b, MxPrefValue pref) {
    this.pref = pref;
    boss = b;
    // get the titleVect and dataVect from preference
    // put TitleData according to prefVect information
    Vector tv = new Vector();
    // initilize the vector with all null
    for (int i = 0; i < GLBX.TITLE.length+1; i++)
      tv.addElement(null);
    // put no
    tv.setElementAt(new TitleData("No"), 0);
    Vector prefVect = new Vector();
    this.pref.getTitleVect(prefVect);
    Vector condVect = this.pref.getCondVect();

    for (int i = 0; i < GLBX.TITLE.length; i++) {
      TitleData td = new TitleData(GLBX.TITLE[i]);
      boolean foundFlag = false;
      for (int j = 0; j < prefVect.size(); j++) {
	String tt = (String) prefVect.elementAt(j);
	// A leading '*' marks a hidden title, the same mark fileOutPref writes.
	boolean visibleFlag = true;
	// find '*' at the index 0
	if (tt.charAt(0) == '*') {
	  visibleFlag = false;
	  tt = tt.substring(1);
	}
	// use equals instead of pointer comparison
	if (tt.equals(td.getTitle())) {
	  // A title found in the saved list takes that list's position; titles not found go after all
	  // the slots, and unused slots stay null and are dropped below.
	  tv.setElementAt(td, j);
	  td.setVisible(visibleFlag);
	  foundFlag = true;
	  break;
	}
      }
      if (!foundFlag) {
	tv.addElement(td);
      }
      // look for condValue
      for (int j = 0; j < condVect.size(); j++) {
	String condStr = (String) condVect.elementAt(j);
	// Each saved condition is "title$condition"; the token after the first '$' goes to CutCond.
	StringTokenizer st = new StringTokenizer(condStr, "$");
	if (st.nextToken().equals(td.getTitle())) {
	  td.setCutCond(new CutCond(st.nextToken()));
	}
      }
    }

    // the row limit saved for "No"
    for (int j = 0; j < condVect.size(); j++) {
      StringTokenizer st = new StringTokenizer((String) condVect.elementAt(j), "$");
      if (st.nextToken().equals("No"))
	((TitleData) tv.elementAt(0)).setCutCond(new CutCond(st.nextToken()));
    }

    titlevect = new Vector();
    for (int i = 0; i < tv.size(); i++)
      if (tv.elementAt(i) != null)
	titlevect.addElement(tv.elementAt(i));

    datavect = new Vector();

    tindex = 0;
    dindex = 0;

    // default font
    setFont(10);

    addMouseListener(new SymMouse(this));
    addComponentListener(new SymComponent(this));
  }

  public void setFont(int size) {
    // get font name
    String[] s = Toolkit.getDefaultToolkit().getFontList();
    // Uses the second name in the platform font list, so that list needs at least two entries.
    font = new Font(s[1], Font.PLAIN, size);
    boldfont = new Font(s[1], Font.BOLD, size);
    // get character information
    fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    boldfm = Toolkit.getDefaultToolkit().getFontMetrics(boldfont);
	
    charHeight = fm.getHeight();
    charDescent = fm.getDescent();
    charAscent = fm.getAscent();
    charLeading = fm.getLeading();
    // With charHeight 12 and vgap 2, arrowWidth is 6 and lineHeight is 16.
    arrowWidth = charHeight / 2;
    // line height
    lineHeight = charHeight + 2 * vgap;
  }

  public void setData(Vector vect) {
    datavect.removeAllElements();
    for (int i = 0; i < vect.size(); i++) {
      ResultData rd = (ResultData) vect.elementAt(i);
      if (rd.getFinishedFlag())
	datavect.addElement(new MxData(i+1, 
				      Integer.toString(i+1),
				      rd));
      else
	datavect.addElement(new MxData(i+1, 
				       "*" + (i+1),
				      rd));
      // set required flags
      sortRequiredFlag = true;
      // Set only inside the loop, so an empty vector clears the rows but leaves both flags as they
      // were.
      cutOffRequiredFlag = true;
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    // The offscreen image is rebuilt only when the canvas size changes. update goes straight to
    // paint, so AWT does not clear the canvas before the image is drawn.
    Dimension d = getSize();
    // offscreen thing
    if ((offscreen == null) || 
	(d.width != offscreensize.width) || 
	(d.height != offscreensize.height)) {
      if (offgraphics != null) offgraphics.dispose();
      offscreen = createImage(d.width, d.height);
      offscreensize = d;
      offgraphics = offscreen.getGraphics();
      offgraphics.setFont(getFont());
    }

    // Order matters. cutOffData makes every row visible again before applying the column
    // conditions, sortData reorders, and handleCutOff then hides visible rows past the count held
    // by the first title. That way the count applies to the filtered, sorted order; run before
    // cutOffData, clearCutOff would undo it.
    cutOffData();
    sortData();
    handleCutOff();
    offgraphics.setColor(getBackground());
    offgraphics.fillRect(0, 0, d.width, d.height);

    paintData(offgraphics);

    // setMaxTDIndex below runs after paintData because the widths it sums come from the rectangles
    // paintData just set on each title. The title bar starts at 1 because visible index 0 is the
    // No column, which is always drawn; rows start at 0.
    g.drawImage(offscreen, 0, 0, null);
    // set max T, D index
    setMaxTDIndex();
    // and reset Scroll Bar
    boss.resetScrollBar(tindex, tvisible, 1, maxTIndex,
			dindex, dvisible, 0, maxDIndex);
  }
  // check cutOff
  private void handleCutOff() {
    // only applied to no
    TitleData td = (TitleData) titlevect.elementAt(0);
    if (!td.hasCutCond()) return;
    // get number
    int cutNum = (int) td.getCutCond().getVal();
    // cutNum is the first title's condition value truncated to int. With 3, the first three
    // visible rows stay and the rest are hidden until the next cutOffData.
    int num = 0;
    for (int i = 0; i < datavect.size(); i++) {
      MxData md = (MxData) datavect.elementAt(i);
      if (md.getVisible()) {
	num++;
	if (num > cutNum)
	  md.setVisible(false);
      }
    }
  }
  // find the visible index of td in visible titleVect
  private int findThOfTd(TitleData td) {
    // Returns 0 when td is null or not among the visible titles.
    int i = 0;
    for (int j = 0; j < titlevect.size(); j++) {
      TitleData vtd = (TitleData) titlevect.elementAt(j);
      if (vtd.getVisible()) {
	if (vtd == td)
	  return i;
	i++;
      }
    }
    return 0;
  }
  // find the visible index of md in visible dataVect
  private int findThOfMd(MxData md) {
    int i = 0;
    for (int j = 0; j < datavect.size(); j++) {
      MxData vmd = (MxData) datavect.elementAt(j);
      if (vmd.getVisible()) {
	if (vmd == md)
	  return i;
	i++;
      }
    }
    return 0;
  }
  // compute the largest scroll indexes for titles and data
  private void setMaxTDIndex() {
    // Walks visible titles from the last one backward, adding widths on top of the first title's
    // width, and stops at the first that no longer fits. Example: width 300, No 40 wide, last
    // three titles 100 each: 140, 240, then 340 > 300, so maxTIndex is the visible index of the
    // second-to-last title. If even the last one does not fit, it alone is the limit.
    int width = getSize().width;
    int num = 
      ((TitleData) titlevect.elementAt(0)).getWidth();
    TitleData lastTd = null;
    for (int i = titlevect.size()-1; i >= 0; i--) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (td.getVisible()) {
	num += td.getWidth();
	if (num > width) {
	  if (lastTd == null)
	    lastTd = td;
	  break;
	}
	lastTd = td;
      }
    }
    maxTIndex = findThOfTd(lastTd);
    // find max index of vect
    int y = lineHeight;
    // The header row takes one lineHeight; each visible row from the end adds another until the
    // canvas height is passed.
    MxData lastMd = null;
    
    for (int i = datavect.size()-1; i >= 0; i--) {
      MxData md = (MxData) datavect.elementAt(i);
      if (md.getVisible()) {
	y += lineHeight;
	if (y > getSize().height) {
	  if (lastMd == null)
	    lastMd = md;
	  break;
	}
	lastMd = md;
      }
    }
    maxDIndex = findThOfMd(lastMd);
  }

  private void paintData(Graphics g) {

    vfinishflag = true;
    hfinishflag = true;
    g.setFont(font);

    int x = 0, y = 0;
    int width = getSize().width;
    int height = getSize().height;
    String str = null;
    boolean blackFlag = true, paintFlag = true;
    tvisible = 0; dvisible = 0;
    int num = 0;
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (td.getVisible()) {
	// tindex counts visible titles with No as 0, so tindex 1 shows everything. Index 0 is never
	// skipped, so No stays on screen while scrolling.
	num++;
	// tindex start 0
	if (num - 1 < tindex && i != 0) continue;
	tvisible++;
	// vertical position (baseline of the first line)
	y = charLeading + charAscent + vgap;
	int maxWidth = 0;
	int width1 = 0;
	// titile No
	boolean noTitlePaintFlag = 
	  "No".equals(td.getTitle());
	int dnum = 0;
	for (int j = 0; j < datavect.size()+1; j++) {
	  str = "";
	  int strWidth = -1;
	  if (j == 0) {
	    // first, title is painted
	    str = td.getTitle();
	    // bracket the title if it has a cut condition
	    if (td.hasCutCond())
	      str = "[" + str + "]";
	    strWidth = fm.stringWidth(str);
	    // if the title is sort title
	    if (td.getTitle().equals(pref.getSortTitle()))
	      // if yes, add width of the arrow
	      // set twice larger so that arrow should be painted
	      // right hand of the string
	      strWidth += arrowWidth*2;
	    g.setColor(Color.darkGray);
	    // The No column fills the whole row width, so it must be drawn before the other columns or
	    // it would wipe their text. It stays first because index 0 is never skipped and moveTitle
	    // never places a title at index 0.
	    if (i == 0 && paintFlag) {
	      // paint beckground of No
	      g.fillRect(0, y-charAscent-charLeading-vgap, 
			 width, lineHeight);
	      // and under line
	      g.setColor(Color.darkGray);
	      g.drawLine(0, y+charDescent+vgap-1, 
			 width, y+charDescent+vgap-1);
	    }
	    // draw string
	    g.setColor(Color.pink);
	    g.drawString(str, x+hgap, y);
	    // if the title is sort title, draw arrow
	    if (td.getTitle().equals(pref.getSortTitle())) {
	      paintSortArrow(g, str, x, y);
	    }
	  } else {
	    MxData md = (MxData) datavect.elementAt(j-1);
	    if (!md.getVisible()) continue;
	    dnum++;
	    if (dnum - 1 < dindex) continue;
	    // "No" column or value column
	    if (noTitlePaintFlag) {
	      // show index No
	      str = new Integer(dnum).toString();
	      if (!md.getFinishedFlag()) {
		// Hue runs from 0.5 at progress 0 down to 0 at progress 1. Unfinished rows do not toggle
		// the stripe below.
		g.setColor(Color.getHSBColor
			 ((float)((1.0-md.getProgValue())/2.0), .5f, 1));
	      } else {
		// change background color alternately
		if (blackFlag) {
		  g.setColor(Color.lightGray);
		  blackFlag = false;
		} else {
		  g.setColor(Color.white);
		  blackFlag = true;
		}
	      }
	      // paint
	      if (paintFlag) {
		// background
		g.fillRect(0, y-charAscent-charLeading-vgap,
			   width, lineHeight);
		// black if selected
		if (md.getSelected()) {
		  g.setColor(Color.black);
		  g.fillRect(0, y-charAscent-charLeading-vgap,
			     2, lineHeight);
		  g.fillRect(0, y+1,
			     width, (charDescent+vgap-1));
		}
		// separator
		g.setColor(Color.darkGray);
		g.drawLine(0, y+charDescent+vgap-1,
			   width, y+charDescent+vgap-1);
	      }
	      // Rows are counted only in the No column, so dvisible is the number of rows drawn on
	      // screen.
	      dvisible++;	// incremented here
	    } else {
	      // show real value
	      str = md.getMxStr(td.getTitle());
	      // check ND
	      if (str == null || str.equals("null"))
		str = "ND";
	    }
	    // get width
	    strWidth = fm.stringWidth(str);
	    if (paintFlag) {
	      g.setColor(Color.black);
	      g.drawString(str, x+hgap, y);
	    }
	  }
	  // The row just past the bottom is still drawn and clipped, then the loop stops and
	  // vfinishflag records that rows were cut off.
	  if (strWidth > width1)
	    width1 = strWidth;
	  // stop at the bottom of the screen
	  if (y > height) {
	    y += lineHeight;
	    vfinishflag = false;
	    break;
	  }
	  else
	    y += lineHeight;
	}
	// set the boundary
	td.setRect(x, 0, width1+hgap*2, lineHeight);
	// Past the right edge nothing more is drawn, but the loop goes on so every remaining visible
	// title still gets its rectangle and width for setMaxTDIndex.
	x = x + width1 + hgap*2;
	// check the position of title
	if (x > width) {
	  // stop painting, but keep measuring the remaining titles
	  paintFlag = false;
	  hfinishflag = false;
	  continue;
	}
	g.setColor(Color.white);
	g.drawLine(x, 0, x, lineHeight);
	g.setColor(Color.darkGray);
	// y is now one line past the last drawn row, so subtracting lineHeight ends the line on that
	// row's separator.
	g.drawLine(x, lineHeight, x, 
		   y+charDescent+vgap-lineHeight-1);
	if (i == 0) {
	  g.setColor(Color.white);
	  g.drawLine(x-2, 0, x-2, lineHeight);
	  g.setColor(Color.darkGray);
	  g.drawLine(x-2, lineHeight, x-2, 
		     y+charDescent+vgap-lineHeight-1);
	}
      }
    }
  }

  private void paintSortArrow(Graphics g, String str, int x, int y) {
    // x position of arrow
    int xx = x + hgap + fm.stringWidth(str) + arrowWidth;
    int y1 = y - charAscent;
    int y2 = y;
    // Mode 1 puts the head at the top, mode 0 at the bottom; any other mode draws only the shaft.
    g.setColor(Color.yellow);
    // first create line
    g.drawLine(xx, y1, xx, y2);
    // now see mode
    if (pref.getSortMode() == GLBX.DES) {
      // draw arrow head at the top
      g.drawLine(xx-arrowWidth/2, y1+arrowWidth,
		 xx, y1);
      g.drawLine(xx+arrowWidth/2, y1+arrowWidth,
		 xx, y1);
    } else if (pref.getSortMode() == GLBX.ASC) {
      // draw arrow head at the bottom
      g.drawLine(xx-arrowWidth/2, y2-arrowWidth,
		 xx, y2);
      g.drawLine(xx+arrowWidth/2, y2-arrowWidth,
		 xx, y2);
    }
  }

  void MtxCanvas_MouseClicked(MouseEvent event) {
    Point point = event.getPoint();
    boolean nf = true;
    int tnum = 0;
    // see TitleData
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      // title before tindex should not be treated; visible titles are counted as paintData does
      if (td.getVisible() && tnum++ < tindex && i != 0) continue;
      if (td.getVisible() && td.contains(point)) {
	selectedTd = td;
	boss.popupmenu(point, td);
	nf = false;
	break;
      }
    }
    if (!nf) return;
    // Start one line up to skip the header. Each shown row from dindex on takes one lineHeight
    // off, and the first row that drives y below 0 is the one hit. Example: lineHeight 16, press
    // at y 40: 24, 8, -8, so the second shown row.
    int y = point.y - lineHeight;
    // check data

    int num = 0;
    for (int i = 0; i < datavect.size(); i++) {
      MxData md = (MxData) datavect.elementAt(i);
      if (!md.getVisible()) continue;
      num++;
      if (num - 1 < dindex) continue;
      y -= lineHeight;
      if (y < 0) {
	// call boss.selectFromMx.
	boss.selectFromMx(md);
	repaint();
	return;
      }
    }
  }

  public void listHiddenTitle(Vector vect) {
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (!td.getVisible())
	vect.addElement(td);
    }
  }
  
  public void hideCurrentTitle() {
    if (selectedTd == null) return;
    selectedTd.setVisible(false);
    // refresh
    setMaxTDIndex();
    repaint();
    fileOutPref();
  }

  public void showTitle(String str) {
    if (str == null) return;
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (!td.getVisible()) {
	if (str.equals(td.getTitle())) {
	  td.setVisible(true);
	  break;
	}
      }
    }
    // refresh
    setMaxTDIndex();
    repaint();
    fileOutPref();
  }
  
  public void miSortData(int mode) {
    // selectedTd must not be null
    if (selectedTd == null) return;
    pref.setSortTitle(selectedTd.getTitle());
    pref.setSortMode(mode);

    sortRequiredFlag = true;
    // the row limit is counted again in the new order
    cutOffRequiredFlag = true;
    repaint();
    // put into preference
    fileOutPref();
  }

  private void cutOffData() {
    if (!cutOffRequiredFlag) return;
    // Visibility is reset, then each condition can only hide rows, so a row must pass all of them.
    // Index 0 is skipped because its condition is the row count used by handleCutOff.
    clearCutOff();
    
    // start with index 1 not No
    for (int i = 1; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (!td.hasCutCond() || td.getTitle().equals("No"))
	continue;
      for (int j = 0; j < datavect.size(); j++) {
	MxData md = (MxData) datavect.elementAt(j);
	if (!td.applyCond(md.getMxVal(td.getTitle())))
	  md.setVisible(false);
      }
    }
    cutOffRequiredFlag = false;
  }

  private void clearCutOff() {
    for (int i = 0; i < datavect.size(); i++)
      ((MxData)datavect.elementAt(i)).setVisible(true);
  }

  public void setCondition(CutCond condition) {
    // caution for condition == null
    if (condition == null) return;
    // cur selectedTd == null
    if (selectedTd == null) return;
    // set CutCond on the selected title
    selectedTd.setCutCond(condition);
    // and put Pref to File
    fileOutPref();
    cutOffRequiredFlag = true;
    repaint();
  }

  public void delCondition() {
    // again selectedTd == null
    if (selectedTd == null) return;
    // del CutCond of the selected title
    selectedTd.setCutCond(null);
    // and put Pref to File
    fileOutPref();
    cutOffRequiredFlag = true;
    repaint();
  }

  public void disableAllConditions() {
    // disable all any way
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      td.setCutCondState(false);
    }
    fileOutPref();
    cutOffRequiredFlag = true;
    repaint();
  }

  private void sortData() {
    if (!sortRequiredFlag) return;
    // check title nulity
    if (pref.getSortTitle() == null) return;
    genSortData(findTitleData(pref.getSortTitle()), pref.getSortMode());
    sortRequiredFlag = false;
  }

  public void setCutCondState(boolean cutCondFlag) {
    if (selectedTd == null) return;
    selectedTd.setCutCondState(cutCondFlag);
    fileOutPref();
      cutOffRequiredFlag = true;
      repaint();
    }
  // find an appropriate title information specified by title in TitleVect
  private TitleData findTitleData(String title) {
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (td.getTitle().equals(title))
	return td;
    }
    System.out.println("in MtxCanvas.findTitleData, no match found for "+title);
    return null;
  }

  /**
   * Selection sort on getMxVal. With mode 0 a later value replaces the candidate only when
   * strictly smaller, giving ascending order; mode 1 takes strictly larger values, giving
   * descending order. Equal values never replace the candidate.
   */
  private void genSortData(TitleData sortTitleData, int sortMode) {
    String sortTitle = sortTitleData.getTitle();
    // selection sort
    for (int i = 0; i < datavect.size(); i++) {
      double tmp = ((MxData) datavect.elementAt(i)).getMxVal(sortTitle);
      int minIndex = i;
      for (int j = i+1; j < datavect.size(); j++) {
	MxData md = (MxData) datavect.elementAt(j);
	double tmp1 = md.getMxVal(sortTitle);
	if (!compare(tmp1, tmp, sortMode)) {
	  tmp = tmp1;
	  minIndex = j;
	}
      }
      Object xx = datavect.elementAt(i);
      datavect.setElementAt(datavect.elementAt(minIndex), i);
      datavect.setElementAt(xx, minIndex);
    }
  }


  // swap when the compare result is the other way
  boolean compare(double d1, double d2, int sort) {
    // True means d1 may stay behind d2. Any mode other than 0 or 1 always gives false.
    boolean ret = false;
    if (sort == GLBX.ASC) {
      if (d1 >= d2)
	ret = true;
      else
	ret = false;
    } else if (sort == GLBX.DES) {
      if (d1 <= d2)
	ret = true;
      else
	ret = false;
    }
    return ret;
  }
  
  public void setSortRequiredFlag(boolean sortRequiredFlag) {
    this.sortRequiredFlag = sortRequiredFlag;
  }

  public void setBoundPref(Rectangle r) {
    pref.setBound(r);
  }
  
  /**
   * Writes titles in their current order, hidden ones prefixed with '*', so the constructor can
   * restore both order and visibility. Conditions are written only for titles that have one.
   */
  public void fileOutPref() {
    pref.clearCutCond();
    pref.clearTitle();
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      // condition
      CutCond cc = td.getCutCond();
      // get title string
      String tstr = td.getTitle();
      if (!td.getVisible())
	tstr = "*" + tstr;
      pref.addTitle(tstr);
      if (cc != null)
	pref.addCutCond(td.getTitle(), td.getCutCond());
    }
    FileAnalyzer.fileOutMxPrefs(pref);
  }

  public MxPrefValue getPref() {
    return pref;
  }

  public void setTIndex(int ti) {
    tindex = ti;
    repaint();
  }

  public void setDIndex(int di) {
    dindex = di;
    repaint();
  }

  /**
   * Preferences are written on every resize.
   */
  void MtxCanvas_ComponentResized(ComponentEvent event) {
    fileOutPref();
  }

  public void exportCSVFile(String file, int disp) {
    // vector of vector;
    Vector parentVector = new Vector();
    Vector childVector = new Vector();
    // set title
    // title names are copied
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (!td.getVisible()) continue;
      childVector.addElement(td.getTitle());        	
    }
    parentVector.addElement(childVector);
    // add data
    int num = 0;
    // num renumbers exported rows by visible order from 1, matching the numbers drawn in the No
    // column.
    for (int i = 0; i < datavect.size(); i++) {
      MxData md = (MxData) datavect.elementAt(i);
      if (!md.getVisible()) continue;
      Vector rowVector = new Vector();
      num++;
      for (int j = 0; j < childVector.size(); j++) {
	String tt = (String) childVector.elementAt(j);
	if (tt.equals("No"))
	  rowVector.addElement(Integer.toString(num));
	else {
	  // real value
	  String tstr = md.getMxStr(tt);
	  // Only null becomes "ND" here; paintData also maps the string "null".
	  if (tstr == null)
	    tstr = "ND";
	  rowVector.addElement(tstr);
	}
      }
      parentVector.addElement(rowVector);
    }
    // call FiileAnalyzer
    FileAnalyzer.exportCSVFile(file, parentVector, disp);
  }
  
  public TitleData getSelectedTd() {
    return selectedTd;
  }

  public void setToSelectedData() {
    // Sets dindex to the visible position of the first selected visible row; dindex is unchanged
    // if none is selected.
    int num = 0;
    for (int i = 0; i < datavect.size(); i++) {
      MxData md = (MxData) datavect.elementAt(i);
      if (md.getVisible()) {
	if (md.getSelected()) {
	  dindex = num;
	  return;
	}
	else
	  num++;
      }
    }
  }
  
  public void moveTitle(int direction) {
    if (selectedTd == null) return;
    // first find index of currrent selectedTd
    int index = -1;
    for (int i = 0; i < titlevect.size(); i++) {
      TitleData td = (TitleData) titlevect.elementAt(i);
      if (td == selectedTd) {
	index = i;
	break;
      }
    }
    // if not found, return
    if (index < 0) return;
    // find the position where the title should be moved
    // distinction with regard to direction
    int newindex = index;
    // Direction 1 moves left past hidden titles and never onto index 0; direction 0 moves right.
    // Removing first and then inserting at newindex puts the title just after the target when
    // moving right and just before it when moving left.
    if (direction == GLBX.T_LEFT) {
      // if no is selected do not move
      if (index == 0) return;
      while (true) {
	// decrement
	newindex--;
	if (newindex == 0) return;
	TitleData td = (TitleData) titlevect.elementAt(newindex);
	if (td.getVisible()) break;
      }
    } else if (direction == GLBX.T_RIGHT) {
  
      while (true) {
	if (newindex == titlevect.size()-1) return;
	newindex++;
	TitleData td = (TitleData) titlevect.elementAt(newindex);
	if (td.getVisible()) break;
      }
    	  
    }
    // remove from the current position and insert
    titlevect.removeElement(selectedTd);
    titlevect.insertElementAt(selectedTd, newindex);
    repaint();
    // output pref to file
    fileOutPref();
  }
  /**
   * A left move needs two visible titles on the left, since one of them is always No. With no
   * selection or no match this answers true.
   */
  public boolean titleMoveEligible(int direction) {
    // get index of currently selecetdTD
    if (selectedTd == null) return true;
    int index = -1;
    for (int i = 0; i < titlevect.size(); i++) {
      if (selectedTd == titlevect.elementAt(i)) {
	index = i;
	break;
      }
    }
    if (index == -1) return true;
    int num = 0;
    if (direction == GLBX.T_LEFT) {
      // count visible titles on the left
      for (int i = 0; i < index; i++) {
	TitleData td = (TitleData) titlevect.elementAt(i);
	if (td.getVisible())
	  num++;
      }
      if (num <= 1) return false;
      return true;
    } else {
      // count visible titles on the right
      for (int i = index+1; i < titlevect.size(); i++) {
	TitleData td = (TitleData) titlevect.elementAt(i);
	if (td.getVisible())
	  num++;
      }
      if (num == 0) return false;
      return true;
    }
  }

  /**
   * True only when all columns fitted and the view is not scrolled.
   */
  public boolean getHFinishFlag() {
    return (hfinishflag &&
	    tindex <= 1);
  }

  public boolean getVFinishFlag() {
    return (vfinishflag &&
	    dindex == 0);
  }

  static class SymMouse extends MouseAdapter {
    private final MtxCanvas canvas;

    SymMouse(MtxCanvas canvas) {
      this.canvas = canvas;
    }

    /**
     * Acts on press, not on a full click.
     */
    public void mousePressed(MouseEvent event) {
      Object object = event.getSource();
      if (object == canvas)
	canvas.MtxCanvas_MouseClicked(event);
    }
  }
  public void clearData() {
    for (int i = 0; i < datavect.size(); i++)
      ((MxData)datavect.elementAt(i)).clearLinkToRd();
  }
  static class SymComponent extends ComponentAdapter {
    private final MtxCanvas canvas;

    SymComponent(MtxCanvas canvas) {
      this.canvas = canvas;
    }

    public void componentResized(ComponentEvent event) {
      Object object = event.getSource();
      if (object == canvas)
	canvas.MtxCanvas_ComponentResized(event);
    }
  }
}
