package com.ixlevex.akihiko_yamada.mathematics_factorization_english;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start here: no device or emulator exists, so Robolectric is the Android host. main() opens
 * the launcher in it and prints each visible text of its screen (mvn -q test-compile exec:java).
 * Its name keeps Surefire from taking it for a test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(ShowLauncher.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// Robolectric's looper thread never ends on its own, so exec:java would wait for it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void show() {
		print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
