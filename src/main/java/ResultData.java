/*
 * Holds one result record: a start position and an optional end position, peak and fit figures,
 * progress, CPU time and timestamps, and renders them as a text summary, a key=value save string,
 * a CSV row or a single column value. Positions are stored twice, as integer h/m/s and d/m/s
 * triples and as TDPoint values in radians, and each position setter updates both forms. Setting
 * an end position also rebuilds areaData, the corner points around the start-to-end path. Each
 * numeric field keeps its raw text next to a parsed double, and the text becomes "ND" when parsing
 * fails. startedTimeStr is rebuilt only by setTimeZone, so that call must come after
 * setStartedTime.
 */
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Cloneable so callers can take an independent copy through clone. Many doubles start at -1.0 to
 * mean not yet set, and the output methods print or return "ND" for those.
 */
public class ResultData implements Cloneable{

	String name;

	/**
	 * Integer triples for the start position: ra holds hours, minutes and seconds, and dec holds
	 * degrees, minutes and seconds. They are kept in step with tpoint by _setPosData and setRaDec.
	 */
	int[] ra = new int[3];
	int[] dec = new int[3];
	/**
	 * Start position in radians. The constructor creates it, so the start getters dereference it
	 * without a null check.
	 */
	TDPoint tpoint;

	int[] end_ra = new int[3];
	int[] end_dec = new int[3];
	/**
	 * Stays null until an end position is set. Because of that, every end getter and output method
	 * checks it for null first.
	 */
	TDPoint end_tpoint;

	/**
	 * -1.0 means unset. getDataStr, getCSVStr and getMxVal test for values below zero, while a
	 * failed parse in the setters stores 0.0, which counts as set.
	 */
	double angle_range = -1.0;
	double subband_base = -1.0;

	/**
	 * Raw text of each value as given, or "ND" after a failed parse. The matching _val fields
	 * below hold the parsed number.
	 */
	String bs_power;
	String bs_score;
	String bs_bin;
	String bs_fft_ind;
	String bs_chirp_rate;
	String bs_fft_len;

	String bg_power;
	String bg_score;
	String bg_chisq;
	String bg_sigma;
	String bg_bin;
	String bg_fft_ind;
	String bg_chirp_rate;
	String bg_fft_len;
	String bg_true_mean;

	/**
	 * Parsed twins of the text fields. They stay 0.0 when parsing fails, so they can be sorted and
	 * compared without null checks.
	 */
	double bs_power_val;
	double bs_score_val;
	double bs_bin_val;
	double bs_fft_ind_val;
	double bs_chirp_rate_val;
	double bs_fft_len_val;

	double bg_power_val;
	double bg_score_val;
	double bg_chisq_val;
	double bg_sigma_val;
	double bg_bin_val;
	double bg_fft_ind_val;
	double bg_chirp_rate_val;
	double bg_fft_len_val;
	double bg_true_mean_val;

	/**
	 * -1.0 until set. prog is a fraction, which getProgString scales by 100, and cpu is a count of
	 * seconds, which genHMSString splits into hours, minutes and seconds.
	 */
	double cpu = -1.0;
	double prog = -1.0;

	/**
	 * time_recorded is the normalized token text, with a trailing space, built by setTimeRecorded.
	 * time_recorded_yms is the parsed date reformatted as yyyy/MM/dd HH:mm:ss.
	 */
	String time_recorded;
	String time_recorded_yms;

	Date recordedTime;
	Date startedTime;
	String startedTimeStr;
	Date infoUpdatedTime;

	String dirname;
	String shortname;
	boolean finishedFlag = false;
	boolean selected;
	PointData pt;
	PlotData plt;
	String colorname;
	String timeZoneID;
	MxData md;
	/**
	 * Double values indexed by slot. setBgpot can leave null gaps, which clone turns into 0.0 and
	 * getFileOutStr skips.
	 */
	Vector bgpot;

	/**
	 * Corner points built by setAreaData: one point when there is only a start, and four points
	 * otherwise.
	 */
	Vector areaData;

	/**
	 * super.clone copies field references, so the two points, the int arrays, bgpot and areaData
	 * are rebuilt to keep the copy's edits away from the original. pt, plt, md and the Date fields
	 * stay shared.
	 */
	public Object clone(){
	    // Unlike the original, the copy always ends up with non-null tpoint and end_tpoint,
	    // because null points are replaced by new TDPoint().
	    try {
		ResultData nd = (ResultData) super.clone();
		nd.ra = ra.clone();
		nd.dec = dec.clone();
		nd.end_ra = end_ra.clone();
		nd.end_dec = end_dec.clone();
		if ( tpoint != null )
		    nd.setPoint( new TDPoint(tpoint.getRa(),tpoint.getDe() )); 
		else
		    nd.setPoint( new TDPoint());
		if ( end_tpoint != null )
		    nd.setEndPoint( new TDPoint(end_tpoint.getRa(),end_tpoint.getDe() )); 
		else
		    nd.setEndPoint( new TDPoint());
		if ( bgpot != null ){
		    nd.resetBgpot();
		    for ( int i=0; i<bgpot.size(); i++ ){
			Double dobj = (Double)bgpot.elementAt(i);
			// A null gap in the original becomes 0.0 in the copy, so the slots of getBgpot and the
			// bg_pot lines of the save string can differ between the two.
			if ( dobj == null )
			    nd.setBgpot(i, 0.0);
			else
			    nd.setBgpot(i, dobj);
		    }
		}
		if ( areaData != null ){
		    nd.resetAreaData();
		    for ( int i=0; i<areaData.size(); i++ ){
			TDPoint apt = (TDPoint)areaData.elementAt(i);
			// Null entries are dropped rather than copied, so the copy's list can be shorter and
			// later indices shift down.
			if ( apt != null )
			    nd.addAreaData(new TDPoint(apt) );
		    }
		}

		return nd;
	    }catch(CloneNotSupportedException e){
		// this shouldn't happen, since we are Cloneable
		throw new InternalError();
	    }
	}


