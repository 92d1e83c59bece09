/*
 * Builds the launch screen of a password-protected diary app in code and lets the user create,
 * open or delete a diary, or recover a diary's password by email. Each diary is its own SQLite
 * database named after the diary. The code lists diaries through databaseList() and reads them
 * through NoteDao, whose "password" row holds the password and the recovery email joined by a
 * comma. The shared field flag records whether the Open or the Delete button raised the context
 * menu, so a button click must set it before onCreateContextMenu and onContextItemSelected run.
 * Recovery passes from the password dialog to forgot_password_dialog and then to the send_password
 * task, which all share one NoteDao that closes when the password dialog is dismissed.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornedor.diarydatabase.NoteDao;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * onCreate builds and wires most views. Their references are kept in fields so the click listeners
 * can switch between the home buttons and the creation form.
 */
public class MainActivity extends Activity {

	/**
	 * The Open button sets this to 0 and the Delete button sets it to 1, just before
	 * openContextMenu. onCreateContextMenu reads it for the menu title, and onContextItemSelected
	 * reads it to decide whether a correct password opens or deletes the diary.
	 */
	int flag = 0;
	TextView heading, developer;
	EditText name, password;
	SavedPreferences pref;
	Button create, open, options;
	Button butenter, butback, delete, exit;

	/**
	 * Holds the most recent instance. It is assigned in onCreate only when the activity is not
	 * finishing on the exit path.
	 */
	public static Activity main;
	View view;

