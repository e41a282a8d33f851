/*
 * Stand-in for Google's ad SDK interstitial (com.google.android.gms.ads), no network: once
 * loadAd has run it is loaded, and show() uses the ad up and covers the screen with a plain dark
 * placeholder; closing that calls the listener's onAdClosed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		View placeholder = new View(context);
		placeholder.setBackgroundColor(0xFF37474F);
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(d -> {
			if (listener != null) {
				listener.onAdClosed();
			}
		});
		dialog.show();
	}
}
