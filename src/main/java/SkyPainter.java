/*
 * Draws a sky map and the nodes placed on it onto a Graphics: stars, constellation lines and
 * names, a coordinate grid, node markers, particles, text labels and small bar graphs. Each sky
 * position (right ascension and declination in radians) is turned into a canvas pixel by
 * calcMapToCanvas, using one of four projections chosen by paintmode around the view center
 * vra/vde and view angle vangle. The projected point is cached in its DPos by mapToCanvas, and
 * mapToCanvasWithClip rejects points off the canvas. checkMovement compares the view with the
 * previous call and sets moveflag. While it is set, cached points are recomputed and most painters
 * draw a cheaper shape or nothing. Lines go through drawLine, which drops segments crossing the
 * seam of the flat maps (leapP) and clips the rest with MyClipper.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.Vector;

public class SkyPainter {

    /**
     * Scale factor applied to every symbol size; setSybSize sets it to 1.0, 0.8 or 0.5.
     */
    double sybVolume = 1.0;//絶対に小数!

    /**
     * Base diameter in pixels of the small node symbols, before sybVolume scaling.
     */
    final static int smallRadius = 6;
    /**
     * Pixels of circle diameter per node level in the node styles drawn by paintIngNode.
     */
    final int ingSizeFactor  = 3;
    final int particleNo     = 50;
    final int particleRad    = 100;

    /**
     * Saturation table, indexed by level or ring number; any index must stay below its 11 entries
     * or the lookup throws.
     */
    static double[] bbtable = {0, 0, 0.2, 0.4, 0.6, 0.8, 1.0, 1.0, 1.0, 1.0, 1.0};
    /**
     * Brightness table with 10 entries; most callers add 0.2 and cap the result at 1.0.
     */
    static double[] brtable = {1.0, 0.9, 0.8, 0.8, 0.7, 0.6, 0.5, 0.4, 0.2, 0};

    SkyCanvas boss;
    /**
     * Selects the projection in calcMapToCanvas: 0 whole-sky flat map, 1 getConv with a focal
     * length, 2 flat map scaled by vangle, 3 getPtConv with a radius.
     */
    int paintmode = 0;
    int pre_paintmode = paintmode;
    boolean gridFlag = true;
    boolean topFlag = true;
    int cstmode = 1;
    int cstnamemode = 1;
    int calccount = 0;
    /**
     * Number of bar-graph steps shown bright in paintGPattern; every call advances it, whichever
     * node is being drawn.
     */
    int gpcount = 0;
    double vra;
    double prev_vra;
    double vde;
    double prev_vde;
    double vangle;
    double prev_vangle;
    Dimension pre_dimension;
    /**
     * Count of consecutive unchanged checkMovement calls, capped at movelessValue.
     */
    int movelesscount = 0;
    final int movelessValue = 3;
    /**
     * True while the view is changing; painters then skip cached points and draw simplified
     * symbols.
     */
    boolean moveflag = false;
    boolean pre_moveflag = moveflag;
    /**
     * Stars whose getBr value is greater than this are not drawn.
     */
    double starBrVal = 5;
    boolean  tailflag = true;
    /**
     * Brightness of the star trails drawn while the view moves.
     */
    double tailbr = 1.0;
    MyClipper mycp;

    int[][] x_line = {{1, 0, -3, -2},
                      {1, -2, -3, 0},
                      {-1, 0, 3, 2},
                      {-1, 2, 3, 0}
    };

    int[][] y_line = {{1, -2, -3, 0},
                      {-1, 0, 3, 2},
                      {-1, -2, 3, 0},
                      {1, 0, -3, -2}
    };

    int[] x_vect = {1, 1, -1, -1};
    int[] y_vect = {1, -1, -1, 1};
    int phase_no = 0;

    SkyPainter(SkyCanvas skycon) {
        boss = skycon;
        mycp = new MyClipper();
    }

    Dimension getSize() {
        return boss.getSize();
    }

    Dimension getSkyMapSize() {
        return boss.getSkyMapSize();
    }

    /**
     * Projects the node and draws it in the style chosen by mode; during movement in any mode
     * other than 0 it draws only a filled dot. The top ring is added only when the view is still.
     */
    public void paintIngNode(PointData pd, Graphics gbf, int mode) {

        // Drops the node's cached canvas points so the position is projected again for this frame.
        pd.resetDPoints();

        Point drawP = mapToCanvasWithClip(pd.getPoint());

        if (drawP == null) {
            pd.resetDPoints();
            return;
        }

        if (moveflag && (paintmode != 0)) {
            paintSimpleINode(pd, drawP, gbf);
        } else {

            if (mode == GLB.NORMAL) {
                paintNNode(pd, drawP, gbf);
            } else if (mode == GLB.WRD) {
                paintWNode(pd, drawP, gbf);
            } else if (mode == GLB.BWH) {
                paintBWNode(pd, drawP, gbf);
            } else if (mode == GLB.LINE) {
                paintLineNode(pd, drawP, gbf);
            }

            if (pd.getTop() && topFlag) {
                // Ring half-size is based on the largest circle a node can have, plus a 4 pixel
                // margin, so the ring clears it.
                paintTopRing(pd, gbf, drawP, (int)(ingSizeFactor * SkyCanvas.maxCircleLevel * sybVolume) + 4);
            }
        }
    }

    /**
     * Draws three nested diamonds around the point, each one pixel farther out. The first and
     * third use brightness 1 - level/maxCircleLevel and the middle one the complement, so the
     * rings alternate light and dark. With r = 10 the corners sit at l = (int)(10/1.414) + i + 1 =
     * 8, 9 and 10 pixels.
     */
    private void paintTopRing(PointData pd, Graphics gbf, Point drawP, int r) {

        int l;
        int n = 3;

        for (int i = 0; i < n; i++) {

            double lv = 1.0 - ((float)pd.getLevel() / (float)SkyCanvas.maxCircleLevel);

            if ((i % 2) == 1) {
                lv = 1.0 - lv;
            }

            Color col = Color.pink;
            float[] hsb = new float[3];
            // Only the hue and saturation of pink are kept; the brightness is replaced by lv.
            Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), hsb);

            gbf.setColor(Color.getHSBColor(hsb[0], hsb[1], (float)lv));

            // Dividing by the square root of 2 places the diamond edges roughly on the circle of
            // radius r.
            l = (int)(r / Math.sqrt(2)) + i + 1;
            gbf.drawLine(drawP.x, drawP.y + l, drawP.x + l,  drawP.y);
            gbf.drawLine(drawP.x + l, drawP.y, drawP.x,  drawP.y - l);
            gbf.drawLine(drawP.x, drawP.y - l, drawP.x - l,  drawP.y);
            gbf.drawLine(drawP.x - l, drawP.y, drawP.x,  drawP.y + l);
        }

    }

    private void paintSimpleINode(PointData pd, Point drawP, Graphics gbf) {

        int r;

        int i = 3;

        double bb = bbtable[i];
        double br = brtable[i] + 0.2;
        if (br > 1.0) {
            br = 1.0;
        }
        Color col = Color.getHSBColor((float)((1.0 - pd.getProgValue()) / 2.0), (float)bb, (float)br);

        gbf.setColor(col);
        // Diameter is 3 * 6 * sybVolume, for example 18 pixels at volume 1.0.
        r = (int)(ingSizeFactor * 6 * sybVolume);
        gbf.fillOval(drawP.x - (int)(r * 0.5), drawP.y - (int)(r * 0.5), r, r);
    }
    /**
     * Draws concentric circles from diameter 3 * level * sybVolume down to 0 in steps of 2. The
     * color row is the diameter divided by 3 * sybVolume, so outer circles use higher rows. With
     * level 4 and volume 1.0 the diameters 12, 10, 8, 6, 4, 2, 0 use rows 4, 3, 2, 2, 1, 0, 0.
     */
    private void paintNNode(PointData pd, Point drawP, Graphics gbf) {

        int r;

        for (int i = (int)(ingSizeFactor * pd.getLevel() * sybVolume); i >= 0; i -= 2) {

            int n;
            n = (int)(i / (3 * sybVolume));

            double bb = bbtable[n];
            double br = brtable[n] + 0.2;
            if (br > 1.0) {
                br = 1.0;
            }
            Color col = Color.getHSBColor((float)((1.0 - pd.getProgValue()) / 2.0), (float)bb, (float)br);

            gbf.setColor(col);
            r = i;
            gbf.drawOval(drawP.x - (int)(r * 0.5), drawP.y - (int)(r * 0.5), r, r);
        }

    }

    /**
     * Animated style driven by the wall clock. Each ring is drawn as two ellipses, one wide and
     * one tall, split into 36 degree arcs whose colors cycle with level, ring and arc index. The
     * wide ellipse's arcs are shifted by the folded second count, so the pattern turns and
     * breathes over each minute.
     */
    private void paintWNode(PointData pd, Point drawP, Graphics gbf) {

        int r;
        int sec;

        sec = Calendar.getInstance().get(Calendar.SECOND);

        if (sec > 30) {
            // Folds the second into 0..30 and back, for example 45 becomes 15, so the motion
            // reverses instead of jumping at the minute boundary.
            sec = 60 - sec;
        }

        // Ranges from 0.75 at second 0 to 1.0 at second 30; it flattens one axis of each ellipse.
        double divisionWidth = (0.75 + ((double)sec / 120.0));

        for (int i = 0; i < SkyCanvas.maxCircleLevel; i++) {

            r = (int)(i * ingSizeFactor * sybVolume);
            int r2 = (int)(r * divisionWidth);

            for (int j = 0; j < SkyCanvas.maxCircleLevel; j++) {
                // The modulo keeps the table row below maxCircleLevel, whatever the level and loop
                // indexes add up to.
                int n = (pd.getLevel() + j + i) % SkyCanvas.maxCircleLevel;
                final int step = 36;

                double bb = bbtable[n];
                double br = brtable[n];
                Color col = Color.getHSBColor((float)((1.0 - pd.getProgValue()) / 2.0), (float)bb, (float)br);
                gbf.setColor(col);
                int hx = drawP.x;
                int hy = drawP.y;
                gbf.drawArc(hx - (r2 / 2), hy - (r / 2), r2, r,  j * step + sec, step);
                // The tall ellipse walks its arcs in reverse order, so the two ellipses appear to
                // turn in opposite directions.
                gbf.drawArc(hx - (r / 2), hy - (r2 / 2), r, r2,  (SkyCanvas.maxCircleLevel - 1 - j) * step, step);
            }

        }
    }
    /**
     * Draws the node's rings, creating them on first use and advancing their rotation once per
     * call. Ring i has diameter (maxCircleLevel + 2i) * sybVolume, and each Point in a ring's info
     * vector is drawn as an arc, its x taken as start angle and its y as extent in degrees.
     */
    private void paintBWNode(PointData pd, Point drawP, Graphics gbf) {

        int r;

        if (!pd.hasLingP()) {
            pd.initRings();
        }

        Vector ringv = pd.getRings();
        pd.rotate();

        for (int i = 0; i < ringv.size(); i++) {

            double bb = bbtable[i];
            double br = brtable[i] + 0.2;
            if (br > 1.0) {
                br = 1.0;
            }

            Color col = Color.getHSBColor((float)((1.0 - pd.getProgValue()) / 2.0), (float)bb, (float)br);
            gbf.setColor(col);
            SRing ring = (SRing)ringv.elementAt(i);

            r = (int)((SkyCanvas.maxCircleLevel + i * 2) * sybVolume);
            int x = drawP.x - (int)(r * 0.5);
            int y = drawP.y - (int)(r * 0.5);

            Vector infov = ring.getInfoVect();
            for (int j = 0; j < infov.size(); j++) {
                Point infoP = (Point)infov.elementAt(j);
                gbf.drawArc(x, y, r, r, infoP.x, infoP.y);
            }
        }
    }

    /**
     * Sets a color from the node's level and outlines the node's area with filled-style edges; the
     * level must be a valid row of both tables.
     */
    private void paintLineNode(PointData pd, Point drawP, Graphics gbf) {

        int n = pd.getLevel();
        double bb = bbtable[n];
        double br = brtable[n] + 0.2;
        if (br > 1.0) {
            br = 1.0;
        }

        Color col = Color.getHSBColor((float)((1.0 - pd.getProgValue()) / 2.0), (float)bb, (float)br);
        gbf.setColor(col);

        paintLineANode(pd, drawP, gbf, true, true);
    }

    /**
     * Draws a small node symbol in nodeStyle. The blink time styles keep the node's hue and
     * saturation but lower its brightness as the level rises, 1 - level/maxCircleLevel. During
     * movement nothing is drawn in paint mode 0, and only an asterisk in the other modes.
     */
    public void paintEdNode(PointData pd, Graphics gbf, int nodeStyle, int timeStyle, boolean fillstyle) {

        if (timeStyle == GLB.BLINK_OF || timeStyle == GLB.BLINK_WAVE) {

            Color col = pd.getColor();
            float[] hsb = new float[3];
            Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), hsb);
            Color setCol = Color.getHSBColor(hsb[0], hsb[1], (float)(1.0 - ((float)pd.getLevel() / (float)SkyCanvas.maxCircleLevel)));
            gbf.setColor(setCol);
        } else {
            gbf.setColor(pd.getColor());
        }

        Point drawP = mapToCanvasWithClip(pd.getPoint());

        if (drawP == null) {
            pd.resetDPoints();
            return;
        }

        if (moveflag) {
            pd.resetDPoints();
            if (paintmode != 0) {
                paintSimpleANode(drawP, gbf);
            }
        } else {

            if (nodeStyle == GLB.CIRCLE) {
                paintCircleANode(pd, drawP, gbf, fillstyle);
            } else if (nodeStyle == GLB.SQUARE) {
                paintSquareANode(pd, drawP, gbf, fillstyle);
            } else if (nodeStyle == GLB.DIAMOND) {
                paintDiaANode(pd, drawP, gbf, fillstyle);
            } else if (nodeStyle == GLB.ALINE) {
                paintLineANode(pd, drawP, gbf, fillstyle, false);
            }

            if (pd.getTop() && topFlag) {
                // Ring sized for the small symbol: at volume 1.0 r = 6 + 4 = 10.
                paintTopRing(pd, gbf, drawP, (int)(smallRadius * sybVolume) + 4);
            }
        }
    }

    /**
     * Eight-armed asterisk. At volume 1.0 the straight arms are (int)2.4 = 2 pixels and the
     * diagonals (int)1.8 = 1 pixel.
     */
    private void paintSimpleANode(Point drawP, Graphics gbf) {

        int x = drawP.x;
        int y = drawP.y;
        int sr = (int)(smallRadius * 0.4 * sybVolume);
        int br = (int)(smallRadius * 0.3 * sybVolume);
        gbf.drawLine(x, y - sr, x, y + sr);
        gbf.drawLine(x - sr, y,  x + sr, y);
        gbf.drawLine(x - br, y - br,  x + br, y + br);
        gbf.drawLine(x - br, y + br,  x + br, y - br);
    }
    /**
     * Circle of diameter smallRadius * sybVolume centered on the point; integer halving shifts odd
     * sizes by up to half a pixel.
     */
    private void paintCircleANode(PointData pd, Point drawP, Graphics gbf, boolean fillstyle) {

        int width = (int)(smallRadius * sybVolume);
        int x = drawP.x;
        int y = drawP.y;
        int xc = x - width / 2;
        int yc = y - width / 2;
        if (fillstyle) {
            gbf.fillOval(xc, yc, width, width);
        } else {
            gbf.drawOval(xc, yc, width, width);
        }
    }
    /**
     * The filled style is a raised 3D square and the outline style a sunken one.
     */
    private void paintSquareANode(PointData pd, Point drawP, Graphics gbf, boolean fillstyle) {

        int width = (int)(smallRadius * sybVolume);
        int x = drawP.x;
        int y = drawP.y;
        int xc = x - width / 2;
        int yc = y - width / 2;
        if (fillstyle) {
            gbf.fill3DRect(xc, yc, width, width, true);
        } else {
            gbf.draw3DRect(xc, yc, width, width, false);
        }
    }
    /**
     * The filled style draws an eight-armed cross, with straight arms of (int)(sms * 0.7) and
     * diagonals of smn. The outline style is an eight-point star polygon with tips at sms and
     * inner corners at smn / 2. At volume 1.0 that is arms of 4 and 2 and tips of 6 with inner
     * corners at 1.
     */
    private void paintDiaANode(PointData pd, Point drawP, Graphics gbf, boolean fillstyle) {

        int x = drawP.x;
        int y = drawP.y;
        int smn = (int)(smallRadius * 0.4 * sybVolume);
        int sms = (int)(smallRadius * sybVolume);
        if (fillstyle) {
            int sml = (int)(sms * 0.7);
            gbf.drawLine(x, y - sml, x, y + sml);
            gbf.drawLine(x - sml, y,  x + sml, y);
            gbf.drawLine(x - smn, y - smn,  x + smn, y + smn);
            gbf.drawLine(x - smn, y + smn,  x + smn, y - smn);
        } else {
            int midx = smn / 2;
            int midy = midx;
            Polygon plg = new Polygon();
            plg.addPoint(x + sms, y + 0);//right
            plg.addPoint(x + midx, y + midy);
            plg.addPoint(x + 0, y + sms);//bottom
            plg.addPoint(x - midx, y + midy);
            plg.addPoint(x - sms, y + 0);//left
            plg.addPoint(x - midx, y - midy);
            plg.addPoint(x + 0, y - sms);//up
            plg.addPoint(x + midx, y - midy);
            gbf.drawPolygon(plg);
        }

    }

    /**
     * Outlines the node's area from the DPos list filled in by getAreaData; an empty list draws
     * nothing. The loop runs one step past the end and wraps to element 0, so the last edge closes
     * the ring. The filled style draws each edge through drawLine, so seam and clip handling
     * apply. The outline style collects the projected vertices into one polygon and skips any
     * vertex that does not project.
     */
    private void paintLineANode(PointData pd, Point drawP, Graphics gbf, boolean fillstyle, boolean ingmode) {

        Vector vr = new Vector();
        pd.getAreaData(vr);

        if (vr.size() == 0) {
            return;
        }

        Polygon plg = new Polygon();
        DPos dp = (DPos)vr.elementAt(0);
        TDPoint lastTDP = dp.getPoint();

        for (int j = 1; j <= vr.size(); j++) {
            if (j == vr.size()) {
                dp = (DPos)vr.elementAt(0);
            } else {
                dp = (DPos)vr.elementAt(j);
            }
            TDPoint tdp = dp.getPoint();
            TLine tl = new TLine(lastTDP, tdp);
            if (fillstyle) {
                drawLine(gbf, gbf.getColor(), tl);
            } else {
                // the unfilled style outlines the area as one polygon
                Point p = mapToCanvas(dp);
                if (p != null) {
                    plg.addPoint(p.x, p.y);
                }
            }
            lastTDP = tdp;
        }
        if (!fillstyle) {
            gbf.drawPolygon(plg);
        }
    }

    /**
     * Draws the node's particles as short lines from each particle's position to its tail point.
     * The value in br serves as hue, (1 - progress) / 2, and each particle's life value sets its
     * brightness. New particles are added on every call while progress is above 0.96 and the level
     * is maxCircleLevel - 1.
     */
    public void paintTermParticle(PointData pd, Graphics gbf) {

        double n = pd.getProgValue();

        Point drawP = mapToCanvasWithClip(pd.getPoint());
        if (drawP == null) {
            return;
        }

        int level = pd.getLevel();

        if ((n > 0.96) && (level == SkyCanvas.maxCircleLevel - 1)) {
            pd.addParticle(drawP, particleNo, particleRad, level * ingSizeFactor);
        }

        double bb = bbtable[level];
        double br = (1.0 - n) / 2.0;

        Vector ptv = pd.getPtVect();

        for (int i = 0; i < ptv.size(); i++) {

            ParticleData pad = (ParticleData)ptv.elementAt(i);
            double l = pad.getLifeValue();

            Color col = Color.getHSBColor((float)br, (float)bb, (float)l);
            gbf.setColor(col);

            int x = pad.getX();
            int y = pad.getY();
            int tx = pad.getTX();
            int ty = pad.getTY();
            gbf.drawLine(x, y, tx, ty);
        }
    }

    //For both mode

    public void paintProgValue(PointData pd, Graphics gbf) {

        // Labels are skipped while moving in any mode other than 0, matching the simplified node
        // drawing.
        if (moveflag && (paintmode != 0)) {
            return;
        }

        FontMetrics fm = gbf.getFontMetrics();

        boolean sflag = pd.getSelected();

        String cpuStr = pd.getCpuString();
        String progStr = pd.getProgString();
        String rcpuStr = pd.getRemainCpuString();
        if (rcpuStr != null) {
            // A missing remaining value removes the third label line entirely.
            rcpuStr = "(+" + rcpuStr + ")";
        }

        // The side is chosen from the wider of the first two strings only; the optional third line
        // follows the same side.
        int maxlen = Math.max(fm.stringWidth(cpuStr), fm.stringWidth(progStr));
        int h1 = fm.getLeading() + fm.getAscent();
        int h2 = h1 + fm.getDescent();

        final int gap = 3;
        // Horizontal offset that clears the largest node circle, half of ingSizeFactor *
        // maxCircleLevel, plus the gap.
        int gap2 = ingSizeFactor * SkyCanvas.maxCircleLevel / 2 + gap;
        Dimension digmap = getSkyMapSize();

        int x;
        int y;
        Point pv = mapToCanvasWithClip(pd.getPoint());
        if (pv == null) {
            return;
        }

        boolean right = false;
        if ((pv.x + maxlen + gap2) < digmap.width) {
            right = true;
        } else {
            right = false;
        }

        if (right) {
            x = pv.x + gap2;
        } else {
            // On the left side each line is right-aligned against the node by subtracting its own
            // width.
            x = pv.x - gap2 - fm.stringWidth(progStr);
        }
        // Baselines are the progress text just above the center, the CPU text one line below it
        // and the remaining text two lines below.
        y = pv.y - gap;

        gbf.setColor(Color.black);
        if (sflag) {
            // A selected node gets a black box behind each label, from the ascent top down through
            // the descent.
            gbf.fillRect(x, y - h1,  fm.stringWidth(progStr), h2);
        }
        gbf.setColor(Color.pink);
        gbf.drawString(progStr, x, y);
        if (right) {
            x = pv.x + gap2;
        } else {
            x = pv.x - gap2 - fm.stringWidth(cpuStr);
        }
        y = pv.y + h1;

        gbf.setColor(Color.black);
        if (sflag) {
            gbf.fillRect(x, y - h1,  fm.stringWidth(cpuStr), h2);
        }
        gbf.setColor(Color.pink);
        gbf.drawString(cpuStr, x, y);
        if (rcpuStr != null) {
            if (right) {
                x = pv.x + gap2;
            } else {
                x = pv.x - gap2 - fm.stringWidth(rcpuStr);
            }
            y = pv.y + h1 * 2;

            gbf.setColor(Color.black);
            if (sflag) {
                gbf.fillRect(x, y - h1,  fm.stringWidth(rcpuStr), h2);
            }
            gbf.setColor(Color.pink);
            gbf.drawString(rcpuStr, x, y);
        }
    }

    /**
     * Draws the node's values as a stepped graph under the node: the largest value maps to 40
     * pixels and each value takes 6 pixels of width. Null entries count as 0. When no value is
     * above 0, nothing is drawn and gpcount does not advance. The first gpcount steps are bright
     * and the rest dim, so repeated calls reveal the graph from left to right.
     */
    public void paintGPattern(PointData pd, Graphics gbf) {

        Vector bgpot = pd.getBgpot();

        if (bgpot == null) {
            return;
        }

        Point pv = mapToCanvasWithClip(pd.getPoint());
        if (pv == null) {
            return;
        }

        double maxv = 0.0;

        for (int i = 0; i < bgpot.size(); i++) {

            Double pot = (Double)bgpot.elementAt(i);
            double per = 0.0;
            if (pot != null) {
                per = pot.doubleValue();
            }
            if (per > maxv) {
                maxv = per;
            }
        }

        int barheight = 40;

        int ofsX = 6;
        Dimension digmap = getSkyMapSize();

        if (maxv > 0) {

            FontMetrics fm = gbf.getFontMetrics();

            // Baseline sits below the node by the graph height, the largest circle radius and one
            // text line.
            int pheight = pv.y + barheight + ingSizeFactor * SkyCanvas.maxCircleLevel / 2 + fm.getHeight();

            int x;
            int x2 = 0;

            // Centers the graph on the node, then clamps it to the map's left and right edges; a
            // graph wider than the map keeps the right clamp.
            x = pv.x - ofsX * bgpot.size() / 2;
            if (x < 0) {
                x = 0;
            } else if ((x + ofsX * bgpot.size()) > digmap.width) {
                x = digmap.width - ofsX * bgpot.size();
            }

            x2 = x;
            int y = pheight;
            int y2 = pheight;

            for (int i = 0; i < bgpot.size(); i++) {

                double in = 0.5;
                if (i < gpcount) {
                    in = 1.0;
                }
                Color col = Color.getHSBColor((float)0.0,
                                              (float)0.9, (float)in);
                gbf.setColor(col);

                Double pot = (Double)bgpot.elementAt(i);
                double per = 0.0;
                if (pot != null) {
                    per = pot.doubleValue();
                }

                // For example, with maxv 8 and a value of 2 the step rises (int)(0.25 * 40) = 10
                // pixels above the baseline.
                y = pheight - (int)((per / maxv) * barheight);

                // A vertical riser from the previous level followed by a 6 pixel tread at the new
                // level gives the stepped shape.
                gbf.drawLine(x, y2, x, y);
                gbf.drawLine(x, y, x + 6, y);
                y2 = y;
                x += 6;
            }

            if ((gpcount >= bgpot.size()) &&
                (pd.getBgTrueMean() > 0.0)) {

                gbf.setColor(Color.lightGray);

                y = pheight - (int)((pd.getBgTrueMean() / maxv) * barheight);

                y = pheight - (int)((pd.getBgPower() / maxv) * barheight);
            }

            // Advances two steps per call and restarts once past twice the graph length. For 5
            // values the counts used are 0, 2, 4, 6, 8 and 10, then back to 0.
            gpcount += 2;

            if (gpcount > bgpot.size() * 2) {
                gpcount = 0;
            }

        }
    }

    /**
     * Draws a yellow square with crosshair lines to the map edges at a point 70% of the way from
     * (mvmcx, mvmcy) to the node, and returns that point. Feeding the result back in on the next
     * call closes 70% of the remaining gap each time; for a node at x 100 starting from 0 the
     * square goes to 70, then 91. Returns (0,0) when the node is off the canvas.
     */
    public Point paintCrossLine(Graphics gbf, PointData pdat, int mvmcx, int mvmcy) {

        Dimension digmap;
        Point pv = mapToCanvasWithClip(pdat.getPoint());
        if (pv == null) {
            return new Point();
        }
        digmap = getSkyMapSize();

        gbf.setColor(Color.yellow);
        int sf = SkyCanvas.maxCircleLevel * ingSizeFactor;
        double afp = 0.7;//movinganimation
        double afx = afp;
        double afy = afp;
        int mx = (int)(pv.x * afx + mvmcx * (1.0 - afx));
        int my = (int)(pv.y * afy + mvmcy * (1.0 - afy));
        gbf.drawRect(mx - (int)(sf * 0.5), my - (int)(sf * 0.5), sf, sf);
        gbf.drawLine(mx, 0, mx, my - (int)(sf * 0.5));
        gbf.drawLine(mx, digmap.height, mx, my + (int)(sf * 0.5));
        gbf.drawLine(0, my, mx - (int)(sf * 0.5), my);
        gbf.drawLine(digmap.width, my, mx + (int)(sf * 0.5), my);

        return new Point(mx, my);
    }

    /**
     * Draws each star whose value is within starBrVal. Brighter (lower) values get larger symbols:
     * a 4 pixel disc below 1, an eight-armed star below 2, a plus below 3, and otherwise a single
     * pixel, which is left out while moving. While moving with trails on in paint modes 1 and 3,
     * stars below 4.5 are drawn as a line from the new position to the previous one instead.
     */
    public void paintStarData(Graphics gbf, Vector svect) {

        for (int i = 0; i < svect.size(); i++) {
            StarData sd = (StarData)svect.elementAt(i);
            Point dp;
            // Read before projecting, because projecting during movement overwrites the cached
            // point; dp therefore holds the previous frame's position that the trail line needs.
            dp = sd.getDPoint();
            Point mv = mapToCanvasWithClip(sd.getPoint());
            if (mv != null) {
                gbf.setColor(Color.white);
                double br = sd.getBr();
                if (br > starBrVal) {
                    continue;
                }
                int x = mv.x;
                int y = mv.y;
                if (moveflag && tailflag &&
                    ((paintmode == 1) || (paintmode == 3))) {
                    if ((dp != null) && br < 4.5) {
                        Color col = Color.getHSBColor((float)0.0, (float)0.0, (float)tailbr);
                        gbf.setColor(col);
                        gbf.drawLine(x, y, dp.x, dp.y);
                    }
                } else {
                    if (br < 1.0) {
                        int diameter = 2 * 2;
                        gbf.fillOval(x - diameter / 2, y - diameter / 2, diameter, diameter);
                    } else if (br < 2.0) {
                        int d = 2;
                        gbf.drawLine(mv.x - d, y, x + d, y);
                        gbf.drawLine(x, y - d, x, y + d);
                        gbf.drawLine(x - d / 2, y - d / 2, x + d / 2, y + d / 2);
                        gbf.drawLine(x - d / 2, y + d / 2, x + d / 2, y - d / 2);
                    } else if (br < 3.0) {
                        int d = 1;
                        gbf.drawLine(x, y - d, x, y + d);
                        gbf.drawLine(x - d, y, x + d, y);
                    } else {
                        if (!moveflag) {
                            gbf.drawLine(x, y, x, y);
                        }
                    }
                }
            }
        }
    }

    /**
     * During movement this only clears each constellation's cached name point. When still, it
     * draws the name in short or full form per cstnamemode, and draws the lines unless cstmode is
     * NONE or is MINIMUM for a constellation whose rank is above 0.
     */
    public void paintCst(Graphics gbf, Vector cstv) {

        for (int i = 0; i < cstv.size(); i++) {

            CstData cst = (CstData)cstv.elementAt(i);

            if (moveflag) {
                cst.resetDPoint();
            } else {

                DPos cdt = cst.getNamePos();

                if (cstnamemode == GLB.MINIMUM) {
                    drawString(gbf, cdt, cst.getShortName(), Color.cyan);
                } else if (cstnamemode == GLB.FULL) {
                    drawString(gbf, cdt, cst.getName(), Color.cyan);
                }

                if ((cstmode == GLB.NONE) || ((cstmode == GLB.MINIMUM) && (cst.getRank() > 0))) {
                } else {
                    Vector linev = cst.getLineVect();
                    for (int j = 0; j < linev.size(); j++) {
                        TLine tl = (TLine)linev.elementAt(j);
                        drawLine(gbf, Color.blue, tl);
                    }
                }
            }
        }
    }

    /**
     * For each grid point it draws a small cross of half-length vangle / 80 radians in both
     * directions, so the marks scale with the zoom. Cross lines go through drawLine for seam and
     * clip handling. Points lying exactly on declination 0 or right ascension 0 are also labelled,
     * even while moving.
     */
    public void paintGrid(Graphics gbf, Vector stdvect) {

        if (gridFlag) {
        } else {
            return;
        }

        for (int i = 0; i < stdvect.size(); i++) {

            StarData stdo = (StarData)stdvect.elementAt(i);

            DPos dp = stdo.getPoint();

            if (moveflag) {
                stdo.resetDPoint();
            } else {

                double dvangle = vangle / 80;//grid no.

                TDPoint tdps[] = {null, null, null, null, null};

                tdps[0] = new TDPoint(dp.getRa() + dvangle, dp.getDe());
                tdps[1] = new TDPoint(dp.getRa() - dvangle, dp.getDe());
                tdps[2] = new TDPoint(dp.getRa(), dp.getDe() + dvangle);
                tdps[3] = new TDPoint(dp.getRa(), dp.getDe() - dvangle);
                {
                    TLine tl = new TLine(tdps[0], tdps[1]);
                    drawLine(gbf, Color.lightGray, tl);
                    tl = new TLine(tdps[2], tdps[3]);
                    drawLine(gbf, Color.lightGray, tl);
                }
            }

            if ((dp.getDe() == 0.0) || (dp.getRa() == 0.0)) {
                drawString(gbf, dp, stdo.getStr(), Color.lightGray);
            }
        }
    }

    public void setVra(double vra) {
        this.vra = vra;
    }

    public void setVde(double vde) {
        this.vde = vde;
        adjustVde();
    }

    /**
     * Takes degrees and stores radians; every projection and getVolume reads vangle in radians.
     */
    public void setVangle(double ang) {
        vangle = ang * Math.PI / 180.0;
        adjustVde();
    }

    public double getVangle() {
        return vangle;
    }

    public double getRa() {
        return vra;
    }

    public double getDe() {
        return vde;
    }

    /**
     * Clears the moveless count and then compares against the old mode. A real mode change
     * therefore starts a movement phase, while setting the same mode leaves the view marked still.
     */
    public void setPaintMode(int mode) {
        pre_paintmode = paintmode;
        paintmode = mode;
        movelesscount = movelessValue;
        checkMovement();
    }


    public void setGridMode(boolean flag) {
        gridFlag = flag;
    }

    public void setTopMode(boolean flag) {
        topFlag = flag;
    }


    /**
     * Each call compares the view center, view angle, canvas size and paint mode with the previous
     * call and also checks the mouse button on the canvas. Any change or a held button resets the
     * count and sets moveflag. After three unchanged calls in a row moveflag clears, so full
     * drawing and point caching resume only once the view has settled.
     */
    public void checkMovement() {

        pre_moveflag = moveflag;

        Dimension dim = getSize();

        if ((vra == prev_vra) && (vde == prev_vde) &&
            (vangle == prev_vangle) && (!boss.getMouseDownFlag()) &&
            (dim.equals(pre_dimension)) && (paintmode == pre_paintmode)) {
            movelesscount++;
        } else {
            movelesscount = 0;
            moveflag = true;
        }

        // Capping the count keeps it from growing without bound while the view stays still.
        if (movelesscount >= movelessValue) {
            movelesscount = movelessValue;
            moveflag = false;
        }

        prev_vra = vra;
        prev_vde = vde;
        pre_dimension = dim;
        prev_vangle = vangle;
        pre_paintmode = paintmode;

        return;
    }

    public void setCstMode(int mode) {
        cstmode = mode;
    }

    public void setCstNameMode(int mode) {
        cstnamemode = mode;
    }

    public void setStarBr(double mag) {
        starBrVal = mag;
    }

    /**
     * Unrecognised names print a message and leave the current size unchanged.
     */
    public void setSybSize(String str) {
        if (str.equals("Standard")) {
            sybVolume = 1.0;
        } else if (str.equals("Normal")) {
            sybVolume = 1.0;
        } else if (str.equals("Small")) {
            sybVolume = 0.8;
        } else if (str.equals("VerySmall")) {
            sybVolume = 0.5;
        } else if (str.equals("Normal")) {
            sybVolume = 1.0;
        } else {
            System.out.println("Wao, we are in trouble for setSybSize with " + str);
        }
    }

    /**
     * Maps trail setting 1..4 to brightness 1.0, 0.9, 0.7 and 0.5; other values print a message
     * and keep the old brightness.
     */
    public void setTailBr(int n) {
        switch (n) {
        case 1:
            tailbr = 1.0;
            break;
        case 2:
            tailbr = 0.9;
            break;
        case 3:
            tailbr = 0.7;
            break;
        case 4:
            tailbr = 0.5;
            break;
        default:
            System.out.println("outrange in setTailBr " + n);
            break;
        }
    }

    public void setStarTrace(boolean flag) {
        tailflag = flag;
    }


    private void drawString(Graphics gbf, DPos dp, String str, Color color) {

        Point put = mapToCanvasWithClip(dp);
        if (put == null) {
            return;
        }
        gbf.setColor(color);
        gbf.drawString(str, put.x, put.y);
    }

    /**
     * Projects both ends of a sky segment and draws it. While moving, both ends must lie inside
     * the clip area or the segment is dropped, which is cheaper than clipping. When still,
     * lineclip trims the segment. The Rectangle carries the two endpoints in x, y and width,
     * height, not a size.
     */
    private void drawLine(Graphics gbf, Color color, TLine tline) {

        // Segments crossing the flat map's seam would otherwise be drawn as a line across the
        // whole map.
        if (leapP(tline)) {
            return;
        }

        Rectangle rect = null;
        Point p1 = null;
        Point p2 = null;

        p1 = mapToCanvas(tline.getP1());
        p2 = mapToCanvas(tline.getP2());

        if ((p1 != null) && (p2 != null)) {
        } else {
            return;
        }

        if (moveflag) {
            if (!mycp.clipPoint(p1)) {
                return;
            }
            if (!mycp.clipPoint(p2)) {
                return;
            }
            rect = new Rectangle(p1.x, p1.y, p2.x, p2.y);
        } else {
            rect = mycp.lineclip(p1, p2);
            if (rect == null) {
                return;
            }
        }

        gbf.setColor(color);
        gbf.drawLine(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * In the flat modes 0 and 2, reports whether a segment crosses the seam opposite the view
     * center (right ascension vra + pi, or pi in mode 0). Both right ascensions are moved into
     * 0..2pi first. A span under pi crosses when the seam lies between the two values. A wider
     * span is taken to wrap through 0 and crosses when the seam lies outside them. With the seam
     * at pi, 3.0 to 3.3 crosses, while 0.1 to 6.2 wraps through 0 and does not.
     */
    private boolean leapP(TLine tline) {

        if ((paintmode != 2) && (paintmode != 0)) {
            return false;
        }
        double border = vra + Math.PI;
        if (paintmode == 0) {
            border = Math.PI;//for vra 0,vde 0 mode
        }

        if (border > 2 * Math.PI) {
            border -= 2 * Math.PI;
        }

        double r1 = tline.getP1().getRa();
        if (r1 < 0) {
            r1 = 2 * Math.PI + r1;
        }
        double r2 = tline.getP2().getRa();
        if (r2 < 0) {
            r2 = 2 * Math.PI + r2;
        }
        double l = Math.min(r1, r2);
        double h = Math.max(r1, r2);

        if ((h - l) < Math.PI) {
            if ((h >= border) && (l <= border)) {
                return true;
            }
        } else if ((border >= h) || (border <= l)) {
            return true;
        }
        return false;
    }
    private boolean leapP2(TLine tline) {

        //for 2D projection
        if (paintmode != 2) {
            return false;
        }

        double border = vra + Math.PI;

        if (border > 2 * Math.PI) {
            border -= 2 * Math.PI;
        }

        double r1 = tline.getP1().getRa();
        double r2 = tline.getP2().getRa();
        double r1a = r1 - border;
        if (Math.abs(r1a) > Math.PI) {
            if (r1a > 0) {
                r1a = Math.abs(r1a) - 2 * Math.PI;
            } else {
                r1a = 2 * Math.PI - Math.abs(r1a);
            }
        }
        double r2a = r2 - border;
        if (Math.abs(r2a) > Math.PI) {
            if (r2a > 0) {
                r2a = Math.abs(r2a) - 2 * Math.PI;
            } else {
                r2a = 2 * Math.PI - Math.abs(r2a);
            }
        }

        if ((r1a * r2a) <= 0) {
            return true;
        }

        return false;
    }

    public void setClipRange(Dimension size) {
        mycp.setClipRange(size);
    }

    /**
     * Returns null and clears the cached point for positions that do not project or fall outside
     * the canvas. The edges at 0 and at width/height count as inside.
     */
    public Point mapToCanvasWithClip(DPos dpos) {
        Point p = mapToCanvas(dpos);
        if (clipPoint(p)) {
            return p;
        } else {
            dpos.resetDPoint();
            return null;
        }
    }

    private boolean clipPoint(Point p) {

        Dimension od = getSize();

        if (p == null) {
            return false;
        }
        if ((p.x < 0) || (p.x > od.width)) {
            return false;
        }
        if ((p.y < 0) || (p.y > od.height)) {
            return false;
        }
        return true;
    }

    /**
     * Reuses the cached canvas point only while the view is still, because during movement the
     * cache holds a position from an earlier view. Otherwise it projects afresh and stores the
     * result, which may be null.
     */
    private Point mapToCanvas(DPos dpos) {
        if ((!moveflag) && dpos.isDPointSet()) {//!moveflag is necessary!
            return dpos.getDPoint();
        } else {
            Point p = calcMapToCanvas(dpos.getPoint());
            dpos.setDPoint(p);
            return p;
        }
    }


    /**
     * The projection returns an offset from the map center, which is subtracted. A point with
     * larger right ascension than the center therefore lands to the left, and a higher declination
     * lands above it. A null offset passes through as null. A paintmode outside 0..3 leaves the
     * offset at (0,0), so the point sits at the center.
     */
    private Point calcMapToCanvas(TDPoint tdpos) {
        Dimension d = getSkyMapSize();
        Point diffp = new Point();


        if (paintmode == 0) {// === vra 0 ,vde 0  mode
            // The full circle spans the map width. At width 720 this is 114.6 pixels per radian,
            // so a point 1 radian past vra gives an offset of 114 - 1 = 113 and lands at x = 360 -
            // 113 = 247.
            diffp = get2DConv(tdpos, d.width / (2 * Math.PI));
            diffp.x--;
        } else if (paintmode == 1) {
            // Focal length in pixels chosen so that half the view angle reaches half the smaller
            // map side.
            double f = Math.min(d.width, d.height) / 2 /
                Math.tan(vangle / 2.0);
            diffp = tdpos.getConv(vra, vde, f);

        } else if (paintmode == 2) {
            diffp = get2DConv(tdpos, getVolume());
        } else if (paintmode == 3) {
            int r = Math.min(d.height / 2, d.width / 2);
            diffp = tdpos.getPtConv(vra, vde, r);
        }
        if (diffp == null) {
            return null;
        }

        int x = d.width / 2 - diffp.x;
        int y = d.height / 2 - diffp.y;
        return new Point(x, y);
    }

    /**
     * Pixels per radian for mode 2: the larger of the height and half the width, divided by the
     * view angle. For a 600x400 map with vangle 1 radian this gives 400.
     */
    private double getVolume() {
        Dimension d = getSkyMapSize();
        return Math.max(d.height, d.width / 2) / (vangle);
    }

    /**
     * Wraps the right ascension difference into -pi..pi, so a point just across 0 lands beside the
     * center instead of a full turn away. With vra 0.1 and a point at 6.2 the difference 6.1
     * becomes -0.18.
     */
    private Point get2DConv(TDPoint tdpos, double volume) {

        double vra2 = tdpos.getRa() - vra;
        if (Math.abs(vra2) > Math.PI) {
            if (vra2 > 0) {
                vra2 = (-1) * (2 * Math.PI - Math.abs(vra2));
            } else {
                vra2 = 2 * Math.PI - Math.abs(vra2);
            }
        }
        int x = (int)(volume * vra2);

        int y = (int)(volume * (tdpos.getDe() - vde));
        return new Point(x, y);
    }
    /**
     * In mode 2 it keeps the visible band of declination within -pi/2..pi/2 by moving vde inward.
     * For a 400 pixel high map at 400 pixels per radian the half-height is 0.5, so vde 1.3 is
     * pulled down to about 1.07.
     */
    private void adjustVde() {

        if (paintmode != 2) {
            return;
        }

        double v = getVolume();

        Dimension digmap = getSkyMapSize();

        double heightVde = ((digmap.height / 2) / v);

        if ((vde + heightVde) > (Math.PI / 2)) {
            vde = (Math.PI / 2) - heightVde;
        } else if ((vde - heightVde) < (-Math.PI / 2)) {
            vde = (-Math.PI / 2) + heightVde;
        }
    }

}