	public static ScrollView sv;
	/**
	 * The root container. changecolor sets its background from the saved background code.
	 */
	public static RelativeLayout mainContainer;
	AdRequest adRequest1;
	private InterstitialAd interstitial;
	EditText recovery;
	AdView adView;
	/**
	 * The banner unit used by the AdView built in onCreate. The interstitial uses its own unit in
	 * createInterstitialAd.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	String[] clr;

	/**
	 * Builds a new interstitial and starts loading it, with the emulator registered as a test
	 * device. onCreate calls it and onResume calls it again, so each return to this screen starts
	 * a fresh load that displayInterstitial can show later.
	 */
	private void createInterstitialAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		adRequest1 = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		interstitial.loadAd(adRequest1);
	}

	/**
	 * Shows the ad only once loading has finished and otherwise does nothing, so choosing a diary
	 * never waits for an ad.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The cast requires the application object to be a trackingClass. getTracker is called for
		// its effect, and the returned tracker is not kept.
		trackingClass tc = (trackingClass) getApplication();
		tc.getTracker(trackingClass.TrackerName.APP_TRACKER);

		// for options menu
		try {
			// On devices without a hardware menu key, this window flag asks for the legacy
			// overflow button so the options menu stays reachable. The flag is looked up by name
			// through reflection, so on a platform without that field the NoSuchFieldException is
			// simply ignored.
			if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
				try {
					getWindow()
							.addFlags(
									WindowManager.LayoutParams.class.getField(
											"FLAG_NEEDS_MENU_KEY").getInt(null));
				} catch (NoSuchFieldException puke) {
				} catch (IllegalAccessException exception) {
					Log.w("Optionmenus",
							"Could not access FLAG_NEEDS_MENU_KEY in addLegacyOverflowButton()",
							exception);
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		// ads

		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.SMART_BANNER);
		this.adView.setAdUnitId(AD_UNIT_ID);

		// The banner goes into the "ad" container from the layout. The listener below changes that
		// container's size only after an ad has loaded.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The cast assumes the container's parent is a RelativeLayout. Until an ad
				// arrives, the container keeps the size the layout gave it.
				RelativeLayout.LayoutParams rlpAd = (RelativeLayout.LayoutParams) layout.getLayoutParams();

				rlpAd.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				rlpAd.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

				layout.setLayoutParams(rlpAd);

			}
		});

		// The view is attached first, then the interstitial starts loading, and then the banner
		// request is sent.
		layout.addView(this.adView);
		createInterstitialAd();
		adView.loadAd(adRequest);

		pref = new SavedPreferences(MainActivity.this);

		sv = (ScrollView) findViewById(R.id.svmain);
		mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);

		// When the Exit button relaunches this activity with "Exit me" set, the new instance
		// finishes at once. It builds no views, leaves its fields null and does not replace main.
		if (getIntent().getBooleanExtra("Exit me", false)) {
			finish();
		} else {
			main = MainActivity.this;

			deleteDatabase(".db");
			deleteDatabase(".db-journal");
			RelativeLayout rl;
			TextView pre;
			// The system display density, used to turn dp into pixels with rounding. At density
			// 1.5, (int)(15 * scale + 0.5f) gives 22.5 + 0.5 = 23 px; at density 2.0 it gives 30
			// px.
			float scale = Resources.getSystem().getDisplayMetrics().density;
			rl = (RelativeLayout) findViewById(R.id.rl1);
			RelativeLayout.LayoutParams rp11 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			// An empty TextView of fill-parent size placed at the top left of rl. No text is set
			// on it here.
			pre = new TextView(this);
			rp11.setMargins((int) (15 * scale + 0.5f),
					(int) (30 * scale + 0.5f), 0, 0);
			rl.addView(pre, rp11);

			// Applies the saved background before the rest of the screen is added to the
			// container.
			changecolor(mainContainer, MainActivity.this);
			Typeface font_subheading = Typeface.createFromAsset(getAssets(),
					"ARBONNIE.ttf");
			TextView sub = (TextView) findViewById(R.id.subheading);
			sub.setTypeface(font_subheading);

			heading = (TextView) findViewById(R.id.heading);
			// The heading comes from the layout, so its existing params are edited in place. Its
			// id anchors the column of buttons below it.
			RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) heading
					.getLayoutParams();
			heading.setText("My Personal Diary");
			heading.setTextSize(40);
			heading.setTypeface(Typeface.createFromAsset(getAssets(), "ARBONNIE.ttf"));
			heading.setTextColor(Color.parseColor("#ffffff"));
			rp1.setMargins(0, (int) (10 * scale + 0.5f), 0, 0);
			rp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

			heading.setVisibility(View.VISIBLE);
			heading.setLayoutParams(rp1);

			// The home buttons get small fixed ids (2, 3, 7, 17, 8) because RelativeLayout BELOW
			// rules point to sibling ids. Together they form the chain create, open, delete,
			// options, exit, developer, so changing an id or the order breaks the stacking.
			create = new Button(this);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp.setMargins((int) (10 * scale + 0.5f),
					(int) (25 * scale + 0.5f), (int) (10 * scale + 0.5f), 0);
			create.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			create.setText("Create New Diary");
			rp.addRule(RelativeLayout.BELOW, heading.getId());
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);

			// The id must be set before a later rule reads getId(), as rp2 does for create at the
			// next button.
			create.setId(2);
			create.setTextSize(18);
			create.setBackgroundResource(R.drawable.orange_xml);
			create.setTextColor(Color.parseColor("#e6cfe6"));
			rl.addView(create, rp);

			open = new Button(this);
			RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp2.setMargins((int) (10 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (10 * scale + 0.5f), 0);

			open.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			open.setText("Open a Diary");
			rp2.addRule(RelativeLayout.BELOW, create.getId());
			rp2.addRule(RelativeLayout.CENTER_HORIZONTAL);

			open.setId(3);
			open.setTextSize(18);
			open.setBackgroundResource(R.drawable.yellow_xml);

			open.setTextColor(Color.parseColor("#000000"));
			rl.addView(open, rp2);

			delete = new Button(this);
			RelativeLayout.LayoutParams rp9 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp9.setMargins((int) (10 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (10 * scale + 0.5f), 0);

			delete.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			delete.setText("Delete a Diary");
			rp9.addRule(RelativeLayout.BELOW, open.getId());
			rp9.addRule(RelativeLayout.CENTER_HORIZONTAL);
			delete.setId(7);
			delete.setTextSize(18);
			delete.setBackgroundResource(R.drawable.green_xml);

			delete.setTextColor(Color.parseColor("#000000"));
			rl.addView(delete, rp9);

			options = new Button(this);
			RelativeLayout.LayoutParams rp19 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp19.setMargins((int) (10 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (10 * scale + 0.5f), 0);

			options.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			options.setText("Options");
			rp19.addRule(RelativeLayout.BELOW, delete.getId());
			rp19.addRule(RelativeLayout.CENTER_HORIZONTAL);
			options.setId(17);
			options.setTextSize(18);
			options.setBackgroundResource(R.drawable.pink_xml);

			options.setTextColor(Color.parseColor("#e6cfe6"));
			rl.addView(options, rp19);

			exit = new Button(this);
			RelativeLayout.LayoutParams rp10 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp10.setMargins((int) (10 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (10 * scale + 0.5f), 0);

			exit.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			exit.setText("Exit");
			rp10.addRule(RelativeLayout.BELOW, options.getId());
			rp10.addRule(RelativeLayout.CENTER_HORIZONTAL);
			exit.setId(8);
			exit.setTextSize(18);
			exit.setBackgroundResource(R.drawable.blue_xml);
			exit.setTextColor(Color.parseColor("#e6cfe6"));
			rl.addView(exit, rp10);

			developer = new TextView(this);
			RelativeLayout.LayoutParams rpdev = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rpdev.setMargins(0, (int) (15 * scale + 0.5f), 0, 0);
			developer.setText("Developed By: Sample Studio");
			developer.setTextColor(Color.WHITE);
			rpdev.addRule(RelativeLayout.BELOW, exit.getId());
			rpdev.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.addView(developer, rpdev);

			// The creation form (name, password, recovery row, Enter, Back) is added now but left
			// GONE, and the Create button reveals it. The form hangs below create, which works
			// because open is GONE while the form shows.
			name = new EditText(this);
			RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp3.setMargins((int) (20 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (20 * scale + 0.5f), 0);
			name.setId(4);
			name.setBackgroundResource(R.drawable.input_field_background);
			name.setTextColor(Color.BLACK);
			name.setEms(7);
			// Names are capped at 100 characters and passwords, below, at 20. The trimmed name
			// becomes the database name that the Open and Delete menus list.
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(100);
			name.setFilters(filterArray);
			rp3.addRule(RelativeLayout.BELOW, create.getId());
			rp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			name.setHint("Name");
			view = new View(this);

			rl.addView(name, rp3);
			name.setVisibility(View.GONE);

			password = new EditText(this);
			RelativeLayout.LayoutParams rp6 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp6.setMargins((int) (20 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (20 * scale + 0.5f), 0);
			password.setId(9);
			password.setBackgroundResource(R.drawable.input_field_background);
			password.setTextColor(Color.BLACK);
			password.setEms(7);
			InputFilter[] filterArray1 = new InputFilter[1];
			filterArray1[0] = new InputFilter.LengthFilter(20);
			password.setFilters(filterArray1);
			rp6.addRule(RelativeLayout.BELOW, name.getId());
			rp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			password.setHint("Password");
			view = new View(this);
			rl.addView(password, rp6);
			password.setVisibility(View.GONE);

			// The recovery field and the question icon share their own RelativeLayout so the icon
			// can sit at the right edge of the field's row. The row's id 12 anchors the Enter
			// button.
			final RelativeLayout recoveryLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams rp12 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp12.setMargins((int) (20 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (20 * scale + 0.5f), 0);
			recoveryLayout.setId(12);

			rp12.addRule(RelativeLayout.BELOW, password.getId());

			recovery = new EditText(this);
			RelativeLayout.LayoutParams rp7 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			recovery.setId(10);
			recovery.setBackgroundResource(R.drawable.input_field_background);
			recovery.setTextColor(Color.BLACK);
			recovery.setEms(7);

			rp7.addRule(RelativeLayout.CENTER_IN_PARENT);
			recovery.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			recovery.setHint("Recovery Email");
			view = new View(this);
			recoveryLayout.addView(recovery, rp7);
			recovery.setVisibility(View.GONE);
			// Prefilled with the recovery email saved in options, so the user can keep it without
			// typing.
			recovery.setText(pref.get_recovery());
			recovery.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

			final ImageView question = new ImageView(this);
			RelativeLayout.LayoutParams rp8 = new RelativeLayout.LayoutParams(
					35, 35);
			rp8.setMargins(0, 0, (int) (5 * scale + 0.5f), 0);
			question.setId(11);
			question.setBackgroundResource(R.drawable.question1);

			rp8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rp8.addRule(RelativeLayout.CENTER_IN_PARENT);
			recoveryLayout.addView(question, rp8);
			question.setVisibility(View.GONE);

			question.setFocusable(false);

			// Tapping the icon reuses the password popup layout as an information box. Its input
			// field and forgot button are hidden, and its submit button becomes an OK that
			// dismisses it.
			question.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog forgot_dialog = new Dialog(MainActivity.this);
					forgot_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					forgot_dialog.setContentView(R.layout.enter_password_popup);
					forgot_dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT)); // transparent the color
					// Back presses and outside taps do not close the box; only OK does.
					forgot_dialog.setCancelable(false);

					// hide the fields not needed here
					forgot_dialog.findViewById(R.id.enter_password_field)
							.setVisibility(View.GONE);
					forgot_dialog.findViewById(R.id.forgot_password_button)
							.setVisibility(View.GONE);

					String display = "This will be the recovery email for this particular diary.\n Set the recovery email in options to skip filling this field on every new creation.";
					TextView r = (TextView) forgot_dialog
							.findViewById(R.id.enter_password_title);
					r.setText(display);

					Button ok = (Button) forgot_dialog
							.findViewById(R.id.enter_password_submit);
					ok.setText("OK");

					forgot_dialog.findViewById(R.id.enter_password_submit)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									forgot_dialog.dismiss();
								}
							});

					forgot_dialog.show();
				}
			});

			rl.addView(recoveryLayout, rp12);

			butenter = new Button(this);
			RelativeLayout.LayoutParams rp4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp4.setMargins((int) (20 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (20 * scale + 0.5f), 0);
			butenter.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			rp4.addRule(RelativeLayout.BELOW, recoveryLayout.getId());
			rp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
			butenter.setText("Enter");
			butenter.setTextSize(18);

			butenter.setBackgroundResource(R.drawable.green_xml);
			butenter.setTextColor(Color.parseColor("#000000"));
			rl.addView(butenter, rp4);
			butenter.setId(5);
			butenter.setVisibility(View.GONE);

			butback = new Button(this);
			RelativeLayout.LayoutParams rp5 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp5.setMargins((int) (20 * scale + 0.5f),
					(int) (15 * scale + 0.5f), (int) (20 * scale + 0.5f), 0);
			butback.setPadding(0, (int) (10 * scale + 0.5f), 0,
					(int) (10 * scale + 0.5f));
			butback.setId(6);
			rp5.addRule(RelativeLayout.BELOW, butenter.getId());
			rp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
			butback.setText("Back");
			butback.setTextSize(18);

			butback.setBackgroundResource(R.drawable.blue_xml);
			butback.setTextColor(Color.parseColor("#000000"));
			rl.addView(butback, rp5);
			butback.setVisibility(View.GONE);

			// Switches the home column to the creation form. butback and the success path in
			// butenter undo exactly this set of changes, so a view added to one of these three
			// lists must be added to all of them.
			create.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open.setVisibility(View.GONE);
					butenter.setVisibility(View.VISIBLE);
					name.setVisibility(View.VISIBLE);
					password.setVisibility(View.VISIBLE);
					recovery.setVisibility(View.VISIBLE);
					question.setVisibility(View.VISIBLE);
					butback.setVisibility(View.VISIBLE);
					delete.setVisibility(View.INVISIBLE);
					exit.setVisibility(View.INVISIBLE);
					options.setVisibility(View.GONE);
					developer.setVisibility(View.GONE);

				}

			});

			// Sets flag before the menu opens. The button itself is registered as the context-menu
			// owner on each click and then opened at once.
			open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flag = 0;
					registerForContextMenu(open);
					openContextMenu(open);
					System.out.println("open old diary");

				}

			});

			// Relaunches this activity with CLEAR_TOP and "Exit me". Activities above it in the
			// task are cleared, the instance that receives the intent finishes in onCreate, and
			// finish() ends the current one.
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(getApplicationContext(),
							MainActivity.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myIntent.putExtra("Exit me", true);
					startActivity(myIntent);
					finish();

				}
			});

			butenter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The names of existing database files, used to refuse a diary name that is
					// already taken.
					String[] strr = getApplicationContext().databaseList();
					int found = 0;
					System.out.println(name.getText().toString().trim());

					boolean toCheck = true;

					// All three checks run before the result is used, so every empty or invalid
					// field gets its error mark in a single tap.
					if (TextUtils.isEmpty(name.getText().toString().trim())) {
						name.setError("Enter a name");
						toCheck = false;
					}
					if (TextUtils.isEmpty(password.getText().toString().trim())) {
						password.setError("Enter a password");
						toCheck = false;
					}
					if (TextUtils
							.isEmpty(recovery.getText().toString().trim())) {
						recovery.setError("Enter recovery email");
						toCheck = false;
					} else if (Patterns.EMAIL_ADDRESS.matcher(
							recovery.getText().toString().trim()).matches() == false) {
						recovery.setError("Invalid email");
						toCheck = false;
					}

					if (toCheck) {
						// The comparison ignores case and strips ".db" from each file name, so
						// with "Work.db" present the name "work" is refused. A journal file
						// "Work.db-journal" becomes "Work-journal" and does not match "Work".
						for (int i = 0; i < strr.length; i++) {
							if (name.getText().toString().trim()
									.equalsIgnoreCase(strr[i].replace(".db", ""))) {
								Toast.makeText(getApplicationContext(),
										"Already Exists", Toast.LENGTH_SHORT)
										.show();
								found = 1;
								break;
							}

						}

						// CreateActivity receives the password and email as one comma-joined
						// string. The later split on the last comma separates them again: password
						// "a,b" with email E is stored as "a,b,E" and split back into "a,b" and E.
						if (found == 0) {

							Intent in = new Intent(getApplicationContext(),
									CreateActivity.class);
							in.putExtra("name", name.getText().toString()
									.trim());
							in.putExtra("titlefromopen", "1");
							in.putExtra("password",
									password.getText().toString().trim() + ","
											+ recovery.getText().toString().trim());

							startActivity(in);

							// The screen returns to the home column only after the intent is sent.
							// When a check fails, the form stays open with its error marks.
							open.setVisibility(View.VISIBLE);
							butenter.setVisibility(View.GONE);
							name.setVisibility(View.GONE);
							password.setVisibility(View.GONE);
							question.setVisibility(View.GONE);
							recovery.setVisibility(View.GONE);
							butback.setVisibility(View.GONE);
							delete.setVisibility(View.VISIBLE);
							exit.setVisibility(View.VISIBLE);
							options.setVisibility(View.VISIBLE);
							developer.setVisibility(View.VISIBLE);

						}
					}
					// hide keyboard
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			});

			butback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					open.setVisibility(View.VISIBLE);
					butenter.setVisibility(View.GONE);
					name.setVisibility(View.GONE);
					password.setVisibility(View.GONE);
					recovery.setVisibility(View.GONE);
					question.setVisibility(View.GONE);
					butback.setVisibility(View.GONE);
					delete.setVisibility(View.VISIBLE);
					exit.setVisibility(View.VISIBLE);
					options.setVisibility(View.VISIBLE);
					developer.setVisibility(View.VISIBLE);
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			});

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					flag = 1;
					registerForContextMenu(delete);
					openContextMenu(delete);

				}

			});

			options.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(getApplicationContext(),
							OptionsActivity.class);
					in.putExtra("backC", clr);
					startActivity(in);

				}
			});
		}

	}

	/**
	 * The diary list is rebuilt from databaseList() each time the menu opens, so diaries created
	 * or deleted since the last opening appear or disappear with no extra bookkeeping.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		if (flag == 0) {
			menu.setHeaderTitle("Open");

		} else {
			menu.setHeaderTitle("Delete");

		}

		{
			// The first pass only asks whether any file is something other than an app-internal
			// database (background colour store, WebView or ads). If there is none, the user gets
			// "No Diary Found" and no items are added.
			int fl = 0;
			String[] st = getApplicationContext().databaseList();

			for (int i = 0; i < st.length; i++) {
				if (st[i].contains("colorofbackground")
						|| st[i].toLowerCase().contains("webview") || st[i].toLowerCase().contains("com.google.android.gms.ads")) {

				} else {
					fl = 1;
					break;
				}
			}
			if (fl == 0) {

				Toast.makeText(getApplicationContext(), "No Diary Found",
						Toast.LENGTH_SHORT).show();
			} else {

				int len = st.length;

				// s has room for every file, but only the first j entries are filled. Each item's
				// title is the file name without ".db", and every item carries the clicked
				// button's id, so onContextItemSelected tells diaries apart by title alone.
				String[] s = new String[len];
				int j = 0;

				for (int i = 0; i < st.length; i++) {
					// Journal files and internal databases are skipped, so each diary appears
					// once: "Work.db" and "Work.db-journal" give a single item, "Work".
					if (st[i].contains("-journal")
							|| st[i].contains("colorofbackground.db")
							|| st[i].toLowerCase().contains("webview")
							|| st[i].toLowerCase().contains("com.google.android.gms.ads"))
						continue;
					else {
						s[j] = st[i];
						s[j] = s[j].replace(".db", "");
						System.out.println(s[j]);
						st[i] = st[i].replace(".db", "");
						menu.add(0, v.getId(), 0, s[j]);
						j++;

					}

				}

			}

		}

	}

	/**
	 * Shows an interstitial if one is ready, opens the chosen diary's database and shows the
	 * password dialog. The DAO stays open while this dialog and the forgot-password dialogs
	 * launched from it still need it.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		displayInterstitial();
		// Create the database handler
		final NoteDao dao = new NoteDao(getApplicationContext(),
				item.getTitle().toString());
		dao.open();

		if (flag == 0) {
			System.out.println(item.getTitle());
			final Dialog enter_password = new Dialog(MainActivity.this);
			enter_password.requestWindowFeature(Window.FEATURE_NO_TITLE);
			enter_password.setContentView(R.layout.enter_password_popup);
			enter_password.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			enter_password.setCancelable(true);
			// the diary's database stays open while its password dialog is up
			enter_password.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					dao.close();
				}
			});

			enter_password.findViewById(R.id.forgot_password_button)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// getting password of specific diary
							String[] str;
							String email;
							try {
								str = dao.show("password");
								// The limit of -1 keeps an empty last part. "pw," gives ["pw",
								// ""], so the empty email falls back to the one saved in options.
								// A stored "pw" with no comma gives one element, so passArr[1]
								// throws and the catch below shows the no-email message.
								String[] passArr = str[1].split(",(?=[^,]*$)", -1); // the email follows the last comma
								email = passArr[1];
							} catch (Exception e) {
								e.printStackTrace();

								final Dialog forgot_dialog = new Dialog(
										MainActivity.this);
								forgot_dialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								forgot_dialog
										.setContentView(R.layout.enter_password_popup);
								forgot_dialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT)); // transparent the color
								forgot_dialog.setCancelable(false);

								// hide the fields not needed here
								forgot_dialog.findViewById(
										R.id.enter_password_field).setVisibility(
										View.GONE);
								forgot_dialog.findViewById(
										R.id.forgot_password_button).setVisibility(
										View.GONE);

								String display = "Sorry, no recovery email has been set for this diary.";
								TextView r = (TextView) forgot_dialog
										.findViewById(R.id.enter_password_title);
								r.setText(display);

								Button ok = (Button) forgot_dialog
										.findViewById(R.id.enter_password_submit);
								ok.setText("OK");

								forgot_dialog.findViewById(
										R.id.enter_password_submit)
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														forgot_dialog.dismiss();
													}
												});

								forgot_dialog.show();

								return;
							}

							// getting email address
							if (TextUtils.isEmpty(email))
								email = pref.get_recovery();

							// if recovery email exists
							if (!TextUtils.isEmpty(email)) {
								// Passes the still-open dao so send_password can read the password
								// again later.
								forgot_password_dialog(dao, email, item
										.getTitle().toString());
							} else {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"No recovery email set. Go to Options to set now",
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

						}
					});

			enter_password.findViewById(R.id.enter_password_submit)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String enter_pword_field = ((EditText) enter_password
									.findViewById(R.id.enter_password_field))
									.getText().toString();
							String[] str = dao.show("password");
							// Without a limit, trailing empty parts are dropped, but strarr[0] is
							// the password either way: "a,b,E" gives "a,b" and "pw," gives "pw".
							// The typed text must match exactly, with case and surrounding spaces
							// kept.
							String[] strarr = str[1].split(",(?=[^,]*$)"); // the password may hold commas
							if (strarr[0].equals(enter_pword_field)) {
								Toast.makeText(getApplicationContext(),
										"Opening " + item.getTitle(),
										Toast.LENGTH_SHORT).show();

								Intent in = new Intent(getApplicationContext(),
										ShowActivity.class);
								// The entry count is read while the dao is still open, before
								// enter_password.dismiss() closes it through the dismiss listener.
								in.putExtra("titlefromopen",
										String.valueOf(dao.count()));
								in.putExtra("name", item.getTitle().toString());
								startActivity(in);
								enter_password.dismiss();
							} else {
								((EditText) enter_password
										.findViewById(R.id.enter_password_field))
										.setError("Password doesn't match");
							}
						}
					});

			enter_password.show();
		} else {
			// The delete path builds the same dialog and the same forgot-password handling as the
			// open path; only the action after a matching password differs.
			final Dialog enter_password = new Dialog(MainActivity.this);
			enter_password.requestWindowFeature(Window.FEATURE_NO_TITLE);
			enter_password.setContentView(R.layout.enter_password_popup);
			enter_password.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			enter_password.setCancelable(true);
			// the diary's database stays open while its password dialog is up
			enter_password.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					dao.close();
				}
			});

			// recovery/forgot password handling
			enter_password.findViewById(R.id.forgot_password_button)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// getting password of specific diary
							String[] str;
							String email;
							try {
								str = dao.show("password");
								String[] passArr = str[1].split(",(?=[^,]*$)", -1); // the email follows the last comma
								email = passArr[1];
							} catch (Exception e) {
								e.printStackTrace();

								final Dialog forgot_dialog = new Dialog(
										MainActivity.this);
								forgot_dialog
										.requestWindowFeature(Window.FEATURE_NO_TITLE);
								forgot_dialog
										.setContentView(R.layout.enter_password_popup);
								forgot_dialog.getWindow().setBackgroundDrawable(
										new ColorDrawable(Color.TRANSPARENT)); // transparent the color
								forgot_dialog.setCancelable(false);

								// hide the fields not needed here
								forgot_dialog.findViewById(
										R.id.enter_password_field).setVisibility(
										View.GONE);
								forgot_dialog.findViewById(
										R.id.forgot_password_button).setVisibility(
										View.GONE);

								String display = "Sorry, no recovery email has been set for this diary.";
								TextView r = (TextView) forgot_dialog
										.findViewById(R.id.enter_password_title);
								r.setText(display);

								Button ok = (Button) forgot_dialog
										.findViewById(R.id.enter_password_submit);
								ok.setText("OK");

								forgot_dialog.findViewById(
										R.id.enter_password_submit)
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														forgot_dialog.dismiss();
													}
												});

								forgot_dialog.show();

								return;
							}

							// getting email address
							if (TextUtils.isEmpty(email))
								email = pref.get_recovery();

							// if recovery email exists
							if (!TextUtils.isEmpty(email)) {
								forgot_password_dialog(dao, email, item
										.getTitle().toString());
							} else {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"No recovery email set. Go to Options to set now",
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

						}
					});

			enter_password.findViewById(R.id.enter_password_submit)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String enter_pword_field = ((EditText) enter_password
									.findViewById(R.id.enter_password_field))
									.getText().toString();
							String[] str = dao.show("password");
							String[] strarr = str[1].split(",(?=[^,]*$)"); // the password may hold commas
							if (strarr[0].equals(enter_pword_field)) {

								Toast.makeText(getApplicationContext(),
										item.getTitle() + " Deleted",
										Toast.LENGTH_SHORT).show();
								// The handle is closed before deleteDatabase so the files are
								// released. The main file and its journal are removed by the name
								// the menu item came from.
								dao.close();
								getApplicationContext().deleteDatabase(
										item.getTitle().toString() + ".db");
								getApplicationContext().deleteDatabase(
										item.getTitle().toString()
												+ ".db-journal");

								enter_password.dismiss();
							} else {
								((EditText) enter_password
										.findViewById(R.id.enter_password_field))
										.setError("Password doesn't match");
							}
						}
					});
			enter_password.show();

		}
		return true;
	}

	/**
	 * Shows the masked email and a Send button. On Send it checks connectivity first, and either
	 * starts send_password or shows a toast and dismisses the dialog.
	 */
	void forgot_password_dialog(final NoteDao dao, final String email,
			final String title) {
		final Dialog forgot_dialog = new Dialog(MainActivity.this);
		forgot_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		forgot_dialog.setContentView(R.layout.enter_password_popup);
		forgot_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT)); // transparent the color
		forgot_dialog.setCancelable(true);

		// hide the fields not needed here
		forgot_dialog.findViewById(R.id.enter_password_field).setVisibility(
				View.GONE);
		forgot_dialog.findViewById(R.id.forgot_password_button).setVisibility(
				View.GONE);

		String display = "Your password will be sent to ";

		// show only the first and last four characters of the email
		display += email.charAt(0) + "" + email.charAt(1) + "" + email.charAt(2)
				+ "" + email.charAt(3);
		// For a 12-character email, the text shows its first four characters, then 12 - 8 = 4
		// stars, then its last four characters.
		int len = email.length();
		for (int i = 0; i < len - 8; i++) {
			display += "*";
		}
		display += email.charAt(len - 4) + "" + email.charAt(len - 3) + ""
				+ email.charAt(len - 2) + "" + email.charAt(len - 1);

		TextView t = (TextView) forgot_dialog
				.findViewById(R.id.enter_password_title);
		t.setText(display);

		Button ok = (Button) forgot_dialog.findViewById(R.id.enter_password_submit);
		ok.setText("Send");

		forgot_dialog.findViewById(R.id.enter_password_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Check if connected to network
						if (isConnectingToInternet(MainActivity.this)) {
							// sending email
							new send_password(forgot_dialog, dao, email, title)
									.execute();
						} else {
							Toast toast = Toast.makeText(
									getApplicationContext(),
									"No internet connection",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

							forgot_dialog.dismiss();
						}
					}
				});

		forgot_dialog.show();
	}

	/**
	 * Sends the password on a background thread. The dialog, dao, email and title come from
	 * forgot_password_dialog, and the dao must still be open when doInBackground runs.
	 */
	class send_password extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		/**
		 * Stays false unless sendMail returns true. Any exception leaves it false, and
		 * onPostExecute reports that as a failure.
		 */
		Boolean sent = false;
		NoteDao dao;
		String email, title;

		public send_password(Dialog dialog, NoteDao dao, String email,
				String title) {
			this.dialog = dialog;
			this.dao = dao;
			this.email = email;
			this.title = title;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// for showing progress
			dialog.findViewById(R.id.enter_password_submit).setVisibility(
					View.GONE);
			dialog.findViewById(R.id.password_progress).setVisibility(
					View.VISIBLE);
			dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The password is read again from the database rather than passed in, and is split on
			// the last comma the same way the dialogs split it.
			if (!TextUtils.isEmpty(email)) {
				StringBuffer data = new StringBuffer();
				data.append("You have requested to recover your password for diary '"
						+ title + "'.");

				/********************** SENDING EMAIL ***************************/
				String str = dao.show("password")[1];
				String[] strarr = str.split(",(?=[^,]*$)"); // the password may hold commas

				data.append("\nYour Password is: " + strarr[0]);
				try {
					// The boolean returned by sendMail becomes sent.
					sent = (new GMailSender("diary.sender@mail.example",
							"YOUR_EMAIL_PASSWORD")).sendMail(
							"Password Recovery", data.toString(),
							"diary.sender@mail.example", email);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// if no recovery email active for that particular diary
			if (TextUtils.isEmpty(email)) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"No recovery email set. Go to Options to set now",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			// if email sent successfully
			if (sent) {
				dialog.dismiss();

				Toast toast = Toast.makeText(getApplicationContext(),
						"Your password has been sent.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!TextUtils.isEmpty(email)) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Your password could not be sent.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			dialog.findViewById(R.id.enter_password_submit).setVisibility(
					View.VISIBLE);
			dialog.findViewById(R.id.password_progress).setVisibility(View.GONE);
			dialog.setCancelable(true);

			dialog.dismiss();
		}
	}

	/**
	 * Returns true as soon as any network reports the CONNECTED state. It returns false when the
	 * connectivity service or its network list is null. Only the state is checked, not whether a
	 * server can be reached.
	 */
	public boolean isConnectingToInternet(Context c) {
		ConnectivityManager connectivity = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Takes the container and context as arguments instead of using the fields. A saved code
	 * outside -1 to 5 matches no case and leaves the current background as it is.
	 */
	public void changecolor(RelativeLayout mainContainer, Context cont) {
		SavedPreferences pref = new SavedPreferences(cont);
		int color = pref.get_bg_color();
		switch (color) {
		case 0:
			// change the background to red
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiaryred));
			break;
		case 1:
			// change the background to blue
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiaryblue));
			break;
		case 2:
			// change the background to green
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiarygreen));
			break;
		case 5:
			// change the background to yellow
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiaryyellow));
			break;
		case 3:
			// change the background to pink
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiarypink));
			break;
		case 4:
			// change the background to purple
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiarypurple));
			break;
		case -1:
			// default background
			mainContainer.setBackgroundDrawable(cont.getResources().getDrawable(
					R.drawable.frontdiary));
			break;
		}

	}

	/**
	 * Uses the same code range as changecolor but reads the text-colour preference. Unknown codes
	 * leave the text colour unchanged.
	 */
	void changetextcolor(EditText et, Context cont) {
		SavedPreferences pref = new SavedPreferences(cont);
		int color = pref.get_text_color();
		switch (color) {
		case 0:
			et.setTextColor(Color.parseColor("#d81d2a"));
			break;
		case 1:
			et.setTextColor(Color.parseColor("#4e51dd"));
			break;
		case 2:
			et.setTextColor(Color.parseColor("#447c46"));
			break;
		case 3:
			et.setTextColor(Color.parseColor("#e56ed8"));
			break;
		case 4:
			et.setTextColor(Color.parseColor("#9c25be"));
			break;
		case 5:
			et.setTextColor(Color.parseColor("#fffd34"));
			break;
		case -1:
			et.setTextColor(Color.BLACK);
			break;
		}

	}

	/**
	 * The same mapping as changetextcolor, applied to a TextView.
	 */
	void changetextcolortext(TextView et, Context cont) {
		SavedPreferences pref = new SavedPreferences(cont);
		int color = pref.get_text_color();
		switch (color) {
		case 0:
			et.setTextColor(Color.parseColor("#d81d2a"));
			break;
		case 1:
			et.setTextColor(Color.parseColor("#4e51dd"));
			break;
		case 2:
			et.setTextColor(Color.parseColor("#447c46"));
			break;
		case 3:
			et.setTextColor(Color.parseColor("#e56ed8"));
			break;
		case 4:
			et.setTextColor(Color.parseColor("#9c25be"));
			break;
		case 5:
			et.setTextColor(Color.parseColor("#fffd34"));
			break;
		case -1:
			et.setTextColor(Color.BLACK);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the preferences so a recovery email changed in Options is seen by the
		// forgot-password path. A fresh interstitial load also starts on each resume.
		pref = new SavedPreferences(MainActivity.this);

		if (adView != null) {
			adView.resume();
		}
		this.createInterstitialAd();

	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		finish();
	}

	// to create the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items from this menu are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// to perform actions when an item is selected from options menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Rate tries the store app's URI first, then the web address, and shows a toast if neither
		// can be opened. Share opens a chooser with a plain-text message that contains the store
		// link.
		switch (item.getItemId()) {
		case R.id.rate:

			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			if (!MyStartActivity(intent)) {
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ getPackageName()));
				if (!MyStartActivity(intent)) {
					Toast.makeText(
							this,
							"Could not open Android market, please install the market app.",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.about:
			Intent ai = new Intent(MainActivity.this, AboutUs.class);
			startActivity(ai);
			break;
		case R.id.share:
			Intent q = new Intent(Intent.ACTION_SEND);
			q.setType("text/plain");

			q.putExtra(Intent.EXTRA_SUBJECT, "Download Personal Diary");
			q.putExtra(Intent.EXTRA_TEXT,
					"Write down your emotions and secrets and secure it with the password.\n"
							+ "https://play.google.com/store/apps/details?id="
							+ getPackageName());

			startActivity(Intent.createChooser(q, "Share App via"));

			break;

		}
		return false;

	}

	/**
	 * Reports whether any activity accepted the intent. An ActivityNotFoundException becomes
	 * false, so the caller can try its fallback.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onStart() {
		// Pairs with reportActivityStop in onStop so analytics sees each visible period of this
		// screen.
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

}
