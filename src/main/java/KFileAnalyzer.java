/*
 * Loads star and constellation tables into caller-supplied Vectors from text files. Each file is
 * read from the working directory if it exists there, and otherwise as a resource found through
 * the class of cls. Both readers trim lines, skip blank ones, stop at a line of "--" and split on
 * whitespace. Star lines yield three string fields per StarData. Constellation data starts each
 * CstData with a "##" header line and attaches the following lines to it as TLine segments. An
 * IOException is printed and leaves the Vector holding whatever was read.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class KFileAnalyzer {
	public KFileAnalyzer() {
	}
	static public void readPTData(java.util.Vector cv, Object cls){
		try{
			BufferedReader ins;
			String infile = "SS_STAR5.TXT";
			
			String inputline="";

			File aFile = new File(infile);
			if(aFile.exists() == true){
				ins
				= new BufferedReader(new FileReader(infile));
			}
			else{
				InputStream is = cls.getClass().getResourceAsStream(infile);		
				ins = new BufferedReader(new InputStreamReader(is));
			}
			if(ins == null) return;

			StringTokenizer t;

			while((inputline = ins.readLine()) != null){
				inputline = inputline.trim();

				if(inputline.length() == 0) continue;
				if(inputline.equals("--")) break;

				t = new StringTokenizer(inputline);
				StarData sd = new StarData(
					t.nextToken(),
					t.nextToken(),
					t.nextToken());
		
				cv.addElement(sd);
			}			
			ins.close();
       }
       catch(java.io.IOException e){
       	System.out.println("File error:"+e);
       }
	}
	static public void readCstData(java.util.Vector cv, Object cls){
		try{
			BufferedReader ins;
			String infile = "SS_CST_DATA.TXT";
			File aFile = new File(infile);			
			String inputline="";

			if(aFile.exists() == true){
				ins
				= new BufferedReader(new FileReader(infile));
			}
			else{
				InputStream is = cls.getClass().getResourceAsStream(infile);		
				ins = new BufferedReader(new InputStreamReader(is));
			}
			if(ins == null) return;

			StringTokenizer t;

			CstData cd = null;

			TLine line;

			while((inputline = ins.readLine()) != null){
				inputline = inputline.trim();

				if(inputline.length() == 0) continue;
				if(inputline.equals("--")) break;

				t = new StringTokenizer(inputline);
				
				// The first token is the ## marker, dropped by nextToken; then come two strings,
				// two doubles and an integer.
				if(inputline.substring(0, 2).equals("##")){
					t.nextToken();
					cd = new CstData(
					t.nextToken(),
					t.nextToken(),
					Double.valueOf(t.nextToken()),
					Double.valueOf(t.nextToken()),
					Integer.valueOf(t.nextToken()));				

					cv.addElement(cd);
				}
				else{
					// Four doubles per line, added to the CstData of the latest header.
					line = new TLine(
					Double.valueOf(t.nextToken()).doubleValue(),
					Double.valueOf(t.nextToken()).doubleValue(),				
					Double.valueOf(t.nextToken()).doubleValue(),
					Double.valueOf(t.nextToken()).doubleValue());
					cd.addLine(line);
				}

			}
			ins.close();
			
       }
       catch(java.io.IOException e){
       	System.out.println("File error:"+e);
       }
	}
}
