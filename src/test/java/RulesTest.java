/*
 * Tests small helper classes directly, with no window or working folder: the CSV tokenizer, the
 * Data Table's cut conditions, the blink ring, the line clipper and the number formatter. Each
 * test builds the object and checks its output against worked values.
 */
import static org.junit.Assert.*;

import java.util.Locale;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * The rules the program rests on: CSV fields, Data Table conditions, the blink wave, number text.
 */
public class RulesTest {

  @Test public void csvFieldsKeepQuotedCommasQuotesAndEmptyColumns() {
    // A doubled quote inside a quoted field becomes one quote, a comma inside quotes stays in the
    // field, and two commas in a row give an empty token.
    CSVTokenizer st = new CSVTokenizer("a,\"b,c\",\"d \"\"e\"\"\",,f");
    String[] want = {"a", "b,c", "d \"e\"", "", "f"};
    for (String w : want) assertEquals(w, st.nextToken());
    assertFalse(st.hasMoreTokens());
    try {
      st.nextToken();
      fail();
    } catch (NoSuchElementException e) {
    }
  }

  @Test public void conditionsRoundTripAndApplyTheirOperators() {
    CutCond c = new CutCond(GLBX.GE, "3.5", true);
    assertEquals("x >= 3.5 on", c.getStr());
    // getStr output fed back to the string constructor rebuilds the condition; the value prints as
    // a double, so "2" returns as 2.0.
    CutCond back = new CutCond(new CutCond(GLBX.LT, "2", false).getStr());
    assertEquals("x < 2.0 off", back.getStr());
    assertFalse(back.getState());
    assertEquals(0.0, new CutCond(GLBX.GT, "abc", true).getVal(), 0.0);

    // Expected results per operator index at 3.0 (row 0) and 4.0 (row 1): index 0 holds only at 4,
    // index 1 at both, index 2 at neither, index 3 only at 3.
    boolean[][] at3 = {{false, true, false, true}, {true, true, false, false}};
    for (int op = 0; op < 4; op++) {
      CutCond cc = new CutCond(op, "3", true);
      assertEquals(GLBX.COND_STR[op], at3[0][op], cc.applyVal(3.0));
      assertEquals(GLBX.COND_STR[op], at3[1][op], cc.applyVal(4.0));
    }
  }

  @Test public void blinkRingLevelIsZeroAtTheFrontAndRisesAwayFromIt() {
    BlinkRing ring = new BlinkRing(new DPos(0.0, 0.0));
    // Two degrees per expansion. A point 9 degrees from the centre is 11 behind the front and gets
    // level 5.
    for (int i = 0; i < 10; i++) ring.expand();
    // the front is 20 degrees out now
    assertEquals(0, ring.getLevel(new DPos(Math.toRadians(20), 0.0)));
    assertEquals(5, ring.getLevel(new DPos(0.0, Math.toRadians(9))));
    assertEquals(SkyCanvas.maxCircleLevel, ring.getLevel(new DPos(Math.PI, 0.0)));
    assertTrue(ring.liveP());
    // Another 81 steps, 91 in all, carry the front to 182 degrees, past the opposite point, and
    // the ring stops being live.
    for (int i = 0; i < 81; i++) ring.expand();
    assertFalse(ring.liveP());
  }

  @Test public void aLineIsClippedToTheDrawingAreaAndDroppedWhenWhollyOutside() {
    MyClipper c = new MyClipper();
    c.setClipRange(new java.awt.Dimension(100, 100));
    // The Rectangle carries the clipped end points (0,10) and (50,10) in x, y, width and height,
    // not a size.
    assertEquals(new java.awt.Rectangle(0, 10, 50, 10), c.lineclip(new java.awt.Point(-50, 10), new java.awt.Point(50, 10)));
    assertNull(c.lineclip(new java.awt.Point(-50, 10), new java.awt.Point(-10, 20)));
  }

  @Test public void doubleFormatIgnoresTheLocale() {
    Locale old = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try {
      assertEquals("25.000", DoubleFormat.toString(25, 3));
      // -0.125 rounds away from zero to -0.13, and a dot is written even under the German locale.
      assertEquals("-0.13", DoubleFormat.toString(-0.125, 2));
    } finally {
      Locale.setDefault(old);
    }
  }
}
