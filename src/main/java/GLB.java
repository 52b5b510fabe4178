//
//  global constants
//

public class GLB {

  //-- SETI@homeの制御モード関連
  static final int EDITOR = 0;
  /**
   * Codes need to be distinct only within their own group and repeat across groups, so EDITOR,
   * CSV, TEXT and NORMAL are all 0.
   */
  static final int USER_INFO = 1;
  static final int PAST_DATA = 2;

  //-- 測定データファイルの種類
  static final int CSV = 0;
  static final int TAB = 1;
  static final int HTM = 2;

  //-- 保存ファイルの種類
  static final int TEXT = 0;
  static final int KRN = 1;

  //-- MainViewで選択されたデータ_（ＳＮ）のグラフのマーク
  static final int NORMAL = 0;
  static final int WRD = 1;
  static final int BWH = 2;
  static final int LINE = 3;

  //-- マークの種類
  static final int CIRCLE = 0;
  static final int SQUARE = 1;
  static final int DIAMOND = 2;
  static final int ALINE = 3;

  //-- 投影法の種類（Conv：円錐 など）
  static final int CONV = 0;
  static final int SPHERE = 1;
  static final int RECT_VIEW = 2;
  static final int PLTVIEW = 3;

  //-- 表示の種類
  static final int FULL = 0;
  static final int MINIMUM = 1;
  static final int NONE = 2;

  //-- 視野角の範囲（度）
  static final int MIN_SH_VANGLE = 1;
  static final int MAX_SH_VANGLE = 150;
  /**
   * The start value 60 lies inside the 1 to 150 range above it.
   */
  static final int INI_SH_VANGLE = 60;

	//-- 視野角の範囲（度）
  static final int MIN_RC_VANGLE = 1;
  static final int MAX_RC_VANGLE = 180;
  /**
   * Here the start value equals the maximum of 180, as do the CONV and SPH start values below.
   */
  static final int INI_RC_VANGLE = 180;
  static final int INI_CONV_VANGLE = 180;
  static final int INI_SPH_VANGLE = 180;

  //-- 点滅モード
  static final int BLINK_NONE = 0;
  static final int BLINK_RANDOM = 1;
  static final int BLINK_WAVE = 2;
  static final int BLINK_OF = 3;

	//-- 視野角周波数
	final static double VIEW_ANGLE = Math.PI / 3600.0;

}
