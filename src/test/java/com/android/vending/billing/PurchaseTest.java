/*
 * Drives a purchase end to end: the game's static request starts InAppPurchase, the test builds
 * that activity, answers its buy screen with BillingService's answer under request code 1001, then
 * closes the result dialog. Each test gets a fresh BillingService bound to the BIND intent, so its
 * owned purchases start empty. The cocos2dcpp log shows, in order, what the game was told.
 */
package com.android.vending.billing;

import static jp.norvavex.pigpuzzlehan.GameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import jp.norvavex.pigpuzzlehan.InAppPurchase;
import jp.norvavex.pigpuzzlehan.pigpuzzle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Buying points from a running game. The test plays Google Play's part: it registers the
 * billing stand-in for the BIND intent and brings the buy screen's answer back. It sits in the
 * stand-in's package because only test code may set paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private pigpuzzle game;
	private BillingService service;

	@Before
	public void startGame() {
		// paid is static and outlives a test, so without this reset a paid test would leak into
		// the next one.
		BillingService.paid = false;
		game = Robolectric.buildActivity(pigpuzzle.class).setup().get();
		service = new BillingService(game.getApplication());
		// Binding the BIND intent with package com.android.vending now connects to this service's
		// binder, so the purchase activity talks to the same object the tests inspect.
		shadowOf(game.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), service);
	}

	private InAppPurchase buy(String product) {
		pigpuzzle.requestPurchasing_Java(product);
		InAppPurchase buyer = Robolectric.buildActivity(InAppPurchase.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// Runs the main-thread work queued while the activity started, so the buy intent has been
		// requested before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return buyer;
	}

	private Intent answerBuyScreen(InAppPurchase buyer) {
		IntentSenderRequest request = shadowOf(buyer).getLastIntentSenderRequest();
		assertEquals(1001, request.requestCode);
		Intent data = new Intent();
		// The same request code goes back as the result, with the result code and extras that
		// BillingService chose from paid.
		shadowOf(buyer).callOnActivityResult(1001, service.answerBuyScreen(data), data);
		return data;
	}

	private void pressOk(InAppPurchase buyer, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		// The result dialog is closed with its negative button, and after that the purchase
		// activity must be finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(buyer.isFinishing());
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		InAppPurchase buyer = buy("puzzle.pt200");
		answerBuyScreen(buyer);
		assertEquals(List.of("onCancel"), logs("cocos2dcpp"));
		pressOk(buyer, "儲值已取消");
		// chkShowMap arrives once the dialog closes, after onCancel.
		assertEquals(List.of("onCancel", "chkShowMap"), logs("cocos2dcpp"));
	}

	@Test
	public void paidPurchaseIsConsumedAndCredited() throws Exception {
		BillingService.paid = true;
		InAppPurchase buyer = buy("puzzle.pt1200");
		Intent data = answerBuyScreen(buyer);
		String token = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");
		// answerBuyScreen put this token in owned, and only consumePurchase removes it, so
		// NOT_OWNED here proves the app already consumed the purchase with this token.
		assertEquals(BillingService.RESULT_ITEM_NOT_OWNED, service.consumePurchase(3, game.getPackageName(), token));
		assertEquals(List.of("onSuccess pt1200"), logs("cocos2dcpp"));
		pressOk(buyer, "1200點數儲值已完成");
		assertEquals(List.of("onSuccess pt1200", "chkShowMap"), logs("cocos2dcpp"));
	}

	@Test
	public void refusedBuyIntentStartsNoBuyScreen() {
		// An earlier purchase of the product that was never consumed: Play answers already owned.
		BillingService.paid = true;
		service.getBuyIntent(3, game.getPackageName(), "puzzle.pt3400", "inapp", "");
		service.answerBuyScreen(new Intent());

		InAppPurchase buyer = buy("puzzle.pt3400");
		// With code 7 no BUY_INTENT comes back, so no buy screen is requested and the code is
		// logged under BillTest.
		assertNull(shadowOf(buyer).getLastIntentSenderRequest());
		assertEquals(List.of("BillTestOrder not OK ret =>7"), logs("BillTest"));
	}
}
