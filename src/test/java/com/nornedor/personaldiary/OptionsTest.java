/*
 * Tests the Options screen, reached through the main screen's Options button. done presses Done
 * and returns the MainActivity it starts, so each round trip replaces the main activity in hand.
 * Settings chosen there are then checked where they take effect: the theme on the main screen, the
 * text colour on the page screens, the recovery email in Create New Diary, and the backup in an
 * XML file on external storage.
 */
package com.nornedor.personaldiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.NodeList;

/** Jobs 9 and 12: the Options screen's theme, text colour, recovery email and backup. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends AppDriver {

	static OptionsActivity options(MainActivity main) {
		click(view(main, "Options"));
		return next(main, OptionsActivity.class);
	}

	static MainActivity done(OptionsActivity options) {
		click(view(options, "Done"));
		return next(options, MainActivity.class);
	}

	@Test
	public void eachThemePreviewsWhatTheMainScreenShowsAfterDone() throws Exception {
		List<String> colours = Arrays.asList("Red", "Blue", "Green", "Pink", "Purple", "Yellow", "Default");
		HashSet<Integer> seen = new HashSet<Integer>();
		MainActivity main = start();
		for (String colour : colours) {
			OptionsActivity options = options(main);
			click(view(options, "Choose Theme"));
			AlertDialog menu = menu();
			assertEquals("Choose Theme", shadowOf(menu).getTitle().toString());
			assertEquals(colours, items(menu));
			// Picking a colour recolours the Options screen at once, and that same colour must
			// then be the new main screen's background.
			choose(menu, colour);
			int preview = backgroundColor(options.findViewById(R.id.mainContainer));
			main = done(options);
			assertEquals(colour, preview, backgroundColor(main.findViewById(R.id.mainContainer)));
			seen.add(preview);
		}
		// Seven distinct pixel values prove that no two themes share a background.
		assertEquals(7, seen.size());
	}

	@Test
	public void textColourShowsOnThePages() throws Exception {
		MainActivity main = start();
		OptionsActivity options = options(main);
		click(view(options, "Text Color"));
		AlertDialog menu = menu();
		assertEquals("Choose Text Color", shadowOf(menu).getTitle().toString());
		choose(menu, "Red");
		int red = Color.parseColor("#d81d2a");
		// The Text Color button itself takes the chosen colour as a preview.
		assertEquals(red, ((TextView) view(options, "Text Color")).getCurrentTextColor());
		main = done(options);

		ShowActivity show = newDiary(main, "trip", "pw", "me@mail.example", "one");
		// The colour reaches the shown page, the editor and a new page's editor.
		assertEquals(red, show.matter.getCurrentTextColor());
		click(show.edit);
		assertEquals(red, next(show, EditActivity.class).edit.getCurrentTextColor());
		click(show.addnew);
		assertEquals(red, next(show, CreateActivity.class).edit.getCurrentTextColor());
	}

	@Test
	public void recoveryEmailIsCheckedStoredAndOffered() throws Exception {
		MainActivity main = start();
		OptionsActivity options = options(main);
		click(view(options, "Add Recovery Email"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The email dialog reuses the password dialog's layout, so its field and submit button
		// have the password ids.
		EditText field = dialog.findViewById(R.id.enter_password_field);
		for (String[] input : new String[][] { { "", "Enter an email" }, { "me@", "Invalid email" } }) {
			field.setText(input[0]);
			click(dialog.findViewById(R.id.enter_password_submit));
			assertEquals(input[1], field.getError().toString());
		}
		field.setText("me@mail.example");
		click(dialog.findViewById(R.id.enter_password_submit));
		assertEquals("Email has been set", toast());
		// After saving, the button's label changes from Add to Edit.
		assertNotNull(view(options, "Edit Recovery Email"));

		main = done(options);
		click(view(main, "Create New Diary"));
		// Create New Diary prefills the Recovery Email field with the stored address.
		assertEquals("me@mail.example", ((TextView) view(main, "Recovery Email")).getText().toString());
	}

	@Test
	public void backupWritesEveryDiaryAndPage() throws Exception {
		MainActivity main = start();
		newDiary(main, "trip", "pw", "me@mail.example", "one", "two");
		newDiary(main, "work", "secret", "boss@mail.example", "a", "b", "c");
		OptionsActivity options = options(main);
		click(view(options, "Backup"));
		assertEquals("Uploaded", toast());

		org.w3c.dom.Document backup = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(Environment.getExternalStorageDirectory(), "backup.xml"));
		List<String> diaries = texts(backup.getElementsByTagName("diaryName"));
		List<String> pages = texts(backup.getElementsByTagName("pages"));
		assertEquals(2, diaries.size());
		// diaryName and pages elements pair up by position, so one index finds a diary's pages;
		// the test does not assume an order of diaries.
		int trip = diaries.indexOf("trip.db"), work = diaries.indexOf("work.db");
		// The pages text is the password row followed by each page, with no separator.
		assertEquals("pw,me@mail.exampleonetwo", pages.get(trip));
		assertEquals("secret,boss@mail.exampleabc", pages.get(work));

		File file = new File(Environment.getExternalStorageDirectory(), "backup.xml");
		file.delete();
		// A directory in place of backup.xml makes the write fail, which gives Upload Failed.
		file.mkdir();
		click(view(options, "Backup"));
		assertEquals("Upload Failed", toast());
	}

	/**
	 * Collects the text content of each node in document order.
	 */
	static List<String> texts(NodeList nodes) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < nodes.getLength(); i++)
			texts.add(nodes.item(i).getTextContent());
		return texts;
	}
}
