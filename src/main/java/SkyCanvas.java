/*
 * Draws a sky map and plots result points on it, with blinking, selection, a crosshair and
 * messages. In mode 0 the background is a fixed-size bitmap inside a parent ScrollPane. In modes 1
 * to 3 a SkyPainter paints stars, grid and constellations, and the view moves by ra/de. A
 * low-priority thread calls repaint every animetime ms, and update draws each frame offscreen,
 * applies one queued view step from vptvect and advances blink rings. Clicking picks the nearest
 * point, selection can recentre the view, and dragging pans the painted modes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class SkyCanvas extends Canvas implements Runnable{
    Image skyImage;
    /**
     * Random starting levels fall in 0 to 9, and a ring is spawned when a running point reaches
     * level 9.
     */
    static int maxCircleLevel=10;
    Vector pointVect = new Vector();
    SkyPainter sptr;
    SETISupport boss;
    /**
     * The fixed seed makes the random levels repeat from run to run.
     */
    Random dice = new Random(0);

    final Dimension mySize = new Dimension(964, 482);
    ScrollPane parentSp;

    /**
     * Crosshair position, starting at the canvas centre (482, 241) and fed back into
     * paintCrossLine each frame.
     */
    int tracx, tracy;
    Image offscreen = null;
    Dimension offscreensize;
    Graphics offgraphics;
    Thread relaxer;
    Font font;
        
    boolean progDisplayFlag = false;
    boolean gpDisplayFlag = false;
    boolean clDisplayFlag = true;
    String msgString;
    /**
     * Frames left to show msgString; counted down in paintPoints.
     */
    int msgcount =0;
    int animetime = 100;
    boolean alwaysCenterFlag = false;
    int cpaintmode = 0;
    int apaintmode = 0;
    int ablinkmode = GLB.BLINK_WAVE;
    /**
     * Background mode: 0 is the bitmap at fixed size, 1 to 3 are painted by SkyPainter, and any
     * other value leaves only black.
     */
    int bpaintmode = 0;
    Vector starVect = new Vector();
    Vector cstVect = new Vector();
    Vector gridVect = new Vector();

    /**
     * Expanding BlinkRings, used in wave mode and dropped once no longer live.
     */
    Vector bringVect = new Vector();
    
    
    public SkyCanvas(SETISupport pptr) {
	try{
	    // On IOException the error is printed and skyImage stays null.
	    skyImage = Toolkit.getDefaultToolkit().createImage((ImageProducer)getClass().getResource("SKYMAP.GIF").getContent());
	}
	catch(IOException ex) {
	    System.out.println(ex);
	}

	setSize(mySize);

	Dimension size = this.getSize();
	tracx = size.width/2;
	tracy = size.height/2;
	boss = pptr;
	String str[] = this.getToolkit().getFontList();
	font = new Font(str[0], Font.PLAIN, 10);

	// sptr must exist before setPaintMode, which forwards to it. vptvect, declared further down,
	// is already set, because field initialisers run before this body.
	sptr = new SkyPainter(this);
	setPaintMode(0);
	
	readTData();
	setGrid();
	addMouseListener(new SymMouse(this));
	addMouseMotionListener(new SymMouseMotion(this));
    }


    public void start() {
	relaxer = new Thread(this);
	relaxer.start();
	relaxer.setPriority(Thread.MIN_PRIORITY);
    }

    public void stop() {
	if (relaxer != null) relaxer.stop();
    }

    public void suspend() {
	if (relaxer != null) relaxer.suspend();
    }

    public void resume() {
	if (relaxer != null) relaxer.resume();
    }

    /**
     * Each pass only requests a repaint; the loop ends when the sleep is interrupted.
     */
    public void run() {
	while (true) {
	    repaint();
	    try{
		Thread.sleep(animetime);
	    }catch(InterruptedException ex) {
		break;
	    }
	}
    }
    
    public void setAnimeTime(int t){
	animetime = t;
    }

    public void setParentSp(ScrollPane sp) {
	parentSp = sp;
    }

    /**
     * Shows the message for about three seconds of frames; with animetime 100 that is 30 frames.
     * animetime must be nonzero.
     */
    public void setMessage(String mes) {
	msgString = new String(mes);
	msgcount = 3000/animetime;
    }
    
    /**
     * Mode 0 keeps the fixed 964x482 size whatever is requested, modes 1 to 3 take the requested
     * bounds, and any other mode ignores the call.
     */
    public void setBounds(int x, int y, int width, int height) {
	if (bpaintmode==0) {
	    super.setBounds(x, y, mySize.width, mySize.height);
	}else if (bpaintmode == 1 ||
		  bpaintmode == 2 ||
		  bpaintmode == 3) {
	    super.setBounds(x, y, width, height);
	}
    }

    public Dimension getMinimumSize() {
	if (bpaintmode == 0) {
	    return mySize;
	}else {
	    return super.getMinimumSize();
	}
    }
    
    /**
     * Outside mode 0, the minimum size is also reported as the preferred size.
     */
    public Dimension getPreferredSize() {
	if (bpaintmode == 0) {
	    return mySize;
	}else {
	    return super.getMinimumSize();
	}
    }    

    public void setPMode(int p) {
	cpaintmode = p;
    }
    public void setAPMode(int p) {
	apaintmode = p;
    }
    /**
     * Leaving wave mode gives each point a new random level and discards pending rings, since only
     * wave mode expands them.
     */
    public void setABMode(int p) {
	ablinkmode = p;
	if (ablinkmode != GLB.BLINK_WAVE) {
	    for(int i=0; i<pointVect.size(); i++) {
		PointData pt = (PointData) pointVect.elementAt(i);
		pt.setLevel((int)(dice.nextDouble() * maxCircleLevel));
	    }
	    bringVect.removeAllElements();
	}
    }
    public int getABMode() {
	return ablinkmode;
    }
    
    public void setProgDisplay(boolean f) {
	progDisplayFlag = f;
    }
    public void setGpDisplay(boolean f) {
	gpDisplayFlag = f;
    }
    public void setCLDisplay(boolean f) {
	clDisplayFlag = f;
    }
    public void setCenterFlag(boolean f) {
	alwaysCenterFlag = f;
	setScrollPos();
    }
    /**
     * Clears queued view moves and resets the view to ra 0, de 0; mode 0 also restores the fixed
     * size.
     */
    public void setPaintMode(int f) {
	vptvect.removeAllElements();
	bpaintmode = f;
	sptr.setPaintMode(bpaintmode);
	sptr.setVra(0.0);
	sptr.setVde(0.0);
	if (bpaintmode ==0) {
	    setSize(mySize);
	}
	repaint();
    }
    public void setVangle(int f) {
	sptr.setVangle(f);
	setScrollPos();
    }
    public void setGridMode(boolean f) {
	sptr.setGridMode(f);
    }
    public void setTopMode(boolean f) {
	sptr.setTopMode(f);
    }
    public void setCstMode(int f) {
	sptr.setCstMode(f);
    }

    public void setCstNameMode(int f) {
	sptr.setCstNameMode(f);
    }    

    public boolean getMouseDownFlag() {
	return mouseDownFlag;
    }
    
    public void setStarBr(double d) {
	sptr.setStarBr(d);
    }

    public void setSybSize(String sizestr) {
	sptr.setSybSize(sizestr);
    }

    public Dimension getSkyMapSize() {
	if (bpaintmode==0) {
	    return mySize;
	}else {
	    return this.getSize();
	}
    }

    public void setStarTrace(boolean f) {
	sptr.setStarTrace(f);
    }

    boolean autoAngleFlag = true;

    public void setAutoVangle(boolean f) {
	autoAngleFlag = f;
    }
    
    /**
     * Order per frame: apply the clip and one queued view step, then paint into the buffer, then
     * copy it to the screen. Only after that do blink rings expand for the next frame.
     */
    public void update(Graphics g) {
	sptr.setClipRange(this.getSize());
	
	if (vptvect.size() > 0) {
	    // The remaining queue length goes to setTailBr. Queued values are thousandths of a radian,
	    // so 1570 becomes 1.57.
	    sptr.setTailBr(vptvect.size());
	    Point wpt =(Point) vptvect.elementAt(0);
	    sptr.setVra(wpt.x/1000.0);
	    sptr.setVde(wpt.y/1000.0);
	    vptvect.removeElementAt(0);
	}

	if (autoAngleFlag) {
	    autoAngleAdjust();
	}
	
	Dimension size = getSize();
	// Rebuilds the offscreen buffer on first use and whenever the canvas size changes.
	if ((offscreen == null) ||
	    (size.width != offscreensize.width) ||
	    (size.height != offscreensize.height)) {
	    if (offgraphics != null) offgraphics.dispose();
	    offscreen = createImage(size.width, size.height);
	    offscreensize = size;
	    offgraphics = offscreen.getGraphics();
	    offgraphics.setFont(getFont());
	}

	
	paintBackground(offgraphics);
	paintPoints(offgraphics);

	sptr.checkMovement();
	g.drawImage(offscreen, 0, 0, null);
	
	// brighten circle
	if (ablinkmode == GLB.BLINK_WAVE){
	    // Dead rings are collected first and removed after the loop, so removing them does not
	    // skip elements.
	    Vector dv = new Vector();
	    for(int i=0; i<bringVect.size(); i++){
		BlinkRing br = (BlinkRing) bringVect.elementAt(i);
		br.expand();
		if (!br.liveP()){
		    dv.addElement(br);
		}
	    }
	    for(int i=0; i<dv.size(); i++) {
		bringVect.removeElement(dv.elementAt(i));
	    }
	}
    }

    private void paintBackground(Graphics g) {
	Dimension size = getSize();
	g.setColor(Color.black);
	g.fillRect(0, 0, size.width, size.height);
	switch(bpaintmode) {
	case 0:
	    g.drawImage(skyImage, 0, 0, this);
	    break;
	case 1:case 2:case 3:
	    sptr.paintStarData(g, starVect);
	    sptr.paintGrid(offgraphics, gridVect);
	    sptr.paintCst(offgraphics, cstVect);
	    break;
	default:
	    break;
	}
    }

    /**
     * Calls addLevel on every point, hidden ones included. Visible unselected points are put at
     * the front and selected ones at the end, so the selection is drawn on top.
     */
    void paintPoints(Graphics g) {
	Vector vt = new Vector();
	for(int i=0; i<pointVect.size(); i++) {
	    // 優先順位を計算プロセスに付ける
	    PointData pt = (PointData) pointVect.elementAt(i);
	    pt.addLevel();
	    if (!pt.getVisible()) continue;
	    
	    if (pt.getSelected()) {
		vt.addElement(pt);
	    }else {
		vt.insertElementAt(pt, 0);
	    }
	}
	for(int i=0; i<vt.size(); i++) {
	    PointData pt = (PointData) vt.elementAt(i);
	    
	    if (!pt.getFinished()) {
		// 計算進行中
		sptr.paintIngNode(pt, g, cpaintmode);
		sptr.paintTermParticle(pt, g);
		// A running point spawns a ring at its position each time its level reaches
		// maxCircleLevel-1.
		if (pt.getLevel() == maxCircleLevel-1) {
		    bringVect.addElement(new BlinkRing(pt.getPoint()));
		}
		if (progDisplayFlag) {
		    sptr.paintProgValue(pt, g);
		}
	    }else {
		// 計算終了
		boolean f = true;
		if (ablinkmode == GLB.BLINK_WAVE) {
		    // 過去のリング効果初期化 最上位優先
		    int maxValue = maxCircleLevel;
		    for(int j=0; j<bringVect.size(); j++){
			BlinkRing br = (BlinkRing) bringVect.elementAt(j);
			int val = br.getLevel(pt.getPoint());
			if (val < maxValue) maxValue = val;
		    }
		    pt.setLevel(maxValue);
		}else if (ablinkmode == GLB.BLINK_RANDOM &&
			  pt.getLevel() < maxCircleLevel/2) {
		    // In random mode, finished points below level 5 (half of 10) are painted with the flag
		    // off.
		    f = false;
		}
		
		sptr.paintEdNode(pt, g, apaintmode, ablinkmode, f);
	    }
	    
	    if (pt.getSelected()) {
		if (clDisplayFlag) {
		    // paintCrossLine returns the new crosshair position, which is kept for the next frame.
		    Point p = sptr.paintCrossLine(g, pt, tracx, tracy);
		    tracx = p.x;
		    tracy = p.y;
		}
		if (gpDisplayFlag) {
		    sptr.paintGPattern(pt, g);
		}
	    }
	}
	if (msgcount > 0) {
	    FontMetrics fm = g.getFontMetrics();
	    g.setColor(Color.red);
	    Point scrollpoint = new Point();
	    // Only mode 0 scrolls, so only there is the message offset by the scroll position;
	    // parentSp must be set in that mode.
	    if (bpaintmode == 0) {
		scrollpoint = parentSp.getScrollPosition();
	    }
	    g.drawString(msgString, scrollpoint.x+10, scrollpoint.y+fm.getHeight()*2);
	    msgcount--;
	}
    }

    public void addPoint(double ra, double de, ResultData data, boolean f){
	// The starting level is random in 0 to 9, and f becomes the data's finished flag before the
	// PointData is built.
	int dval = (int)(dice.nextDouble() * maxCircleLevel);
	data.setFinishedFlag(f);
	PointData pt = new PointData(dval, maxCircleLevel, data);
	pt.setColor(data.getColorName());
	pointVect.addElement(pt);
    }

    /**
     * Null is ignored. Otherwise every listed point is deselected before the given one is marked,
     * then the view recentres if enabled.
     */
    public void selectPt(PointData selecteddata) {
	if (selecteddata == null) return;
	for(int i=0; i<pointVect.size(); i++) {
	    PointData pt = (PointData) pointVect.elementAt(i);
	    pt.setSelected(false);
	}
	selecteddata.setSelected(true);
	setScrollPos();
    }

    /**
     * Centres on the first selected point. In mode 0 it scrolls the parent so the point sits
     * mid-viewport. In modes 1 to 3 it queues view positions in vptvect for update to play back.
     */
    public void setScrollPos() {
	if (!alwaysCenterFlag) return;
	
	PointData pt = null;
	for(int i=0; i<pointVect.size(); i++) {
	    PointData pt1 = (PointData) pointVect.elementAt(i);
	    if (pt1.getSelected()) {
		pt = pt1;
		break;
	    }
	}
	if (pt==null) return;
	
	DPos revp = pt.getPoint();
	if (revp== null) return;
	if (bpaintmode == 0) {
	    if (parentSp == null) return;
	    Dimension viewsize = parentSp.getViewportSize();
	    
	    Point revpt = sptr.mapToCanvasWithClip(revp);
	    if (revpt == null) return;
	    
	    parentSp.setScrollPosition(revpt.x - viewsize.width/2, revpt.y - viewsize.height/2);
	}else if (bpaintmode == 1 ||
		  bpaintmode == 2 ||
		  bpaintmode == 3) {
	    // 移動の途中経過を取得
	    int wnum = 10;
	    double startra = sptr.getRa();
	    double startde = sptr.getDe();
	    double objra = revp.getRa();
	    double objde = revp.getDe();
	    double dde = (objde - startde)/wnum;
	    double dra = objra - startra;
	    // Takes the shorter way round in ra. From 0.2 to 6.0 rad, the difference 5.8 exceeds pi
	    // and becomes -(2pi-5.8), about -0.48, crossing zero.
	    if (Math.abs(dra) > Math.PI) {
		if (dra > 0.0){
		    // -180~0の場合
		    dra = -1.0*(2*Math.PI - Math.abs(dra));
		}else {
		    dra = 2*Math.PI - Math.abs(dra);
		}
	    }
	    dra = dra/wnum;
	    vptvect.removeAllElements();
	    // Steps fall at 4, 7 and 9 tenths of the way, followed by the exact target, so the move
	    // slows as it nears the point.
	    int chil[] = {4, 7, 9};
	    for(int i=0; i<chil.length; i++) {
		double de1 = startde + dde * chil[i];
		double ra1 = startra + dra * chil[i];
		// Intermediate ra values are wrapped back into 0 to 2pi.
		if (ra1 > 2*Math.PI) {
		    ra1 = ra1 - 2*Math.PI;
		}else if (ra1 < 0.0) {
		    ra1 = ra1 + 2*Math.PI;
		}
		vptvect.addElement(new Point((int)(ra1 * 1000.0), (int)(de1 * 1000.0)));
		}
	    vptvect.addElement(new Point((int)(objra*1000.0), (int)(objde*1000.0)));
	}
    }
    /**
     * Pending view positions as Points of ra and de in thousandths of a radian, used one per
     * update.
     */
    Vector vptvect = new Vector();

    public void removeAllPoints() {
	pointVect.removeAllElements();
    }

    public void readTData() {
	KFileAnalyzer.readPTData(starVect, this);
	KFileAnalyzer.readCstData(cstVect, this);
    }

    /**
     * Builds 84 grid labels: 7 declinations from -90 to 90 by 30, times 12 right ascensions from 0
     * to 330 by 30. Hours are degrees/15. The hour is left out at ra 0 except on the equator, and
     * the equator has no degree part. So ra 0, de 0 gives 0hr, and ra 90, de -60 gives 6hr-60deg.
     */
    private void setGrid() {
	for(int i=-90; i<=90; i+=30) {
	    // deについて
	    for(int i1=0; i1<=330; i1+=30) {
		// raについて
		String attr = "";
		if ((i1 != 0) || (i == 0)) {
		    attr = Integer.toString(i1/15) + "hr";
		}
		if (i != 0) {
		    if (i >=0) {
			attr += "+";
		    }else {
			attr += "-";
		    }
		    attr += (Integer.toString(Math.abs(i)) + "deg");
		}
		StarData sd = new StarData(i1, i, attr);
		gridVect.addElement(sd);
	    }
	}
    }

    /**
     * For a selected unfinished result, the view angle follows progress; 0.5 gives 0.5*90+60 =
     * 105. setVangle also calls setScrollPos, so with centring on, the move queue is rebuilt every
     * frame.
     */
    private void autoAngleAdjust() {
	if (!autoAngleFlag) return;
	ResultData data = boss.getSelectedData();
	if (data == null) return;
	if (data.getFinishedFlag()) return;
	double value = data.getProgValue();
	setVangle((int)(value*90.0)+60);
    }

    
    /**
     * Set on press: the mouse point and view ra/de that drags are measured from.
     */
    boolean mouseDownFlag = false;
    Point morigin;
    double originra, originde;

    /**
     * Forwards only events that come from the owning canvas.
     */
    class SymMouse extends MouseAdapter {
	public void mousePressed(MouseEvent mouseevent) {
	    Object object = mouseevent.getSource();
	    if (object == owner)
		owner.SkyCanvas_MousePressed(mouseevent);
	}

	public void mouseReleased(MouseEvent mouseevent) {
	    Object object = mouseevent.getSource();
	    if (object == owner)
		owner.SkyCanvas_MouseReleased(mouseevent);
	}

	public void mouseClicked(MouseEvent mouseevent) {
	    Object object = mouseevent.getSource();
	    if (object == owner)
		owner.SkyCanvas_MouseClicked(mouseevent);
	}

	SymMouse(SkyCanvas canvas) {
	    super();
	    this.owner = canvas;
	}
	
	private SkyCanvas owner;
    }

    /**
     * Looks for points whose canvas position lies in a 24x24 box around the click. A single hit is
     * taken even if already selected. Otherwise the nearest unselected hit wins; the box limits
     * squared distance to 288, under the 576 start, so any unselected hit qualifies. A click at
     * (100,100) with hits at (105,103) and (90,95) gives 34 and 125, so the first is chosen.
     */
    void SkyCanvas_MouseClicked(MouseEvent mouseevent) {
	boss.resetSleepThread();
	int range = 12;
	Point clickpoint = mouseevent.getPoint();
	
	Rectangle rect = new Rectangle(clickpoint.x - range, clickpoint.y - range,
				       range*2, range*2);
	Vector vect = new Vector();
	for(int i=0; i<pointVect.size(); i++) {
	    PointData pt = (PointData) pointVect.elementAt(i);
	    Point p1 = sptr.mapToCanvasWithClip(pt.getPoint());
	    if (p1 == null) continue;
	    if (!rect.contains(p1.x, p1.y)) continue;
	    vect.addElement(pt);
	}
	PointData rpt = null;
	if (vect.size() == 1) {
	    rpt = (PointData) vect.elementAt(0);
	}else {
	    int min = 2 * range * (2 * range);
	    for(int i=0; i<vect.size(); i++) {
		PointData pt = (PointData) vect.elementAt(i);
		if (pt.getSelected()) continue;
		Point p1 = sptr.mapToCanvasWithClip(pt.getPoint());
		int dx = clickpoint.x - p1.x;
		int dy = clickpoint.y - p1.y;
		int val = dx*dx + dy*dy;
		if (val < min ) {
		    min = val;
		    rpt = pt;
		}
	    }
	}
	if (rpt != null) {
	    boss.selectData(rpt.getOrgData());
	}
    }

    void SkyCanvas_MousePressed(MouseEvent mouseevent) {
	morigin = mouseevent.getPoint();
	originra = sptr.getRa();
	originde = sptr.getDe();
	mouseDownFlag = true;
        boss.resetSleepThread();
    }

    void SkyCanvas_MouseReleased(MouseEvent mouseevent) {
	mouseDownFlag = false;
    }

    /**
     * Only painted modes pan. The view shifts per pixel by vangle over the larger of half the
     * width and the height, measured from the press, so morigin must already be set. ra wraps once
     * into 0 to 2pi, and de is clamped to plus or minus pi/2.
     */
    void SkyCanvas_MouseDragged(MouseEvent mouseevent) {
	if ((bpaintmode != 1) &&
	    (bpaintmode != 2) &&
	    (bpaintmode != 3)) return;
	Point morg = mouseevent.getPoint();
	Dimension skysize = getSkyMapSize();
	int dx = morigin.x - morg.x;
	int dy = morigin.y - morg.y;
	double ratio = sptr.getVangle()/
	    Math.max(skysize.width/2, skysize.height);
	
	double nowra = originra - dx * ratio;
	double nowde = originde - dy * ratio;
	if (nowra > 2*Math.PI) {
	    nowra -= 2*Math.PI;
	}
	if (nowra < 0.0) {
	    nowra = 2*Math.PI+nowra;
	}
	if (nowde < -1.0 * Math.PI/2.0) {
	    nowde = -1.0 * Math.PI/2.0;
	}
	if (nowde > Math.PI/2.0) {
	    nowde = Math.PI/2.0;
	}
	sptr.setVra(nowra);
	sptr.setVde(nowde);
	
	repaint();
    }

    /**
     * Forwards drags only from the owning canvas.
     */
    class SymMouseMotion extends MouseMotionAdapter {
	public void mouseDragged(MouseEvent mouseevent) {
	    Object object = mouseevent.getSource();
	    if (object == owner)
		owner.SkyCanvas_MouseDragged(mouseevent);
	}

	SymMouseMotion(SkyCanvas canvas) {
	    super();
	    this.owner = canvas;
	}
	private SkyCanvas owner;
    }
}
