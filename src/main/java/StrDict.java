/*
 * Keeps a list of translation tables, one per language file found in the working directory, and
 * turns keys into text in the chosen language. readStrData fills the list through readEachStrData,
 * setLang then picks one table by its language name, and getStr looks keys up in that table. The
 * list and the chosen table are static, so every caller shares them.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// Multi language
public class StrDict {
  /**
   * Holds one LangHash per file read; calling readStrData again appends more tables rather than
   * replacing them.
   */
  static Vector hst = new Vector();

  /**
   * Stays null until setLang finds a match, and getStr dereferences it without a check, so a
   * language must be selected first.
   */
  static LangHash selectedLang;

  /**
   * Takes the first table whose name equals the argument; an unknown name leaves the previous
   * choice in place.
   */
  public static void setLang(String _str) {
    for(int i=0; i < hst.size(); i++) {
      LangHash lh = (LangHash)hst.elementAt(i);
      if(lh.getLang().equals(_str)) {
        selectedLang = lh;
        break;
      }
    }
  }

  public Vector getLangVector() {
    Vector vec = new Vector();
    for(int i=0; i < hst.size(); i++) {
      vec.addElement(((LangHash)hst.elementAt(i)).getLang());
    }
    return vec;
  }

  /**
   * A key with no translation comes back unchanged, so untranslated text still shows its key.
   */
  public static String getStr(String _str) {
    String str = selectedLang.get(_str);

    if(str == null) return _str;

    return str;
  }

  public static void readStrData() {
    String[] langfilename = new String[0];
    try {
      File langdir = new File(System.getProperty("user.dir"));
      // If listing is denied, the empty array set above leaves the list unchanged.
      langfilename = langdir.list(new MyLangFilter());
    } catch(SecurityException e) {
    }
    for(int i=0; i < langfilename.length; i++) {
    Hashtable ht = new Hashtable();
        String str = readEachStrData(langfilename[i], ht);
      hst.addElement(new LangHash(str, ht));
    }
  }
  /**
   * Fills the given table from the file and returns the language name, or "" when the file is
   * missing or has no SetName line.
   */
  public static String readEachStrData(String langfilename, Hashtable ht) {
    String str = "";
    File infile = new File(System.getProperty("user.dir"),langfilename);
    if(!infile.exists()) return "";

    try (BufferedReader inputStream = new BufferedReader(new FileReader(infile))) {
      if (inputStream == null) return "";

      String s1 = inputStream.readLine();

      // The first line must read "SetName <name>"; otherwise (or in an empty file) the language
      // name stays "".
      StringTokenizer st1 = new StringTokenizer(s1 == null ? "" : s1);
      if(st1.countTokens() > 1 && st1.nextToken().equals("SetName")) str = st1.nextToken();
      
      // Each later non-blank line is a CSV pair of key and translation; a line without the
      // translation is skipped. A repeated key keeps its last translation.
      while((s1 = inputStream.readLine()) != null) {
        s1 = s1.trim();
        if(s1.length() == 0) continue;
        CSVTokenizer st = new CSVTokenizer(s1);
        String _en = st.nextToken();
        if(!st.hasMoreTokens()) continue;
        String _loc = st.nextToken();
        ht.put(_en, _loc);
      }
    } catch (IOException e) {
      System.out.println("File error:" + e);
    }
    return str;
    
  }
}