	/**
	 * Only the start point is created here. end_tpoint, bgpot and areaData stay null until their
	 * setters run.
	 */
	ResultData(){
	    tpoint = new TDPoint();
	}

	public void setName(String name){
	    // new String on a null argument throws NullPointerException, so callers must pass a name.
	    // getName returns "no_name" while the field is null.
	    this.name = new String( name );
	}
	public String getName(){
	    if ( name != null ) return name;
	    else return "no_name";
	}

	/**
	 * str must hold at least six entries: three right-ascension parts, then three declination
	 * parts. The start point is rebuilt from them.
	 */
	public void setPosData(String[] str){
	    _setPosData( str, true );
	}
	public void setEndPosData(String[] str){
	    // The end triples and end_tpoint must be set before setAreaData, because setAreaData reads
	    // end_tpoint.
	    _setPosData( str, false  );
	    setAreaData();
	}

	/**
	 * Each part is parsed on its own, and a part that does not parse becomes 0 without affecting
	 * the others.
	 */
	private void _setPosData(String[] str, boolean isStart){
	    for ( int i=0; i<3; i++ ){
		try{
		    if ( isStart )
			ra[i] = Integer.valueOf(str[i]).intValue();
		    else
			end_ra[i] = Integer.valueOf(str[i]).intValue();
		}catch(NumberFormatException e){
		    if ( isStart )
			ra[i] = 0;
		    else
			end_ra[i] = 0;
		}
		try{
		    // Declination parts sit three slots after the matching right-ascension part, so i+3
		    // reads entries 3, 4 and 5.
		    if ( isStart )
			dec[i] = Integer.valueOf(str[i+3]).intValue();
		    else
			end_dec[i] = Integer.valueOf(str[i+3]).intValue();
		}catch(NumberFormatException e){
		    if ( isStart )
			dec[i] = 0;
		    else
			end_dec[i] = 0;
		}
	    }
	    // Sexagesimal parts are summed into decimal form, then converted to radians: hours times
	    // PI/12 and degrees times PI/180. For example, ra {6,30,0} gives 6.5 h, which becomes
	    // 6.5*PI/12, about 1.70 rad.
	    if ( isStart ){
		double rval = ra[0] + ra[1]/60.0 
		    + ra[2]/3600.0;
		double dval = dec[0] + dec[1]/60.0 
		    + dec[2]/3600.0;
		tpoint = new TDPoint( rval*Math.PI/12.0, dval*Math.PI/180.0 );
	    }else{
		double rval = end_ra[0] + end_ra[1]/60.0 
		    + end_ra[2]/3600.0;
		double dval = end_dec[0] + end_dec[1]/60.0 
		    + end_dec[2]/3600.0;
		end_tpoint = new TDPoint( rval*Math.PI/12.0, dval*Math.PI/180.0 );
	    }
	}


	public void setRa(String str){
	    setRaDec(str, true, true);
	}
	public void setDec(String str){
	    setRaDec(str, false, true);
	}
	public void setEndRa(String str){
	    // The end point is created on demand, because setRaDec writes straight into end_tpoint.
	    if ( end_tpoint == null )
		end_tpoint = new TDPoint();
	    setRaDec( str, true, false );
	    setAreaData();
	}
	public void setEndDec(String str){
	    if ( end_tpoint == null )
		end_tpoint = new TDPoint();
	    setRaDec( str, false, false );
	    setAreaData();
	}

	/**
	 * str is one decimal value, in hours for right ascension or degrees for declination. Text that
	 * does not parse leaves val at 0.0, so the point and the triple are both set to zero.
	 */
	private void setRaDec(String str, boolean isRa, boolean isStart){
	    int[] itemp = new int[3];
	    double val = 0.0;
	    try {
		val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
	    }

	    if ( isRa ){
		if ( isStart )
		    tpoint.setRa( val*Math.PI/12.0 );
		else
		    end_tpoint.setRa( val*Math.PI/12.0 );
	    }else{
		if ( isStart )
		    tpoint.setDe( val*Math.PI/180.0 );
		else
		    end_tpoint.setDe( val*Math.PI/180.0 );
	    }
	    

	    // The integer part goes to slot 0, and the remainder is cut into whole minutes and whole
	    // seconds, truncating toward zero. For example, 12.51 gives 12, then 0.51/(1/60) = 30.6,
	    // so 30, then 0.01*3600, which is about 36 seconds, or 35 if the floating-point remainder
	    // falls just under 36. A negative value such as -1.5 gives -1 and -30.
	    itemp[0] = (int)val;
	    double dval = val - itemp[0];

	    itemp[1] = (int)( dval/(1.0/60.0) );
	    dval -= itemp[1] * (1.0/60.0);
	    itemp[2] = (int)( dval/(1.0/3600.0) );
	    for ( int i=0; i<3; i++ ){
		if ( isStart ){
		    if ( isRa )
			ra[i] = itemp[i];
		    else
			dec[i] = itemp[i];
		}else{
		    if ( isRa )
			end_ra[i] = itemp[i];
		    else
			end_dec[i] = itemp[i];
		}
	    }
	}

