/**
 * Wraps one ResultData with a label holding a string and a number, plus a visibility flag. The
 * constructor links rd back to this object through setMd, and clearLinkToRd asks rd to drop that
 * link. Value and string lookups answer the first title column from the label and send other
 * column names on to rd.
 */
public class MxData {
	ResultData rd;

	StrDbl no;

	boolean visible;

	// コンストラクタ。
	/**
		表示順番当も管理する必要がある。
	*/
	MxData(int i, String s, ResultData r) {
		no = new StrDbl(s,i);
		rd = r;
		rd.setMd(this);
		visible = true;
	}
	
	// DataModelが指すResultDataを返す。
	public ResultData getRd() {
		return rd;
	}

	// ResultDataからの返送用。
	public double getMxVal(String s) {
		if (s.equals(GLBX.TITLE[0])) {
			return no.getVal();
		} else if (s.equals("No")) {
			return 0.0;
		}
		return rd.getMxVal(s).getVal();
	}

	public String getMxStr(String s){
		if (s.equals(GLBX.TITLE[0])) {
			return no.getStr();
		}
		return rd.getMxVal(s).getStr();
	}
	
	public boolean getFinishedFlag() {
		return rd.getFinishedFlag();
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public double getProgValue() {
		if (rd == null) {
			return 0;
		}
		return rd.getProgValue();
	}

	// 選択状態の問い合わせ。
	public boolean getSelected() {
		if (rd == null)	return false;
		return rd.getSelected();
	}

	// コネクションを切る
	public void clearLinkToRd() {
		if (rd == null) return;
		rd.clearLinkToMx();
	}


}
