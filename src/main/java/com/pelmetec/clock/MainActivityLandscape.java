/*
 * Landscape clock screen. When refreshUI finds portrait stored, it starts the portrait activity
 * and finishes itself; a request for landscape does nothing.
 */
package com.pelmetec.clock;

import android.content.Intent;
import android.os.Bundle;

public class MainActivityLandscape extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isLand = true;
	}
	
	@Override
	public void screenOrientationtoPortrait() {
		Intent intent = new Intent(MainActivityLandscape.this, MainActivityPortrait.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void screenOrientationtoLandscape() {
		
	}


	
}