	private String getPosStr(){
	    return _getPosStr(true);
	}
	private String getEndPosStr(){
	    return _getPosStr(false);
	}

	/**
	 * The text is built from the integer triples, not from the TDPoint, so it shows the truncated
	 * parts.
	 */
	private String _getPosStr(boolean isStart){
	    String sRaH, sRaM, sRaS, sDecD, sDecM, sDecS;
	    if ( isStart ){
		sRaH = Integer.toString(ra[0]);
		sRaM = Integer.toString(ra[1]);
		sRaS = Integer.toString(ra[2]);
		sDecD = Integer.toString(dec[0]);
		sDecM = Integer.toString(dec[1]);
		sDecS = Integer.toString(dec[2]);
	    }else{
		sRaH = Integer.toString(end_ra[0]);
		sRaM = Integer.toString(end_ra[1]);
		sRaS = Integer.toString(end_ra[2]);
		sDecD = Integer.toString(end_dec[0]);
		sDecM = Integer.toString(end_dec[1]);
		sDecS = Integer.toString(end_dec[2]);
	    }
	    String pstr = sRaH;
	    pstr += "hr "+sRaM+"min "+sRaS+"sec RA,";
	    // A "+" is added only when the start declination in radians is above zero. Negative
	    // degrees already print their own minus sign.
	    if ( getDecValue() > 0.0 )
		pstr += "+";
	    pstr += sDecD+"deg "+sDecM+"min "+sDecS+"sec DEC";
	    return pstr;
	}

	public double getRaValue(){ return tpoint.getRa(); }
	public double getDecValue(){ return tpoint.getDe(); }
	public double getRaHMS(){ return tpoint.getRa() * 12.0 / Math.PI; }
	public double getDecDeg(){ return tpoint.getDe() * 180.0 / Math.PI; }
	/**
	 * The end getters return 0.0 rather than failing while no end point exists.
	 */
	public double getEndRaValue() {
	    if ( end_tpoint == null ) return 0.0;
	    else return end_tpoint.getRa(); }
	public double getEndDecValue(){ 
	    if ( end_tpoint == null ) return 0.0;
	    else return end_tpoint.getDe(); }
	public double getEndRaHMS(){ 
	    if ( end_tpoint == null ) return 0.0;
	    else return end_tpoint.getRa() * 12.0 / Math.PI; }
	public double getEndDecDeg(){
	    if ( end_tpoint == null ) return 0.0;
	    else return end_tpoint.getDe() * 180.0 / Math.PI;
	}


	public TDPoint getPoint(){ return tpoint; }
	public void setPoint(TDPoint pt){ tpoint = pt; }
	public TDPoint getEndPoint(){ return end_tpoint; }
	public void setEndPoint(TDPoint pt){ end_tpoint = pt; }

	/**
	 * A failed parse stores 0.0, not the -1.0 default, so the output methods then show the value
	 * instead of "ND".
	 */
	public void setAngleRange(String str){
	    try {
		angle_range = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		angle_range = 0.0;
	    }
	}

	public void setBand(String str){
	    try {
		subband_base = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		subband_base = 0.0;
	    }
	}

	/**
	 * This is the pattern every figure setter follows: keep the text, parse it with
	 * Double.valueOf, and on NumberFormatException replace the text with "ND" and the value with
	 * 0.0. For example, "abc" becomes "ND" and 0.0, while " 3.5 " keeps its text and parses to
	 * 3.5, since Double.valueOf trims surrounding whitespace.
	 */
	public void setBsPower(String str){
	    bs_power = new String(str);
	    try {
		bs_power_val = Double.valueOf(bs_power).doubleValue();
	    }catch(NumberFormatException e){
		bs_power = "ND";
		bs_power_val = 0.0;
	    }
	}
	public void setBsScore(String str){
	    bs_score = new String(str);
	    try {
		bs_score_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bs_score = "ND";
		bs_score_val = 0.0;
	    }
	}
	public void setBsBin(String str){
	    bs_bin = new String(str);
	    try {
		bs_bin_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bs_bin = "ND";
		bs_bin_val = 0.0;
	    }
	}
	public void setBsFftInd(String str){
	    bs_fft_ind = new String(str);
	    try {
		bs_fft_ind_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bs_fft_ind = "ND";
		bs_fft_ind_val = 0.0;
	    }
	}
	public void setBsChirpRate(String str){
	    bs_chirp_rate = new String(str);
	    try {
		bs_chirp_rate_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bs_chirp_rate = "ND";
		bs_chirp_rate_val = 0.0;
	    }
	}
	public void setBsFftLen(String str){
	    bs_fft_len = new String(str);
	    try {
		bs_fft_len_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bs_fft_len = "ND";
		bs_fft_len_val = 0.0;
	    }
	}

	public void setBgPower(String str){
	    bg_power = new String(str);
	    try {
		bg_power_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_power = "ND";
		bg_power_val = 0.0;
	    }
	}
	public double getBgPower(){ return bg_power_val; }
	public void setBgScore(String str){
	    bg_score = new String(str);
	    try {
		bg_score_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_score = "ND";
		bg_score_val = 0.0;
	    }
	}

