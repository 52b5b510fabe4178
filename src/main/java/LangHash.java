/*
 * Pairs a language name with a string Hashtable; get returns the entry cast to String.
 */
import java.util.Hashtable;

public class LangHash {
	Hashtable hst;
	String lang;
	LangHash(String l, Hashtable h){
		lang = l;
		hst = h;
	}
	Hashtable getHst(){
		return hst;
	}
	String getLang(){
		return lang;
	}
	String get(String s){
		return (String)hst.get(s);
	}
}
