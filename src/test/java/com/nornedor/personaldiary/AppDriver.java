package com.nornedor.personaldiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would: starts it from the manifest's launcher and finds views by their text. */
public abstract class AppDriver {

	static MainActivity start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nornedor.personaldiary");
		return (MainActivity) Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/** The activity that the given one started last, brought up as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static View view(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && (text.equals(((TextView) v).getText().toString())
				|| text.equals(String.valueOf(((TextView) v).getHint()))))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditText type(Activity activity, String hint, String text) {
		EditText field = (EditText) view(activity, hint);
		field.setText(text);
		return field;
	}

	/** Fills in Create New Diary and presses Enter. */
	static void enterNewDiary(MainActivity main, String name, String password, String email) {
		click(view(main, "Create New Diary"));
		type(main, "Name", name);
		type(main, "Password", password);
		type(main, "Recovery Email", email);
		click(view(main, "Enter"));
	}

	/** Creates a diary from the main screen with the given pages, saves it and returns the page shown. */
	static ShowActivity newDiary(MainActivity main, String name, String password, String email, String... pages) {
		enterNewDiary(main, name, password, email);
		CreateActivity create = next(main, CreateActivity.class);
		for (int i = 0; i < pages.length; i++) {
			if (i > 0)
				click(create.addnew);
			create.edit.setText(pages[i]);
		}
		click(create.save);
		return next(create, ShowActivity.class);
	}

	/** The menu or dialog on screen now. */
	static AlertDialog menu() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static List<String> items(AlertDialog menu) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++)
			titles.add(menu.getListView().getAdapter().getItem(i).toString());
		return titles;
	}

	static void choose(AlertDialog menu, String item) {
		shadowOf(menu).clickOnItem(items(menu).indexOf(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a diary from the Open or Delete list and returns its password dialog. */
	static Dialog pick(MainActivity main, String button, String diary) {
		click(view(main, button));
		choose(menu(), diary);
		return ShadowDialog.getLatestDialog();
	}

	static void submitPassword(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.enter_password_field)).setText(password);
		click(dialog.findViewById(R.id.enter_password_submit));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static int backgroundColor(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
	}
}
