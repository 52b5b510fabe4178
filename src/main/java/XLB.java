/**
 * Named integer constants for two kinds, SPHERE and SQUARE.
 */
public class XLB {
  static final int SPHERE = 0;
  static final int SQUARE = 1;
}
