/*
 * Runs one in-app purchase for the product id passed in the launching intent's "item_id" extra.
 * onCreate binds the billing service, and once it connects, requestPurchasing asks for a buy
 * intent and launches it with request code 1001. onActivityResult then reads the purchase JSON,
 * consumes the purchase by its token, shows a notice dialog and reports the outcome to native code
 * through onSuccess or onCancel. The static mActivity and mContext hold the most recently created
 * instance, so the dialog buttons can call chkShowMap and finish it.
 */
package jp.norvavex.pigpuzzlehan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

public class InAppPurchase extends Activity {
	private static Activity mActivity = null;
	private static Context mContext = null;
    private static final Integer BILLING_RESPONSE_RESULT_OK = 0;
    private static final Integer BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private IInAppBillingService billingService = null;
    private ServiceConnection serviceConnection = null;
    private String item_id = null;

    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
    	Bundle bundle = getIntent().getExtras();
    	item_id = bundle.getString("item_id");

    	mActivity = this;
    	mContext = this;
        
     	// The purchase starts from the connection callback, so the buy flow waits until the
     	// service binding completes.
     	if( serviceConnection == null ){
	        serviceConnection = new ServiceConnection() {
	        	@Override
	        	public void onServiceConnected(ComponentName compName,IBinder binder) {
	        	    billingService = IInAppBillingService.Stub.asInterface(binder);
	        	    requestPurchasing(item_id);
	        	}

	        	@Override
	        	public void onServiceDisconnected(ComponentName compName){
	        		billingService = null;
	        	}
	        };
     	}

        // Setting the package makes the bind intent explicit, which later Android versions require
        // for bindService.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        		serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void requestPurchasing(String product_id){
    	try {
    		// Billing API version 3 with product type "inapp".
    		Bundle buy_bundle = billingService.getBuyIntent(3,getPackageName(),product_id,"inapp",
    				"developerPayload");
    		int responseCode = buy_bundle.getInt("RESPONSE_CODE");

    		if (responseCode == BILLING_RESPONSE_RESULT_OK) {
    			PendingIntent pending_intent = buy_bundle.getParcelable("BUY_INTENT");
    			// The code 1001 is the one onActivityResult matches; the three zeros are the
    			// fill-in flag mask, flag values and extra flags.
    			startIntentSenderForResult(pending_intent.getIntentSender(),1001 /* REQUEST_CODE */,new Intent(),
    					0,0,0);
    		} else {
    			Log.i("BillTest","BillTestOrder not OK ret =>" + responseCode);
    		}
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    }
	/**
	 * Maps the three known store product ids to display names for the success dialog; any other id
	 * yields null.
	 */
	protected String getItemName(String product_id){
		String item_name = null;
		
		if( product_id.equals("puzzle.pt200") ){
			item_name = "200點數";
		} else if( product_id.equals("puzzle.pt1200")){
			item_name = "1200點數";
		} else if( product_id.equals("puzzle.pt3400")){
			item_name = "3400點數";
		}
		return item_name;
	}
	
	/**
	 * Strips the "puzzle." prefix for the known products, e.g. "puzzle.pt1200" gives "pt1200"; any
	 * other id yields null, which is then passed to onSuccess.
	 */
	protected String getItemId(String product_id){
		String item_id = null;
		
		if( product_id.equals("puzzle.pt200") ){
			item_id = "pt200";
		} else if( product_id.equals("puzzle.pt1200")){
			item_id = "pt1200";
		} else if( product_id.equals("puzzle.pt3400")){
			item_id = "pt3400";
		}
		return item_id;
	}
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode == 1001) {
    		data.getIntExtra("RESPONSE_CODE", 0);

    		// Consuming the purchase right after reading it lets the same product be bought again;
    		// a JSON or service exception jumps past the dialog and the native callback.
    		if (resultCode == RESULT_OK) {
    			String purchase_data = data.getStringExtra("INAPP_PURCHASE_DATA");
    			try {
    				JSONObject object = new JSONObject(purchase_data);
    				String productId = object.getString("productId");
    				String token = object.getString("purchaseToken");

    				billingService.consumePurchase(3, getPackageName(), token);

    				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			        builder.setTitle("通知");
			        String item_name = getItemName(productId);
			        builder.setMessage(item_name + "儲值已完成");
			        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	InAppPurchase.chkShowMap();
		            		mActivity.finish();
			            }
			        });
			        builder.show();

    				String item_id = getItemId(productId);
    				// JNIを呼ぶ
    				onSuccess(item_id);

    			} catch (Exception e) {

    			}
    		} else {
        		// Any result other than RESULT_OK, including a user cancel, lands here and reports
        		// onCancel.
        		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		        builder.setTitle("通知");
		        builder.setMessage("儲值已取消");
		        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	InAppPurchase.chkShowMap();
	            		mActivity.finish();
		            }
		        });
		        builder.show();

    			// JNIを呼ぶ
    			onCancel();
    		}
    	}
    }
    
    /**
     * These have native implementations, so a native library providing them has to be loaded
     * before they are called.
     */
    public static native void chkShowMap();
    public static native void onSuccess(String item_id);
    public static native void onCancel();
}
