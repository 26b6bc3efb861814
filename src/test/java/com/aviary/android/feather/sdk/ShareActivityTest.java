/*
 * Robolectric tests of ShareActivity. One test opens a temporary PNG through a VIEW intent, checks
 * that the image is shown and its stream closed, then clicks share and inspects the chooser it
 * starts. The other test launches without data and expects an error toast.
 */
package com.aviary.android.feather.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	@Test
	public void showsAndShares() throws Exception {
		File file = File.createTempFile("img", ".png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
		Uri uri = Uri.fromFile(file);
		FileInputStream in = new FileInputStream(file);
		// The shadow resolver hands back this stream when the activity opens the uri.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, in);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		// A read that fails proves the activity closed the stream after decoding it.
		assertThrows(IOException.class, in::read);
		// A width of 3 matches the 3x2 image written above, so the decoded bitmap is shown.
		assertEquals(3, ((BitmapDrawable) activity.<ImageView>findViewById(R.id.imagemain).getDrawable()).getBitmap().getWidth());

		activity.findViewById(R.id.btnshare).performClick();
		// Share starts a chooser that wraps the SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void toastsWithoutUri() {
		// Without an intent uri, the activity has no image to load.
		Robolectric.buildActivity(ShareActivity.class).setup();
		assertEquals("Failed to retrieve the image", ShadowToast.getTextOfLatestToast());
	}
}
