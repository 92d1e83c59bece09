// Stand-in for Google Play services ads, which no registry here serves: the callback that AdView calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
