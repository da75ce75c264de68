/*
 * Covers choosing a head image from the device's albums. A 2×2 PNG file is registered in
 * MediaStore. The test then goes from the personal centre through the album list and the picture
 * grid. It checks the bytes uploaded to the Store and the head image shown afterwards.
 */
package com.example.yibucar.ui.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.yibucar.AppTestCase;
import com.example.yibucar.Device;
import com.example.yibucar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HeadPhotoJobTest extends AppTestCase {

	@Test
	public void aPictureOfTheDevicesAlbumsBecomesTheHeadImage() throws Exception {
		Store.User user = signIn("13800138030");
		File picture = File.createTempFile("head", ".png");
		picture.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Pixels fill row by row, so black lands at (1,1), the pixel checked at the end.
			Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE, Color.GREEN, Color.BLACK }, 2, 2,
					Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Registers Device under the MediaStore authority, so the insert below is served by it.
		Robolectric.setupContentProvider(Device.class, MediaStore.AUTHORITY);
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, picture.getPath());
		image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		// One row with a file path and the bucket name should appear as one Camera album holding
		// one picture.
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

		centre().findViewById(R.id.btn_photo).performClick();
		TestPicActivity albums = open(TestPicActivity.class, awaitStarted());
		GridView grid = (GridView) albums.findViewById(R.id.gridview);
		assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.count)).getText().toString());
		shadowOf(grid).performItemClick(0);
		ImageGridActivity pictures = open(ImageGridActivity.class, awaitStarted());
		grid = (GridView) pictures.findViewById(R.id.gridview);
		assertEquals(1, grid.getCount());
		shadowOf(grid).performItemClick(0);
		awaitToast("头像上传成功");
		assertTrue(pictures.isFinishing());
		// The uploaded bytes must equal the file's bytes exactly, with no re-encoding.
		assertArrayEquals(Files.readAllBytes(picture.toPath()), store.heads.get(user.id));

		ImageView head = (ImageView) centre().findViewById(R.id.btn_photo);
		// Waits for the centre to show a decoded bitmap; black at (1,1) shows it is this picture.
		await(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(1, 1) == Color.BLACK);
	}
}
