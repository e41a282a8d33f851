/*
 * Shows the title layout for two seconds, then starts the activity class named pkgname +
 * ".pigpuzzle" and finishes itself, so Back does not return to the title.
 */
package jp.norvavex.pigpuzzlehan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TitleActivity extends Activity {
	private String pkgname;
	private Context me;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.title);
		pkgname = getPackageName();
		me = this;
		
		// マップ表示へ移動
		Thread t = new Thread(new Runnable(){
			public void run(){
				try{
					// Sleeping on a worker thread keeps the UI thread free. The activity start is
					// posted back to the UI thread.
					Thread.sleep(2000);
					runOnUiThread(new Runnable(){  
		                @Override
		                public void run(){   
		    				Intent intent = new Intent();
		    				intent.setClassName(pkgname, pkgname + ".pigpuzzle");
		    				
		    				startActivity(intent);
		    				finish();
		                }  
		            });
	            }catch(Exception e){}
			}
		});	              
		t.start();

	}
}
