// Stand-in for the ad SDK's ad sizes: only the banner.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
