/*
 * Stand-in for Google Play's billing service (package com.android.vending), which these
 * machines can't have: no store, no network, no money. getBuyIntent hands out the buy screen,
 * whose answer is unpaid. Only code among the tests sets paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BillingService extends IInAppBillingService.Stub {
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	/** Whether the buyer pays on the buy screen. */
	static boolean paid = false;

	private final Context context;
	/** Purchases not consumed yet: token to product id. */
	private final Map<String, String> owned = new HashMap<>();
	private String buying;

	public BillingService(Context context) {
		this.context = context;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle bundle = new Bundle();
		if (owned.containsValue(sku)) {
			bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
			return bundle;
		}
		buying = sku;
		Intent screen = new Intent("com.android.vending.billing.PURCHASE")
				.setPackage("com.android.vending").putExtra("sku", sku);
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/** The buy screen's answer for the last BUY_INTENT: fills data and returns the result code. */
	public int answerBuyScreen(Intent data) {
		if (!paid || buying == null) {
			data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
			return Activity.RESULT_CANCELED;
		}
		String token = UUID.randomUUID().toString();
		owned.put(token, buying);
		data.putExtra("RESPONSE_CODE", RESULT_OK);
		data.putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"" + buying + "\",\"purchaseToken\":\"" + token + "\"}");
		buying = null;
		return Activity.RESULT_OK;
	}
}
