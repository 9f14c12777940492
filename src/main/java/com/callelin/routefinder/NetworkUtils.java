/*
 * Static helpers that start outside apps: an email feedback chooser, sharing a store link, store
 * pages for this app and for other fixed apps, and a publisher search, plus a GPS provider check.
 * Each action first calls isNetworkAvailable and shows a long Toast instead of starting anything
 * when no connected network is found. Every started intent carries FLAG_ACTIVITY_NEW_TASK, so
 * callers may pass any Context, not only an Activity.
 */
package com.callelin.routefinder;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Static helpers. Each action checks connectivity first and shows a Toast when there is none.
 */
public final class NetworkUtils  {
	
	/**
	 * Sends a plain-text ACTION_SEND with a fixed recipient, the subject "Feedback for " plus the
	 * app_name string, and a placeholder body, and lets the user pick the mail app through a
	 * chooser.
	 */
	public static void sendFeedback(final Context ctx) {
		String appname=ctx.getResources().getString(R.string.app_name);
		if (isNetworkAvailable(ctx)) {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// NEW_TASK is required when ctx is not an Activity, for example the application
			// context.
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for "+appname);
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Write your feedback");
			// The chooser is the intent actually started, so it needs NEW_TASK as well.
			ctx.startActivity(Intent.createChooser(emailIntent,
					"Send us your valuable Feedbacks..").addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			Toast.makeText(ctx, "Please check your Internet Connection",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Every action in this class calls this first, so a false result turns each of them into a
	 * Toast. It is true only when an active network exists and reports itself both available and
	 * connected.
	 */
	public final static boolean isNetworkAvailable(Context ctx) {
		final ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shares a plain-text store link for this package, with the app name as subject, through a
	 * chooser that the user picks a target from.
	 */
	public static void shareApp(final Context ctx) {
		if (isNetworkAvailable(ctx)) {
			String appname=ctx.getResources().getString(R.string.app_name);
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,appname);
			// The shared link is built from this app's own package name.
			sharingIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id="
									+ ctx.getPackageName());

			Intent i = Intent.createChooser(sharingIntent, "Share Route Finder Using.. ");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		} else {
			Toast.makeText(ctx, "Please check your Internet Connection",
					Toast.LENGTH_LONG).show();
		}

	}

	 

	

	  /**
	   * Opens a fixed store details page through the market scheme. It is package-private, and its
	   * no-connection Toast text differs from the public helpers.
	   */
	  static void music_player(final Context ctx) {
		if (isNetworkAvailable(ctx)) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musicplayer"));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		} else {
			Toast.makeText(
					ctx,
					"No Internet connection found ! Please ensure Wi-fi or Data connection is on",
					Toast.LENGTH_LONG).show();
		}

	}
	  
	  
	  /**
	   * Same pattern as music_player, with a different fixed store page.
	   */
	  static void fingerprint_lock_ad_old(final Context ctx) {
		  if (isNetworkAvailable(ctx)) {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lock"));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(i);
				} else {
					Toast.makeText(
							ctx,
							"No Internet connection found ! Please ensure Wi-fi or Data connection is on",
							Toast.LENGTH_LONG).show();
				}
		  
		  
		  
		  
	  }
	  
	  /**
	   * Same pattern as music_player, with a different fixed store page.
	   */
	  static void fingerprint_lock_ad_new(final Context ctx) {
		  if (isNetworkAvailable(ctx)) {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.fingerprintlockprank"));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(i);
				} else {
					Toast.makeText(
							ctx,
							"No Internet connection found ! Please ensure Wi-fi or Data connection is on",
							Toast.LENGTH_LONG).show();
				}
		  
		  
		  
		  
	  }
	  
	  
	  /**
	   * Same pattern as music_player, with a different fixed store page.
	   */
	  static void flashoncall(final Context ctx) {
		  if (isNetworkAvailable(ctx)) {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.flashoncall"));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(i);
				} else {
					Toast.makeText(
							ctx,
							"No Internet connection found ! Please ensure Wi-fi or Data connection is on",
							Toast.LENGTH_LONG).show();
				}
	  
	  }
	  
	  /**
	   * Opens a store search for the publisher name, using the market search URI with the pub:
	   * prefix.
	   */
	  public static void openMoreApps(final Context ctx) {
		  final String publishername = "Example Dev Team";
		  if (isNetworkAvailable(ctx)) {
			    // publishername goes into the query without encoding.
			    Intent pubPage = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:" + publishername));
			    pubPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    ctx.startActivity(pubPage);
				} else {
				Toast.makeText(ctx, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
			}
		}
	  /**
	   * Opens this app's own store page. The id comes from getPackageName, so it always follows
	   * the installed package. LaunchTracker's Rate button calls it.
	   */
	  public static void rateApp(final Context ctx) {
		if (isNetworkAvailable(ctx)) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		} else {
			Toast.makeText(ctx, "Please check your Internet Connection", Toast.LENGTH_LONG).show();
		}

	}
	  
	  /**
	   * Only the GPS provider counts. Network-based location being on still returns false.
	   */
	  static boolean isGpsEnabled(final Context context) {

			LocationManager service = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			// Reports whether the user has the GPS provider switched on, not whether a fix is
			// currently available.
			boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

			if (enabled) {

				return true;

			}

			else {

				return false;

			}
		}

	 
}
