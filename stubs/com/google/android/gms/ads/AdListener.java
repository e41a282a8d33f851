/*
 * Stand-in for Google's ad SDK listener (com.google.android.gms.ads): the interstitial stand-in
 * calls onAdClosed when its placeholder is closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
