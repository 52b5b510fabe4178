/*
 * Draws a scatter plot of (power, chisq) results on an AWT canvas and keeps it animated. A
 * low-priority thread started by start() calls repaint every animetime milliseconds, and each
 * paint redraws the whole picture into an offscreen image. paint runs paintGrid, then clears the
 * arrow flags, lets paintData set them again, and then calls paintArrow, so the arrows match the
 * points of the same frame. Pixel positions are cached in each PlotData and dropped on resize or
 * axis scrolling. A mouse press either picks the nearest point for the owning viewer or, on a
 * shown arrow, changes an axis range.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;
import java.util.Vector;

/**
 * GD ダイアグラムを描画するCanvas
 *
 */

public class GDCanvas extends Canvas implements Runnable {
	/**
	 * Fixed seed 0, so the tick lengths in lcount and the starting levels from setData follow the
	 * same sequence on every run.
	 */
	Random dice = new Random(0);
	
	// 親GDViewerへの参照
	GDViewer boss;
	
	// (power, chisq, ...)のベクタ
	Vector datavect;
	
	// オフスクリーンバッファ用
	Image offscreen = null;
	Dimension offscreensize;
	Graphics offgraphics;
	
	// 描画更新用スレッド
	Thread relaxer;
	
	// 更新のインターバル時間
	int animetime = 200;
	
	// フォントと文字列幅管理用
	FontMetrics fm;
	FontMetrics boldfm;
	Font font;
	Font boldfont;
	
	int charHeight;
	int charDescent;
	int charLeading;
	int charAscent;
	int lineHeight;
	
	int hgap = 3;
	int vgap = 3;
	
	// 縦軸・横軸関連の設定項目
	double vmax = 20.0;
	/**
	 * vminmax and hminmax are the lowest values vmax and hmax can scroll down to; while vmax or
	 * hmax is above them, the down or left arrow is offered.
	 */
	double vminmax = 10.0;
	double hmax = 10.0;
	double hminmax = 10.0;
	double hmin = 0.1;
	/**
	 * chisq at which the background curve ends; it is separate from vmax, so the shaded shape
	 * keeps its chisq extent when the view scrolls vertically.
	 */
	double chismax = 10.0;
	
	/**
	 * Plot area size in pixels, set by paintGrid on every frame and read by getConvPt; zero until
	 * the first paint.
	 */
	int dwidth;
	int dheight;
	
	/**
	 * inmargin is the left and bottom margin, outmargin the top and right; paintGrid may enlarge
	 * inmargin but never shrinks it.
	 */
	int inmargin = 20;
	int outmargin = 15;
	int markrad = 4;
	
	boolean centerflag = true;
	boolean drawArrowFlag = true;
	boolean blinkflag = true;
	boolean hiCurFlag = true;
	boolean snowflag = true;
	
	boolean rightflag;
	boolean leftflag;
	boolean upflag;
	boolean downflag;
	
	/**
	 * Indexed by A_UP..A_LEFT: arrowflag says which arrows to show this frame, and arrowpol holds
	 * the shapes from the last paintArrow, null until it first runs; clickForScroll hit-tests
	 * against both.
	 */
	boolean[] arrowflag = new boolean[4];
	Polygon[] arrowpol = {null, null, null, null};
	static final int A_UP = 0;
	static final int A_DOWN = 1;
	static final int A_RIGHT = 2;
	static final int A_LEFT = 3;
	
	/**
	 * Per-column streak lengths for the background, looked up by x modulo 32.
	 */
	int[] lcount = new int[32];
	/**
	 * Last smoothed crosshair position, fed back into paintCrossLine so the crosshair glides
	 * towards the selected point.
	 */
	int tracx, tracy;
	
	
	/**
	 * コンストラクタ
	 * @param d	親GDViewer
	 */
	public GDCanvas(GDViewer d) {
		
		boss = d;
		datavect = new Vector();
		// Calls the int overload, which fills font, boldfont and their metrics; it leaves the
		// component font that paint gives the offscreen graphics unchanged.
		setFont(10);
		initlcount();
		
		addMouseListener(new SymMouse(this));
		addComponentListener(new SymComponent(this));
	}
	
	private void initlcount(){
		// Each entry is 10 minus a whole number in 0..7, so lengths fall in 3..10.
		for(int i=0; i<lcount.length; i++)
			lcount[i] = 10 - (int)(dice.nextDouble() * 8);
	}
	
