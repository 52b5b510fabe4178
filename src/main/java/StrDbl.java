/**
 * Pairs a label string with a double value, exposing only getters.
 */
public class StrDbl {
    double val;
    String str;
    StrDbl(String attr, double val1) {
	str = attr;
	val = val1;
    }
    public double getVal() {
	return val;
    }
    public String getStr() {
	return str;
    }
}
