/*
 * Application object that creates analytics trackers lazily: getTracker builds one on a name's
 * first request, caches it in the map and returns that one afterwards; it is synchronized, so
 * simultaneous first calls cannot make two.
 */
package com.nornedor.personaldiary;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

//the application: keeps one analytics tracker for each tracker name
public class trackingClass extends Application {

	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
