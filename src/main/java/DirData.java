/**
 * One watched data folder (or past-data file): its short name, its path, the colour of its
 * points and the folder's current ResultData.
 */
public class DirData implements Cloneable {
	String shortName;
	String colorName;
	String dir;
	ResultData prog;

	DirData(String _shortName, String _dir) {
		this(_shortName, null, _dir);
	}
	DirData(String _shortName, String _colorName, String _dir) {
		shortName = _shortName;
		colorName = _colorName;
		dir = _dir;
	}

	public String getShortName() { return shortName; }
	public void setShortName(String s) { shortName = s; }
	public String getDir() { return dir; }
	public String getColorName() { return colorName; }
	public void setColorName(String s) { colorName = s; }
	public ResultData getProg() { return prog; }
	public void setProg(ResultData rd) { prog = rd; }

	/**
	 * The copy shares the ResultData, so an edited list keeps the folders' current records.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
}
