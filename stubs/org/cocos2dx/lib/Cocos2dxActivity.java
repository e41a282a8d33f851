/*
 * Stand-in for the Cocos2d-x engine's host activity (org.cocos2dx.lib), which these machines
 * can't have. It only shows the view from onCreateView(); there is no renderer and no game loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** The native game calls this with a command name as title and its argument as message. */
	public void showDialog(String title, String message) {
	}
}
