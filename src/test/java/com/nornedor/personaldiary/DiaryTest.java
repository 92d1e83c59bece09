/*
 * Robolectric tests that drive the diary screens through the AppDriver helpers. Each test starts
 * the launcher activity fresh, types into fields found by text or hint, and checks errors, toasts,
 * started intents and page text. Activities are not linked automatically: a test takes the intent
 * an activity started and builds the next activity with it. The last test calls NoteDao directly
 * to pin the page-count and row rules that the screen tests rely on.
 */
package com.nornedor.personaldiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.nornedor.diarydatabase.NoteDao;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 to 7: create, write, open, read, edit and delete diaries, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest extends AppDriver {

	@Test
	public void createChecksEachFieldAndExistingNames() throws Exception {
		MainActivity main = start();
		// Empty input sets an error on every field at once, not just on the first.
		enterNewDiary(main, "", "", "");
		assertEquals("Enter a name", ((EditText) view(main, "Name")).getError().toString());
		assertEquals("Enter a password", ((EditText) view(main, "Password")).getError().toString());
		assertEquals("Enter recovery email", ((EditText) view(main, "Recovery Email")).getError().toString());
		type(main, "Name", "trip");
		type(main, "Password", "pw");
		type(main, "Recovery Email", "not an email");
		click(view(main, "Enter"));
		assertEquals("Invalid email", ((EditText) view(main, "Recovery Email")).getError().toString());
		// A failed check must not start CreateActivity; getNextStartedActivity returns null when
		// nothing was started.
		assertNull(shadowOf(main).getNextStartedActivity());

		type(main, "Recovery Email", "me@mail.example");
		click(view(main, "Enter"));
		Intent create = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateActivity.class.getName(), create.getComponent().getClassName());
		// A new diary opens on page 1, and the password extra carries the password and the
		// recovery email joined by a comma.
		assertEquals("1", create.getStringExtra("titlefromopen"));
		assertEquals("pw,me@mail.example", create.getStringExtra("password"));

		newDiary(main, "Trip", "pw", "me@mail.example", "day one");
		// This name differs from the saved Trip only in case, so the duplicate check must ignore
		// case.
		enterNewDiary(main, "TRIP", "pw", "me@mail.example");
		assertEquals("Already Exists", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void writePagesMovesBetweenThemAndSaves() throws Exception {
		MainActivity main = start();
		enterNewDiary(main, "trip", "pw", "me@mail.example");
		CreateActivity create = next(main, CreateActivity.class);
		// Page 1 has nothing before it, so Prev starts disabled.
		assertFalse(create.prev.isEnabled());
		create.edit.setText("first");
		// Adding a page clears the editor and moves the header to P-2; page 1's text is kept for
		// when Prev returns to it.
		click(create.addnew);
		assertTrue(create.top.getText().toString().endsWith("P-2"));
		assertEquals("", create.edit.getText().toString());
		create.edit.setText("second");
		click(create.prev);
		assertEquals("first", create.edit.getText().toString());
		assertFalse(create.prev.isEnabled());
		click(create.next);
		assertEquals("second", create.edit.getText().toString());
		assertFalse(create.next.isEnabled());
		// Saving opens ShowActivity on the last page written, here page 2.
		click(create.save);
		ShowActivity show = next(create, ShowActivity.class);
		assertEquals("second", show.matter.getText().toString());
		assertTrue(show.top.getText().toString().endsWith("P-2"));

		NoteDao dao = new NoteDao(RuntimeEnvironment.getApplication(), "trip");
		dao.open();
		// The row keyed password holds password,email; count leaves that row out, so 2 means two
		// pages.
		assertEquals("pw,me@mail.example", dao.show("password")[1]);
		assertEquals(2, dao.count());
	}

	@Test
	public void backAsksToSaveChanges() throws Exception {
		MainActivity main = start();
		enterNewDiary(main, "trip", "pw", "me@mail.example");
		CreateActivity create = next(main, CreateActivity.class);
		// With nothing typed, Back finishes at once without asking.
		create.onBackPressed();
		assertTrue(create.isFinishing());

		enterNewDiary(main, "trip", "pw", "me@mail.example");
		create = next(main, CreateActivity.class);
		create.edit.setText("kept");
		create.onBackPressed();
		AlertDialog ask = menu();
		assertEquals(Arrays.asList("Yes", "No"), items(ask));
		assertEquals("Save Changes?", shadowOf(ask).getTitle().toString());
		// Yes saves the typed page and shows it.
		choose(ask, "Yes");
		assertEquals("kept", next(create, ShowActivity.class).matter.getText().toString());

		enterNewDiary(main, "notes", "pw", "me@mail.example");
		create = next(main, CreateActivity.class);
		create.edit.setText("dropped");
		create.onBackPressed();
		// No discards everything, so the diary's database file is never created.
		choose(menu(), "No");
		assertTrue(create.isFinishing());
		assertFalse(Arrays.asList(main.databaseList()).contains("notes.db"));
	}

	@Test
	public void openListsDiariesAndChecksThePassword() throws Exception {
		MainActivity main = start();
		click(view(main, "Open a Diary"));
		assertEquals("No Diary Found", toast());

		newDiary(main, "trip", "pw", "me@mail.example", "one", "two", "three");
		newDiary(main, "work", "secret", "me@mail.example", "a");
		click(view(main, "Open a Diary"));
		// The list order is not fixed, so the names are sorted before comparing.
		assertEquals(Arrays.asList("trip", "work"), items(menu()).stream().sorted().toList());

		Dialog password = pick(main, "Open a Diary", "trip");
		// A wrong password sets an error on the field and leaves the dialog open for another try.
		submitPassword(password, "secret");
		assertEquals("Password doesn't match",
				((EditText) password.findViewById(R.id.enter_password_field)).getError().toString());
		submitPassword(password, "pw");
		ShowActivity show = next(main, ShowActivity.class);
		// Opening shows the last page, and the header reads name, colon, a date as two, two and
		// four digits, two spaces, hh:mm, three spaces and the page number.
		assertEquals("three", show.matter.getText().toString());
		assertTrue(show.top.getText().toString().matches("trip: \\d\\d-\\d\\d-\\d{4}  \\d\\d:\\d\\d   P-3"));

		newDiary(main, "notes", "a,b", "me@mail.example", "x");
		password = pick(main, "Open a Diary", "notes");
		// A password that itself contains a comma must still match, even though the stored row
		// also uses a comma before the email.
		submitPassword(password, "a,b");
		assertEquals("x", next(main, ShowActivity.class).matter.getText().toString());
	}

	@Test
	public void readPagesWithPrevNextGoToAndButtons() throws Exception {
		MainActivity main = start();
		ShowActivity show = newDiary(main, "trip", "pw", "me@mail.example", "one", "two", "three");
		// The diary opens on its last page, so Next is disabled; two Prev clicks then reach page
		// 1.
		assertFalse(show.next.isEnabled());
		click(show.prev);
		click(show.prev);
		assertEquals("one", show.matter.getText().toString());
		assertFalse(show.prev.isEnabled());
		click(show.next);
		assertEquals("two", show.matter.getText().toString());
		assertTrue(show.top.getText().toString().endsWith("P-2"));
		assertTrue(show.prev.isEnabled() && show.next.isEnabled());

		// An empty Go-to field and a number past the last page both give the page-count toast; a
		// valid number jumps there and toasts its page.
		click(show.jump);
		assertEquals("Total Pages are 3", toast());
		show.gotopage.setText("4");
		click(show.jump);
		assertEquals("Total Pages are 3", toast());
		show.gotopage.setText("3");
		click(show.jump);
		assertEquals("Page 3", toast());
		assertEquals("three", show.matter.getText().toString());
		assertFalse(show.next.isEnabled());

		click(show.edit);
		Intent edit = shadowOf(show).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// Edit passes the current page number, while Add New passes the count plus one, here 4.
		assertEquals("3", edit.getStringExtra("titlefromopen"));
		click(show.addnew);
		assertEquals("4", shadowOf(show).getNextStartedActivity().getStringExtra("titlefromopen"));
		click(show.home);
		assertEquals(MainActivity.class.getName(),
				shadowOf(show).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editSavesAndBackAsksFirst() throws Exception {
		MainActivity main = start();
		ShowActivity show = newDiary(main, "trip", "pw", "me@mail.example", "one", "two");
		click(show.edit);
		EditActivity edit = next(show, EditActivity.class);
		assertEquals("two", edit.edit.getText().toString());
		edit.edit.setText("two, edited");
		click(edit.save);
		show = next(edit, ShowActivity.class);
		assertEquals("two, edited", show.matter.getText().toString());

		click(show.edit);
		edit = next(show, EditActivity.class);
		edit.edit.setText("not kept");
		// Leaving with unsaved edits asks first, and No goes back to the old text.
		click(edit.prev);
		choose(menu(), "No");
		assertEquals("two, edited", next(edit, ShowActivity.class).matter.getText().toString());

		click(show.edit);
		edit = next(show, EditActivity.class);
		edit.edit.setText("kept");
		edit.onBackPressed();
		choose(menu(), "Yes");
		assertEquals("kept", next(edit, ShowActivity.class).matter.getText().toString());
	}

	@Test
	public void deleteNeedsTheRightPassword() throws Exception {
		MainActivity main = start();
		newDiary(main, "trip", "pw", "me@mail.example", "one");
		Dialog password = pick(main, "Delete a Diary", "trip");
		submitPassword(password, "wrong");
		assertTrue(Arrays.asList(main.databaseList()).contains("trip.db"));
		submitPassword(password, "pw");
		assertEquals("trip Deleted", toast());
		click(view(main, "Open a Diary"));
		assertEquals("No Diary Found", toast());
	}

	@Test
	public void pagesAreNumberedAfterThePasswordRow() {
		// A fresh database gives count -1 until the password row exists, and 0 after it.
		NoteDao dao = new NoteDao(RuntimeEnvironment.getApplication(), "rows");
		dao.open();
		assertEquals(-1, dao.count());
		dao.savenote("password", "pw,", null, null);
		assertEquals(0, dao.count());
		dao.savenote("1", "one", "01-01-2026", "10:00");
		dao.savenote("2", "two", "01-01-2026", "10:05");
		dao.updatenote("1", "uno");
		// The first field comes back as page1, not the key 1; updatenote changes only the text and
		// keeps the date and time.
		assertArrayEquals(new String[] { "page1", "uno", "01-01-2026", "10:00" }, dao.show("1"));
		// A page that does not exist gives four empty strings, not null.
		assertArrayEquals(new String[] { "", "", "", "" }, dao.show("3"));
		dao.delete("2");
		assertEquals(1, dao.count());
	}
}