	/**
	 * アニメーション更新時間を設定
	 * @param t	インターバル時間[msec]
	 */
	public void setAnimeTime(int t) {
		animetime = t;
	}
	
	/**
	 * 更新アニメーションのスレッドを開始
	 */
	public void start() {
		relaxer = new Thread(this);
		relaxer.start();
		relaxer.setPriority(Thread.MIN_PRIORITY);
	}
	
	/**
	 * 更新アニメーションスレッドを終了
	 */
	public void stop() {
		// Before start the field is null and these calls do nothing.
		if(relaxer != null) relaxer.stop();
	}
	
	/**
	 * 更新アニメーションスレッドを一時停止
	 */
	public void suspend() {
		if(relaxer != null) relaxer.suspend();
	}
	
	/**
	 * 更新アニメーションスレッドを再開
	 */
	public void resume() {
		if(relaxer != null) relaxer.resume();
	}
	
	/**
	 * Repaints and sleeps in turn; an interrupt during the sleep ends the loop and so the thread.
	 */
	public void run() {
		while(true) {
			repaint();
			try {
				Thread.sleep(animetime);
			}	catch(InterruptedException e) {
				break;
			}
		}
	}
	
	/**
	 * フォントサイズを変更
	 * @param fsize	フォントサイズ
	 */
	public void setFont(int fsize) {
		// Uses the second name in the toolkit's font list, so the list must hold at least two
		// entries.
		String[] families = Toolkit.getDefaultToolkit().getFontList();
		font = new Font(families[1], Font.PLAIN, fsize);
		boldfont = new Font(families[1], Font.BOLD, fsize);
		fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		boldfm = Toolkit.getDefaultToolkit().getFontMetrics(boldfont);
		
		charHeight = fm.getHeight();
	    charDescent = fm.getDescent();
	    charAscent = fm.getAscent();
	    charLeading = fm.getLeading();
	    // Font height plus vgap above and below, e.g. 12 + 2 * 3 = 18.
	    lineHeight = charHeight+2*vgap;
	}
	
	/** 中心線の表示・非表示切替 */
	public void setCenterLineFlag(boolean flag) {centerflag = flag;}
	/** 方向矢印の表示・非表示切替　*/
	public void setDrawArrowFlag(boolean flag) {drawArrowFlag = flag;}
	/** 解析中データ表示用のアニメーションの表示・非表示切替 */
	public void setHiCurFlag(boolean flag) {hiCurFlag = flag;}
	/** 解析済みデータ点の点滅表示・非表示切替 */
	public void setBlinkFlag(boolean flag) {blinkflag = flag;}
	public void setSnowFlag(boolean flag){
		snowflag = flag;
	}
	
	/** 解析結果の(power, chisq)セットを設定 */
	public void setData(Vector resultvect) {
		// Replaces all earlier points; each ResultData becomes one PlotData wrapping it.
		datavect.removeAllElements();
		for(int i=0; i<resultvect.size(); i++) {
			ResultData rdat = (ResultData)resultvect.elementAt(i);
			// Random starting level in 0..maxCircleLevel-1, so the points do not all pulse in
			// step.
			int val = (int)(dice.nextDouble() * SkyCanvas.maxCircleLevel);
			PlotData pdat = new PlotData(val, SkyCanvas.maxCircleLevel, rdat);
			pdat.setColor(rdat.getColorName());
			datavect.addElement(pdat);
		}
	}
	
