/*
 * Holds saved settings: a sort title and mode, a rectangle, filter condition strings and a list of
 * titles. The rectangle round-trips through four space-separated integers, and condition and title
 * strings use "$" as their separator.
 */
import java.awt.Rectangle;
import java.util.Vector;

public class MxPrefValue {
	String sortTitle;
	int sortmode;
	Rectangle bound = new Rectangle(0,0,0,0);
	Vector conds = new Vector();
	Vector titleVect = new Vector();
		
	public MxPrefValue(){
	}

	public void setSortTitle(String s) {
		sortTitle = s;
	}

	public void setSortMode(int mode) {
		sortmode = mode;
	}

	public String getSortTitle() {
		return sortTitle;
	}

	public int getSortMode() {
		return sortmode;
	}
	
	/**
	 * Each argument must be a decimal integer, or Integer.valueOf throws NumberFormatException;
	 * "10", "20", "300", "200" gives a 300 by 200 rectangle at (10,20).
	 */
	public void setBound(String s_x, String s_y, String s_width, String s_height) {
		int x = Integer.valueOf(s_x).intValue();
		int y = Integer.valueOf(s_y).intValue();
		int width = Integer.valueOf(s_width).intValue();
		int height = Integer.valueOf(s_height).intValue();
		bound = new Rectangle(x,y,width,height);
	}

	public void setBound(Rectangle b) {
		bound = b;
	}

	public Rectangle getBound() {
		return bound;
	}

	/**
	 * Produces the form setBound(String...) reads back, such as "10 20 300 200", which a caller
	 * can split on spaces.
	 */
	public String getBoundStr() {
		String tt = Integer.toString(bound.x);
		tt += " ";
		tt += Integer.toString(bound.y);
		tt += " ";
		tt += Integer.toString(bound.width);
		tt += " ";
		tt += Integer.toString(bound.height);
		return tt;
	}

	// フィルタ条件を加える。
	public void addCutCond(String title, CutCond c) {
		// Stored as the title, a "$", then the condition text.
		title += "$";
		title += c.getStr();
		conds.addElement(title);
	}

	// フィルタ条件を加える。
	public void addCutCondStr(String str) {
		conds.addElement(str);
	}
	
	// フィルタ条件を消す。
	public void clearCutCond() {
		conds.removeAllElements();
	}

	/**
	 * Returns the stored vector itself, so changes made through it alter these conditions.
	 */
	public Vector getCondVect() {
		return conds;
	}

	public void clearTitle() {
		titleVect.removeAllElements();
	}
	
	public void addTitle(String s){
		titleVect.addElement(s);
	}

	public String getTitleStr() {
		// Puts "$" before every title, so ["A", "B"] gives "$A$B" and an empty list gives an empty
		// string.
		String erg = "";
		for (int i = 0; i < titleVect.size(); i++) {
			String s = (String) titleVect.elementAt(i);
			erg += "$";
			erg += s;
		}
		return erg;
	}

	/**
	 * Appends the titles to v in order without clearing v first.
	 */
	public void getTitleVect(Vector v){
		for (int i = 0; i < titleVect.size(); i++) {
			String s = (String) titleVect.elementAt(i);
			v.addElement(s);
		}
	}
}
