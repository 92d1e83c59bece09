/*
 * Shows an about screen: one centred TextView in size-20 text holding the app name, a blank line
 * and the developer credit.
 */
package com.nornedor.personaldiary;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setGravity(Gravity.CENTER);
		about.setTextSize(20);
		about.setText(getString(R.string.app_name) + "\n\nDeveloped By: Sample Studio");
		setContentView(about);
	}
}
