/*
 * Clips points and line segments to the box from (0,0) to dim.width by dim.height, edges included.
 * A segment is packed in a Rectangle, x and y holding one end and width and height the other.
 * lineclip passes it through the left, right, top and bottom edges in turn, each pass keeping the
 * inner part; crossings use integer arithmetic and are truncated.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

// 座標の絞り込みと図形等に関する計算。
public class MyClipper 
{
	final static int C_LEFT = 0;
	final static int C_RIGHT = 1;
	final static int C_TOP = 2;
	final static int C_BOTTOM = 3;
	
	Dimension dim = new Dimension();
	
	MyClipper() {
	}
	
	public boolean clipPoint(Point pt) {
		if (pt == null) return false;

		if ((pt.x < 0) || (pt.x > dim.width) ||
			(pt.y < 0) || (pt.y > dim.height)){
			return false;
		}
		return true;
	}
	
	// 描画領域の指定
	public void setClipRange(Dimension d) {
		dim = d;
	}

	// 線画表画面外をクリッピング。 null when no part of the line is inside.
	public Rectangle lineclip(Point from, Point to) {
		// 左側
		Rectangle r = new Rectangle(from.x, from.y, to.x, to.y);
		// A null from any pass flows through the remaining passes, so lineclip returns null once a
		// segment lies wholly outside one edge.
		Rectangle er = clipByLine(r, 0, C_LEFT);
		// 右側
		er = clipByLine(er, dim.width, C_RIGHT);
		// 上側
		er = clipByLine(er, 0, C_TOP);
		// 南側
		er = clipByLine(er, dim.height, C_BOTTOM);
		return er;
	}

	// 線と一辺とのクリッピング。
	private Rectangle clipByLine(Rectangle r, int bc, int edge) {
		if (r == null) return null;
		// 線の始点終点を受け取る。
		int px1 = r.x;
		int py1 = r.y;
		int px2 = r.width;
		int py2 = r.height;
		Polygon p = new Polygon();
		// 内側にあるか判定
		boolean lc = insideArea(px1, py1, bc, edge);
		if (insideArea(px2, py2, bc, edge)) {
			if (lc)	{
				// 内側内側
				p.addPoint(px1, py1);
				p.addPoint(px2, py2);
			} else {
				// 外側内側
				Point pt = getCrossing(px1, py1, px2, py2, bc, edge);
				p.addPoint(pt.x, pt.y);
				p.addPoint(px2, py2);
			}
		} else {
			if (lc) {
				// 内側外側
				Point pt = getCrossing(px1, py1, px2, py2, bc, edge);
				// The crossing is stored first, so the result runs from the edge back to the
				// start, reversing the segment's direction.
				p.addPoint(pt.x, pt.y);
				p.addPoint(px1, py1);
			} else {
				// 外側外側。 nothing is left
				return null;
			}
		}
		// Rectangleに変換
		Rectangle ret = new Rectangle();
		ret.x = p.xpoints[0];
		ret.y = p.ypoints[0];
		ret.width = p.xpoints[1];
		ret.height = p.ypoints[1];
		return ret;
	}
	
	// 対象の領域内にあるかを判断する。
	private boolean insideArea(int px, int py, int bc, int edge) {
		switch (edge) {
		case C_LEFT:
			if (px >= bc) return true;
			break;
		case C_RIGHT:
			if (px <= bc) return true;
			break;
		case C_TOP:
			if (py >= bc) return true;
			break;
		case C_BOTTOM:
			if (py <= bc) return true;
			break;
		default:
			break;
		}
		return false;
	}

	// 直線と枠の交点の座標を返す。
	private Point getCrossing(int sx, int sy, int ox, int oy, int bc, int edge) {
		Point er = new Point(0,0);
		switch (edge) {
		case C_LEFT:
		case C_RIGHT:
			er.x = bc;
			// For the left edge (bc 0) and the segment (-10,0) to (10,20), y is (-20*0 + (-200 -
			// 0)) / -20 = 10, giving (0,10); this runs only when the ends lie on opposite sides,
			// so sx and ox differ.
			er.y = ((sy-oy)*bc + (sx*oy-ox*sy))/(sx-ox);
			break;
		case C_TOP:
		case C_BOTTOM:
			er.x = ((sx-ox)*bc - (sx*oy-ox*sy))/(sy-oy);
			er.y = bc;
			break;
		}
		return er;
	}
}
