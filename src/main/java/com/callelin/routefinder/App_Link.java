/*
 * Shows a screen of ad images and install buttons, and this activity is the single click listener
 * for all of them. onCreate inflates the layout, registers the eight views and starts their
 * animations, then stores the application context. onClick passes that context to a NetworkUtils
 * call chosen by view id, and each image maps to the same call as its numbered install button.
 * Pressing back does not leave at once but opens a confirmation dialog, which either finishes the
 * activity or restarts FrontActivity.
 */
package com.callelin.routefinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Promotion screen. Each ad image and its install button open the same NetworkUtils target: music
 * player, new fingerprint lock, old fingerprint lock, flash on call.
 */
public class App_Link extends Activity implements View.OnClickListener{
	
	/**
	 * Set at the end of onCreate; onClick reads it, which works because clicks arrive only after
	 * onCreate returns.
	 */
	Context context; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_link);
		initialize_Variable();
		context = getApplicationContext();
	}

	/**
	 * Each view is looked up in the layout inflated just before, so this must run after
	 * setContentView or findViewById returns null.
	 */
	private void initialize_Variable() {
		
		ImageView music_player = (ImageView) findViewById(R.id.music_player_ad);
		music_player.setOnClickListener(this);
		
		ImageView fingerprint_lock_ad_new = (ImageView) findViewById(R.id.fingerprint_lock_ad_new);
		fingerprint_lock_ad_new.setOnClickListener(this);
		
		ImageView fingerprint_lock_ad_old = (ImageView) findViewById(R.id.fingerprint_lock_ad_old);
		fingerprint_lock_ad_old.setOnClickListener(this);
		
		ImageView flash_on_call = (ImageView) findViewById(R.id.flash_on_call_ad);
		flash_on_call.setOnClickListener(this);
		
		ImageView install_btn_1 = (ImageView) findViewById(R.id.install_btn_1);
		install_btn_1.setOnClickListener(this);
		
		ImageView install_btn_2 = (ImageView) findViewById(R.id.install_btn_2);
		install_btn_2.setOnClickListener(this);
		
		ImageView install_btn_3 = (ImageView) findViewById(R.id.install_btn_3);
		install_btn_3.setOnClickListener(this);
		
		ImageView install_btn_4 = (ImageView) findViewById(R.id.install_btn_4);
		install_btn_4.setOnClickListener(this);
		
		// Install buttons 1, 3 and 4 share the single loaded anim1 instance; button 2 runs anim2.
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.anim1);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.anim2);
		
		install_btn_1.startAnimation(anim1);
		install_btn_2.startAnimation(anim2);
		install_btn_3.startAnimation(anim1);
		install_btn_4.startAnimation(anim1);
		
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		
		
		
		// Ids not listed here match no case, so their clicks do nothing.
		switch(v.getId()){
		
		case R.id.music_player_ad:
		NetworkUtils.music_player(context);
		break;
		
		case R.id.install_btn_1:
		NetworkUtils.music_player(context);
		break;
		
		case R.id.fingerprint_lock_ad_new:
		NetworkUtils.fingerprint_lock_ad_new(context);
		break;
		
		case R.id.install_btn_2:
		NetworkUtils.fingerprint_lock_ad_new(context);
		break;
		
		case R.id.fingerprint_lock_ad_old:
		NetworkUtils.fingerprint_lock_ad_old(context);
		break;
		
		case R.id.install_btn_3:
		NetworkUtils.fingerprint_lock_ad_old(context);
		break;
		
		case R.id.flash_on_call_ad:
		NetworkUtils.flashoncall(context);
		break;
		
		
		case R.id.install_btn_4:
		NetworkUtils.flashoncall(context);
		break;
		
		
		
		}
		
	}

	@Override
	public void onBackPressed() {
		exit_dialog();
	}

	/**
	 * The dialog can't be dismissed by back or by an outside touch, so the user must choose one of
	 * its two buttons.
	 */
	@SuppressLint("InlinedApi")
	private void exit_dialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Alert ! ");
		alertDialog.setMessage(" Exit from App ?");
		alertDialog.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		// The button labelled Cancel starts FrontActivity with the application context and then
		// finishes this activity, so both buttons close this screen.
		alertDialog.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						Intent i=new Intent(getApplicationContext(),FrontActivity.class);
						startActivity(i);
						finish();
					}
				});
		alertDialog.create();
		alertDialog.show();
	
	}

}