	public void setBgChisq(String str){
	    bg_chisq = new String(str);
	    try {
		bg_chisq_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_chisq = "ND";
		bg_chisq_val = 0.0;
	    }
	}
	public double getBgChisq(){ return bg_chisq_val; }
	public void setBgTrueMean(String str){
	    bg_true_mean = new String(str);
	    try {
		bg_true_mean_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_true_mean = "ND";
		bg_true_mean_val = 0.0;
	    }
	}
	public double getBgTrueMean(){ return bg_true_mean_val; }

	public void setBgSigma(String str){
	    bg_sigma = new String(str);
	    try {
		bg_sigma_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_sigma = "ND";
		bg_sigma_val = 0.0;
	    }
	}

	public void setBgBin(String str){
	    bg_bin =  new String(str);
	    try {
		bg_bin_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_bin = "ND";
		bg_bin_val = 0.0;
	    }
	}

	public void setBgFftInd(String str){
	    bg_fft_ind =  new String(str);
	    try {
		bg_fft_ind_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_fft_ind = "ND";
		bg_fft_ind_val = 0.0;
	    }
	}

	public void setBgChirpRate(String str){
	    bg_chirp_rate =  new String(str);
	    try {
		bg_chirp_rate_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_chirp_rate = "ND";
		bg_chirp_rate_val = 0.0;
	    }
	}

	public void setBgFftLen(String str){
	    bg_fft_len =  new String(str);
	    try {
		bg_fft_len_val = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		bg_fft_len = "ND";
		bg_fft_len_val = 0.0;
	    }
	}

	public void setCpu(String str){
	    try {
		cpu = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		cpu = 0.0;
	    }
	}

	/**
	 * Negative values, including the unset -1.0, are shown as zero time. For example, 3725 seconds
	 * prints "1 hr 2 min 5 sec".
	 */
	public String getCpuString(){
	    double t;
	    if ( cpu < 0.0 ) t = 0.0;
	    else t = cpu;
	    return genHMSString(t);
	}

	public void setProg(String str){
	    try {
		prog = Double.valueOf(str).doubleValue();
	    }catch(NumberFormatException e){
		prog = 0.0;
	    }
	}
	public double getProgValue(){
	    return prog;
	}

	/**
	 * prog is a fraction, so 0.25 is passed on as 25 with three as the precision argument,
	 * followed by " %".
	 */
	public String getProgString(){
	    double t;
	    if ( prog < 0.0 ) t = 0.0;
	    else t = prog;
	    return DoubleFormat.toString(t*100.0,3) + " %";
	}

