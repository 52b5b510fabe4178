/*
 * Loads and saves the program's plain-text data files: the list of client directories, the list of
 * past-data directories with their colors, the current and past result records, three preference
 * files, a user-info summary and table exports. Result records are key=value lines parsed into
 * ResultData by analyzeDataFile, where a "!" line starts a new record; fileOutCurrentData and
 * addPastData write that same layout, so their output reads back through it. readPastFile also
 * accepts a CSV log whose header row names the columns. The program's own files sit in the working
 * directory, while client files are looked up under a caller-given path, where a version file
 * selects the .sah names over the .txt ones. A missing file leaves the target vector unchanged or
 * returns defaults, and I/O errors are printed to standard output.
 */
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class FileAnalyzer {
    
    /**
     * Whether this file exists in a client directory decides, in every check and read below,
     * between the .txt names and the .sah names.
     */
    static String versionFileName = "version.sah";
    static String stateFileName = "state.txt";
    static String workFileName = "work_unit.txt";
    static String userFileName = "user_info.txt";
	/**
	 * These names replace the .txt state and work names whenever versionFileName exists in the
	 * same directory; the user file instead is tried as .txt first and as .sah second, by
	 * getUserString.
	 */
	static String n2_stateFileName = "state.sah";
    static String n2_workFileName = "work_unit.sah";
    static String n2_userFileName = "user_info.sah";	
    /**
     * These seven names are resolved against the working directory (user.dir) and hold this
     * program's own saved data, unlike the client files above, which are found under a
     * caller-given path.
     */
    static String dataDirFileName = "ss_dir_data.txt";
    static String pastDirFileName = "ss_pdir.txt";
    static String pastDataFileName = "ss_past_data.txt";
    static String currentDataFileName = "ss_current_data.txt";
    static String prefFileName = "ss_pref.txt";
    static String mxPrefFileName = "ss_mx_pref.txt";    
    static String gdPrefFileName = "ss_gd_pref.txt";    

    public static boolean checkPastFile(){
        return checkFile(System.getProperty("user.dir") + File.separator + pastDataFileName);
    }

    public static boolean checkFile(String name){
        File dataFile = new File(name);
        
        return dataFile.exists();
    }
    
    public static boolean checkCurrentFile(){
        return checkFile(System.getProperty("user.dir") + File.separator + currentDataFileName);
    }

    /**
     * The name is chosen by the version check, so a directory that holds the version file but only
     * state.txt reports false.
     */
    public static boolean checkStateFile(String path){
		if(checkVerFile(path)){
			return new File(path, n2_stateFileName).exists();
		}else{
			return new File(path, stateFileName).exists();	
		}	
    }

    public static boolean checkWorkFile(String path){
		if(checkVerFile(path)){
			return new File(path, n2_workFileName).exists();
		}else{
			return new File(path, workFileName).exists();
		}
    }

	public static boolean checkVerFile(String path){
		return new File(path, versionFileName).exists();
    }

    /**
     * Each line holds a short name, one space, then the directory, which is the rest of the line
     * and so may contain spaces: "A /data/my dir" gives name "A" and dir "/data/my dir". Entries
     * are appended without clearing dataDirs, and a missing file leaves it unchanged.
     */
    public static void readDirData(Vector dataDirs){
        String name;
        String dir;
        StringTokenizer token;
        
        File dataFile = new File(System.getProperty("user.dir"), dataDirFileName);
        if(!dataFile.exists()) return;
        
        try(BufferedReader in = new BufferedReader(new FileReader(dataFile))){
            String thisLine;
            while ((thisLine = in.readLine()) != null) {
                token = new StringTokenizer(thisLine);
                name = token.nextToken();
                // The offset assumes the name starts the line and is followed by exactly one
                // separator character, which is how FileoutDirData writes it; each line must hold
                // at least one token for nextToken to succeed.
                dir = thisLine.substring(name.length()+1);
                dataDirs.addElement(new DirData(name,dir));
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
    }

    public static void readPastDataDir(Vector pastDirVect){
        String name;
        String dir;
        StringTokenizer token;
        String colorStr;
        File pastFile = new File(System.getProperty("user.dir"), pastDirFileName);
        
        if(!pastFile.exists()) return;
        
        try(BufferedReader in = new BufferedReader(new FileReader(pastFile))){
            String thisLine;
            while ((thisLine = in.readLine()) != null) {
                token = new StringTokenizer(thisLine);
                name = token.nextToken();
                colorStr = token.nextToken();
                // Skips the name, the color and their two single-space separators: "A red /x y"
                // gives offset 1+3+2 = 6 and dir "/x y".
                dir = thisLine.substring(name.length()+colorStr.length()+2);
                pastDirVect.addElement(new DirData(name,colorStr,dir));
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
    }

    /**
     * Overwrites the list file with one "shortName dir" line per entry, the layout readDirData
     * parses back.
     */
    public static void FileoutDirData(Vector dataDirs){
        DirData data;
        PrintWriter out = null;
        File dataFile = new File(System.getProperty("user.dir"), dataDirFileName);
        
        try{
            out = new PrintWriter(new FileWriter(dataFile));
            
            for(int i = 0; i < dataDirs.size(); i ++){
                data = (DirData)dataDirs.elementAt(i);
                out.println(data.getShortName() + " " + data.getDir());
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
        // Closing outside the try flushes whatever was printed. PrintWriter does not throw on
        // write errors, so the catch only covers opening the file.
        if(out != null) out.close();
    }
    /**
     * Writes "shortName colorName dir" lines in the order readPastDataDir expects; the color must
     * be a single token for that reader to split the line correctly.
     */
    public static void FileoutPastDataDir(Vector pastDirVect){
        DirData data;
        PrintWriter out = null;
        File dataFile = new File(System.getProperty("user.dir"), pastDirFileName);
        try{
            out = new PrintWriter(new FileWriter(dataFile));
            for(int i = 0; i < pastDirVect.size(); i ++){
                data = (DirData)pastDirVect.elementAt(i);
                out.println(data.getShortName() + " " + data.getColorName() + " " + data.getDir());
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
        if(out != null) out.close();
    }

    /**
     * The work file is read before the state file. readWorkFile sets the start time on element 0
     * from the file's modification time, and readStateFile then adds fields to that same element
     * or, if the state file is blank, clears its state info.
     */
    public static void readCurrentData(Vector newInfo, String path){
		if(checkVerFile(path)){
			if(checkWorkFile(path)){
				readWorkFile(newInfo, path, n2_workFileName);
			}
			if(checkStateFile(path)){
				readStateFile(newInfo, path, n2_stateFileName);
			}
		}else{
			if(checkWorkFile(path)){
				readWorkFile(newInfo, path, workFileName);
			}
			if(checkStateFile(path)){
				readStateFile(newInfo, path, stateFileName);
			}
		}
    }

    private static void readWorkFile(Vector newInfo, String path, String wFileName){
    	// The name is appended to path as given, with no separator inserted, while the check
    	// methods use new File(path, name); path must already end with a separator for both to
    	// name the same file.
    	String fileName = path + wFileName;
		try{
		    BufferedReader buf = new BufferedReader(new FileReader(fileName));
		    analyzeDataFile(buf, newInfo);

		    File workFile = new File(fileName);
		    // Element 0 must exist once the work file is parsed, which holds when the file
		    // supplied a name line or the vector already had an entry. The start time comes from
		    // the file's last-modified time, not from its contents.
		    Date wDate = new Date(workFile.lastModified());
		    ((ResultData) newInfo.elementAt(0)).setStartedTime(wDate);

		}catch(IOException e){
		    System.out.println("File error:"+e);
		}
    }
    
    private static void readStateFile(Vector newInfo, String path, String sFileName){
    	String fileName = path + sFileName;
		try{
		    BufferedReader buf = new BufferedReader(new FileReader(fileName));
		    // analyzeDataFile returns false for a file that is empty or all blank lines. Only in
		    // that case, and only if there is a record, are the record's state fields cleared.
		    if((!analyzeDataFile(buf, newInfo)) &&
		       (newInfo.size() > 0)){
		    	((ResultData) newInfo.elementAt(0)).clearStateInfo();
		    }
		}catch(IOException e){
		    System.out.println("File error:"+e);
		}
    }

    /**
     * Rebuilds records from the file fileOutCurrentData writes, where each "!" line starts a new
     * ResultData appended to newInfo. A missing file leaves newInfo as it is, and read errors are
     * not reported.
     */
    public static void readSavedCurrentData(Vector newInfo){
        File currentFile = new File(System.getProperty("user.dir"), currentDataFileName);
        if(!currentFile.exists()) return;
        try{
            BufferedReader buf = new BufferedReader(new FileReader(currentFile));
            analyzeDataFile(buf, newInfo);
        }catch(IOException e){
        }
    }

    /**
     * Only directories whose getProg result is non-null get a record. The saved file may therefore
     * hold fewer records than dataDirs has entries, and they follow dataDirs order.
     */
    public static void fileOutCurrentData(Vector dataDirs){
        DirData data;
        ResultData result;
        File dataFile = new File(System.getProperty("user.dir"), currentDataFileName);
        PrintWriter out = null;
        try{
            out = new PrintWriter(new FileWriter(dataFile));
            for(int i = 0; i < dataDirs.size(); i ++){
                data = (DirData)dataDirs.elementAt(i);
                result = data.getProg();
                if(result != null){
                    out.println("!");
                    out.println(result.getFileOutStr(true));
                }
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
        if(out != null) out.close();
    }
		
    /**
     * The default past-data name is looked up in the working directory, and any other name is used
     * as a path as given. The first line decides the format: a line longer than six characters
     * whose first CSV field is "date" marks a CSV log with a header row, and anything else marks
     * key=value records.
     */
    public static void readPastFile(String inName, Vector pastData, String tzid){
        BufferedReader buf = null;
        File pastFile;        
        boolean dataFormat = false;
        
        if(inName.equals(pastDataFileName)){
            pastFile = new File(System.getProperty("user.dir"), inName);
        }else{
            pastFile = new File(inName);
        }
        if(!pastFile.exists()) return;
        
        try{
            // A separate reader is opened only to peek, because the chosen parser must see the
            // file from its first line: the CSV parser needs the header, and the record parser
            // needs the first key.
            BufferedReader peek = new BufferedReader(new FileReader(pastFile));
            String line = peek.readLine();
            peek.close();
            if(line == null){
                System.out.println("wao error in past read file");
                return;
            }
            line.trim();
            // For example, "date,name,cpu" is 13 characters with first field "date", so the CSV
            // branch is taken, while a first line of "!" or "name=x" goes to the record parser.
            if ((line.length()>6) && (new CSVTokenizer(line).nextToken().equals("date"))){ //date
                dataFormat = false;
            }else{
                dataFormat = true;
            }	
            buf = new BufferedReader(new FileReader(pastFile));
            
            if (dataFormat){
                analyzeDataFile(buf, pastData);
            }else{
                analyzeSetiLogFile(buf, pastData, tzid);
                // analyzeDataFile closes its reader itself, so buf is closed here only in the CSV
                // branch.
                buf.close();
            }
        }catch(IOException e){
            System.out.println("File error:" + e);
        }
    }
		
    /**
     * Parses "key=value" lines. Each line is trimmed, blank lines are skipped, and the line is
     * split at the first '=', so values may contain '='. Keys seen before any "!" go to element 0
     * when newData is not empty (on an empty one a "name" key adds it), and unknown keys are
     * ignored. Returns true if any non-blank line was seen. buf is always closed here.
     */
    private static boolean analyzeDataFile(BufferedReader buf, Vector newData){
        boolean meaningDataFlag = false;
        String thisLine;
        int len;
        String name, content;
        ResultData data;
	
        try{
            // With an empty vector, data stays null until a "!" or "name" line creates a record. A
            // later "name" line overwrites the current record's name rather than starting a new
            // record.
            data = null;
            if(newData.size() > 0){
                data = (ResultData)newData.elementAt(0);
            }
            while((thisLine = buf.readLine()) != null){
                thisLine = thisLine.trim();
                len = thisLine.length();
                if(len == 0) continue; 
                meaningDataFlag = true;
                // Splitting at the first '=' lets a value contain '='. A line with no '=' becomes
                // a key with null content, which only branches that never read content can handle,
                // such as "!" and the two stop keys.
                int index = thisLine.indexOf("=");
                if(index == -1){
                    name = thisLine;
                    content = null;
                }else{
                    name = thisLine.substring(0, index);
                    content = thisLine.substring(index+1);
                }
		
                
                if(name.equals("!")){
                    //new data
                    data = new ResultData();
                    newData.addElement(data);
                }else{
                    if(name.equals("pos")){
                        // content must hold at least six whitespace-separated tokens; extra tokens
                        // are ignored, and fewer make nextToken throw NoSuchElementException.
                        StringTokenizer token = new StringTokenizer(content);
                        String[] pos = new String[6];
                        for(int i = 0; i < 6; i++){
                            pos[i] = token.nextToken();
                        }
                        data.setPosData(pos);
                    }else if(name.equals("end_pos")){
                        StringTokenizer token = new StringTokenizer(content);
                        String[] pos = new String[6];
                        for(int i = 0; i < 6; i++){
                            pos[i] = token.nextToken();
                        }
                        data.setEndPosData(pos);
                    }else if(name.equals("start_ra")){
                        data.setRa(content);
                    }else if(name.equals("start_dec")){
                        data.setDec(content);
                    }else if(name.equals("end_ra")){
                        data.setEndRa(content);
                    }else if(name.equals("end_dec")){
                        data.setEndDec(content);
                    }else if(name.equals("angle_range")){
                        data.setAngleRange(content);
                    }else if(name.equals("subband_base")){
			if(data == null) System.out.println("Wrong fromat, rdata for band is null");
                        data.setBand(content);
                    }else if(name.equals("time_recorded")){
			// Keeps only the bracketed part, brackets included, so "123.5 (abc)" stores "(abc)"; a
			// value lacking either bracket stores "ND".
			if((content.indexOf("(")!= -1) && (content.indexOf(")")!= -1)){
        	            data.setTimeRecorded(content.substring(content.indexOf("("), content.indexOf(")")+1));
			}else{
        	            data.setTimeRecorded("ND");
			}
                    }else if(name.equals("name")){
                        if(data == null){
                            data = new ResultData();
                            newData.addElement(data);
                        }
                        data.setName(content);
                    }else if(name.equals("bs_power")){
                        data.setBsPower(content);
                    }else if(name.equals("bs_score")){
                        data.setBsScore(content);
                    }else if(name.equals("bs_bin")){
                        data.setBsBin(content);
                    }else if(name.equals("bs_fft_ind")){
                        data.setBsFftInd(content);
                    }else if(name.equals("bs_chirp_rate")){
                        data.setBsChirpRate(content);
                    }else if(name.equals("bs_fft_len")){
                        data.setBsFftLen(content);
                    }else if(name.equals("bg_power")){
                        data.setBgPower(content);
                    }else if(name.equals("bg_score")){
                        data.setBgScore(content);
                    }else if(name.equals("bg_chisq")){
                        data.setBgChisq(content);
                    }else if(name.equals("bg_true_mean")){
                        data.setBgTrueMean(content);
                    }else if(name.equals("bg_sigma")){	
                        data.setBgSigma(content);
                    }else if(name.equals("bg_bin")){
                        data.setBgBin(content);
                    }else if(name.equals("bg_fft_ind")){	
                        data.setBgFftInd(content);
                    }else if(name.equals("bg_chirp_rate")){	
                        data.setBgChirpRate(content);
                    }else if(name.equals("bg_fft_len")){	
                        data.setBgFftLen(content);
                    }else if(name.equals("cpu")){	
                        data.setCpu(content);
                    }else if(name.equals("prog")){	
                        data.setProg(content);
                    }else if(name.equals("started_time")){	
                        // Times are read as GMT in day/month/year order. parse with a
                        // ParsePosition returns null instead of throwing when the text does not
                        // match, so a malformed value sets a null start time.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        data.setStartedTime(sdf.parse(content, new ParsePosition(0)));
		    }else if(name.equals("DataDirName")){
						data.setDirName(content);
		    }else if(name.startsWith("bg_pot")){
			// The index comes from the key, not the value: the line "bg_pot 3=0.25" has key
			// "bg_pot 3", giving index 3 and value 0.25. A key with no second token, or a
			// non-integer one, uses index 0, and a non-numeric value stores 0.
			StringTokenizer token = new StringTokenizer(name);
			String ind_str;
			try{
				token.nextToken();
				ind_str = token.nextToken();
			}
			catch(NoSuchElementException ex){
				ind_str = "0";
			}
			int ind;
			try{
				ind = Integer.valueOf(ind_str).intValue();
			}
			catch(NumberFormatException e){
				ind = 0;
			}
			double v;
			try{
			    v = Double.valueOf(content).doubleValue();
			}catch(NumberFormatException e){
			    v = 0;
			}
			data.setBgpot(ind, v);
					} else if(name.equals("end_seti_header") || name.equals("num_positions")){
                        break;	
                    }
                }
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
        try{
            buf.close();
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
        
        return meaningDataFlag;
    }
    
    private static void analyzeSetiLogFile(BufferedReader buf,
            Vector newData, String tzid){
        // This array fixes the order in which fields are taken from each row below. The header may
        // list these columns in any order, omit some of them or add unknown ones.
        String[] titles = {"date", "name", "start_ra", "start_dec",
                    "end_ra", "end_dec", "time_recorded", "subband_base",
                    "cpu", "prog", "bs_power", "bs_score", "bs_bin", 
                    "bs_fft_ind", "bs_chirp_rate", "bs_fft_len", "bg_score",
                    "bg_power", "bg_chisq", "bg_true_mean", "bg_sigma", 
                    "bg_bin", "bg_fft_ind", "bg_chirp_rate", "bg_fft_len"};
        
        Vector orders = new Vector();
        ResultData curData;
        Integer enbl, col_count;
        CSVTokenizer Ctoken;
        String token, element;
        
        for (int i =0 ; i< titles.length ;i++){
            orders.addElement(null);
        }
        col_count = new Integer(0);
        try{
            element = buf.readLine();
        }catch(IOException e){
            element = null;
            System.out.println("File error:"+e);
        }
        // From the header row, each column whose text equals a title records its column index at
        // that title's position in orders. For example, the header "name,date,cpu" gives
        // orders[0]=1, orders[1]=0 and orders[8]=2, with null elsewhere; a repeated title keeps
        // its last column.
        Ctoken = new CSVTokenizer(element);
        while (Ctoken.hasMoreTokens()){
            token = Ctoken.nextToken();
            for (int part=0;part < titles.length ;part++){
                if (titles[part].equals(token)){
                    try{
                        orders.setElementAt(new Integer(col_count.intValue()),part);
                    }catch(ArrayIndexOutOfBoundsException e){
                        System.out.println("please let Ken Aoki know this bug");
                    }
                }
            }
            col_count = new Integer(col_count.intValue()+1);
        }
        try{
            // Every following line adds a new ResultData, a blank one included.
            while((element = buf.readLine()) != null){
                curData = new ResultData();
                newData.addElement(curData);
                Ctoken = new CSVTokenizer(element);
                col_count = new Integer(0);
                Vector elist = new Vector();
                while (Ctoken.hasMoreTokens()){
                    token = Ctoken.nextToken();
                    elist.addElement(token);
                    col_count = new Integer(col_count.intValue()+1);
                }
                Vector nelist = new Vector();
                // nelist holds one entry per title, in titles order, with null for titles the
                // header lacked. Each row needs at least as many fields as the highest mapped
                // column index, or elementAt throws ArrayIndexOutOfBoundsException.
                for (int i=0;i<orders.size();i++){
                    enbl = (Integer)orders.elementAt(i);
                    if (enbl != null){
                        nelist.addElement(elist.elementAt(enbl.intValue()));
                    }else{
                        nelist.addElement(null);
                    }
                }
                // The nextElement calls below must stay in the same order as titles, because each
                // call takes the next title's value; bg_score comes before bg_power there.
                Enumeration enumeration = nelist.elements();
                String data = (String)enumeration.nextElement();
                if(data != null){
                    // Log dates use "yyyy.MM.dd HH:mm:ss" in the caller's zone tzid, unlike the
                    // GMT times of the key=value format. Text that does not match gives a null
                    // start time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone(tzid));
                    curData.setStartedTime(sdf.parse(data, new ParsePosition(0)));
                }
                data = (String)enumeration.nextElement();
                if(data != null) curData.setName(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setRa(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setDec(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setEndRa(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setEndDec(data);
                data = (String)enumeration.nextElement();
                if(data != null) {
		    if((data.indexOf("(")!= -1) && (data.indexOf(")")!= -1)){
                        curData.setTimeRecorded(data.substring(data.indexOf("("), data.indexOf(")")+1));
			}else{
                        curData.setTimeRecorded("ND");
			}
		}
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBand(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setCpu(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setProg(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsPower(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsScore(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsBin(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsFftInd(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsChirpRate(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBsFftLen(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgScore(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgPower(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgChisq(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgTrueMean(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgSigma(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgBin(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgFftInd(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgChirpRate(data);
                data = (String)enumeration.nextElement();
                if(data != null) curData.setBgFftLen(data);
            }
        }catch(IOException e){
            System.out.println("File error:"+e);
        }
    }

    /**
     * Appends one record in the "!" plus key=value layout that analyzeDataFile reads, so
     * readPastFile can load it back.
     */
    public static void addPastData(ResultData oneData){
        RandomAccessFile pastFile;
        
        try{
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            // The record is built in memory first so that it reaches the file in a single write;
            // OutputStreamWriter encodes it with the platform default charset.
            PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(byteArray)));
            out.println("!");
            out.println(oneData.getFileOutStr(false));
            out.flush();
            
            byte[] pastDataByte = byteArray.toByteArray();
            // Mode "rw" creates the file if it is missing. Seeking to the file's length makes the
            // write an append and leaves earlier records untouched.
            pastFile = new RandomAccessFile(new File(System.getProperty("user.dir"), pastDataFileName), "rw");
            pastFile.seek(pastFile.length());
            pastFile.write(pastDataByte);
            pastFile.close();
        }catch(IOException e){
            System.out.println("FileAccessError " + e);
        }
    }

    /**
     * Defaults are set first, so a missing file, a missing key or an unknown key each leave the
     * default in place.
     */
    public static PrefValue readPrefs(){
	File sPrefFile;
	PrefValue result;
	String oneLine, name;
	StringTokenizer token;
	
	result = new PrefValue();
	result.setUpdatePref(1);
	result.setProgPref(1);
	result.setDispPref(0);
	result.setScrollPref(0);	
	result.setCLPref(1);
	result.setBlinkPref(1);
	result.setCurrentTimeZoneID("JST");
	result.setPaintPref("Standard");
	result.setAPaintPref("Circle");
	result.setAmPref("Auto");
	result.setSkyPref(0);
	result.setCstPref(1);
	result.setCstNamePref(1);
	result.setGridPref(1);
	result.setGpPref(1);
	result.setStarBrPref(5.5);
	result.setSSizePref("Standard");
	result.setAcPref(10);
	result.setStarTracePref(1);
	result.setAutoVanglePref(0);
	result.setDatatablePref(0);
	result.setGsdPref(0);
	result.setTopPref(1);
	result.setLogDataPref(1);
	sPrefFile = new File(System.getProperty("user.dir"), prefFileName);
	if (!sPrefFile.exists()) return result;
	try(BufferedReader buf = new BufferedReader(new FileReader(sPrefFile))){
	    while((oneLine = buf.readLine()) != null){
		oneLine = oneLine.trim();
		if(oneLine.length() == 0) continue;
		// Lines are "key value" split on whitespace, the form fileOutPrefs writes. A key needs its
		// value token, and numeric keys need a value that parses as a number.
		token = new StringTokenizer(oneLine);
		name = token.nextToken().trim();
		
		if(name.equals("updatePref")){
		    result.setUpdatePref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("progPref")){
		    result.setProgPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("dispPref")){
		    result.setDispPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("clPref")){
		    result.setCLPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("blinkPref")){
		    result.setBlinkPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("scrollPref")){
		    result.setScrollPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("tzPref")){
		    // The zone ID is read as one token, so only IDs without spaces survive a save and
		    // reload.
		    result.setCurrentTimeZoneID(token.nextToken());
		}else if(name.equals("paintPref")){
		    result.setPaintPref(token.nextToken());
		}else if(name.equals("apaintPref")){
		    result.setAPaintPref(token.nextToken());
		}else if(name.equals("boundPref")){
		    // The four bound values are the next four tokens on the same line.
		    result.setBound(token.nextToken(), token.nextToken(), token.nextToken(), token.nextToken());
		}else if(name.equals("amPref")){
		    result.setAmPref(token.nextToken());
		}else if(name.equals("skyPref")){
		    result.setSkyPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("cstPref")){
		    result.setCstPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("cstNamePref")){
		    result.setCstNamePref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("gridPref")){
		    result.setGridPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("gpPref")){
		    result.setGpPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("starBrPref")){
		    result.setStarBrPref(Double.valueOf(token.nextToken()));
		}else if(name.equals("acPref")){
		    result.setAcPref(Integer.valueOf(token.nextToken()));
			}else if(name.equals("ssizePref")){
		    result.setSSizePref(token.nextToken());
		}else if(name.equals("starTracePref")){
		    result.setStarTracePref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("datatablePref")){
		    result.setDatatablePref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("gsdPref")){
		    result.setGsdPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("topPref")){
		    result.setTopPref(Integer.valueOf(token.nextToken()));
		}else if(name.equals("logDataPref")){
		    result.setLogDataPref(Integer.valueOf(token.nextToken()));
		}
	    }
	    return result;
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	return result;
    }
    
    /**
     * Overwrites the file with one "key value" line per preference. Each of the 24 keys written
     * here has a matching branch in readPrefs, so a save followed by a read restores the values as
     * long as each value prints as the tokens readPrefs reads.
     */
    public static void fileOutPrefs(PrefValue prefV){
	File sPrefFile;
	PrintWriter out;
	
	sPrefFile = new File(System.getProperty("user.dir"), prefFileName);
	
	out = null;
	try{
	    out = new PrintWriter(new FileWriter(sPrefFile));
	    out.println("updatePref " + prefV.getUpdatePref());
	    out.println("progPref " + prefV.getProgPref());
	    out.println("dispPref " + prefV.getDispPref());
	    out.println("scrollPref " + prefV.getScrollPref());	    
	    out.println("clPref " + prefV.getCLPref());
	    out.println("blinkPref " + prefV.getBlinkPref());
	    out.println("tzPref " + prefV.getCurrentTimeZoneID());
	    out.println("paintPref " + prefV.getPaintPref());
	    out.println("apaintPref " + prefV.getAPaintPref());
	    out.println("boundPref " + prefV.getBoundStr());
	    out.println("amPref " + prefV.getAmPref());
	    out.println("skyPref " + prefV.getSkyPref());
	    out.println("cstPref " + prefV.getCstPref());
	    out.println("cstNamePref " + prefV.getCstNamePref());
	    out.println("gridPref " + prefV.getGridPref());
	    out.println("gpPref " + prefV.getGpPref());
	    out.println("starBrPref " + prefV.getStarBrPref());
	    out.println("acPref " + prefV.getAcPref());
	    out.println("ssizePref " + prefV.getSSizePref());
	    out.println("starTracePref " + prefV.getStarTracePref());
	    out.println("datatablePref " + prefV.getDatatablePref());
	    out.println("gsdPref " + prefV.getGsdPref());
	    out.println("topPref " + prefV.getTopPref());
	    out.println("logDataPref " + prefV.getLogDataPref());
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	if(out != null) out.close();
    }
    
    /**
     * Turns the client's user file into readable lines. The .txt name is tried first and the .sah
     * name second, each appended to path with no separator, and "" is returned when neither file
     * exists.
     */
    public static String getUserString(String path){
	File source;
	String oneLine, name, value, result;
	double total_cpu;
	int wus;
	
	String filename = path + userFileName;
	source = new File(filename);

	if (!source.exists()) {
	    filename = path + n2_userFileName;
	    source = new File(filename);
	    if (!source.exists()) return "";
	}
	result = "";
	try(BufferedReader buf = new BufferedReader(new FileReader(source))){
	    wus = 0;
	    total_cpu = 0;
	    while((oneLine = buf.readLine()) != null){
		oneLine = oneLine.trim();
		if(oneLine.length() == 0) continue;
		int index = oneLine.indexOf("=");
		if(index == -1){
		    name = oneLine;
		    value = null;
		}else{
		    name = oneLine.substring(0, index);
		    value = oneLine.substring(index+1);
		}
		if(name.equals("name")){
		    result += "Name: " + value + "\n";
		}else if(name.equals("nwus")){
		    result += "Work units sent: " + value + "\n";
		}else if(name.equals("nresults")){
		    result += "Results received: " + value + "\n";
		    // nresults is kept for the average computed after the loop; its value must parse as an
		    // integer.
		    wus = Integer.valueOf(value).intValue();
		}else if(name.equals("total_cpu")){
		    total_cpu = Double.valueOf(value).doubleValue();
		    result += "Total CPU time: " + ResultData.genHMSString(total_cpu);
                    // The divisor 3.1536e7 is the number of seconds in a 365-day year, so 6.3072e7
                    // seconds gives 2.0 years. Totals below the threshold get no year suffix.
                    if(total_cpu >= 3.1968e6){
                        value = DoubleFormat.toString(total_cpu/3.1536e7, 2);
                        result += " (" + value + " years )";
                    }
		    result += "\n";
		}
	    }
	    // The average is added only when both numbers are non-zero, which rules out dividing by
	    // zero; for example, 3600 seconds over 4 results gives 900 seconds per unit.
	    if((wus != 0) && (total_cpu != 0)){
		result += "Average CPU time per work unit: " + ResultData.genHMSString(total_cpu/wus) + "\n";
	    }
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	return result;
    }
    
    // format: 0 = comma separated, 1 = tab separated, 2 = HTML table
    static void exportCSVFile(String filename, Vector data, int format){
	// Each element of data is a Vector of String cells, and row 0 is the header. The header
	// changes the output only in the HTML form, where its cells become TH instead of TD.
	PrintWriter out;
	Vector element;
	String one, separater;
	out = null;
	try{
	    out = new PrintWriter(new FileWriter(filename));
	    separater = "";
	    // A format matching none of the three constants leaves the separator empty, so the cells
	    // of a row run together.
	    if(format == GLB.CSV){
                separater = ",";
            }else if(format == GLB.TAB){
                separater = "\t";
            }else if(format == GLB.HTM){
                separater = "</TD><TD>";
                out.println("<HTML>");
                out.println("<HEAD>");
                out.println("<TITLE>SETI@home data</TITLE>");
                out.println("<BODY>");
                out.println("<TABLE BORDER=1>");
            }
	    for(int i = 0; i < data.size(); i++){
		element = (Vector)data.elementAt(i);
		if(format == GLB.HTM){
                    if(i == 0){
                        out.print("<TR><TH>");
                    }else{
                        out.print("<TR><TD>");
                    }
                }
		for(int j = 0; j < element.size(); j++){
                    one = (String)element.elementAt(j);
		    // The last cell of a row gets no trailing separator, so ["a","b","c"] in comma form
		    // prints "a,b,c".
		    if (j == (element.size()-1)){
                        out.print(one);
                    }else if((i == 0) && (format == GLB.HTM)){
                        out.print(one + "</TH><TH>");
                    }else{
                        out.print(one + separater);
                    }
                }
		if(format == GLB.HTM){
                    if(i == 0){
                        out.println("</TH></TR>");
                    }else{
                        out.println("</TD></TR>");
                    }
                }else{
                    out.println();
                }
	    }
	    if(format == GLB.HTM){
                out.println("</TABLE>");
                out.println("</BODY>");
                out.println("</HTML>");
            }
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	if(out != null) out.close();

    }

    /**
     * The defaults sort by the "No" column in ascending order, use a 600 by 400 bound at 50,50,
     * and list the column titles "No" followed by every entry of GLBX.TITLE.
     */
    public static MxPrefValue readMxPrefs(){
	File mxPrefFile;
	MxPrefValue result;
	String oneLine, name, value;
	int index;
	StringTokenizer token;
	
	result = new MxPrefValue();
	result.setSortTitle("No");
	result.setSortMode(GLBX.ASC);
	result.setBound(new Rectangle(50, 50, 600, 400));
	result.addTitle("No");
	for(int i = 0; i < GLBX.TITLE.length; i ++){
	    result.addTitle(GLBX.TITLE[i]);
	}

	mxPrefFile = new File(System.getProperty("user.dir"), mxPrefFileName);
	if(!mxPrefFile.exists()) return result;
	try(BufferedReader buf = new BufferedReader(new FileReader(mxPrefFile))){
	    while((oneLine = buf.readLine()) != null){
		oneLine = oneLine.trim();
		if(oneLine.length() == 0) continue;
		// Every non-blank line must contain '='. Without it, indexOf returns -1 and substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		index = oneLine.indexOf("=");
		name = oneLine.substring(0, index);
		value = oneLine.substring(index+1);
		if(name.equals("sortTitle")){
		    result.setSortTitle(value);
		}else if(name.equals("sortmode")){
		    result.setSortMode(Integer.valueOf(value).intValue());
		}else if(name.equals("boundPref")){
		    token = new StringTokenizer(value);
		    result.setBound(token.nextToken(), token.nextToken(), token.nextToken(), token.nextToken());
		}else if(name.equals("title")){
		    // A title line replaces the whole column list, defaults included, with its
		    // '$'-separated names; when a file has several title lines, the last one wins.
		    result.clearTitle();
		    token = new StringTokenizer(value, "$");
		    while(token.hasMoreTokens()){
			result.addTitle(token.nextToken());
		    }
		}else if(name.equals("cutcond")){
		    // Cut conditions accumulate in file order. fileOutMxPrefs writes one cutcond line per
		    // condition, so they reload in the order they were saved.
		    result.addCutCondStr(value);
		}
	    }
	    return result;
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	return result;
    }
    
    /**
     * Overwrites the file with key=value lines that readMxPrefs parses back: sort title, sort
     * mode, bounds, titles, then one cutcond line per entry of getCondVect.
     */
    public static void fileOutMxPrefs(MxPrefValue param){
	File MxPrefFile;
	PrintWriter out;
	int i;
	Vector vect;
	
	MxPrefFile = new File(System.getProperty("user.dir"), mxPrefFileName);
	out = null;
	try{
	    out = new PrintWriter(new FileWriter(MxPrefFile));
	    out.println("sortTitle=" + param.getSortTitle());
	    out.println("sortmode=" + param.getSortMode());
	    out.println("boundPref=" + param.getBoundStr());
	      out.println("title=" + param.getTitleStr());
	    vect = param.getCondVect();
	    for(i = 0; i < vect.size(); i ++){
		out.println("cutcond=" + vect.elementAt(i));
	    }
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	if(out != null) out.close();
    }

    /**
     * The defaults are a 400 by 400 bound at 50,50, the cl, ar and hiCur prefs set to 1, and the
     * blink and snow prefs set to 0.
     */
    public static GDPrefValue readGDPrefs(){
	File gdPrefFile;
	GDPrefValue result;
	String oneLine, name, value;
	int index;
	StringTokenizer token;
	
	result = new GDPrefValue();
	result.setBound(new Rectangle(50, 50, 400, 400));
	result.setClPref(1);
	result.setArPref(1);
	result.setHiCurPref(1);
	result.setBlinkPref(0);
	result.setSnowPref(0);

	gdPrefFile = new File(System.getProperty("user.dir"), gdPrefFileName);
	if(!gdPrefFile.exists()) return result;
	try(BufferedReader buf = new BufferedReader(new FileReader(gdPrefFile))){
	    while((oneLine = buf.readLine()) != null){
		oneLine = oneLine.trim();
		if(oneLine.length() == 0) continue;
		// The same rule as in readMxPrefs applies: a non-blank line without '=' makes substring
		// throw StringIndexOutOfBoundsException.
		index = oneLine.indexOf("=");
		name = oneLine.substring(0, index);
		value = oneLine.substring(index+1);
		if(name.equals("boundPref")){
		    token = new StringTokenizer(value);
		    result.setBound(token.nextToken(), token.nextToken(), token.nextToken(), token.nextToken());
		}else if(name.equals("clPref")){
		    result.setClPref(Integer.valueOf(value).intValue());
		}else if(name.equals("arPref")){
		    result.setArPref(Integer.valueOf(value).intValue());
		}else if(name.equals("hiCurPref")){
		    result.setHiCurPref(Integer.valueOf(value).intValue());
		}else if(name.equals("blinkPref")){
		    result.setBlinkPref(Integer.valueOf(value).intValue());
		}else if(name.equals("snowPref")){
		    result.setSnowPref(Integer.valueOf(value).intValue());
		}
	    }
	    return result;
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	return result;
    }

    /**
     * Writes the six keys readGDPrefs recognizes, one key=value line each, replacing the previous
     * file.
     */
    public static void fileOutGDPrefs(GDPrefValue param){
	File gdPrefFile;
	PrintWriter out;
	
	gdPrefFile = new File(System.getProperty("user.dir"), gdPrefFileName);
	out = null;
	try{
	    out = new PrintWriter(new FileWriter(gdPrefFile));
	    out.println("boundPref=" + param.getBoundStr());
	    out.println("clPref=" + param.getClPref());
	    out.println("arPref=" + param.getArPref());
	    out.println("hiCurPref=" + param.getHiCurPref());
	    out.println("blinkPref=" + param.getBlinkPref());
	    out.println("snowPref=" + param.getSnowPref());
	}catch(IOException e){
	    System.out.println("File error:"+e);
	}
	if(out != null) out.close();
    }

}
