/**
	plot用Particle機能。
 */

public class ParticleData 
{
	// 生成時の座標＝currentな点。
	int x;
	int y;
	// 目標座標
	int dx;
	int dy;
	// 以前の画面上の位置を示す。
	int tx;
	int ty;
	// 発生点
	int orgx;
	int orgy;
	// lifeを決める値。
	int lvalue;
	// 速度:0-1
	double velocity = 0.2;
	// 位相
	double phai;

	// 0:目標座標へ直進、1:楕円軌道
	int mode = 0;
	int ellipseA;
	// 離心率
	double eccentricity;
	
	// 生成時の座標。
	public ParticleData(int x, int y, int len, int dlen, double phai) {
		this.phai = phai;
		// Starts len pixels from (x, y) along angle phai and aims dlen pixels further along the
		// same ray; with (100,100), len 10, dlen 20, phai 0 it starts at (110,100), targets
		// (130,100) and lvalue is 400.
		this.x = x + (int)(len*Math.cos(this.phai));
		this.y = y + (int)(len*Math.sin(this.phai));
		this.dx = this.x + (int)(dlen*Math.cos(this.phai));
		this.dy = this.y + (int)(dlen*Math.sin(this.phai));
		this.orgx = x;
		this.orgy = y;
		this.tx = this.x;
		this.ty = this.y;
		// lifeを決定。
		lvalue = (this.x - this.dx)*(this.x - this.dx) + (this.y - this.dy)*(this.y - this.dy);
		// The floor of 1 keeps getLifeValue from dividing by zero when start and target coincide.
		if (lvalue < 1) lvalue = 1;
		// 離心率の設定
		ellipseA = (dlen) / 5;
		eccentricity = Math.sqrt(1.0 - (ellipseA*ellipseA)/((double)(len*len)));
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getTX() {
		return tx;
	}
	
	public int getTY() {
		return ty;
	}

	public void setMode(int m) {
		mode = m;
	}
	
	public double getLifeValue() {
		return 1.0 - ((double)((x - orgx)*(x - orgx) + (y - orgy)*(y - orgy))/lvalue);
	}

	public void act() {
		if (mode == 0) {
			tx = x;
			ty = y;
			// Each step moves a fifth of the remaining way, truncated, so x 110 heading for 130
			// becomes 114; tx and ty keep the previous spot.
			x = (int)((1.0 - velocity)*x + velocity*dx);
			y = (int)((1.0 - velocity)*y + velocity*dy);
		} else if (mode == 1) {
			// 離心円軌道。
			phai += 0.12566;
			// Mode 1 leaves tx and ty unchanged.
			double r = ellipseA*(1.0 - eccentricity*eccentricity)/(1.0 + eccentricity*Math.cos(phai));
			x = (int)(orgx + Math.cos(phai)*r);
			y = (int)(orgy + Math.sin(phai)*r);
		}
	}

}
