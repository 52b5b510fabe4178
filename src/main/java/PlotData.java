/*
 * Holds one plotted item's display state, a cycling level, a color and a screen point, tied to a
 * ResultData that the constructor links back to this object through setPlotData. Status, progress
 * and background queries are forwarded to that ResultData; some return false, 0 or null when it is
 * absent, while the rest use it directly.
 */
import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

/**
	表示用のデータの基本データ。
	ResultDataのoptionsを保持し、有効なデータを持つ点を
	参照する。
 */

public class PlotData 
{
	int currentLevel;
	int maxLevel;
	ResultData orgData;
	Point pt;
	
	Color cl;

	// 生成時の座標。
	public PlotData(int i, int m, ResultData r) {
		maxLevel = m;
		currentLevel = i;
		orgData = r;
		orgData.setPlotData(this);
		cl = Color.yellow;
	}

	// 終了しているか。
	public boolean getFinished() {
		if (orgData == null) return false;
		return orgData.getFinishedFlag();
	}

	// 選択されているか。
	public boolean getSelected() {
		if (orgData == null) return false;
		return orgData.getSelected();
	}	

	// Plotの上に表示されるようにマーキングの問い合わせ。
	public boolean getTop() {
		if (orgData == null) return false;
		return orgData.getTop();
	}
	
	public int getLevel() {
		return currentLevel;
	}

	public void setLevel(int l) {
		currentLevel = l;
	}

	public void addLevel() {
		currentLevel++;
		// Wraps to 0 at maxLevel, so with maxLevel 3 the levels run 0, 1, 2, 0.
		if (currentLevel >= maxLevel) currentLevel = 0;
	}
	
	public double getProgValue() {
		return orgData.getProgValue();
	}
	
	public String getProgString() {
		return orgData.getProgString();
	}

	public String getCpuString() {
		return orgData.getCpuString();
	}

	public String getRemainCpuString() {
		return orgData.getRemainCpuString();
	}

	public ResultData getOrgData() {
		return orgData;
	}

	/**
	 * Unknown names and null leave the current color, which starts as yellow.
	 */
	public void setColor(String s) {
		if (s == null) return;
		if (s.equals("Yellow")) {
			cl = Color.yellow;
		} else if (s.equals("LightBlue")) {
			cl = Color.getHSBColor((float)0.5, (float)0.5, 1);
		} else if (s.equals("Green")) {
			cl = Color.getHSBColor(72/(float)225, (float)0.51, 1);
		} else if (s.equals("Magenta")) {
			cl = Color.getHSBColor((float)0.83, (float)0.5, 1);
		} else if (s.equals("Orange")) {
			cl = Color.getHSBColor(0.073f, (float)0.7, (float)1.0);
		} else if (s.equals("Pink")) {
			cl = Color.pink;
		} else if (s.equals("Red")) {
			cl = Color.getHSBColor(0, (float)0.6, 1);
		} else if (s.equals("White")) {
			cl = Color.white;
		}
	}

	public Color getColor() {
		return cl;
	}

	public boolean getVisible() {
		return orgData.getVisible();
	}
	
	public TDPoint getPoint() {
		return orgData.getPoint();
	}

	public Vector getBgpot() {
		if (orgData == null) return null;
		return orgData.getBgpot();
	}

	public double getBgTrueMean() {
		if (orgData == null) return 0;
		return orgData.getBgTrueMean();
	}
	
	public double getBgPower() {
		if (orgData == null) return 0;
		return orgData.getBgPower();
	}
	
	public double getBgChisq() {
		if (orgData == null) return 0;
		return orgData.getBgChisq();
	}

	/**
	 * pt stays null until a caller sets it; this class never computes it.
	 */
	public void setPt(Point p) {
		pt = p;
	}

	public Point getPt() {
		return pt;
	}
}
