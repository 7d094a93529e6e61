/*
 * Tests the two problem screens and the result screen under Robolectric, passing the extras the
 * activities hand to each other: "level", "name", "a" to "d" and "answer1" onwards. problem()
 * opens a drill at a level. answer() types into its fields, presses Answer and follows the intent
 * that screen started to the result screen. result() builds a result screen from chosen numbers,
 * so verdicts can be checked without relying on what a drill happens to draw. text() and row()
 * read the shown strings back, and tests with drawn numbers read the drill's fields a, b, c and d
 * to know what to expect.
 */
package com.ixlevex.akihiko_yamada.mathematics_factorization_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both drills and the result screen, tapped through the activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class DrillsTest {

	/**
	 * setup() creates, starts and resumes the activity, so its views are laid out before any test
	 * reads them.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A problem screen started as the menu and the result screen start it. */
	private static <T extends Activity> T problem(Class<T> drill, int level) {
		return open(drill, new Intent(RuntimeEnvironment.getApplication(), drill).putExtra("level", level));
	}

	/** Types the answers, presses Answer and opens the result screen from the intent it started. */
	private static ThirdActivity answer(Activity problem, String... answers) {
		// Only as many fields as answers given are filled: expansion passes three and leaves
		// answer4 empty, while more than four would run past this array.
		int[] fields = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
		for (int i = 0; i < answers.length; i++) {
			((EditText) problem.findViewById(fields[i])).setText(answers[i]);
		}
		// button2 on a problem screen is Answer; it must finish the screen, and the intent it
		// started is opened as the system would open it.
		problem.findViewById(R.id.button2).performClick();
		assertTrue(problem.isFinishing());
		return open(ThirdActivity.class, shadowOf(problem).getNextStartedActivity());
	}

	/** A result screen for chosen numbers, with the extras that the problem screens put. */
	private static ThirdActivity result(String name, int level, int a, int b, int c, int d, String... answers) {
		// "name" selects the drill, "f" for factorization and "e" for expansion; any other name
		// yields "error", as the test at 188 shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdActivity.class)
				.putExtra("name", name).putExtra("level", level)
				.putExtra("a", a).putExtra("b", b).putExtra("c", c).putExtra("d", d);
		for (int i = 0; i < answers.length; i++) {
			intent.putExtra("answer" + (i + 1), answers[i]);
		}
		return open(ThirdActivity.class, intent);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of a result table's row, joined. */
	private static String row(Activity screen, int id) {
		// Only the table's first row is read, its cell texts joined with no separator.
		TableRow row = (TableRow) ((TableLayout) screen.findViewById(id)).getChildAt(0);
		String joined = "";
		for (int i = 0; i < row.getChildCount(); i++) {
			joined += ((TextView) row.getChildAt(i)).getText();
		}
		return joined;
	}

	@Test
	public void launcherStartsEachDrillAtLevelOne() {
		// The manifest's launch intent must resolve to the menu before its buttons are pressed.
		String app = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity menu = open(MainActivity.class, launch);
		int[] buttons = {R.id.button1, R.id.button2};
		Class<?>[] drills = {SecondActivity.class, SecondActivity2.class};
		// Each started intent is opened to confirm the drill takes level 1 from it; afterwards the
		// menu must not be finishing, so Back returns to it.
		for (int i = 0; i < 2; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(drills[i].getName(), started.getComponent().getClassName());
			assertEquals("Level:1", text(open(drills[i].asSubclass(Activity.class), started), R.id.text0));
		}
		assertFalse(menu.isFinishing());
	}

	@Test
	public void factorizationProblemShowsLevelTrinomialAndFieldSigns() {
		for (int level = 1; level <= 6; level++) {
			// Sign patterns by level: at 2 and 5 both factors take minus, and at 3 and 6 only the
			// second does; at levels 1 to 3 the leading coefficient a*c must be 1.
			boolean minus = level == 2 || level == 5;
			boolean mixed = level == 3 || level == 6;
			// At levels 3 and 6 the middle term bc-ad takes either sign: draw until both are seen.
			Set<Boolean> negative = new HashSet<>();
			// The cap of 200 draws keeps the loop finite, and the assertion at 158 fails if a sign
			// never appeared.
			for (int i = 0; i < 200 && negative.size() < (mixed ? 2 : 1); i++) {
				SecondActivity p = problem(SecondActivity.class, level);
				assertEquals(level == 6 ? "Level:6(Max)" : "Level:" + level, text(p, R.id.text0));
				if (level <= 3) {
					assertEquals(1, p.a * p.c);
				}
				// At mixed levels the product is (ax+b)(cx-d), so the middle term is bc-ad and the
				// constant is -bd. With a=1, b=2, c=1, d=5 the middle is 2-5=-3, so t1 shows "x2-"
				// and text2 shows "3x-10".
				int middle = mixed ? p.b * p.c - p.a * p.d : p.a * p.d + p.b * p.c;
				negative.add(middle < 0);
				assertEquals(String.valueOf(p.a * p.c), text(p, R.id.text));
				// t1 carries the sign in front of the middle term, while text2 holds its absolute
				// value and the constant's sign.
				assertEquals(minus || middle < 0 ? "x2-" : "x2+", text(p, R.id.t1));
				assertEquals(Math.abs(middle) + (mixed ? "x-" : "x+") + p.b * p.d, text(p, R.id.text2));
				assertEquals(minus ? "x-" : "x+", text(p, R.id.text01));
				assertEquals(minus || mixed ? "x-" : "x+", text(p, R.id.text02));
			}
			assertEquals(mixed ? 2 : 1, negative.size());
		}
	}

	@Test
	public void factorizationAnswerIsCheckedAndShown() {
		SecondActivity p = problem(SecondActivity.class, 4);
		int a = p.a, b = p.b, c = p.c, d = p.d;
		ThirdActivity r = answer(p, "" + a, "" + b, "" + c, "" + d);
		assertEquals("correct!", text(r, R.id.text));
		// With a=2, b=3, c=1, d=4 the row reads "problem:2x2+11x+12", and list1 shows
		// "(2x1)x2+(2*4+3*1)x+(3*4)".
		assertEquals("problem:" + a * c + "x2+" + (a * d + b * c) + "x+" + b * d, row(r, R.id.list));
		assertEquals("(" + a + "x" + c + ")x2+(" + a + "*" + d + "+" + b + "*" + c + ")x+(" + b + "*" + d + ")", row(r, R.id.list1));
		assertEquals("(" + a + "x+" + b + ")(" + c + "x+" + d + ")", text(r, R.id.text3));
		assertEquals("=(" + a + "x+" + b + ")(" + c + "x+" + d + ")", text(r, R.id.text5));
	}

	@Test
	public void factorizationVerdicts() {
		// (2x+3)(x+4): the factors in the other order count at levels 1, 2, 4 and 5, where both
		// factors have the same sign pattern, and not at 3 and 6.
		for (int level = 1; level <= 6; level++) {
			// (x+4)(2x+3) is accepted at levels where both factors share a sign pattern. At 3 and
			// 6 the swap would put the minus on the wrong factor.
			assertEquals(level == 3 || level == 6 ? "incorrect" : "correct!", text(result("f", level, 2, 3, 1, 4, "1", "4", "2", "3"), R.id.text));
		}
		assertEquals("correct!", text(result("f", 6, 2, 3, 1, 4, "2", "3", "1", "4"), R.id.text));
		// (2x+4)(x+1) shares the factor 2, so (x+2)(2x+2) is a factorization too, in each sign pattern.
		for (int level = 4; level <= 6; level++) {
			// (2x+4)(x+1) and (x+2)(2x+2) both expand to 2x²+6x+4, so either factor split is
			// accepted.
			assertEquals("correct!", text(result("f", level, 2, 4, 1, 1, "1", "2", "2", "2"), R.id.text));
		}
		assertEquals("incorrect", text(result("f", 4, 2, 3, 1, 4, "2", "3", "1", "5"), R.id.text));
		// An empty field gives "error" rather than "incorrect".
		assertEquals("error", text(result("f", 4, 2, 3, 1, 4, "2", "", "1", "4"), R.id.text));
		assertEquals("error", text(result("z", 4, 2, 3, 1, 4, "2", "3", "1", "4"), R.id.text));
	}

	@Test
	public void factorizationResultSigns() {
		// Level 2 gives both factors minus: (x-3)(x-4) = x²-7x+12.
		ThirdActivity r = result("f", 2, 1, 3, 1, 4, "1", "3", "1", "4");
		assertEquals("problem:1x2-7x+12", row(r, R.id.list));
		assertEquals("(1x-3)(1x-4)", text(r, R.id.text3));
		assertEquals("=(1x-3)(1x-4)", text(r, R.id.text5));
		// (x+2)(x-5) = x²-3x-10: the minus of the middle term moves out of "x2".
		r = result("f", 3, 1, 2, 1, 5, "1", "2", "1", "5");
		assertEquals("correct!", text(r, R.id.text));
		assertEquals("problem:1x2-3x-10", row(r, R.id.list));
		// In list1 a mixed level shows d as (-5) inside the middle product and the constant as
		// -(2*5).
		assertEquals("(1x1)x2+(1*(-5)+2*1)x-(2*5)", row(r, R.id.list1));
		assertEquals("(1x+2)(1x-5)", text(r, R.id.text3));
		assertEquals("=(1x+2)(1x-5)", text(r, R.id.text5));
		// (x+5)(2x-3) = 2x²+7x-15
		r = result("f", 6, 1, 5, 2, 3, "1", "5", "2", "3");
		assertEquals("problem:2x2+7x-15", row(r, R.id.list));
		assertEquals("(1x2)x2+(1*(-3)+5*2)x-(5*3)", row(r, R.id.list1));
	}

	@Test
	public void expansionProblemShowsLevelProductAndSigns() {
		for (int level = 1; level <= 2; level++) {
			// bc-ad, the x term at level 2, takes either sign: draw until both are seen.
			Set<Boolean> negative = new HashSet<>();
			// At level 1 the x term is always shown as plus, yet both signs of bc-ad must still
			// occur among the draws (225); that sign sets t1 only at level 2.
			for (int i = 0; i < 200 && negative.size() < 2; i++) {
				SecondActivity2 p = problem(SecondActivity2.class, level);
				boolean below = p.b * p.c - p.a * p.d < 0;
				negative.add(below);
				boolean minus = level == 2 && below;
				assertEquals(level == 2 ? "Level:2(Max)" : "Level:1", text(p, R.id.text0));
				// At level 2 the problem is shown as (ax+b)(cx-d).
				assertEquals("(" + p.a + "x+" + p.b + ")(" + p.c + (level == 2 ? "x-" : "x+") + p.d + ")", text(p, R.id.text));
				assertEquals(minus ? "x2-" : "x2+", text(p, R.id.t1));
				assertEquals(level == 2 ? "x-" : "x+", text(p, R.id.t2));
			}
			assertEquals(2, negative.size());
		}
	}

	@Test
	public void expansionAnswerIsCheckedAndShown() {
		SecondActivity2 p = problem(SecondActivity2.class, 1);
		int a = p.a, b = p.b, c = p.c, d = p.d;
		String expanded = a * c + "x2+" + (a * d + b * c) + "x+" + b * d;
		// The three answers are the x² coefficient, the x coefficient and the constant, for
		// example 2, 11 and 12 for (2x+3)(x+4).
		ThirdActivity r = answer(p, "" + a * c, "" + (a * d + b * c), "" + b * d);
		assertEquals("correct!", text(r, R.id.text));
		assertEquals("problem:(" + a + "x+" + b + ")(" + c + "x+" + d + ")", text(r, R.id.text1));
		assertEquals(expanded, row(r, R.id.list2));
		assertEquals(expanded, row(r, R.id.list3));
		assertEquals("(" + a + "*" + c + ")x2+(" + a + "*" + d + "+" + b + "*" + c + ")x+(" + b + "*" + d + ")", row(r, R.id.list1));
	}

	@Test
	public void expansionVerdictsAndSigns() {
		// (x+2)(x-5) = x²-3x-10: the middle term counts with either sign, the constant as 10 only.
		ThirdActivity r = result("e", 2, 1, 2, 1, 5, "1", "3", "10");
		assertEquals("correct!", text(r, R.id.text));
		assertEquals("problem:(1x+2)(1x-5)", text(r, R.id.text1));
		assertEquals("1x2-3x-10", row(r, R.id.list2));
		assertEquals("1x2-3x-10", row(r, R.id.list3));
		assertEquals("(1*1)x2+(1*(-5)+2*1)x+(2*(-5))", row(r, R.id.list1));
		assertEquals("correct!", text(result("e", 2, 1, 2, 1, 5, "1", "-3", "10"), R.id.text));
		assertEquals("incorrect", text(result("e", 2, 1, 2, 1, 5, "1", "3", "-10"), R.id.text));
		assertEquals("error", text(result("e", 2, 1, 2, 1, 5, "1", "3", ""), R.id.text));
		// (x+5)(2x-3) = 2x²+7x-15
		r = result("e", 2, 1, 5, 2, 3, "2", "7", "15");
		assertEquals("2x2+7x-15", row(r, R.id.list2));
		assertEquals("2x2+7x-15", row(r, R.id.list3));
	}

	@Test
	public void resultButtonsRetryGoBackAndGoOn() {
		// name, level, level after Next
		Object[][] cases = {{"f", 1, 2}, {"f", 5, 6}, {"f", 6, 6}, {"e", 1, 2}, {"e", 2, 2}};
		for (Object[] next : cases) {
			String name = (String) next[0];
			int level = (Integer) next[1];
			Class<? extends Activity> drill = name.equals("f") ? SecondActivity.class : SecondActivity2.class;
			// button1 restarts the same level and button3 moves on to the next one; either way the
			// result screen finishes.
			int[] buttons = {R.id.button1, R.id.button3};
			int[] levels = {level, (Integer) next[2]};
			for (int i = 0; i < 2; i++) {
				ThirdActivity r = result(name, level, 1, 1, 1, 1, "1", "1", "1", "1");
				r.findViewById(buttons[i]).performClick();
				Intent started = shadowOf(r).getNextStartedActivity();
				assertEquals(drill.getName(), started.getComponent().getClassName());
				assertTrue(text(open(drill, started), R.id.text0).startsWith("Level:" + levels[i]));
				assertTrue(r.isFinishing());
			}
		}
		// button2 only finishes the result screen and starts nothing, so the menu underneath shows
		// again.
		ThirdActivity r = result("f", 1, 1, 1, 1, 1, "1", "1", "1", "1");
		r.findViewById(R.id.button2).performClick();
		assertNull(shadowOf(r).getNextStartedActivity());
		assertTrue(r.isFinishing());
	}

	@Test
	public void backLeavesEitherProblem() {
		for (Activity p : new Activity[] {problem(SecondActivity.class, 1), problem(SecondActivity2.class, 1)}) {
			// button1 on a problem screen finishes it without starting another activity.
			p.findViewById(R.id.button1).performClick();
			assertNull(shadowOf(p).getNextStartedActivity());
			assertTrue(p.isFinishing());
		}
	}
}
