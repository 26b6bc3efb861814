/*
 * Displays the image named by the launching intent's data URI and lets the user share it through a
 * system chooser, with a banner ad loaded on the same screen. setContentView triggers
 * onContentChanged, which binds the button and image view before onHandleIntent decodes the URI
 * into that view. The URI is kept in a field so the click handler can later send it as
 * EXTRA_STREAM.
 */
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShareActivity extends Activity {
	private Button mShareButton;
	private Uri mImageUri;
	private ImageView imgmain;
	private final String LOG_TAG = "ImageInfoActivity";

	@Override
	protected void onCreate( Bundle savedinstance ) {
		super.onCreate( savedinstance );

		// Inflating the layout runs onContentChanged, which fills mShareButton and imgmain, so
		// both lookups must happen before they are used below.
		setContentView( R.layout.share_layout );

		onHandleIntent( getIntent() );
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		// Requests from the emulator and the listed device ID get test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("34B6AE3BFB6360C4989B3C726C14616C")
				.build();
		mAdView.loadAd(adRequest);
		
		mShareButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setData(mImageUri);
					// setType clears the data set just above, so receivers get the image through
					// EXTRA_STREAM.
					sharingIntent.setType("image/png");
					sharingIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
					startActivity(Intent.createChooser(sharingIntent, "Share image using"));
				} catch ( Exception e ) {
					Toast.makeText( getApplicationContext(), "Error: ", Toast.LENGTH_SHORT ).show();
				}
			}
		} );

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onContentChanged() {
		Log.i( LOG_TAG, "onContentChanged" );
		mShareButton = (Button) findViewById( R.id.btnshare );
		imgmain=(ImageView)findViewById(R.id.imagemain);
		super.onContentChanged();
	}

	private void onHandleIntent( Intent handleIntent ) {
		if ( null != handleIntent ) {
			try {
				mImageUri = getIntent().getData();
				Log.d( LOG_TAG, "im: " + mImageUri );

				if ( null != mImageUri ) {
					// Failures opening or decoding are caught below and only printed, leaving the
					// view empty.
					InputStream in = getContentResolver().openInputStream( mImageUri );
					Bitmap bitmap = BitmapFactory.decodeStream( in );
					in.close();
					imgmain.setImageBitmap(bitmap);

				} else {
					Toast.makeText( getApplicationContext(), "Failed to retrieve the image", Toast.LENGTH_SHORT ).show();
				}
			} catch ( Throwable e ) {
				e.printStackTrace();
			}
		}
	}
}
