/*
 * Tests Exit, the main menu's Rate, About and Share items, and that DatasActivity sets a layout
 * and builds its menu. Menu items are clicked through the activity's shadow, and results are read
 * from started intents and toasts.
 */
package com.nornedor.personaldiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Jobs 10, 11 and 13: Exit, the main screen's menu (Rate, About, Share) and DatasActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppDriver {

	@Test
	public void exitEndsTheApp() throws Exception {
		MainActivity main = start();
		click(view(main, "Exit"));
		assertTrue(main.isFinishing());
		Intent restart = shadowOf(main).peekNextStartedActivity();
		// Exit starts MainActivity again with the Exit me extra, and that new instance finishes
		// itself too.
		assertTrue(restart.getBooleanExtra("Exit me", false));
		assertTrue(next(main, MainActivity.class).isFinishing());
	}

	@Test
	public void rateOpensTheMarketThenTheWebElseSaysSo() throws Exception {
		MainActivity main = start();
		// Makes starting an intent with no matching activity fail, so with no store registered
		// Rate falls back to a toast.
		shadowOf(main.getApplication()).checkActivities(true);
		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals("Could not open Android market, please install the market app.", toast());

		// The web link is registered first, so the first click opens it; once the market link also
		// resolves, the second click opens the market link, which shows that it is tried first.
		for (String link : new String[] { "https://play.google.com/store/apps/details?id=com.nornedor.personaldiary",
				"market://details?id=com.nornedor.personaldiary" }) {
			ResolveInfo store = new ResolveInfo();
			store.activityInfo = new ActivityInfo();
			store.activityInfo.packageName = "store";
			store.activityInfo.name = "store.Details";
			shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)),
					store);
			// Clears earlier starts so that the next getNextStartedActivity returns this click's
			// intent.
			shadowOf(main).clearNextStartedActivities();
			shadowOf(main).clickMenuItem(R.id.rate);
			assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void aboutAndShare() throws Exception {
		MainActivity main = start();
		shadowOf(main).clickMenuItem(R.id.about);
		assertNotNull(view(next(main, AboutUs.class), "My Personal Diary\n\nDeveloped By: Sample Studio"));

		shadowOf(main).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share starts a chooser that wraps the plain-text share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("Download Personal Diary", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Write down your emotions and secrets and secure it with the password.\n"
				+ "https://play.google.com/store/apps/details?id=com.nornedor.personaldiary",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void datasOpensOnItsLayoutAndMenu() {
		DatasActivity datas = Robolectric.setupActivity(DatasActivity.class);
		// Exactly one child under the content frame means a layout was set.
		assertEquals(1, ((ViewGroup) datas.findViewById(android.R.id.content)).getChildCount());
		assertTrue(datas.onCreateOptionsMenu(new RoboMenu(datas)));
	}
}