	/**
	 * Skips the default background clear, since paint copies a full-size offscreen image over the
	 * whole area.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	
	public void paint(Graphics g) {
		// オフスクリーンイメージを作成
		Dimension d = getSize();
		// The buffer is made on the first paint and again whenever the canvas size changes,
		// disposing the old Graphics first.
		if(offscreen == null || (d.width != offscreensize.width)
		    || d.height != offscreensize.height) {
			if(offgraphics != null) offgraphics.dispose();
	        offscreen = createImage(d.width, d.height);
			offscreensize = d;
			offgraphics = offscreen.getGraphics();
			offgraphics.setFont(getFont());
		}
		
		// オフスクリーンに描画
		offgraphics.setColor(Color.black);
		offgraphics.fillRect(0, 0, d.width, d.height);
		paintGrid(offgraphics);
		resetArrowFlag();
		paintData(offgraphics);
		if(drawArrowFlag) paintArrow(offgraphics);
		
		// オフスクリーンイメージを表示
		g.drawImage(offscreen, 0,0, null);
	}
	
	/** 背景のグリッドを描画 */
	private void paintGrid(Graphics g) {
		// the labels are drawn in the font fm measures
		g.setFont(font);
		// 縦軸の最大値をmarginに設定
		String s = DoubleFormat.toString(vmax, 1);
		int w = fm.stringWidth(s) + hgap*2;
		// Wide enough for the top vertical label plus padding; it grows with vmax but is never
		// reduced.
		if(inmargin < w) inmargin = w;
		if(inmargin < charHeight) inmargin = charHeight + outmargin;
		
		// グラフ描画域のサイズを設定
		dwidth = getSize().width - inmargin - outmargin;
		dheight = getSize().height - inmargin - outmargin;
				
		// 背景を描画
		Polygon pol = new Polygon();
		Polygon pol2 = new Polygon();
		// The shaded region follows chisq = 2 + 1.5 * power from power hmin; with hmin 0.1 the
		// curve starts at chisq 2.15, then 2.45, 2.75 and so on below chismax.
		double ch2 = 2.0 + 1.5 * hmin;
		for(double ch=ch2; ch<chismax; ch+=0.3){
			Point p = getConvPt((ch-2.0) / 1.5, ch);
			pol.addPoint(p.x, p.y);
			// pol2 keeps only the upper part of the curve, chisq above chismax / 2 (5 by default),
			// as the source of the streaks.
			if(ch>chismax / 2.0) pol2.addPoint(p.x, p.y);
		}
		// Exact curve end at chismax, power (10 - 2) / 1.5 ≈ 5.33 by default; the polygon then
		// closes along the right edge and the bottom axis back to hmin.
		Point p = getConvPt((chismax-2.0) / 1.5, chismax);
		pol.addPoint(p.x, p.y);
		pol2.addPoint(p.x, p.y);
		p = getConvPt(hmax, chismax);
		pol.addPoint(dwidth+inmargin+outmargin, p.y);
		p = getConvPt(hmax, 0.0);
		pol.addPoint(dwidth+inmargin+outmargin, p.y);
		p = getConvPt(hmin, 0.0);
		pol.addPoint(p.x, p.y);
		g.setColor(Color.blue);
		g.fillPolygon(pol);
		
		if(snowflag){
			int px;
			g.setColor(Color.white);
			int start = pol2.xpoints[pol2.npoints-1];
			int end = dwidth+inmargin+outmargin;
			
			// For each column from the curve end to the right edge, dx falls from 1 towards 0 and
			// pulls the pol2 x positions towards the edge.
			for (int x=start; x<end; x++){
				double dx = (end - x)/(double)(end - start);
				int length = lcount[x % lcount.length];
				// Draws pol2 from its last point down to index length + 1, so a larger lcount
				// entry gives a shorter streak: with 8 points and length 5 only the segments 7-6
				// and 6-5 appear.
				for(int index=pol2.npoints-1; index>length; index--){
					// Each x is pulled towards end by dx: a point 100 px from the edge lands 50 px
					// away when dx is 0.5.
					px = end - (int)((end - pol2.xpoints[index]) * dx);
					int oldpx = end - (int)((end - pol2.xpoints[index-1]) * dx);
					g.drawLine(px, pol2.ypoints[index], oldpx, pol2.ypoints[index-1]);
				}
			}
		}
		
		// 縦軸
		int size = 3;
		g.setColor(Color.white);
		g.drawLine(inmargin, 0, inmargin, dheight+outmargin);
		for(int i=1; i<=4; i++) {
			// dheight / 4 is integer division, so the top tick can sit a few pixels below the top
			// of the plot area.
			int pos = dheight / 4 * i;
			g.drawLine(inmargin, dheight+outmargin-pos, inmargin+size, dheight+outmargin-pos);
			s = DoubleFormat.toString(vmax / 4.0 * i, 1);
			w = fm.stringWidth(s);
			g.drawString(s, inmargin-w-hgap*2, dheight+outmargin-pos+charHeight/2);
		}
		
		// ラベル
		g.drawString("Fit", inmargin+size, charHeight);
		// 横軸
		g.drawLine(inmargin, dheight+outmargin, dwidth+inmargin+outmargin, dheight+outmargin);
		double val = hmin;
		// One label per power of ten from hmin to hmax, each where getConvPt puts its value.
		while(val <= hmax) {
			// Ticks use the same log conversion as the points, so with hmin 0.1 and hmax 10 the
			// tick for 1.0 falls mid-axis.
			int pos = getConvPt(val, 0.0).x - inmargin;
			g.drawLine(inmargin+pos, dheight+outmargin, inmargin+pos, dheight+outmargin-size);
			s = Double.toString(val);
			w = fm.stringWidth(s);
			g.drawString(s, inmargin+pos-w/2, dheight+outmargin+charHeight);
			// Steps 0.1, 1.0, 10.0 for the defaults, each labelled with Double.toString.
			val *= 10;
		}
		
		// ラベル
		s = "Power";
		g.drawString(s, inmargin+dwidth-fm.stringWidth(s), outmargin+dheight);
	}
	
