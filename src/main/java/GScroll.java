/*
 * Builds a scroll bar or slider from a GSCanvas track and two GDirectionButton arrows, and turns
 * mouse input on them into value changes reported to a ScrollBoss. Mode 0 lays the parts out
 * horizontally with LEFT/RIGHT arrows, and other modes vertically with UP/DOWN arrows. Type NORMAL
 * uses a 15-pixel track and SLIDER uses a 10-pixel track with only the track added. SymMouse and
 * SymMouseMotion forward events to the GScroll_ handlers, which press and release arrows, start,
 * move and end a marker drag, or jump by block. Every release on an arrow or the track ends with
 * boss.changeScroll(value, mode), and a SLIDER drag also reports on each move.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;

public class GScroll extends Panel {
	/**
	 * Set by the first addNotify so the inset adjustment runs once, even if the panel is added to
	 * a container again.
	 */
	boolean fComponentsAdjusted = false;

	GDirectionButton sbtn;
	GDirectionButton lbtn;
	GSCanvas scanvas;
	/**
	 * 0 is horizontal and reads X coordinates; other values read Y, though only 1 adds the parts
	 * in NORMAL type.
	 */
	int mode;
	/**
	 * Step passed to the track on an arrow release, negated for sbtn; it stays 0 until
	 * setUnitIncrement is called.
	 */
	int unitincrement;
	ScrollBoss boss;
	/**
	 * Marker position minus the press coordinate; it is added to every drag coordinate so the
	 * marker keeps its offset from the pointer.
	 */
	int dragoffset =0;

	static final int NORMAL = 0;
	static final int SLIDER = 1;

	static final int busize =15;
	static final int slidersize = 10;

	int type;

	GScroll(ScrollBoss _boss, int _mode){
		super();
		setVars(_boss, _mode,NORMAL);
	}
	GScroll(ScrollBoss _boss, int _mode, int _type){
		super();
		setVars(_boss, _mode, _type);
	}
	private void setVars(ScrollBoss _boss, int _mode, int _type){
		type = _type;

		boss = _boss;
		mode = _mode;
		// With a null layout the East/West/Center names passed to add have no effect on placement;
		// setBounds positions each part.
		setLayout(null);
		if(type == NORMAL)
			scanvas = new GSCanvas(this,busize,mode);
		else if(type == SLIDER)
			scanvas = new GSCanvas(this,slidersize,mode);
	
		if(mode==0){
			sbtn = new GDirectionButton(GDirectionButton.LEFT);
			lbtn = new GDirectionButton(GDirectionButton.RIGHT);
		}
		else{
			sbtn = new GDirectionButton(GDirectionButton.UP);
			lbtn = new GDirectionButton(GDirectionButton.DOWN);
		}
		
		// In SLIDER type the arrows are created and get listeners but are never added, so only the
		// track shows.
		if(type==NORMAL){
			if(mode==0){
				add("East", lbtn);
				add("West", sbtn);
				add("Center",scanvas);
			}
			else if(mode==1){
				add("South", lbtn);
				add("North", sbtn);
				add("Center",scanvas);
			}
		}
		else if(type==SLIDER){
			add("Center", scanvas);
		}

		// One SymMouse serves all three parts and tells them apart by event source; only the track
		// gets motion events, since only its marker can be dragged.
		SymMouse aSymMouse = new SymMouse(this);
		sbtn.addMouseListener(aSymMouse);
		lbtn.addMouseListener(aSymMouse);
		scanvas.addMouseListener(aSymMouse);

		SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
		scanvas.addMouseMotionListener(aSymMouseMotion);

	}

	/**
	 * Fixes the bar thickness at busize whatever size is given. Example, mode 0 with width 100:
	 * sbtn spans 0-15, the track 15-85 (width 70), and lbtn 85-100.
	 */
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x,y, width, height);
		if(mode == 0){	// using RIGHT, LEFT buttons
			sbtn.setBounds(0,0,busize,busize);
			scanvas.setBounds(busize,0,width-busize*2,busize);
			lbtn.setBounds(width-busize,0,busize,busize);
		}
		else{							// using DOWN,UP buttons
			sbtn.setBounds(0,0,busize,busize);
			scanvas.setBounds(0,busize,busize,height-busize*2);
			lbtn.setBounds(0,height-busize,busize,busize);
		}
	}

	public void setValues(int _value, int _visible, int _min, int _max){
		scanvas.setValues(_value, _visible, _min, _max);
	}
	public int getValue(){
		return scanvas.getValue();
	}
	public void setUnitIncrement(int in){
		unitincrement = in;
	}
	/**
	 * Reads the size before the peer exists, then grows the panel by its insets and shifts each
	 * child by the left and top inset so the content sits inside any border.
	 */
	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();

		if (fComponentsAdjusted) 
			return;
			
		setSize(getInsets().left + getInsets().right + size.width,
		      getInsets().top + getInsets().bottom + size.height);
		      
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
		    Point p = components[i].getLocation();
		    p.translate(getInsets().left, getInsets().top);
		    components[i].setLocation(p);
		}	      
		fComponentsAdjusted = true;
	}
	/**
	 * Never smaller than four arrow lengths (60 pixels) along the bar and one (15) across it.
	 */
	public Dimension getPreferredSize(){
		Dimension d = getSize();
		if(mode == 0){
			return new Dimension(Math.max(d.width, busize*4), Math.max(d.height, busize));
		}
		else
			return new Dimension(Math.max(d.width, busize), Math.max(d.height, busize*4));
	}
	public Dimension getMinimumSize(){
		if(mode == 0)
			return new Dimension(busize*4,busize);
		else
			return new Dimension(busize,busize*4);
	}
	public int getType(){
		return type;
	}

	/**
	 * val is -unitincrement for sbtn and +unitincrement for lbtn; SymMouse tells the boss the new
	 * value after this returns.
	 */
	void GScroll_MouseReleased(GDirectionButton button, int val) {
		button.setPressed(false);
		button.repaint();
		scanvas.setChangeValue(val);
		scanvas.repaint();
	}

	void GScroll_MouseReleasedOnCV(java.awt.event.MouseEvent theMouseEvent){
		// A release that ends a marker drag commits the temporary value; a click elsewhere on the
		// track passes the click coordinate to chgBlockValue instead.
		if(scanvas.getDragMode()){
			scanvas.confirmValue();			
			scanvas.setDragMode(false);
			scanvas.repaint();		
		}
		else{
			int  bx = theMouseEvent.getX();
			if(mode == 1)
				bx = theMouseEvent.getY();

			scanvas.chgBlockValue(bx);
			scanvas.repaint();
		}
	}

	void GScroll_MousePressedOnCV(java.awt.event.MouseEvent theMouseEvent){
		int  bx = theMouseEvent.getX();
		if(mode == 1)
			bx = theMouseEvent.getY();		

		if(scanvas.isOnMarker(bx)){
			scanvas.setDragMode(true);
			// no drag position yet, so a release without a drag keeps the value
			scanvas.tempvalue = -1;
			// Example: marker at 40 and press at 46 give -6, so a later drag to 60 sets the
			// temporary value from 54, and a drag that has not moved passes getBarX() back.
			dragoffset = scanvas.getBarX()-bx;
		}
		else{
			scanvas.setDragMode(false);
		}
	}

	void GScroll_MouseDragged(java.awt.event.MouseEvent theMouseEvent){
		if(! scanvas.getDragMode())
			return;
		int bx = theMouseEvent.getX();
		if(mode ==1) bx =theMouseEvent.getY();		
		scanvas.setTempValue(bx+dragoffset);
		scanvas.repaint();
		// A SLIDER commits and reports on every drag step, so the boss follows the marker live;
		// NORMAL type waits for the release.
		if(type == SLIDER){
			scanvas.confirmValue();
			boss.changeScroll(scanvas.getValue(), mode);
		}
	}



	static class SymMouse extends java.awt.event.MouseAdapter {
		private GScroll adaptee;
		public void mouseReleased(java.awt.event.MouseEvent theMouseEvent) {
			Object object = theMouseEvent.getSource();
			// A release from any other source changes nothing, but the boss is still notified
			// below.
			if (object == adaptee.sbtn)
			      adaptee.GScroll_MouseReleased(adaptee.sbtn, -1 * adaptee.unitincrement);
			else if (object == adaptee.lbtn)
			      adaptee.GScroll_MouseReleased(adaptee.lbtn, adaptee.unitincrement);
			else if (object == adaptee.scanvas)
			      adaptee.GScroll_MouseReleasedOnCV(theMouseEvent);			      
			adaptee.boss.changeScroll(adaptee.scanvas.getValue(), adaptee.mode);
		}
		public void mousePressed(java.awt.event.MouseEvent theMouseEvent){
			Object obj = theMouseEvent.getSource();
			if(obj == adaptee.scanvas){
				adaptee.GScroll_MousePressedOnCV(theMouseEvent);
			}
			else if(obj == adaptee.sbtn){
				adaptee.sbtn.setPressed(true);
				adaptee.sbtn.repaint();
			}
			else if(obj == adaptee.lbtn){
				adaptee.lbtn.setPressed(true);
				adaptee.lbtn.repaint();
			}
		}
		SymMouse(GScroll adaptee) {
			this.adaptee = adaptee;
		}
	}
	static class SymMouseMotion extends java.awt.event.MouseMotionAdapter {
		private GScroll adaptee;
		public void mouseDragged(java.awt.event.MouseEvent theMouseEvent) {
			Object object = theMouseEvent.getSource();
			if (object == adaptee.scanvas)
			      adaptee.GScroll_MouseDragged(theMouseEvent);
		}
		SymMouseMotion(GScroll adaptee) {
			this.adaptee = adaptee;
		}
	}

}