	/**
	 * A null argument marks the time as "ND" and uses Date(0), so time_recorded and recordedTime
	 * are always set together. getMxVal relies on this.
	 */
	public void setTimeRecorded(String str){
	    StringTokenizer st;
	    if ( str == null ){
		time_recorded = "ND";
		time_recorded_yms = "ND";
		recordedTime = new Date(0);
		return;
	    }
	    // When both parentheses appear anywhere in str, the first and last characters are removed.
	    // This matches the "(...)" form that getFileOutStr writes.
	    if ( str.indexOf("(") != -1 && str.indexOf(")") != -1 ){
		st = new StringTokenizer(str.substring(1,str.length()-1));
	    }else{
		st = new StringTokenizer(str);
	    }


	    time_recorded = "";
	    int itemp = 0;
	    while ( st.hasMoreTokens() ){
		String tsb = st.nextToken();
		
		// The third token gets a leading zero when it is one numeric digit, so "5" becomes "05"
		// and the "dd" pattern below can read it. Every token is followed by a space, so the
		// result ends with one.
		if ( itemp == 2 ){
		    int ti;
		    try {
			ti = Integer.valueOf(tsb).intValue();
		    }catch(NumberFormatException e){
			ti = 0;
		    }
		    if ( ti < 10 && tsb.length() < 2 )
			time_recorded += "0";
		}
		time_recorded += tsb;
		time_recorded += " ";
		itemp++;
	    }

	    // US symbols keep day and month names parseable whatever the default locale is. No time
	    // zone is set, so the text is read in the JVM's default zone.
	    SimpleDateFormat sdf 
		= new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy",
				       new DateFormatSymbols(Locale.US));
	    ParsePosition pp = new ParsePosition(0);
	    recordedTime = sdf.parse(time_recorded,pp);
	    // On failure, parse leaves pp's index unchanged, so the second pattern also starts at
	    // index 0 of the same text.
	    if ( recordedTime == null ){
		sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
					   new DateFormatSymbols(Locale.US));
		recordedTime = sdf.parse(time_recorded,pp);
	    }
	    
	    if ( recordedTime == null )
		recordedTime = new Date(0);
	    
	    // The stored Date is reformatted with the default locale and time zone to give the
	    // yyyy/MM/dd form used by getCSVStr and getMxVal.
	    sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    time_recorded_yms = sdf.format(recordedTime);
	}


	public void setInfoUpdated(Date date){
	    infoUpdatedTime = date;
	}

	private String getUpdatedStr(){
	    DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    // Formatting uses timeZoneID. TimeZone.getTimeZone falls back to GMT for an ID it does not
	    // recognise.
	    sdf.setTimeZone( TimeZone.getTimeZone(timeZoneID));
	    return sdf.format( infoUpdatedTime );
	}

	public void setStartedTime(Date date){
	    startedTime = date;
	}

	public Date getStartedTime(){
	    return startedTime;
	}

	/**
	 * startedTimeStr is refreshed only here, and only setTimeZone calls this. A setStartedTime
	 * call made later leaves the old text in place until setTimeZone runs again.
	 */
	private void setStartedTimeStr(){
	    DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    sdf.setTimeZone( TimeZone.getTimeZone(timeZoneID));
	    if ( startedTime == null )
		startedTimeStr = "ND";
	    else 
		startedTimeStr = sdf.format( startedTime );
	}

	public void setTimeZone(String str){
	    this.timeZoneID = str;
	    setStartedTimeStr();
	}

	public void setDirName(String str){ dirname = str; }
	public void setShortName(String str){ shortname = str; }
	public String getDirName(){ return dirname; }

	public void setFinishedFlag(boolean bval){
	    finishedFlag = bval;
	}
	public boolean getFinishedFlag(){ return finishedFlag; }

	public void setPointData(PointData temp){
	    pt = temp;
	}
	public PointData getPointData(){
	    return pt;
	}
	public void setPlotData(PlotData temp){
	    plt = temp;
	}
	public PlotData getPlotData(){
	    return plt;
	}
	public void setColorName(String str){
	    colorname = str;
	    // The colour is also passed to the PointData when one is attached. A PointData attached
	    // later does not get it automatically.
	    if ( pt != null )
		pt.setColor( colorname );
	}
	public String getColorName(){
	    return colorname;
	}
	public String getTitle(){
	    return getPosStr();
	}

	public void setMd(MxData tmd){
	    md = tmd;
	}
	public void clearLinkToMx(){
	    md = null;
	}

	public boolean getVisible(){
	    // With no md linked, the record counts as visible. Otherwise the answer comes from
	    // md.getVisible().
	    if ( md == null ) return true;
	    else return md.getVisible();
	}

	public boolean getSelected(){ return selected; }
	public void setSelected(boolean flag){
	    selected = flag;
	}

	/**
	 * Remaining time is cpu/prog - cpu. For example, cpu 3600 s at prog 0.25 gives 14400 - 3600 =
	 * 10800 s, which is "3hr 0min". A prog of exactly 0 returns null to avoid division by zero.
	 */
	public String getRemainCpuString(){
	    if ( prog == 0.0 ) return null;
	    double dcpu = cpu/prog - cpu;
	    if ( dcpu < 0.0 ) dcpu = 0.0;
	    int dh = (int)(dcpu/3600.0);
	    double cv = dcpu - 3600*dh;
	    int dm = (int)(cv/60.0);
	    double rv = cv - 60*dm;
	    // Leftover seconds above one bump the minute up, so 3662 s gives 1hr 2min, while 3661 s
	    // stays 1hr 1min. A minute count that reaches 60 carries into the hour.
	    if ( rv > 1.0 ) dm++;
	    if ( dm == 60 ){
		dm = 0;
		dh++;
	    }
	    return Integer.toString(dh) + "hr " + Integer.toString(dm)
		+ "min";
	}

	/**
	 * The vector grows with setSize, which fills skipped slots with null. For example, setting n=3
	 * on an empty vector gives size 4, with slots 0 to 2 null.
	 */
	public void setBgpot(int n, double dval){
	    if ( bgpot == null ) bgpot = new Vector();
	    if ( n > (bgpot.size()-1) )
		bgpot.setSize( n+1 );
	    bgpot.setElementAt( new Double(dval), n);
	}
	public Vector getBgpot(){
	    return bgpot;
	}
	private void resetBgpot(){
	    bgpot = new Vector();
	}
	private void resetAreaData(){
	    areaData = new Vector();
	}
	private void addAreaData(TDPoint pt){
	    areaData.addElement(pt);
	}
	/**
	 * When the list is missing or empty it is built first. Each point is then added to ptdat as a
	 * new TDPoint, so the caller's vector does not share the stored points. With no start point,
	 * nothing is added.
	 */
	public void getAreaData( Vector ptdat ){
	    if ( areaData == null || areaData.size() == 0 ) setAreaData();
	    for ( int i=0; i<areaData.size(); i++ ){
		TDPoint mypt = (TDPoint)areaData.elementAt(i);
		ptdat.addElement( new TDPoint(mypt));
	    }
	}

	private void setAreaData(){
	    //      POINT START              POINT END
	    //   x1||------------------------------------|| x3
	    //   x2||------------------------------------|| x4

	    areaData = new Vector();
	    // With only a start point, the area is that single point.
	    if ( tpoint != null && end_tpoint == null ){
		areaData.addElement( new TDPoint(tpoint));
		return;
	    }

	    if ( tpoint == null ) return;
	    if ( end_tpoint == null ) return;
	    // The start and end points are subtracted as vectors. A zero-length difference means start
	    // equals end, and then two fixed helper directions are used instead of the path direction.
	    TDPoint diff = tpoint.subtract(end_tpoint);
	    if ( diff.length() == 0.0 ){
		// start and end are the same point
		double dy = Math.PI/2.0 - tpoint.getDe();
		// The first helper is built from the start's right ascension and PI/2 minus its
		// declination. The second is a quarter turn further in right ascension, wrapped back below
		// 2*PI, with declination 0. Each produces one pair of offset points.
		TDPoint ep1 = new TDPoint( tpoint.getRa(), dy );
		setAreaPoint( tpoint, ep1, areaData );

		double rx = tpoint.getRa() + Math.PI/2.0;
		if ( rx > Math.PI*2.0 ) rx = rx - Math.PI*2.0;
		TDPoint ep2 = new TDPoint(rx, 0.0);
		setAreaPoint( tpoint, ep2, areaData );

		// swap
		TDPoint o2 = (TDPoint)areaData.elementAt(1);
		areaData.setElementAt( areaData.elementAt(2), 1 );
		areaData.setElementAt( o2, 2 );
	    }else{
		// Each end gets two points offset on opposite sides of the path, giving start-side,
		// start-other, end-side, end-other.
		setAreaPoint( tpoint, diff, areaData );
		setAreaPoint( end_tpoint, diff, areaData );

		// swap
		TDPoint o3 = (TDPoint)areaData.elementAt(2);
		areaData.setElementAt( areaData.elementAt(3), 2 );
		areaData.setElementAt( o3, 3 );
	    }
	}

	/**
	 * dl is the length of rpt times tan(PI/14400). The result of rpt.cross(d) is set to length dl,
	 * added to rpt and rescaled to length 1. The same is then done with d.cross(rpt), so the two
	 * points added lie on opposite sides of rpt.
	 */
	private void setAreaPoint(TDPoint rpt, TDPoint d, Vector ptdata){
	    // offset length on both sides of rpt
	    double dl = rpt.length() * Math.tan(Math.PI/3600.0/4.0);
	    TDPoint dap = rpt.cross(d);
	    dap.changeLength(dl);
	    dap = dap.add(rpt);
	    dap.changeLength(1.0);
	    ptdata.addElement( dap );

	    TDPoint dap2 = d.cross( rpt );
	    dap2.changeLength(dl);
	    dap2 = dap2.add(rpt);
	    dap2.changeLength(1.0);
	    ptdata.addElement( dap2 );
	}

	/**
	 * True only when the fit figure is below 2 + 1.5 times the power, at most 10, and the power is
	 * positive. For example, power 4 with chisq 7 passes (7 < 8), but power 6 with chisq 10.5
	 * fails the limit of 10.
	 */
	public boolean getTop(){

	    boolean b;
	    if ( ( this.getBgChisq() <
		   2.0+1.5*this.getBgPower() ) &&
		 ( this.getBgChisq() <= 10.   ) && 
		 ( this.getBgPower() > 0.  ) )
		b = true;
	    else b = false;
	    return b;
	}

	/**
	 * The setters are used instead of plain assignment, so each text field becomes "0.0" rather
	 * than null and then appears in the outputs. bs_bin, bs_fft_ind, bs_chirp_rate, bs_fft_len,
	 * the positions, the times and angle_range are left as they are.
	 */
	public void clearStateInfo(){
	    setCpu("0.0");
	    setProg("0.0");
	    resetBgpot();
	    setBsPower("0.0");
	    setBsScore("0.0");
	    setBgPower("0.0");
	    setBgScore("0.0");
	    setBgChisq("0.0");
	    setBgTrueMean("0.0");
	    setBgSigma("0.0");
	    setBgBin("0.0");
	    setBgFftInd("0.0");
	    setBgChirpRate("0.0");
	    setBgFftLen("0.0");
	}

	/**
	 * Each piece is gated only on its own field, so a missing power with a present score still
	 * prints the ", score" part.
	 */
	public String getDataStr(){
	    String str = "";

	    if ( name != null ) str += "Name : " + name;
	    if ( shortname != null ) str += " (@ "+shortname+")";
	    if ( name != null || shortname != null ) str += "\n";

	    str += "From : " + getPosStr() + "\n";
	    if ( time_recorded != null )
		str += "Recorded on : " + time_recorded + "\n";
	    if ( subband_base >= 0.0 )
		str += "Base Frequency : " 
		    + DoubleFormat.toString(subband_base/1.0e9,9)
		    + " GHz\n";
	    if ( bs_power != null ) str += "Strongest Peak : power " + bs_power;
	    if ( bs_score != null ) str += ", score " + bs_score + "\n";
	    if ( bg_power != null ) str += "Strongest Gaussian : power " + bg_power;
	    if ( bg_chisq != null ) str += ", fit " + bg_chisq;
	    if ( bg_score != null ) str += ", score " + bg_score + "\n";
	    if ( prog >= 0.0 ) str += "Overall : " + getProgString() + " Done";
	    if ( cpu  >= 0.0 ) str += " CPU Time : " + getCpuString() + "\n";
	    
	    // Requiring prog > 0 here also rules out the null that getRemainCpuString returns at prog
	    // 0.
	    if ( cpu > 0.0 && prog > 0.0  && finishedFlag == false ){
		String cpuR = getRemainCpuString();
		str += "Estimated remaining CPU Time: "+cpuR+"\n";
	    }

	    if ( startedTime != null )
		str += "Analysis started : "+startedTimeStr+" \n";

	    if ( infoUpdatedTime != null )
		str += "Information Updated : " + getUpdatedStr();

	    return str;
	}

	/**
	 * Records are key=value pairs separated by "\r". Null text fields concatenate as "null" rather
	 * than "ND".
	 */
	public String getFileOutStr(boolean fDirName){
	    String sw = "";
	    
	    sw += "name=" + getName() + "\r";
	    sw += "start_ra=" + DoubleFormat.toString(getRaHMS(),3) + "\r";
	    sw += "start_dec=" + DoubleFormat.toString(getDecDeg(),3) + "\r";
	    if ( ( end_tpoint != null ) &&
		 ( end_tpoint.isNull() != true ) ){
		sw += "end_ra=" + DoubleFormat.toString(getEndRaHMS(),3)
		    + "\r";
		sw += "end_dec=" + DoubleFormat.toString(getEndDecDeg(),3)
		    + "\r";
	    }
	    sw += "angle_range="+angle_range+"\r";
	    sw += "subband_base="+subband_base+"\r";

	    // The parentheses wrap the normalized text so that setTimeRecorded can strip them again.
	    sw += "time_recorded="+"(" + time_recorded+")" + "\r";

	    sw += "bs_power="+bs_power+"\r";
	    sw += "bs_score="+bs_score+"\r";
	    sw += "bs_bin="+bs_bin+"\r";
	    sw += "bs_fft_ind="+bs_fft_ind+"\r";
	    sw += "bs_chirp_rate="+bs_chirp_rate+"\r";
	    sw += "bs_fft_len=" + bs_fft_len +"\r";
	    
	    sw += "bg_power="+bg_power+"\r";
	    sw += "bg_chisq="+bg_chisq+"\r";
	    sw += "bg_score="+bg_score+"\r";
	    sw += "bg_true_mean="+bg_true_mean+"\r";
	    sw += "bg_sigma=" + bg_sigma + "\r";
	    sw += "bg_bin="+bg_bin + "\r";
	    sw += "bg_fft_ind=" + bg_fft_ind + "\r";
	    sw += "bg_chirp_rate=" + bg_chirp_rate+"\r";
	    sw += "bg_fft_len=" + bg_fft_len+"\r";
	    
	    sw += "prog="+Double.toString(prog)+"\r";
	    sw += "cpu="+Double.toString(cpu)+"\r"; 
	    if ( fDirName )
		sw += "DataDirName="+dirname+"\r";

	    if ( startedTime != null ){
		// started_time is always written in GMT with a day-first pattern, whatever timeZoneID is.
		DateFormat sdf 
		    = new SimpleDateFormat ("dd/MM/yyyy:HH:mm:ss");
		sdf.setTimeZone( TimeZone.getTimeZone("GMT") );
		String text = sdf.format( startedTime );
		sw += "started_time=" + text + "\r";
	    }

	    if ( bgpot != null ){
		for ( int i=0; i<bgpot.size(); i++ ){
		    Double dobj = (Double)bgpot.elementAt(i);
		    // Null gaps are skipped but i keeps counting, so the written indices keep their
		    // original slot numbers.
		    if ( dobj == null ) continue;
		    sw += "bg_pot " + i + "=" + dobj.toString() + "\r";
		}
	    }
	    return sw;
	}

	/**
	 * This always appends exactly 19 entries in a fixed order, using "ND" for missing values, so
	 * the rows line up as columns. Positions here are raw radians from the TDPoint, not hours or
	 * degrees.
	 */
	public void getCSVStr(Vector sArray){
	    String sta;
	    double d;

	    if ( name != null ) sta = name;
	    else sta = "ND";
	    sArray.addElement(sta);
	    d = prog;
	    if ( d < 0.0 ) d = 0.0;
	    sta = DoubleFormat.toString(d,6);
	    sArray.addElement(sta);
	    // Two columns are written either way: raw seconds and the h/m/s text, or "ND" twice.
	    if ( cpu >= 0.0 ){
		d = cpu;
		sta =  Double.toString(d);
		sArray.addElement(sta);
		sArray.addElement(getCpuString());
	    }else{
		sArray.addElement("ND");
		sArray.addElement("ND");
	    }
	    if ( startedTimeStr == null )
		sta = "ND";
	    else sta = startedTimeStr;
	    sArray.addElement(sta);

	    if ( bs_power == null ) sta = "ND";
	    else sta = bs_power;
	    sArray.addElement(sta);
	    if ( bs_score == null ) sta = "ND";
	    else sta = bs_score;
	    sArray.addElement(sta);

	    if ( bs_chirp_rate == null ) sta = "ND";
	    else sta = bs_chirp_rate;
	    sArray.addElement(sta);

	    if ( bg_power == null ) sta = "ND";
	    else sta = bg_power;
	    sArray.addElement(sta);
	    if ( bg_chisq == null ) sta = "ND";
	    else sta = bg_chisq;
	    sArray.addElement(sta);
	    if ( bg_score == null ) sta = "ND";
	    else sta = bg_score;
	    sArray.addElement(sta);

	    if ( bg_chirp_rate == null ) sta = "ND";
	    else sta = bg_chirp_rate;
	    sArray.addElement(sta);

	    sta = DoubleFormat.toString(tpoint.getRa(),3);
	    sArray.addElement(sta);
	    sta = DoubleFormat.toString(tpoint.getDe(),3);
	    sArray.addElement(sta);

	    // A missing end point and one whose isNull() is true both give two "ND" columns, which
	    // keeps the column count fixed.
	    if ( end_tpoint == null ){
		sta = "ND";
		sArray.addElement(sta);
		sArray.addElement(sta);
	    }else if ( end_tpoint.isNull() ){
		sta = "ND";
		sArray.addElement(sta);
		sArray.addElement(sta);
	    }else{
		sta = DoubleFormat.toString(end_tpoint.getRa(),3);
		sArray.addElement(sta);
		sta = DoubleFormat.toString(end_tpoint.getDe(),3);
		sArray.addElement(sta);
	    }

	    if ( time_recorded_yms == null ) sta = "ND";
	    else sta = time_recorded_yms;
	    sArray.addElement(sta);
	    if ( subband_base < 0.0 )
		sta = "ND";
	    else sta = DoubleFormat.toString(subband_base,2);
	    sArray.addElement(sta);
	    if ( angle_range < 0.0 )
		sta = "ND";
	    else sta = DoubleFormat.toString(angle_range,3);
	    sArray.addElement(sta);
	}

	/**
	 * str is compared against GLBX.TITLE entries 1 to 18. The match returns display text paired
	 * with a number for sorting, and any other string returns null.
	 */
	public StrDbl getMxVal( String str ){
	    String sa = "";
	    double d = 0.0;
	    long ltime = 0;

	    if ( str.equals(GLBX.TITLE[1]) ){
		sa = name;
		d = 0.0;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[2]) ){
		d = prog;
		if ( d < 0.0 ) d = 0.0;
		sa = DoubleFormat.toString(d,6);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[3]) ){
		d = cpu;
		sa = cvrToTime(d);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[4]) ){
		sa = "ND";
		ltime = 0;
		if ( startedTime == null )
		    return new StrDbl(sa,ltime);
		sa = startedTimeStr;
		ltime = startedTime.getTime();
		return new StrDbl(sa,ltime);
	    }else if ( str.equals(GLBX.TITLE[5]) ){
		sa = bs_power;
		d = bs_power_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[6]) ){
		sa = bs_score;
		d = bs_score_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[7]) ){
		sa = bs_chirp_rate;
		d = bs_chirp_rate_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[8]) ){
		sa = bg_power;
		d = bg_power_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[9]) ){
		sa = bg_chisq;
		d = bg_chisq_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[10]) ){
		sa = bg_score;
		d = bg_score_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[11]) ){
		sa = bg_chirp_rate;
		d = bg_chirp_rate_val;
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[12]) ){
		d= getRaValue();
		sa = DoubleFormat.toString(getRaHMS(),3);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[13]) ){
		d = getDecValue();
		sa = DoubleFormat.toString(getDecDeg(),3);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[14]) ){
		if ( end_tpoint == null ){
		    sa = "ND";
		    d = 0.0;
		    return new StrDbl(sa,d);
		}
		d = getEndRaValue();
		sa = DoubleFormat.toString(getEndRaHMS(),3);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[15]) ){
		if ( end_tpoint == null ){
		    sa = "ND";
		    d = 0.0;
		    return new StrDbl(sa,d);
		}
		d = getEndDecValue();
		sa = DoubleFormat.toString(getEndDecDeg(),3);
		return new StrDbl(sa,d);
	    }else if ( str.equals(GLBX.TITLE[16]) ){
		// recordedTime is not null here, because setTimeRecorded always sets it together with
		// time_recorded.
		if ( time_recorded == null ){
		    sa = "ND";
		    d = 0.0;
		    return new StrDbl(sa,d);
		}
		sa = time_recorded_yms;
		ltime = recordedTime.getTime();
		return new StrDbl(sa,ltime);
	    }else if ( str.equals(GLBX.TITLE[17]) ){
		if ( subband_base < 0.0 ) sa = "ND";
		else sa = DoubleFormat.toString(subband_base,2);
		return new StrDbl(sa,subband_base);
	    }else if ( str.equals(GLBX.TITLE[18]) ){
		if ( angle_range < 0.0 ) sa = "ND";
		else sa = DoubleFormat.toString(angle_range,3);
		return new StrDbl(sa,angle_range);
	    }

	    return null;
	}



	/**
	 * Hours are not capped at 24, and seconds are truncated. For example, 90061.7 gives "25 hr 1
	 * min 1 sec".
	 */
	public static String genHMSString(double t){
	    String str = "";
	    int ih, im, is;
	    double rs;

	    ih = (int)( t/3600.0 );
	    rs = t - ih*3600;
	    im = (int)(rs/60.0);
	    rs = rs - 60.0*im;
	    is = (int)rs;

	    str += Integer.toString(ih) + " hr "
		+ Integer.toString(im) + " min "
		    + Integer.toString(is) + " sec";

	    return str;
	}

	/**
	 * Negative input is clamped to zero. Each part is padded to two digits, so 3725 gives
	 * "01h:02m:05s", while hours of 100 or more print wider.
	 */
	public static String cvrToTime(double t){
	    if ( t < 0.0 ) t = 0.0;
	    int ih = (int)( t/3600.0 );
	    double rs = t - ih*3600;
	    int im = (int)(rs/60.0);
	    rs = rs - 60.0*im;
	    String str_h = "";
	    String str_m = "";
	    String str_s = "";
	    if ( ih < 10 ) str_h += "0";
	    str_h += Integer.toString(ih) + "h:";
	    if ( im < 10 ) str_m += "0";
	    str_m += Integer.toString(im) + "m:";
	    if ( rs < 10 ) str_s += "0";
	    str_s += Integer.toString((int)(rs)) + "s";
	    return str_h + str_m + str_s;
	}
}
