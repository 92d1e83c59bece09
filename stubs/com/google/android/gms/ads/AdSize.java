// Stand-in for Google Play services ads, which no registry here serves: the banner size constant only.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
