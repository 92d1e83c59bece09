/*
 * Runs the settings screen, where the user picks a background theme and a text color from one
 * shared context menu, sets a recovery email, and starts a backup. The choices are kept in bgColor
 * and textColor as indexes 0 to 5, or -1 for default. They show at once as a preview and are
 * written to SavedPreferences only in done, which then restarts MainActivity. The flag field
 * records which button opened the menu, so backcolor or textcolor must set it before the menu
 * callbacks read it. An ad banner is loaded at creation and paused, resumed and destroyed along
 * with the activity.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class OptionsActivity extends Activity {
	RelativeLayout mainContainer;
	ScrollView scrollView;
	AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	int flag; // 0 = theme menu is open, 1 = text color menu is open
	Button themeButton, textColorButton;
	/**
	 * Both start at -1, the default index, but onCreate replaces them with the stored values
	 * before any menu can change them.
	 */
	int bgColor = -1, textColor = -1;
	SavedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// This container is resized to full width and wrapped height only after an ad has loaded,
		// inside onAdLoaded.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.ad);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				RelativeLayout.LayoutParams rlpAd = (RelativeLayout.LayoutParams) layout
						.getLayoutParams();
				rlpAd.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				rlpAd.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				layout.setLayoutParams(rlpAd);
			}
		});

		layout.addView(adView);
		adView.loadAd(adRequest);

		pref = new SavedPreferences(OptionsActivity.this);

		// get_recovery returns an empty string when nothing is stored, so the label reads "Add"
		// until an email has been saved and "Edit" after that.
		if (TextUtils.isEmpty(pref.get_recovery()))
			((TextView) findViewById(R.id.addemail)).setText("Add Recovery Email");
		else
			((TextView) findViewById(R.id.addemail)).setText("Edit Recovery Email");

		// fetch saved colors from preferences

		bgColor=pref.get_bg_color();
		textColor=pref.get_text_color();
		
		themeButton = (Button) findViewById(R.id.txt2); // theme button
		textColorButton = (Button) findViewById(R.id.txt3);
		scrollView = (ScrollView) findViewById(R.id.svopt);
		mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
		new MainActivity().changecolor(mainContainer, OptionsActivity.this);
	}

	/**
	 * flag must be set before openContextMenu, because onCreateContextMenu picks the title from it
	 * and onContextItemSelected picks which switch to run.
	 */
	public void backcolor(View v) {
		flag = 0;
		registerForContextMenu(themeButton);
		openContextMenu(themeButton);
	}

	/**
	 * The menu is registered on the clicked view, but the color preview in onContextItemSelected
	 * is applied to textColorButton.
	 */
	public void textcolor(View v) {
		flag = 1;
		registerForContextMenu(v);
		openContextMenu(v);
	}

	/**
	 * The backup is built and written on the calling thread before this method returns.
	 */
	public void upload(View v) {
		new SaveBackup(this).upload(v);
	}

	public void addemail(View v) {
		openRecoveryPopup();
	}

	/**
	 * The colors are saved only here, so leaving the screen any other way discards the previewed
	 * choices. MainActivity is started again so that it reads the new values.
	 */
	public void done(View v) {
		MainActivity.main.finish(); // finish the main activity and start
									// again
									// This will update options
		pref.store_bg_color(bgColor);
		pref.store_text_color(textColor);
		startActivity(new Intent(OptionsActivity.this, MainActivity.class));

		finish();
	}

	/**
	 * Reuses the password popup layout for email entry. It hides the forgot-password button,
	 * switches the field to an email input type and fills it with the stored address, or leaves it
	 * empty when none is stored.
	 */
	void openRecoveryPopup() {
		final Dialog dialog = new Dialog(OptionsActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.enter_password_popup);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		
		dialog.findViewById(R.id.forgot_password_button).setVisibility(View.GONE);
		
		final EditText editText = (EditText) dialog
				.findViewById(R.id.enter_password_field);
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		editText.setHint("Email");
		editText.setText(pref.get_recovery());
		((TextView) dialog.findViewById(R.id.enter_password_title))
				.setText("Enter Recovery Email.");
		((Button) dialog.findViewById(R.id.enter_password_submit))
				.setText("Set");

		dialog.findViewById(R.id.enter_password_submit).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						String email = editText.getText().toString().trim();

						if (TextUtils.isEmpty(email))
							editText.setError("Enter an email");
						else if (!isValidEmailAddress(email))
							editText.setError("Invalid email");
						else {
							// After the address is stored, the button label on the settings screen
							// is changed to "Edit", matching what onCreate would show.
							pref.store_recovery(email);
							((TextView) findViewById(R.id.addemail))
									.setText("Edit Recovery Email");
							dialog.dismiss();
							
							Toast t = Toast.makeText(getApplicationContext(), "Email has been set", Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
							
						}

					
					}
				});

		dialog.show();
	}
	
	/**
	 * The whole string must match the platform EMAIL_ADDRESS pattern, not just part of it.
	 */
	public static boolean isValidEmailAddress(String email) {
		  return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (flag == 0)
			menu.setHeaderTitle("Choose Theme");
		else
			menu.setHeaderTitle("Choose Text Color");

		// Both menus share item ids 0 to 6. Ids 0 to 5 become the stored index directly, and id 6
		// ("Default") is stored as -1.
		menu.add(0, 0, 0, "Red");
		menu.add(0, 1, 0, "Blue");
		menu.add(0, 2, 0, "Green");
		menu.add(0, 3, 0, "Pink");
		menu.add(0, 4, 0, "Purple");
		menu.add(0, 5, 0, "Yellow");
		menu.add(0, 6, 0, "Default");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String titleitem = item.getTitle().toString();

		Toast.makeText(getApplicationContext(), titleitem + " Selected", Toast.LENGTH_SHORT)
				.show();

		

		// When flag is 0, ids 0 to 5 set the red, blue, green, pink, purple or yellow drawable on
		// mainContainer. Id 6 sets the plain drawable and stores -1.
		if (flag == 0)
			switch (item.getItemId()) {
			case 0:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiaryred));
				bgColor = 0;
				break;
			case 1:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiaryblue));

				bgColor = 1;
				break;
			case 2:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiarygreen));
				bgColor = 2;
				break;
			case 3:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiarypink));
				bgColor = 3;
				break;
			case 4:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiarypurple));
				bgColor = 4;
				break;
			case 5:
				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiaryyellow));
				bgColor = 5;
				break;
			case 6:

				mainContainer.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frontdiary));
				bgColor = -1;
				break;
			}

		else
			switch (item.getItemId()) {
			case 0:
				textColorButton.setTextColor(Color.parseColor("#d81d2a"));
				textColor = 0;
				break;
			case 1:
				textColorButton.setTextColor(Color.parseColor("#4e51dd"));
				textColor = 1;
				break;
			case 2:
				textColorButton.setTextColor(Color.parseColor("#447c46"));
				textColor = 2;
				break;
			case 3:
				textColorButton.setTextColor(Color.parseColor("#e56ed8"));
				textColor = 3;
				break;
			case 4:
				textColorButton.setTextColor(Color.parseColor("#9c25be"));
				textColor = 4;
				break;
			case 5:
				textColorButton.setTextColor(Color.parseColor("#fffd34"));
				textColor = 5;
				break;
			case 6:
				textColorButton.setTextColor(Color.BLACK);
				textColor = -1;
				break;
			}

		// Returns the superclass result after the choice has been recorded.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad view follows the activity lifecycle. It pauses before super.onPause and is
		// destroyed before super.onDestroy.
		adView.resume();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
