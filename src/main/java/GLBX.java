//
//  Global unique
//

public class GLBX {

  //-- タイトル文字列
  static final String[] TITLE = new String[19];
	static {
	    // The array has exactly 19 slots, indices 0 to 18, all filled here; adding a title needs
	    // the size raised too.
	    TITLE[0] = "S/N";
	    TITLE[1] = "Name";
	    TITLE[2] = "Progress";
	    TITLE[3] = "CPU Time(h:m:s)";
	    TITLE[4] = "Analysis started";
	    TITLE[5] = "Peak Power";
	    TITLE[6] = "Peak Score";
	    TITLE[7] = "Drift Rate-Peak";
	    TITLE[8] = "Gaussian Power";
	    TITLE[9] = "Gaussian Fit";
	    TITLE[10] = "Gaussian Score";
	    TITLE[11] = "Drift Rate-Gaussian";
	    TITLE[12] = "From(RA)";
	    TITLE[13] = "From(DEC)";
	    TITLE[14] = "To(RA)";
	    TITLE[15] = "To(DEC)";
	    TITLE[16] = "Recorded (GMT)";
	    TITLE[17] = "Base Freq";
	    TITLE[18] = "Angle Range";
	}

    //-- 行タイトル文字列（テーブル左上）
  static final String NO_TITLE = "No";

  //-- ソート順（昇順、降順）
  static final int ASC = 0;
  static final int DES = 1;

  //-- 三角形の方向（右向き、左向き）
  static final int T_RIGHT = 0;
  static final int T_LEFT = 1;

  //-- カテゴリウィンドウ（動き方）
  static final int LEFT_FAST = 0;
  /**
   * Each direction has two adjacent codes, with the fast ones at the ends of the ranges 0 to 3 and
   * 4 to 7.
   */
  static final int LEFT_SLOW = 1;
  static final int RIGHT_SLOW = 2;
  static final int RIGHT_FAST = 3;
  static final int UP_FAST = 4;
  static final int UP_SLOW = 5;
  static final int DOWN_SLOW = 6;
  static final int DOWN_FAST = 7;

	//-- カテゴリウィンドウ（条件、判断の種類）
  static final int GT = 0;
  /**
   * These four codes also index COND_STR, so they must stay 0 to 3 without gaps.
   */
  static final int GE = 1;
  static final int LT = 2;
  static final int LE = 3;

  //-- カテゴリウィンドウ（条件の文字列）
	static final String[] COND_STR = new String[4];
	static {
		COND_STR[GT] = ">";
		COND_STR[GE] = ">=";
		COND_STR[LT] = "<";
		COND_STR[LE] = "<=";
	}
  /**
   * Kept outside COND_STR, so no condition code maps to it.
   */
  static final String NO_COND_STR = "nodata";
}
