/*
 * Holds the diagram viewer's settings: window bounds and five display flags kept as ints, read and
 * written through plain getters and setters.
 */
import java.awt.Rectangle;

/**
 * GD ダイアグラムビューアの設定値保持用クラス
 *
 */

public class GDPrefValue {
	/** ウィンドウ位置・サイズ */
	Rectangle bound = new Rectangle(0, 0, 0, 0);
	
	/** 中心線表示フラグ */
	int clPref;
	/** 方向矢印表示フラグ */
	int arPref;
	/** 解析中アニメーション表示フラグ */
	int hiCurPref;
	/** 解析済み点の点滅表示フラグ */
	int blinkPref;
	/** グラデーションの表示フラグ **/
	int snowPref;
	
	/** ウィンドウ位置・サイズをセット */
	public void setBound(String x, String y, String w, String h) {
		// Parses each string as a decimal int; a non-numeric value throws NumberFormatException
		// before bound is replaced, so the old bounds stay.
		int _x = (Integer.valueOf(x)).intValue();
		int _y = (Integer.valueOf(y)).intValue();
		int _w = (Integer.valueOf(w)).intValue();
		int _h = (Integer.valueOf(h)).intValue();
		bound = new Rectangle(_x, _y, _w, _h);
	}
	public void setBound(Rectangle r) {bound = r;}
	public Rectangle getBound() {return bound;}
	/**
	 * Writes x, y, width and height separated by single spaces, e.g. "10 20 300 200", the same
	 * order the four-string setBound takes.
	 */
	public String getBoundStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(Integer.toString(bound.x));
		sb.append(" ");
		sb.append(Integer.toString(bound.y));
		sb.append(" ");
		sb.append(Integer.toString(bound.width));
		sb.append(" ");
		sb.append(Integer.toString(bound.height));
		return sb.toString();
	}
	
	/** 中心線表示フラグをセット */
	public void setClPref(int i) {clPref = i;}
	public int getClPref() {return clPref;}
	/** 方向矢印フラグをセット */
	public void setArPref(int i) {arPref = i;}
	public int getArPref() {return arPref;}
	/** 解析中アニメーションフラグをセット */
	public void setHiCurPref(int i) {hiCurPref = i;}
	public int getHiCurPref() {return hiCurPref;}
	/** 解析済み点の点滅表示フラグをセット */
	public void setBlinkPref(int i) {blinkPref = i;}
	public int getBlinkPref() {return blinkPref;}
	/** グラデーションの表示フラグ */
	public void setSnowPref(int i) {snowPref = i;}
	public int getSnowPref() {return snowPref;}
}
