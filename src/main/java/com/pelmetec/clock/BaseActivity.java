/*
 * Shows a full-screen clock whose display options live in the "clock" shared preferences and are
 * applied to the views by refreshUI. onCreate loads the options, onResume binds the views, applies
 * the options and starts a thread that sends the time and date to the UI thread once a second, and
 * onPause stops that thread. Tapping the background shows the toolbar for five seconds; each
 * toolbar button changes one option, commits it at once and calls refreshUI again. Orientation is
 * handled by moving between two subclasses: refreshUI(true) compares the stored isLandscape with
 * the isLand flag each subclass sets, then calls the matching abstract method.
 */
package com.pelmetec.clock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib_com.pelmetec.libsem.ColorPickerDialog;

public abstract class BaseActivity extends lib_com.pelmetec.libsem.BaseActivity implements  Runnable, View.OnClickListener, ColorPickerDialog.OnColorPickListener{

	/**
	 * True only in the landscape subclass, which sets it in onCreate after this class's onCreate
	 * has run; refreshUI compares it with isLandscape.
	 */
	protected boolean isLand = false;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	boolean is24Hour;
	boolean isSec;
	boolean isDate;
	boolean isLandscape;
	int textColor;
	int backgroundColor;
	int textSize;
	View toolbar;
	TextView tvTime;
	TextView tvDate;
	View btn24, btnSec, btnDate, btnTextColor, btnBgColor, btnRotate, btnSize;
	/**
	 * Month-day pattern for the date line, so 7 March reads "03-07".
	 */
	SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd", Locale.getDefault());
	int iconColor = Color.WHITE;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isLand = false;
		// Tints each toolbar icon with iconColor; SRC_ATOP paints the color only over the icon's
		// own opaque pixels.
		getResources().getDrawable(R.drawable.ic_24).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_60).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_bg_color).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_date).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_rotate).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_text_color).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		getResources().getDrawable(R.drawable.ic_size).setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
		
		// Defaults when nothing is stored yet: 24-hour clock, seconds and date shown, portrait,
		// white text on black, text size 40.
		pref = getSharedPreferences("clock", MODE_APPEND);
		edit = pref.edit();
		is24Hour = pref.getBoolean("is24Hour", true);
		isSec = pref.getBoolean("isSec", true);
		isDate = pref.getBoolean("isDate", true);
		isLandscape = pref.getBoolean("isLandscape", false);
		textColor = pref.getInt("textColor", Color.WHITE);
		backgroundColor = pref.getInt("backgroundColor", Color.BLACK);
		textSize = pref.getInt("textSize", 40);
		
	}
	
	/**
	 * Null until refreshUI first runs, so the ticker depends on onResume calling refreshUI before
	 * it starts the thread.
	 */
	String clockDateformatString;
	SimpleDateFormat clockDateformat;

	public abstract void screenOrientationtoPortrait();
	public abstract void screenOrientationtoLandscape();
	
	/**
	 * Builds the time pattern from the flags: 12-hour with seconds gives "hh:mm:ss", 24-hour
	 * without seconds gives "kk:mm", where kk counts 1 to 24, so midnight reads 24. Only onResume
	 * and toggleLandscape pass true. An activity switch happens only when the stored and current
	 * orientations differ, so the newly started activity finds them equal and does not switch
	 * back.
	 */
	protected void refreshUI(boolean withScreenOrientation)
	{
		if(is24Hour)
			clockDateformatString = "kk:mm";
		else
			clockDateformatString = "hh:mm";
		
		if(isSec){
			clockDateformatString += ":ss";	
		}

		clockDateformat = new SimpleDateFormat(clockDateformatString, Locale.getDefault());
		
		if(isDate){
			tvDate.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the date view's space in the layout.
			tvDate.setVisibility(View.INVISIBLE);
		}			
		
		tvDate.setTextColor(textColor);
		tvTime.setTextColor(textColor);
		background.setBackgroundColor(backgroundColor);
		// The single-argument setTextSize takes scaled pixels (sp).
		tvTime.setTextSize(textSize);
		
		if(withScreenOrientation){
			if(isLandscape && !isLand){
				Log.i("pelmetec", isLandscape + " / " + isLand);
				Log.i("pelmetec", "to landscape");
				screenOrientationtoLandscape();
			}
				
			else if(!isLandscape && isLand){
				Log.i("pelmetec", isLandscape + " / " + isLand);
				Log.i("pelmetec", "to portrait");
				screenOrientationtoPortrait();
			}
				
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Views are looked up here rather than in onCreate. refreshUI(true) below must follow
		// these lookups and come before the thread starts; it also opens the stored orientation.
		tvTime = findViewById(R.id.tvTime);
		tvTime.setTypeface(Typeface.createFromAsset(getAssets(), "erbos_draco_1st_open_nbp.ttf"));
		tvDate = findViewById(R.id.tvDate);
		toolbar = findViewById(R.id.toolbar);
		background = findViewById(R.id.background);
		toolbar.setVisibility(View.GONE);
		background.setOnClickListener(this);
		btn24 = findViewById(R.id.btn24);
		btnSec = findViewById(R.id.btnSec);
		btnDate = findViewById(R.id.btnDate);
		btnTextColor = findViewById(R.id.btnTextColor);
		btnBgColor = findViewById(R.id.btnBackColor);
		btnRotate = findViewById(R.id.btnRotate);
		btnSize = findViewById(R.id.btnSize);
		btn24.setOnClickListener(this);
		btnSec.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnTextColor.setOnClickListener(this);
		btnBgColor.setOnClickListener(this);
		btnRotate.setOnClickListener(this);
		btnSize.setOnClickListener(this);
		
		refreshUI(true);
		
		// The null check stops a second ticker from starting while one is still running.
		if (timerThread == null) {
	        timerThread = new Thread(this);
	        timerThread.start();
		}			
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The interrupt wakes the sleeping ticker, so run returns. Clearing the field lets the
		// next onResume start a new thread.
		timerThread.interrupt();
		timerThread = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) 
			return true;
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public int interfaceLayoutId() {
		return R.layout.activity_main;
	}
	
	@Override
	public LayoutType interfaceLayoutType() {
		return LayoutType.OVERLAY;
	}
	
	@Override
	public String interfaceAdUnitId() {
		return "ca-app-pub-0000000000000000/0000000000";
	}


	Thread timerThread;
	
	/**
	 * Called from the ticker thread. The work is posted to the UI thread because views may only be
	 * changed there. Both texts use one timestamp, so the time and the date always agree.
	 */
	public void onTimeTick() {
		runOnUiThread(new Runnable() {
			public void run() {
				long current = System.currentTimeMillis();
				tvTime.setText(clockDateformat.format(new Date(current)));
				tvDate.setText(dateformat.format(new Date(current)));		
			}
		});
	}

	/**
	 * Sleeps before each tick, so the first update comes about one second after start. The
	 * interrupt from onPause ends the loop; any other exception also finishes the activity.
	 */
	public void run() {
		try {
			while(true) {
				Thread.sleep(1000);
				onTimeTick();
			}
		}catch (InterruptedException e) {
		}catch (Exception e) {
			finish();
		}
	}
	
	View background;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.background:
			// The background tap shows the toolbar.
			toolbar.setVisibility(View.VISIBLE);
			showBanner();
			// hide the toolbar and banner again after five seconds
			new Thread(){
			public void run() {
					try {
						Thread.sleep(5000);
						// Sleeping happens off the UI thread; only the hiding is posted back to
						// it.
						runOnUiThread(new Runnable() {
							public void run() {
								toolbar.setVisibility(View.GONE);
								hideBanner();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
				
			}.start();
			break;
		case R.id.btn24:
			toggle24();
			break;
		case R.id.btnSec:
			toggleSec();
			break;
		case R.id.btnDate:
			toggleDate();
			break;
		case R.id.btnTextColor:
			openTextColor();
			break;
		case R.id.btnBackColor:
			openBackgroundColor();
			break;
		case R.id.btnRotate:
			toggleLandscape();
			break;
		case R.id.btnSize:
			openTextSizeDialog();
		default:
			break;
		}
	}
	
	/**
	 * Each toggle follows the same steps: flip the flag, commit it synchronously and refresh
	 * without an orientation check.
	 */
	public void toggle24(){
		is24Hour = !is24Hour;
		edit.putBoolean("is24Hour", is24Hour);
		edit.commit();
		refreshUI(false);
	}
	
	public void toggleSec(){
		isSec = !isSec;
		edit.putBoolean("isSec", isSec);
		edit.commit();
		refreshUI(false);
	}
	
	public void toggleLandscape(){
		isLandscape = !isLandscape;
		edit.putBoolean("isLandscape", isLandscape);
		edit.commit();
		// Passing true makes the new orientation take effect at once by moving to the other
		// activity.
		refreshUI(true);
	}
	
	public void toggleDate(){
		isDate = !isDate;
		edit.putBoolean("isDate", isDate);
		edit.commit();
		refreshUI(false);
	}
	
	public void openTextColor(){
		ColorPickerDialog dialog = new ColorPickerDialog(this, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.LTGRAY, Color.WHITE});
		// Request code 1 tells onColorPick to store the pick as the text color.
		dialog.setOnColorPickListener(1, this);
		dialog.setTitle("Choose color");
		dialog.show();
	}
	
	public void openBackgroundColor(){
		// Before storing, onColorPick darkens each choice, so rgb(100, 50, 50) is saved as rgb(50,
		// 0, 0) and black stays black.
		int colors[] = new int[]{
			Color.rgb(100, 50, 50), Color.rgb(100, 100, 50), Color.rgb(50, 100, 50),
			Color.rgb(50, 100, 100), Color.rgb(100, 100, 100),
			Color.BLACK};
		ColorPickerDialog dialog = new ColorPickerDialog(this, colors);
		// Request code 2 tells onColorPick to store the pick as the background.
		dialog.setOnColorPickListener(2, this);
		dialog.setTitle("Choose color");
		dialog.show();
	}
	
	public void openTextSizeDialog()
	{
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("Set Text Size");
		// The sizes are strings so the dialog can list them. which is the tapped index, so item 2
		// gives 40.
		final String size[] = {"30", "35", "40", "45", "50", "55", "60", "65", "70"};
		ab.setItems(size, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				textSize = Integer.parseInt(size[which]);
				edit.putInt("textSize", textSize);
				edit.commit();
				refreshUI(false);
			}
		});

		ab.show();
	}
	
	@Override
	public void onColorPick(int requestCode, int color) {
		if(requestCode == 1){
			textColor = color;
			edit.putInt("textColor", textColor);
			edit.commit();
		}
		if(requestCode == 2){
			// the background is stored 50 steps darker than the picked color
			backgroundColor = Color.rgb(Math.max(0, Color.red(color) - 50), Math.max(0, Color.green(color) - 50), Math.max(0, Color.blue(color) - 50));
			edit.putInt("backgroundColor", backgroundColor);
			edit.commit();
		}
		refreshUI(false);
		
	}

}
