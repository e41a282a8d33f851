/*
 * Hosts a native game engine and serves as its bridge to the Android platform: banner and
 * interstitial ads, social sharing, a one-time review prompt, a progress spinner, an exit prompt,
 * in-app purchase launch and alarm-based local notifications. onCreate stores the activity in
 * static fields, builds the ad views, picks Japanese or Chinese UI strings and prepares the
 * spinner. Native code then calls showDialog with a command name as the title and its argument as
 * the message, or calls the static helpers, and those helpers rely on onCreate having set the
 * static activity first. Branches that touch views post their work to the UI thread with
 * runOnUiThread.
 */
package jp.norvavex.pigpuzzlehan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The four native methods are implemented in the library loaded by the static block below, so
 * calling them before that load fails with UnsatisfiedLinkError.
 */
public class pigpuzzle extends Cocos2dxActivity {

	
	public native static void onSuccess(String result);
	public native static void onCancel();
	/**
	 * Called from the exit dialog's positive button, which hands shutdown to native code rather
	 * than calling finish() here.
	 */
	public native static void exitApp();
	public native static void chkShowMap();
	
	/**
	 * Used in the goto_yoton branch both as the package to look up and, through className, as the
	 * target of an explicit launch intent.
	 */
	private static String yoton_package_name = "jp.norvavex.PigFarmCnt";
	private static String className = yoton_package_name + ".YotonGame";
	
	static String yoton_url = "http://studio.example";
	static String about_url = "http://studio.example/app/puzzle/about.html";
	/**
	 * Ends with "id=" so that appending getPackageName() forms this app's store page address for
	 * the review button.
	 */
	static String forReview_url = "http://play.google.com/store/apps/details?id=";
	static String yoton_schem = "";
	
	//レビュー関連
	private static String connecting_msg,review_title_msg,review_msg,review_ok_msg,review_no_msg,review_later_msg,copy_id_msg;
	
	/**
	 * Static and shared between the show_indicator and hide_indicator branches; it stays null if
	 * building it in onCreate threw, and both branches check for that.
	 */
	private static ProgressDialog pd;
	/**
	 * Set in onCreate and read by every static method, so native calls that arrive before onCreate
	 * has run would hit a null reference.
	 */
	private static Activity me = null;
	private static Context mContext = null;

    
    // billing response codes
    private static final Integer BILLING_RESPONSE_RESULT_OK = 0;
    private static final Integer BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    
    //　広告(バナー)
    private AdView adView;
    private RelativeLayout ad_layout = null;
    
    //広告(クロスプロモーションコード) 
    private ClipboardManager clipManager;
    /**
     * Reloaded by its own listener whenever a shown ad closes, so a new ad is requested after each
     * one is shown.
     */
    private InterstitialAd interstitialAd = null;

    // billing
    private IInAppBillingService billingService = null;
    private ServiceConnection serviceConnection = null;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Routes the hardware volume keys to the music stream, which the game audio uses, instead
        // of the ringer.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mContext = this;
        me = this;
        clipManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        
        // メインレイアウトを使う
        ad_layout = new RelativeLayout(this);

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
        
        ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
        
		// addContentView stacks the ad layout over the GL view that the base activity already
		// installed, so the banner overlays the game instead of replacing it.
		this.addContentView(ad_layout, layout_params);
        