	/** データ(power, chisq)を描画 */
	private void paintData(Graphics g) {
		for(int i=0; i<datavect.size(); i++) {
			PlotData pdat = (PlotData)datavect.elementAt(i);
			// A chisq of exactly zero skips the point entirely, including advancing its level.
			if(pdat.getBgChisq() == 0.0) continue;
			// Advanced once per frame for every nonzero point, visible or not; the level drives
			// the ring count and the blink brightness.
			pdat.addLevel();
						
			if(pdat.getVisible()) {
				markrad = 4;
				
				Point p;
				// Finished points reuse their cached position; unfinished ones are recomputed and
				// cached again every frame.
				if(pdat.getFinished() && pdat.getPt() != null) {
					p = pdat.getPt();
				} else {
					p = getConvPt(pdat);
					pdat.setPt(p);
				}
				
				// Points off the canvas are skipped; the call also records which arrows this frame
				// needs.
				if(setArrowFlag(p)) {
					if(!pdat.getFinished() && hiCurFlag) {
						for(int level=0; level<pdat.getLevel(); level+=2) {
							// Every second level adds a ring 6 px larger: levels 0, 2, 4 give 6,
							// 12 and 18 px, used as the oval's width and height.
							int radius = markrad+2+level*3;
							g.setColor(Color.cyan);
							g.drawOval(p.x - radius/2, p.y - radius/2, radius, radius);
						}
						if(pdat.getTop()) g.setColor(Color.red);
						else g.setColor(Color.cyan);
						g.fillOval(p.x - markrad/2, p.y - markrad/2, markrad, markrad);
					} else {
						// Finished points are recoloured every frame, red for the top one and
						// white otherwise, replacing the color set in setData.
						if(pdat.getTop()) pdat.setColor("Red");
						else pdat.setColor("White");
						
						Color col = pdat.getColor();
						if(blinkflag) {
							float[] hsb = new float[3];
							hsb = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), hsb);
							// Keeps hue and saturation but sets brightness to 1 - level /
							// maxCircleLevel, so level 0 is full brightness and half the maximum
							// level gives 0.5.
							col = Color.getHSBColor(hsb[0], hsb[1],
							   (float)(1.0-(float)pdat.getLevel()/SkyCanvas.maxCircleLevel));
							g.setColor(col);
						} else {
							g.setColor(col);
						}
						g.fill3DRect(p.x - markrad/2, p.y - markrad/2, markrad, markrad, true);
					}
					StringBuffer tmpsb = new StringBuffer("(");
					tmpsb.append(Double.toString(pdat.getBgPower()));
					tmpsb.append(" , ");
					tmpsb.append(Double.toString(pdat.getBgChisq()));
					tmpsb.append(")");
			
					// Drawn only for a selected point on the canvas; the returned position is the
					// start for the next frame.
					if(pdat.getSelected() && centerflag) {
						Point osp =  paintCrossLine(g, pdat, tracx, tracy);
						tracx = osp.x;
						tracy = osp.y;
					}
				}
			}
		}
	}
	
	/** PlotDataの(power, chisq)に対応する、グラフ上の座標を返す */
	private Point getConvPt(PlotData pdat) {
		return getConvPt(pdat.getBgPower(), pdat.getBgChisq());
	}
	
	/** (power, chisq)に対応する、グラフ上の座標を返す */
	private Point getConvPt(double power, double chisq) {
		int y, x;
		// Linear vertical scale from 0 at the bottom to vmax at the top: with vmax 20, chisq 10
		// maps to outmargin + dheight / 2; chisq above vmax lands above the plot.
		y = outmargin + (int)((1.0-chisq/vmax) * dheight);
		// Logarithmic horizontal scale between hmin and hmax: with 0.1 and 10, power 1 gives (0 +
		// 2.30) / 4.61 = 0.5 of dwidth. Power must be above zero for a finite log.
		x = inmargin + (int)((Math.log(power) - Math.log(hmin))/(Math.log(hmax) - Math.log(hmin)) * dwidth);
		return new Point(x, y);
	}
	
	/** 矢印描画フラグをセット */
	private boolean setArrowFlag(Point p) {
		boolean ret = true;
		// Left or bottom overflow only hides the point; the left and down arrows depend on the
		// axis ranges instead.
		if(p.x < 0) {
			ret = false;
		} else if(p.x > getSize().width) {
			ret = false;
			arrowflag[A_RIGHT] = true;
		}
		if(p.y < 0) {
			ret = false;
			arrowflag[A_UP] = true;
		} else if(p.y > getSize().height) {
			ret = false;
		}
		// Set from the ranges alone, but only when at least one visible point reaches this call.
		if(vmax > vminmax)		arrowflag[A_DOWN] = true;
		if(hmax > hminmax) 		arrowflag[A_LEFT] = true;
		return ret;
	}
	
	private void resetArrowFlag() {
		for(int i=0; i<arrowflag.length; i++) {
			arrowflag[i] = false;
		}
	}
	
	/**　方向矢印を描画 */
	private void paintArrow(Graphics g) {
		// 前回のPolygonをクリア
		for(int i=0; i<arrowpol.length; i++) {
			arrowpol[i] = null;
		}
	
		// hg is the arrow base width and wd its depth; up and down sit at the top centre, right
		// and left at the right edge middle, the left one just inside the right one.
		int hg = 20;
		int wd = 10;
		Dimension d = getSize();
		// 上矢印
		arrowpol[A_UP] = new Polygon();
		arrowpol[A_UP].addPoint(d.width/2-hg/2, wd);
		arrowpol[A_UP].addPoint(d.width/2, 0);
		arrowpol[A_UP].addPoint(d.width/2+hg/2, wd);
		// 下矢印
		arrowpol[A_DOWN] = new Polygon();
		arrowpol[A_DOWN].addPoint(d.width/2-hg/2, wd+vgap);
		arrowpol[A_DOWN].addPoint(d.width/2, wd*2+vgap);
		arrowpol[A_DOWN].addPoint(d.width/2+hg/2, wd+vgap);
		// 右矢印
		arrowpol[A_RIGHT] = new Polygon();
		arrowpol[A_RIGHT].addPoint(d.width, d.height/2);
		arrowpol[A_RIGHT].addPoint(d.width-wd, d.height/2-hg/2);
		arrowpol[A_RIGHT].addPoint(d.width-wd, d.height/2+hg/2);
		// 左矢印
		arrowpol[A_LEFT] = new Polygon();
		arrowpol[A_LEFT].addPoint(d.width-wd*2-hgap, d.height/2);
		arrowpol[A_LEFT].addPoint(d.width-wd-hgap, d.height/2-hg/2);
		arrowpol[A_LEFT].addPoint(d.width-wd-hgap, d.height/2+hg/2);
		
		// 描画
		g.setColor(Color.yellow);
		for(int i=0; i<arrowpol.length; i++) {
			if(arrowflag[i]) {
				g.drawPolygon(arrowpol[i]);
			}
		}
	}
	
	/**　十字線を描画 */
	private Point paintCrossLine(Graphics g, PlotData pdat, int oldx, int oldy) {
		Point p = getConvPt(pdat);
		Dimension d = getSize();
		
		g.setColor(Color.pink);
		int siz = markrad*2;
		double r = 0.7;
		// Moves 70 % of the way from the last crosshair position: from 0 towards a point at 100 it
		// goes 70, then 91, then 97.
		int x = (int)(p.x *r + oldx *(1-r));
		int y = (int)(p.y *r + oldy *(1-r));
		g.drawRect(x - (int)(siz*0.5), y - (int)(siz*0.5), siz, siz);
		g.drawLine(x, 0, x, y - (int)(siz*0.5));
		g.drawLine(x, d.height, x, y + (int)(siz*0.5));
		g.drawLine(0, y, x - (int)(siz*0.5), y);
		g.drawLine(d.width, y, x + (int)(siz*0.5), y);
		
		return new Point(x, y);
	}
	
	/** PlotDataのpt変数のデータをクリア */
	private void clearPtData(){
		for(int i=0; i<datavect.size(); i++){
			PlotData pdat = (PlotData)datavect.elementAt(i);
			pdat.setPt(null);
		}
	}
	
	/**　マウスクリック時のイベント処理 */
	void GDCanvas_MouseClicked(MouseEvent event) {
		Point p = event.getPoint();
		// 16 x 16 px hit box around the press, tested against positions cached by the last paint;
		// points never painted cannot be hit.
		Rectangle bound = new Rectangle(p.x-markrad*2, p.y-markrad*2, 2*markrad*2, 2*markrad*2);
		
		Vector matchvect = new Vector();
		for(int i=0; i<datavect.size(); i++) {
			PlotData pdat = (PlotData)datavect.elementAt(i);
			Point pt = pdat.getPt();
			if(pt != null && bound.contains(pt)) {
				matchvect.addElement(pdat);
			}
		}
		
		PlotData pdat = null;
		// A single hit is chosen even if already selected; with none or several, the nearest
		// unselected hit with squared distance under 64 wins, using freshly computed positions.
		if(matchvect.size() != 1) {
			int olddist = markrad*2*(markrad*2);
			for(int i=0; i<matchvect.size(); i++) {
				PlotData comppdat = (PlotData)matchvect.elementAt(i);
				if(comppdat.getSelected()) continue;
				
				Point pt = getConvPt(comppdat);
				int dx = p.x-pt.x, dy = p.y-pt.y;
				int dist = dx*dx+dy*dy;
				if(dist < olddist) {
					olddist = dist;
					pdat = comppdat;
				}
			}
		} else {
			pdat = (PlotData)matchvect.elementAt(0);
		}
		
		if(pdat != null) {
			// The viewer gets the wrapped ResultData, not the PlotData.
			boss.selectData(pdat.getOrgData());
		} else {
			clickForScroll(p);
		}
		
		boss.resetSleepThread();
	}
	
	private void clickForScroll(Point p) {
		for(int i=0; i<arrowpol.length; i++) {
			Polygon pol = arrowpol[i];
			// Arrows not shown in the last frame, or not yet built, are ignored.
			if(!arrowflag[i] || pol == null)	continue;
			if(pol.contains(p)) {
				switch(i) {
					// Up and down step vmax by 10, right and left scale hmax by 10; down and left
					// stop at vminmax and hminmax, so vmax 20 goes down to 10 and no further.
					case A_UP: 		vmax += 10.0; 		break;
					case A_DOWN: 	vmax -= 10.0;
									if(vmax < vminmax) vmax = vminmax;	
									break;
					case A_RIGHT: 	hmax *= 10.0; 		break;
					case A_LEFT: 	hmax /= 10.0;
									if(hmax < hminmax) hmax = hminmax;	
									break;
					default:								break;
				}
				// Any range change makes every cached pixel position stale; only the first arrow
				// containing the press acts.
				clearPtData();
				repaint();
				break;
			}
		}
	}
	
	/**　ウィンドウサイズ変更時のイベント処理 */
	void GDCanvas_ComponentResized(ComponentEvent event) {
		// Cached positions belong to the old size, so they are dropped and recomputed on the next
		// paint.
		clearPtData();
	}
	
	static class SymMouse extends MouseAdapter {
		private final GDCanvas adaptee;
		
		/**
		 * Reacts to presses, not full clicks.
		 */
		public void mousePressed(MouseEvent event) {
			if(event.getSource() == adaptee) {
				adaptee.GDCanvas_MouseClicked(event);
			}
		}
		
		SymMouse(GDCanvas adaptee) {
			this.adaptee = adaptee;
		}
	}
	
	static class SymComponent extends ComponentAdapter {
		private final GDCanvas adaptee;
		
		public void componentResized(ComponentEvent event) {
			if(event.getSource() == adaptee) {
				adaptee.GDCanvas_ComponentResized(event);
			}
		}
		
		SymComponent(GDCanvas adaptee) {
			this.adaptee = adaptee;
		}
	}
}
