/*
 * Checks the launcher screen's heading, buttons, background and ad slot, then draws the whole
 * window into a bitmap and writes it as a PNG. The qualifiers fix the screen size, so the picture
 * has the same dimensions on every run.
 */
package com.nornedor.personaldiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1, and the app's start: the launcher screen, left as target/screen.png for a person to see. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest extends AppDriver {

	@Test
	public void mainScreenShowsHeadingButtonsAndTheme() throws Exception {
		MainActivity main = start();
		TextView heading = main.findViewById(R.id.heading);
		assertEquals("My Personal Diary", heading.getText().toString());
		assertNotEquals(Typeface.DEFAULT, heading.getTypeface());
		for (String label : new String[] { "Create New Diary", "Open a Diary", "Delete a Diary", "Options", "Exit",
				"Developed By: Sample Studio" })
			assertEquals(View.VISIBLE, view(main, label).getVisibility());
		// backgroundColor reads the top-left pixel of the container's bitmap background.
		assertEquals(0xff4e342e, backgroundColor(main.findViewById(R.id.mainContainer)));
		assertTrue(((android.widget.LinearLayout) main.findViewById(R.id.ad)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

		// Runs pending main-thread work before drawing; createBitmap throws if the window's width
		// or height is still zero.
		shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so a target folder must exist there or
		// the stream cannot open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