        //　広告部分を作成　バナー
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        
        //広告(クロスプロモーション） 
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		interstitialAd.loadAd(new AdRequest.Builder().build());
        	}
        });

        
		// 広告読み込み
		AdRequest adRequest = new AdRequest.Builder().build();

		// One request object serves both the first banner load and the first interstitial load;
		// later interstitial loads build a fresh request in the listener.
		adView.loadAd(adRequest);
		interstitialAd.loadAd(adRequest); 
		
		// 広告レイアウトを設定する
		RelativeLayout.LayoutParams footer_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Pins the banner to the bottom of ad_layout, and the horizontal gravity set on the layout
		// centers it.
		footer_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ad_layout.addView(adView, footer_param);
	        
        // Only a Japanese locale gets Japanese text; every other language, English included, falls
        // through to the Chinese strings.
        if(Locale.getDefault().getLanguage().equals("ja")){
        	connecting_msg = "通信中";
			review_title_msg = "レビューのお願い";
			review_msg = "よろしければ、このアプリの評価をおねがいします。";
			review_ok_msg = "評価する";
			review_no_msg = "評価しない";
			review_later_msg = "あとで";
			copy_id_msg = "コピーしました";
        }else{
        	connecting_msg = "載入中…";
			review_title_msg = "請評價";
			review_msg = "請在Google Play給我們打分";
			review_ok_msg = "去評價";
			review_no_msg = "不去";
			review_later_msg = "稍後再說";
			copy_id_msg = "我复制的ID";
        }
        
        // Any failure while building the dialog leaves pd null, which turns later show and hide
        // requests into silent no-ops.
        pd = null;
        try{
			pd = new ProgressDialog(this);
			pd.setMessage(connecting_msg);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }catch(Exception e){
        	e.printStackTrace();
        	pd = null;
        }
        
        
    }

    static {
         // Runs once when the class loads, before onCreate, so the native methods are bound before
         // any native call can come in.
         System.loadLibrary("cocos2dcpp");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
       Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
       // RGB565、アルファなし、深度16bit、ステンシル8bit
       glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

       return glSurfaceView;
    }

    
    @Override
    public void showDialog(String title, String message) {
    	
    	// Each branch compares title against a fixed command name; a title that matches none of
    	// them is silently ignored, and a null title throws at this first equals call.
    	if(title.equals("show_site")){
	   		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(message));
	   		me.startActivity(intent);  
    	}else if(title.equals("goto_yoton")){
    		
    		PackageManager pm = getPackageManager();
    		try{
	    		// getApplicationInfo throws NameNotFoundException when the package is not
	    		// installed, which sends control to the catch branch and the store page instead of
	    		// the launch.
	    		pm.getApplicationInfo(yoton_package_name, PackageManager.GET_META_DATA);
    	        Log.i("Yoton","Yoton Class Name : " + className);
			    final Intent intent = new Intent();
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			    intent.setClassName(yoton_package_name, className);
			    startActivity(intent);
    		}catch(Exception e){
    	        Log.i("Yoton",e.getMessage());
	    		//StorePageへ
	   	   		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=jp.norvavex.PigFarmCnt"));
	   	   		me.startActivity(intent);  
    		}
    	}else if(title.equals("request_review")){
			// The "review" boolean in default preferences records a final answer; while it is
			// false, each request_review call shows the dialog again.
			SharedPreferences mPrefs = 
				    PreferenceManager.getDefaultSharedPreferences(me);
        	boolean isReview = mPrefs.getBoolean("review", false);
			if(!isReview){
				Log.i("pigorderlog","call show request review");
				runOnUiThread(new Runnable() {		
		    		@Override
					public void run() {
						try{
							final Dialog dialog = new Dialog(me, R.style.Theme_CustomDialog);
							dialog.setContentView(R.layout.custom_dialog);

							TextView title_textView = (TextView)dialog.findViewById(R.id.title_textView);
							title_textView.setText(review_title_msg);
							
							TextView msg_textView = (TextView)dialog.findViewById(R.id.msg_textView);
							msg_textView.setText(review_msg);
							
							LinearLayout.LayoutParams layout_param 
								= new LinearLayout.LayoutParams(
								    LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							layout_param.setMargins(5, 5, 5, 5);
							
							//評価するボタン
							Button yes_btn = new Button(me);
							yes_btn.setLayoutParams(layout_param);
							yes_btn.setText(review_ok_msg);
							yes_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {

										SharedPreferences mPrefs = 
										    PreferenceManager.getDefaultSharedPreferences(me);
										// Setting the flag before leaving for the store means a
										// yes answer is never asked again; commit writes
										// synchronously, so the flag persists even if the app is
										// killed while away.
										mPrefs.edit().putBoolean("review",true).commit();
										
										dialog.dismiss();
										Intent intent = 
											new Intent(Intent.ACTION_VIEW,
													Uri.parse(forReview_url + me.getPackageName()));
										me.startActivity(intent);  
									}
								
							});
							
							//あとでボタン
							Button later_btn = new Button(me);
							later_btn.setLayoutParams(layout_param);
							later_btn.setText(pigpuzzle.review_later_msg);
							later_btn.setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// Later only dismisses the dialog and leaves the flag
											// false, so the next request_review shows the dialog
											// again.
											dialog.dismiss();	
										}	
									});
							
							//もう１回評価しないボタン
							Button no_btn = new Button(me);
							no_btn.setLayoutParams(layout_param);
							no_btn.setText(review_no_msg);
							no_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										SharedPreferences mPrefs = 
										    PreferenceManager.getDefaultSharedPreferences(me);
										// A no answer sets the same flag as yes, so after either
										// choice the prompt never appears again.
										mPrefs.edit().putBoolean("review",true).commit();			
										dialog.dismiss();
									}
								});
							

							LinearLayout btn_layout = (LinearLayout)dialog.findViewById(R.id.btn_layout);
							btn_layout.addView(yes_btn);
							btn_layout.addView(later_btn);
							btn_layout.addView(no_btn);
							
							dialog.show();
		    			}catch(Exception e){
		    				Log.e("pigorderlog","pigorderlog:error =>" + e.getMessage());
		    			}
		    		}		
					});
			}else{
				Log.i("pigorderlog","pigorderlog: already request review");
			}
    	}
        else if(title.equals("twitter") || title.equals("facebook") || title.equals("line")){
        // 標準でTwitterとfacebookとLineになる
    	 	Intent intent = new Intent(Intent.ACTION_SEND);
    	 	
    	    // queryIntentActivities lists every installed activity that accepts a plain-text
    	    // ACTION_SEND, and each branch below scans that list for a package prefix.
    	    intent.setType("text/plain");
    	    PackageManager pm = this.getPackageManager();
    	    final List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    	    try{
        	    // For each network the first activity whose package starts with the known prefix
        	    // gets an explicit class name, the message goes in EXTRA_TEXT, and the method
        	    // returns; for example, a title of "line" matches only packages beginning with
        	    // "jp.naver.line.".
        	    if(title.equals("twitter")){
        	    	for(ResolveInfo info : resInfos) {
        	            //★ アプリ名とパッケージ名を取得します
        	            String appName = info.loadLabel(pm).toString();
        	            String pkgname = info.activityInfo.packageName;
        	            
        	            Log.i("pigorderlog","pkgname => " + pkgname + "(" + appName +")");
        	            //★ 名前からTwitterを取得します
        	            if (pkgname.startsWith("com.twitter.")){
        	                String className = info.activityInfo.name;
        	                intent.putExtra(Intent.EXTRA_TEXT, message);
        	                intent.setClassName(pkgname, className);
        	                this.startActivity(intent);
        	            	return;
        	            }
        	        }
        	    }else if(title.equals("facebook")){
        	    	for(ResolveInfo info : resInfos) {
        	            String pkgname = info.activityInfo.packageName;
        	            if (pkgname.startsWith("com.facebook.")){
        	                String className = info.activityInfo.name;
        	                intent.putExtra(Intent.EXTRA_TEXT, message);
        	                intent.setClassName(pkgname, className);
        	                this.startActivity(intent);
        	            	return;
        	            }
        	        }
        	    }else if(title.equals("line")){
        	    	for(ResolveInfo info : resInfos) {
        	            String pkgname = info.activityInfo.packageName;
        	            if (pkgname.startsWith("jp.naver.line.")){
        	                String className = info.activityInfo.name;
        	                intent.putExtra(Intent.EXTRA_TEXT, message);
        	                intent.setClassName(pkgname, className);
        	                this.startActivity(intent);
        	            	return;
        	            }
        	        }
        	    }
    	    }catch(Exception e){
    	    	
    	    }
    	    // 対象アプリが見つからない場合は共有先を選ばせる
    	    try{
    	        // Reached only when no matching activity was found or the targeted launch threw;
    	        // the intent still has no class set, so the system resolves it among all share
    	        // targets.
    	        intent.putExtra(Intent.EXTRA_TEXT, message);
    	        this.startActivity(intent);
    	    }catch(Exception e){
    	    	
    	    }
        	
        }else if(title.equals("show_adview")){
        	// ad_layout is set in onCreate, so this check only matters if a call arrives before
        	// that.
        	if(ad_layout != null){
        		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							// 広告レイアウトを設定する
							RelativeLayout.LayoutParams footer_param = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							
							footer_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
							ad_layout.setGravity(Gravity.CENTER_HORIZONTAL);
							// Re-adds the banner that hide_adview detached; if the banner is still
							// attached, addView throws, the empty catch swallows it, and the
							// resume call after it is skipped.
							ad_layout.addView(adView, footer_param);
							
							adView.resume();
						}catch(Exception e){
							
						}
					}	
				});
        	}
        }else if(title.equals("hide_adview")){
        	 if(ad_layout != null){
	        	runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							// Detaching every child hides the banner without destroying it, and
							// pausing it afterwards stops its ad refresh until show_adview resumes
							// it.
							ad_layout.removeAllViews();
							adView.pause();
						}catch(Exception e){
							
						}
					}	
				});
        	}
        }else if(title.equals("copy_uid")){
            // clipManager is the legacy android.text ClipboardManager, whose setText stores the
            // message as plain text before the toast confirms the copy.
            runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							clipManager.setText(message);
							Toast.makeText(mContext, copy_id_msg, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
            });
        }else if(title.equals("show_adcrops")){
        	((pigpuzzle)me).showAdcrops();
		}else if(title.equals("show_indicator")){
			// Shows the spinner on the UI thread; pd is reused for every show, so repeated show
			// requests do not stack several dialogs.
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							if(pd == null){
								return;
							}
							pd.show(); 
						}catch(Exception e){
							e.printStackTrace();
						}
					}
			});
		}else if(title.equals("hide_indicator")){
			// A background thread does the waiting so the caller and the UI thread are never
			// blocked, and the dismiss is posted back to the UI thread.
			new Thread(new Runnable() {			
				@Override
				public void run() {
					try {
						// The spinner therefore stays up for 2000 ms after the hide request; a
						// show request arriving inside that window is still closed when the
						// delayed dismiss runs.
						Thread.sleep(2000);
						runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try{
										if(pd == null){
											return;
										}
										pd.dismiss();
									}catch(Exception e){
										e.printStackTrace();
									}
								}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}else if(title.equals("show_interstitial_ad")){
			// isLoaded and show must run on the UI thread, which is why this branch is posted
			// rather than run inline.
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							// If the ad is not loaded, the request is dropped. A new one loads
							// when a shown one closes.
							if(interstitialAd != null && interstitialAd.isLoaded()){
								interstitialAd.show();
							}
						}catch(Exception e){
							
						}
					}
			});
		}else if(title.equals("show_exit_dialog")){
			// The prompt text is chosen at display time with the same ja-or-Chinese split that
			// onCreate uses.
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							
							String message;
							String ok_msg;
							String no_msg;
							
							if(Locale.getDefault().getLanguage().equals("ja")){
								message  = "終了しますか？";
								ok_msg  = "はい";
								no_msg  = "いいえ";
							}else{
								message  = "要退出豬豬碰嗎？";
								ok_msg  = "好";
								no_msg  = "取消";
							}
							
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setMessage(message);
							builder.setPositiveButton(ok_msg, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	pigpuzzle.exitApp();
				                }
							});
							builder.setNegativeButton(no_msg, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	// 何もせずにダイアログを閉じる
				                }
							});
							// Back or an outside tap cancels the dialog the same way as the
							// negative button, without calling exitApp.
							builder.setCancelable(true);
							builder.show();
					        
						}catch(Exception e){
							
						}
					}
			});
		}
        
    }  

    
    /*
     * 広告の表示（現在は何もしない）
     */
    public void showAdcrops() {
		// Posts an empty runnable, so the show_adcrops command currently has no visible effect.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
    
    
    /**
     * Returns the major part of the release string, for example "4.4.2" splits to ["4","4","2"]
     * and gives "4"; Integer.valueOf also drops leading zeros, so "07" gives "7".
     */
    public static String getOSVer(){
    	String version = "";
    	try{
	    	String[] version_s = Build.VERSION.RELEASE.split("\\.");
	    	int v = Integer.valueOf(version_s[0]);
	    	version =  String.valueOf(v);
    	}catch(Exception e){
    		Log.i("pigpuzzle","error :" + e.getMessage());
    		// Any failure, such as a release string like "L" whose first part is not numeric,
    		// falls back to "3".
    		version = "3";
    	}
	    return version;
    }
    
    /**
     * Each call returns a new random version-4 UUID in the standard 36-character hyphenated form;
     * nothing here stores or reuses it.
     */
    public static String getUUID(){
    	UUID uuid = UUID.randomUUID();
		return uuid.toString();
    }
    
    // Java版 requestPurchasing
  	public void requestPurchasing(String product_id) {
  		try{
  			// The product id travels to the purchase activity as the "item_id" extra, and that
  			// activity handles the purchase flow and its result.
  			Intent i = new Intent(me, InAppPurchase.class);
  			i.putExtra("item_id", product_id);
  			me.startActivity(i);
  		}catch(Exception e){
  			e.printStackTrace();
  		}
  	}
  	
  	// Cocos2d-x ... Java版 requestPurchasing
  	public static void requestPurchasing_Java(String product_id) {
  		((pigpuzzle) me).requestPurchasing(product_id);
  	}
      
    /*
     *  Activityの実装（入り口）
     */
    @Override
    public void onResume() {
    	// super.onResume runs first so the base activity resumes the game before the banner and
    	// the event logger start up.
    	super.onResume();
    	this.adView.resume();
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }
    
    @Override
    public void onPause() {
    	// The banner is paused before super.onPause, the reverse of the order used in onResume.
    	adView.pause();
    	super.onPause();
    }
    
    @Override
    public void onDestroy() {
    	// Destroys the banner before the activity goes away; it is not used again after this.
    	adView.destroy();
    	super.onDestroy();
    }
    
    
    
    /*
     *  　ローカル通知の登録
     */
    public static void showLocalNotification(String message,int interval,int tag) {

    	// interval is measured in seconds from now; for example, interval 3600 sets an alarm one
    	// hour ahead in wall-clock time that wakes the device.
    	System.out.println("show local notification");
    	
		PendingIntent sender = getPendingIntent(message,tag);
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, interval);
        AlarmManager am = (AlarmManager) me.getSystemService(ALARM_SERVICE);
        // AlarmManager.set keeps one alarm per matching PendingIntent, so a second schedule with
        // the same tag replaces the first, including its message, through FLAG_UPDATE_CURRENT.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	public static void cancelLocalNotification(int tag) {

		// PendingIntent matching ignores extras, so a null message still finds the alarm scheduled
		// under the same tag and request code.
		PendingIntent sender = getPendingIntent(null,tag);
	    AlarmManager am = (AlarmManager) me.getSystemService(ALARM_SERVICE);
	    am.cancel(sender);

	}
	/**
	 * Returns 1 only when the language is "zh" and the country is "TW"; Chinese in other regions,
	 * for example zh-CN, returns 0, and the int suits a native caller.
	 */
	public static int isTaiwanChinese() {

	    int ret = 0;
		if(Locale.getDefault().getLanguage().equals("zh")
			&&
			Locale.getDefault().getCountry().equals("TW")){
			ret = 1;
		}
	   
		return ret;
	}
	
	private static PendingIntent getPendingIntent(String message,int tag){
	    Intent i = new Intent(me.getApplicationContext(), LocalNotificationReceiver.class);
	    i.putExtra("notification_id", tag);
	    i.putExtra("message", message);
	    // tag serves as both the request code and the "notification_id" extra, so each tag gets
	    // its own PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
	    PendingIntent sender = PendingIntent.getBroadcast(me, tag, i,
	            PendingIntent.FLAG_UPDATE_CURRENT);
	    return sender;
	}
  
    
}
