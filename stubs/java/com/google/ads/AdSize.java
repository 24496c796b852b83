// Stand-in for the ad SDK's ad sizes; b is the banner.
package com.google.ads;

public final class AdSize {
	public static final AdSize b = new AdSize();
}
