import java.util.Locale;

/**
 * Writes a double with a fixed number of digits after a '.', whatever the default locale: 25 with
 * 3 digits gives "25.000".
 */
public class DoubleFormat {
	public static String toString(double d, int n) {
		return String.format(Locale.ROOT, "%." + n + "f", d);
	}
}
