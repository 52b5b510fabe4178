import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Walks the comma-separated fields of one line. A quoted field may hold commas and "" stands for
 * a quote inside it; an empty field comes back as "" so that column positions hold. The splitting
 * is commons-csv's.
 */
public class CSVTokenizer {
	Iterator<String> fields;

	public CSVTokenizer(String line) {
		try {
			Iterator<CSVRecord> records = CSVParser.parse(line, CSVFormat.DEFAULT).iterator();
			// A blank line has no fields.
			fields = records.hasNext() ? records.next().iterator() : Collections.<String>emptyIterator();
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean hasMoreTokens() {
		return fields.hasNext();
	}

	/**
	 * Past the last field this throws NoSuchElementException.
	 */
	public String nextToken() {
		return fields.next();
	}
}
