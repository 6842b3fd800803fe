/*
 * Portrait clock screen. When refreshUI finds landscape stored, it starts the landscape activity
 * and finishes itself; a request for portrait does nothing.
 */
package com.pelmetec.clock;

import android.content.Intent;
import android.os.Bundle;

public class MainActivityPortrait extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isLand = false;
	}

	@Override
	public void screenOrientationtoPortrait() {
		
	}

	@Override
	public void screenOrientationtoLandscape() {
		Intent intent = new Intent(MainActivityPortrait.this, MainActivityLandscape.class);
		startActivity(intent);
		finish();		
	}
	
}
