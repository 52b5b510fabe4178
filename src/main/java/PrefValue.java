/*
 * Holds application preferences as plain fields, each read and written through its own getter and
 * setter: integer options that start at 0, one double, a time zone ID and four strings that start
 * as null, and a window rectangle. The rectangle alone has a text form, four space-separated
 * integers.
 */
import java.awt.Rectangle;

/**
	起動時に保管された保存値から元の値を復元したり、保存のための構築、
	及び実行時のクラス。

 */

public class PrefValue {
	/**
	 * The class itself reads none of these codes; they mean whatever the callers store.
	 */
	int updatePref;
	int progPref;
	int dispPref;
	int scrollPref;
	int clPref;
	int skyPref;
	int constPref;
	int constNamePref;
	int gridPref;
	int gpPref;
	int acPref;
	int blinkPref;
	int starTracePref;
	int autoVanglePref;
	int datatablePref;
	// gsd(getSelectedData)1:--false, 0--true;
	int gsdPref;
	int topPref;
	int logDataPref;
	/**
	 * The only non-integer number option, starting at 0.0.
	 */
	double starBrPref;

	String currentTimeZoneID;

	String paintPref;
	String apaintPref;
	String amPref;
	String ssizePref;

	/**
	 * An empty rectangle at the origin until one of the setBound methods replaces it.
	 */
	Rectangle bound = new Rectangle(0,0,0,0);
	
	public PrefValue(){
	}

	public void setUpdatePref(int i) {
		updatePref = i;
	}

	public void setProgPref(int i) {
		progPref = i;
	}

	public void setDispPref(int i) {
		dispPref = i;
	}

	public void setScrollPref(int i) {
		scrollPref = i;
	}

	public void setCurrentTimeZoneID(String s) {
		currentTimeZoneID = s;
	}

	public void setPaintPref(String s) {
		paintPref = s;
	}

	public void setAPaintPref(String s) {
		apaintPref = s;
	}
	
	public void setAmPref(String s) {
		amPref = s;
	}

	public void setCLPref(int i) {
		clPref = i;
	}

	public void setBlinkPref(int i) {
		blinkPref = i;
	}

	public void setSkyPref(int i) {
		skyPref = i;
	}

	public void setCstPref(int i) {
		constPref = i;
	}

	public void setCstNamePref(int i) {
		constNamePref = i;
	}

	public void setGridPref(int i) {
		gridPref = i;
	}

	public void setGpPref(int i) {
		gpPref = i;
	}

	public void setStarBrPref(double i) {
		starBrPref = i;
	}

	public void setSSizePref(String s) {
		ssizePref = s;
	}

	public void setAcPref(int i) {
		acPref = i;
	}

	public void setStarTracePref(int i) {
		starTracePref = i;
	}

	public void setAutoVanglePref(int i) {
		autoVanglePref = i;
	}

	public void setGsdPref(int i) {
		gsdPref = i;
	}

	public void setDatatablePref(int i) {
		datatablePref = i;
	}

	public void setTopPref(int i) {
		topPref = i;
	}

	public void setLogDataPref(int i) {
		logDataPref = i;
	}
	public int getUpdatePref() {
		return updatePref;
	}

	public int getProgPref() {
		return progPref;
	}
	
	public int getDispPref() {
		return dispPref;
	}

	public int getScrollPref() {
		return scrollPref;
	}

	public int getCLPref() {
		return clPref;
	}

	public int getBlinkPref() {
		return blinkPref;
	}

	public int getSkyPref() {
		return skyPref;
	}

	public int getCstPref() {
		return constPref;
	}

	public int getCstNamePref() {
		return constNamePref;
	}

	public int getGridPref() {
		return gridPref;
	}

	public int getGpPref() {
		return gpPref;
	}

	public int getAcPref() {
		return acPref;
	}

	public int getStarTracePref() {
		return starTracePref;
	}

	public int getAutoVanglePref() {
		return autoVanglePref;
	}

	public int getGsdPref() {
		return gsdPref;
	}

	public int getDatatablePref() {
		return datatablePref;
	}

	public int getTopPref() {
		return topPref;
	}

	public int getLogDataPref() {
		return logDataPref;
	}

	public double getStarBrPref() {
		return starBrPref;
	}
	
	public String getCurrentTimeZoneID() {
		return currentTimeZoneID;
	}

	public String getPaintPref() {
		return paintPref;
	}

	public String getAPaintPref() {
		return apaintPref;
	}
	
	public String getAmPref() {
		return amPref;
	}

	public String getSSizePref() {
		return ssizePref;
	}
	
	/**
	 * Each argument must be a decimal integer, or Integer.valueOf throws NumberFormatException;
	 * the four values are x, y, width and height in that order.
	 */
	public void setBound(String s_x, String s_y, String s_width, String s_height) {
		int x = Integer.valueOf(s_x).intValue();
		int y = Integer.valueOf(s_y).intValue();
		int width = Integer.valueOf(s_width).intValue();
		int height = Integer.valueOf(s_height).intValue();
		bound = new Rectangle(x,y,width,height);
	}

	/**
	 * Stores the caller's object itself, so later changes to it show through getBound and
	 * getBoundStr.
	 */
	public void setBound(Rectangle b) {
		bound = b;
	}

	/**
	 * Returns the stored object, so changing it alters this preference.
	 */
	public Rectangle getBound() {
		return bound;
	}

	/**
	 * A bound of x 10, y 20, width 640, height 480 gives "10 20 640 480", the order
	 * setBound(String...) reads.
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
}
