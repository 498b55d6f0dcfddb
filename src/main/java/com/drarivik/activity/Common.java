/*
 * Common holds two static arrays of multi-line caption strings and the helpers for capturing a
 * View, saving it and asking for permissions. Share and save each draw the view into its drawing
 * cache, compress that bitmap to a JPEG on external storage and return a file Uri. Share writes
 * the full view to one fixed file at the storage root, and save writes the upper part of the view
 * to a new timestamped file under Pictures. openAlert builds a permission dialog whose buttons
 * open the app's system settings page. Every call overwrites the shared instance fields, and the
 * dialog listeners read context and alertDialog only when a button is clicked.
 */
package com.drarivik.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Common {
	/**
	 * Caption texts whose embedded "\n" sequences break each caption into lines. Some entries
	 * repeat word for word, so the same text can be found at more than one index.
	 */
	public static String maleRandom_arr[] = {
			"Boy does not take advantage of people's misfortune\n "
					+ "Boy doesn't say 1 like = 1prayer\n Boy knows like won't heal anyone \n Boy is smart",
			"Boy has iphone6s+ "
					+ " Boy won't take selfies in front of\n every mirror\n Boy knows dat is show off\n Boy is smart",
			"Boy posts pics on FB 'cause he wants to\n Boy doesn't ask him friends to like them\n "
					+ "Boy has his own pride Like your own if you want to",
			"Boy has a girlfriend \n Boy doesn't post love stuff all the time"
					+ "\n Boy knows his friend will unfollow him Boy is smart",
			"Boy has a lot of friends on FB\n Boy doesn't add them in spam groups\n"
					+ " Boy is not an idiot\n Boy is a gentle person",
			"Boy has a lot of friends on FB\n Boy doesn't add them in spam groups\n Boy is not an idiot Boy is a gentle person",
			"Boy likes to selfie with friends\n Boy post pic which all look good in that\n Boy is so kind",
			"Boy sees others posting political ideas on FB Instead of arguing.\n Boy keeps scrolling Boy is smart\n Boy is smart",
			"Boy has a lot of friends on FB Boy doesn't add them in spam groups\n Boy is not an idiot Boy is a gentle person\n",
			"Boy has an !phone 6s+ Boy won't take selfies in front of every mirror\n Boy knows that is show off\n Boy is smart\n",
			"Boy doesn't take advantage of people's misfortune"
					+ " Boy doesn't say '1 like = 1 prayer'"
					+ "Boy knows 'Likes' won't heal anyone " + "Boy is smart\n",
			"Boy wants to post nice pictures of himself on FB Boy doesn't set the caption to 'I looks ugly today' with that nice pic\n Boy doesn't like to say lie word\n  Boy is a confident person",
			"Boy is single But\n Boy enjoys life and doesn't complain 10 times/ day on FB\n Boy has him own pride",
			"Boy wants to post nice pictures of himself on FB Boy doesn't set the caption to 'I looks ugly today' with that nice pic\n Boy doesn't like to say lie words\n  Boy is a confident person",
			" Boy has a girlfriend\n Boy doesn't post love stuff all the time Boy knows his friend will unfollow him\n Boy is smart Be like Boy",
			"Boy is single But\n Boy enjoys life and doesn't complain 10 times/ day on FB\n Boy has his own pride",
			"Boy read his friends's message\n Boy doesn't leave it with 'Seen' and reply after a week\n Boy is so polite",
			"Boy sees a girl upload an attractive picture\n Boy likes the photo, but he does not comment some creepy shit Boy is smart",
			"Boy has a lot of friends on FB\n Boy doesn't add them in spam groups\n  Boy is not an idiot Boy is a gentle person",
			"Boy saw him friend's pic which has just four likes\n Boy likes it for them\n  Boy is a good friend",
			"Boy likes to selfie with friends\n Boy post pic which all look good in that Boy is so kind",
			"Boy sees a girl upload an attractive picture Boy likes the photo, but he does not comment some creepy shit\n Boy is smart",
			"Boy bought some new expensive stuff\n  Boy doesn't post them on FB Cause\n Boy knows it's a show off Boy is smart",
			"Boy has a lot of friends on FB\n Boy doesn't add them in spam groups  Boy is not an idiot\n Boy is a gentle person",
			"Boy sees others posting political ideas on FB Instead of arguing.\n Boy keeps scrolling Boy is smart\n Boy is smart",
			"Boy has an !phone 6s+ Boy won't take selfies in front of  every mirror Boy knows that is show off\n Boy is smart",
			"Boy sees others posting political ideas on FB Instead of arguing.\n Boy keeps scrolling\n Boy is smart",
			"Boy is sad today\n He missed his book \n Boy is technology geek\n Boy is awesome",
			"Boy missing his boyfrnd\n He bought some new demin for himself \n Boy is hot\n Girl is intelligent",
			"Boy loves a superhero\n His name is Mr. HULK \n Boy loves movies\n Boy is sweet",
			"Boy loves a superhero\n His name is Mr. SPIDERMAN \n Boy loves movies\n Boy is cool",
			"Boy loves a superhero\n His name is Mr. BATMAN \n Boy loves movies\n Boy is Hot",
			"Boy loves a superhero\n His name is Mr. AMERICA \n Boy loves movies\n Boy is awesome", };

	public static String femaleRandom_arr[] = {
			"Girl has a boyfriend. \n She loves him a lot. \n Girl always pleased her boyfriend to keep him happy. \n Girl is smart. \n Be like Girl.",
			"Girl likes to play badmitton\n Girl listen to music\n she is single \n she is smart\n",
			"Girl read her frnds msg\nGirl doesnt leave it with Seen and reply after a week\nGirl is so polite\n",
			"Girl likes to play Volleyball\n Girl listen to Rock and metal\n she is single \n she is smart\n",
			"Girl likes to play Guitar\n Girl listen to Rock and metal\n she is slim \n she is smart\n",
			"Girl likes to Hangout with frnds \n Girl listen to heavy metal\n she loves cooking \n she is smart\n",
			"Girl likes to Travell with frnds \n Girl loves FB\n Girl posted new status on whatsapp \n she is awesome\n",
			"Girl is in NewYork \n Girl loves Denims\n Girl posted new status on FB\n she is cool\n",
			"Girl is in Paris \n Girl loves Tees\n Girl posted new status on wechat\n she is hot\n",
			" Girl bought some new expensive stuff\n Girl doesn't post them on FB Cause\n Girl knows it's a show off\n Girl is smart",
			" Girl likes to selfie with friends\n Girl post pic which all look good in that\n Girl is so kind",
			"Girl read her friends' message\n Girl doesn't leave it with 'Seen' and reply after a week\n Girl is so polite",
			"Girl likes to play games on Facebook\n Girl knows that\n Girl's friends don't play\n Girl doesn't send request to them\n Girl is smart",
			"Girl borrow her friend money\n Girl gives them back when she have money\n Girl knows that it's not nice to let her friend give a remind\n Girl is so good",
			"Girl helps the poor\n Girl doesn't take pics or records while doing it\n Girl is generous and humble",
			"Girl doesn't take advantage of people's misfortune\n Girl doesn't say '1 like = 1 prayer'\n Girl knows 'Likes' won't heal anyone\n Girl is smart ",
			"Girl likes to play games on Facebook\n Girl knows that Girl's friends don't play\n Girl doesn't send request to them\n Girl is smart ",
			"Girl wants to post nice pictures of herself on FB\n Girl doesn't set the caption to 'I looks ugly today' with that nice pic\n Girl doesn't like to say lie words\n Girl is a confident person",
			"Girl sees others posting political ideas on FB Instead of arguing.\n Girl keeps scrolling\n Girl is smart",
			"Girl is cute\n she ignores idiot persons\n Girl loves shorts\n Girl is confident",
			"Girl believe in team work\n she is nerd \n Girl is computer geek\n Girl is smart",
			"Girl believe in GOD\n she loves Prince of persia \n Girl is not a computer geek\n Girl is smart",
			"Girl posted ten reasons why you want to love her\n she is cool \n Girl is awesom\n give her ten reasons",
			"Girl is sad today\n she missed her book \n Girl is technology geek\n Girl is awesome",
			"Girl missing his boyfriend\n He bought some new demin for her \n Girl is hot\n Girl is intelligent",
			"Girl loves a man\n His name is Mr. HULK \n Girl loves movies\n Girl is sweet",
			"Girl loves a man\n His name is Mr. SPIDERMAN \n Girl loves movies\n Girl is cool",
			"Girl loves a man\n His name is Mr. BATMAN \n Girl loves movies\n Girl is Hot",
			"Girl loves a man\n His name is Mr. AMERICA \n Girl loves movies\n Girl is awesome", };

	/**
	 * Stored so that the DENY listener can dismiss the dialog it belongs to.
	 */
	AlertDialog alertDialog;
	/**
	 * Last context passed to Share or openAlert. The button listeners read this field at click
	 * time, not at build time.
	 */
	Context context;
	/**
	 * Output file of the most recent save call.
	 */
	File picFile;
	/**
	 * Output file of the most recent Share call.
	 */
	File sharepic;
	/**
	 * Last view captured by Share or save.
	 */
	View view;

	/**
	 * Renders the view's drawing cache to a JPEG in external storage and returns a Uri for
	 * sharing. The caller must already hold storage permission; on any I/O failure it returns the
	 * "MEE" Uri, as for unmounted storage.
	 */
	public Uri Share(View v, Context c) {
		// Share uses the context here only for its toast.
		context = c;
		FileOutputStream picOut = null;
		view = v;
		// The state is read once and tested again at the return, so both checks agree even if
		// storage changes meanwhile.
		String ext_storage_state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(ext_storage_state)) {
			File picDir = new File(Environment.getExternalStorageDirectory()
					.toString());
			picDir.delete();
			if (!picDir.exists()) {
				picDir.mkdir();
			}
			// Enabling and building the cache makes getDrawingCache return a bitmap of the view as
			// currently drawn. For a view with no size the result can be null, and the getWidth
			// call inside the try then throws, which gives the "MEE" result.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			Bitmap bmp = view.getDrawingCache();
			// The name is fixed, so each Share overwrites the previous temp.jpg.
			sharepic = new File(picDir + "/" + "temp" + ".jpg");
			try {
				// The return value is ignored. When the file already exists, FileOutputStream
				// truncates it anyway.
				sharepic.createNewFile();
				picOut = new FileOutputStream(sharepic);
				// Unlike save, this uses the full width and height of the capture.
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
				// Quality 100 is the maximum JPEG quality. If compress returns false, no toast is
				// shown and the Uri still points at temp.jpg.
				boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100,
						picOut);
				if (saved) {
					Toast.makeText(context, "Processing...",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

				e.printStackTrace();
				// The catch reassigns the field so that the mounted branch of the return yields
				// the "MEE" Uri.
				sharepic = new File("MEE");
			} finally {
				try {
					if (picOut != null) {
						picOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This releases the cache so that a later capture redraws the view instead of reusing
			// a stale bitmap.
			view.destroyDrawingCache();
		}

		// This re-tests the same state as the branch above. If storage is not mounted or writing
		// failed, the Uri points at a relative file "MEE" that this method never wrote.
		return Environment.MEDIA_MOUNTED.equals(ext_storage_state) ? Uri.fromFile(sharepic)
				: Uri.fromFile(new File("MEE"));
	}

	public void openAlert(final Context c, Fragment f,String permission) {
		context = c;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("Marshmallow Detected,Permission Required");
		// The match ignores case, so "camera" and "CAMERA" both get the camera wording. Any other
		// string gets the storage wording, and a null permission throws here.
		if(permission.equalsIgnoreCase("camera")){
			   alertDialogBuilder
				.setMessage(
						"Allow Mee-BeLikeMe to Access Camera/Storage?");
		   }else{
			   alertDialogBuilder
				.setMessage(
						"Allow Mee-BeLikeMe to Access Storage?");
		   }
		// ALLOW sends the user to the system details page for this app, where permissions are
		// granted by hand.
		alertDialogBuilder.setPositiveButton("ALLOW",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The result takes the form "package:" followed by the app's package name,
						// which the settings action uses to pick the app.
						Uri uri = Uri.fromParts("package", context
								.getPackageName(), null);
						intent.setData(uri);
						context.startActivity(intent);
					}

				});
		// DENY warns the user and closes the dialog when the field is set, and otherwise falls
		// back to the settings page like ALLOW.
		alertDialogBuilder.setNegativeButton("DENY",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is assigned before show, so a click on this dialog reads the
						// dialog itself, unless a later openAlert call has replaced it.
						if (alertDialog != null) {
							Toast.makeText(
									context,
									"Application won't Run properly ,please allow permissions!",
									Toast.LENGTH_LONG).show();
							alertDialog.dismiss();
						} else {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									context.getPackageName(), null);
							intent.setData(uri);
							context.startActivity(intent);
						}
					}
				});
		// The dialog is kept in the field so that the DENY listener can dismiss it.
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Saves the upper part of the view as a JPEG under Pictures/#belikemeApp on external storage
	 * and reports the result in a toast. It returns the file's Uri, or the "MEE" Uri if storage is
	 * not mounted or the file could not be written.
	 */
	public Uri save(View v, Context context) {
		view = v;
		FileOutputStream picOut = null;
		Date now = new Date();
		// The pattern gives year-month-day_hour-minute-second on a 24-hour clock. Two saves within
		// the same second produce the same name, and the second overwrites the first.
		CharSequence name = DateFormat.format("yyyy-MM-dd_HH-mm-ss", now);
		String ext_storage_state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(ext_storage_state)) {
			// java.io.File collapses the doubled slash in this path to a single separator.
			File picDir = new File(Environment
					.getExternalStorageDirectory()
					+ "/Pictures//#belikemeApp");
			// mkdirs also creates Pictures if the storage does not have it yet.
			if (!picDir.exists()) {
				picDir.mkdirs();
			}
			// As in Share, a null cache for an unlaid-out view makes the bitmap calls inside the
			// try throw, which gives the "MEE" result.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			Bitmap bmp = view.getDrawingCache();
			// The file name is the date formatted above, with no spaces or colons, which some
			// storage file systems reject.
			picFile = new File(picDir + "/" + name + ".jpg");
			try {
				picFile.createNewFile();
				picOut = new FileOutputStream(picFile);
				// keep only the upper part of the captured view
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),(int)( bmp.getHeight()/1.2));
				boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100,
						picOut);
				// compress reports whether the JPEG was written. On false, the file may exist but
				// be empty or partial, and its Uri is still returned.
				if (saved) {
					Toast.makeText(context,
							"Image saved to your device Pictures "
									+ picFile.toString(), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, "Some error occured!!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The catch reassigns the field so that the mounted branch of the return yields
				// the "MEE" Uri.
				picFile = new File("MEE");
			} finally {
				try {
					if (picOut != null) {
						picOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Releasing the cache makes the next capture redraw the view rather than reuse this
			// bitmap.
			view.destroyDrawingCache();
		}
		// When storage is not mounted or writing failed, the Uri points at a relative "MEE" file
		// that nothing here writes.
		return Environment.MEDIA_MOUNTED.equals(ext_storage_state) ? Uri.fromFile(picFile)
				: Uri.fromFile(new File("MEE"));
	}
}
