/*
 * Accepts only names beginning with "ss_lang_", ignoring the directory.
 */
import java.io.File;
import java.io.FilenameFilter;

public class MyLangFilter implements FilenameFilter
{
	public boolean accept(File f, String path) 
	{
		return path.startsWith("ss_lang_");
	}
}
