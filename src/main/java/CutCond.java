import java.util.StringTokenizer;

/**
 * A Data Table condition "x <op> <value>", on or off. cond is one of GLBX.GT, GE, LT, LE, which
 * index GLBX.COND_STR. For the "No" column the value is the row limit.
 */
public class CutCond {
	int cond;
	double val;
	boolean state;

	/**
	 * Value text that does not parse counts as 0, as ResultData's setters do.
	 */
	CutCond(int _cond, String value, boolean _state) {
		cond = _cond;
		state = _state;
		try {
			val = Double.valueOf(value.trim()).doubleValue();
		} catch(NumberFormatException e) {
			val = 0.0;
		}
	}

	/**
	 * Reads back what getStr gives, e.g. "x >= 3.5 on".
	 */
	CutCond(String str) {
		StringTokenizer st = new StringTokenizer(str);
		st.nextToken();
		String op = st.nextToken();
		for (int i = 0; i < GLBX.COND_STR.length; i++) {
			if (GLBX.COND_STR[i].equals(op)) cond = i;
		}
		val = Double.valueOf(st.nextToken()).doubleValue();
		state = st.nextToken().equals("on");
	}

	/**
	 * Four tokens and no '$', since the Data Table saves "title$" before it.
	 */
	public String getStr() {
		return "x " + GLBX.COND_STR[cond] + " " + val + " " + (state ? "on" : "off");
	}

	public double getVal() {
		return val;
	}

	public boolean applyVal(double v) {
		switch (cond) {
		case GLBX.GT: return v > val;
		case GLBX.GE: return v >= val;
		case GLBX.LT: return v < val;
		default: return v <= val;
		}
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean b) {
		state = b;
	}
}
