/*
 * Holds one item's drawing state tied to a ResultData, which the constructor links back through
 * setPointData: a cycling level, a color, particles that move outward until their life runs low,
 * rings and cached area points. Point queries convert ResultData coordinates into one reused DPos;
 * other status queries pass through.
 */
import java.awt.Color;
import java.awt.Point;
import java.util.Random;
import java.util.Vector;

/**
	表示用のデータの基本データ。
	ResultDataのoptionsを保持し、有効なデータを持つ点を
	参照する。
 */

public class PointData 
{
	/**
	 * Seeded with 0, so each instance draws the same random sequence.
	 */
	Random dice = new Random(0);
	
	int currentLevel;
	int maxLevel;
	// Particle関連。
	Vector particles;
	int maxParticleNo = 300;

	ResultData orgData;
	Color cl;

	DPos pos;

	Vector areaData;
	// 静的な態勢の場合に必要なデータ。
	Vector rings;

	/**
	 * One brightness per ring index; initRings reads brtable[i] for each level, so maxLevel must
	 * be at most 10.
	 */
	double[] brtable ={1.0, 0.9, 0.8, 0.7, 0.45, 0.40, 0.30, 0.20, 0.20, 0.10};
	
	// 生成時の座標。
	public PointData(int i, int m, ResultData r) {
		maxLevel = m;
		currentLevel = i;
		particles = new Vector();
		orgData = r;
		orgData.setPointData(this);
		
		rings = new Vector();
		cl = Color.yellow;
		pos = new DPos();
	}

	public boolean getFinished() {
		if (orgData == null) return false;
		return orgData.getFinishedFlag();
	}

	public boolean getSelected() {
		if (orgData == null) return false;
		return orgData.getSelected();
	}	

	public void setSelected(boolean b) {
		if (orgData != null) {
			orgData.setSelected(b);
		}
	}

	public int getLevel() {
		return currentLevel;
	}

	public void setLevel(int l) {
		currentLevel = l;
	}

	public void addLevel() {
		currentLevel++;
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
	
	/**
	 * getPoint and getEndPoint overwrite and return the same pos object, so a caller must copy the
	 * first result before asking for the second.
	 */
	public DPos getPoint() {
		pos.setPos(orgData.getPoint());
		return pos;
	}

	public DPos getEndPoint() {
		pos.setPos(orgData.getEndPoint());
		return pos;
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

	// get用のpointsのオブジェクトのリセットもよろしく。
	public void resetDPoints()
	{
		pos.resetDPoint();
		if (areaData == null) return;
		else {
			for (int i = 0; i < areaData.size(); i++) {
				DPos d = (DPos) areaData.elementAt(i);
				d.resetDPoint();
			}
		}
	}
	
	public boolean getTop() {
		if (orgData == null) return false;
		return orgData.getTop();
	}
	
	public void addParticle(Point p, int no, int dlen, int len) {
		int siz = particles.size() + no;
		// Drops the oldest particles first so the total after adding stays at maxParticleNo; with
		// 290 held and no 20, ten are removed and 300 remain.
		for (int i = 0; i < siz - maxParticleNo; i++) {
			particles.removeElement(particles.elementAt(0));
		}
		for (int i = 0; i < no; i++) {
			particles.addElement(genParticle(p, dlen, len));
		}
	}

	private ParticleData genParticle(Point p, int dlen, int len) {
		// The travel length becomes a random value in [dlen, 2*dlen) and the angle is uniform over
		// one turn.
		dlen = (int)(dice.nextDouble() * dlen) + dlen;
		double phai = dice.nextDouble() * 2 * 3.1416;
		return new ParticleData(p.x, p.y, len, dlen, phai);
	}

	public Vector getPtVect() {
		Vector v = new Vector();
		for (int i = 0; i < particles.size(); i++) {
			ParticleData d = (ParticleData)particles.elementAt(i);
			// particleのデータを一歩すすめる。
			d.act();
			// Particles whose life falls under 0.1 are collected and removed after the loop, so
			// the loop's indices stay valid.
			if (d.getLifeValue() < 0.1) {
				v.addElement(d);
			}
		}
		for (int i = 0; i < v.size(); i++) {
			particles.removeElement(v.elementAt(i));
		}

		// Returns the live vector, not a copy; each call also advances every particle one step, so
		// extra calls speed them up.
		return particles;
	}

	// 領域データをベクトルに登録
	public void getAreaData(Vector v) {
		// Built on the first call and reused after, so later changes in orgData's area points are
		// not seen; results are appended to v.
		if (areaData == null) {
			areaData = new Vector();
			// データがまだない。
			Vector vv = new Vector();
			orgData.getAreaData(vv);
			for (int i = 0; i < vv.size(); i++) {
				TDPoint pp = (TDPoint) vv.elementAt(i);
				DPos dd = new DPos(pp);
				areaData.addElement(dd);
			}
		}
		for (int i = 0; i < areaData.size(); i++) {
			v.addElement(areaData.elementAt(i));
		}
	}

	// 同心円状態を持っているかを返す。
	public boolean hasLingP() {
		if (rings.size() == 0) {
			return false;
		}
		return true;
	}

	// 静止している。
	public void initRings() {
		for (int i = 0; i < maxLevel; i++) {
			// Each call adds another maxLevel rings; hasLingP turns true after the first call.
			rings.addElement(new SRing(7, brtable[i]));
		}
	}

	public Vector getRings() {
		return rings;
	}

	public void rotate() {
		for (int i = 0; i < rings.size(); i++) {
			SRing ri = (SRing) rings.elementAt(i);
			// Ring i turns by 13 - i, so ring 0 by 13 and ring 3 by 10.
			ri.rotate(13 - i);
		}
	}
}
