/*
 * Reads and prepares photos taken with the camera or picked from the gallery: sampled decoding to
 * roughly screen size, a size check, resolving a content link to a file path, EXIF rotation and
 * proportional scaling. The decode methods both use sampleSize, so a large image is reduced by a
 * power of two before its pixels are allocated. Failures give null, false, 0 or the fallback path,
 * not exceptions.
 */
package com.welrivia.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类：读取、旋转、缩放拍照或相册中选取的图片
 */
public final class BitmapUtils {

	/** 可上传图片的最大字节数 */
	private static final int MAX_IMAGE_BYTES = 5 * 1024 * 1024;

	/**
	 * 按屏幕大小采样读取图片文件，读取失败返回null
	 */
	public static Bitmap decodeFile(String path, Context context) {
		// Two passes: the first with inJustDecodeBounds only fills outWidth/outHeight, the second
		// decodes with the sample size worked out from them.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, context);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按屏幕大小采样读取Uri指向的图片，读取失败返回null
	 */
	public static Bitmap decodeUri(Uri uri, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The stream is opened twice because the bounds pass consumes it; the first is closed at
		// once and the second in finally.
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, context);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 图片大小是否在可上传范围内，读取不到时返回false
	 */
	public static boolean isWithinSizeLimit(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// Counts bytes as they are read and stops as soon as the limit (5 × 1024 × 1024 =
			// 5,242,880) is passed, so a huge file is not read to the end; exactly 5,242,880 bytes
			// is allowed.
			long size = 0;
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				size += len;
				if (size > MAX_IMAGE_BYTES) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
		}
	}

	/**
	 * 相册返回的content链接经媒体库换成图片文件路径，查不到时为Uri的路径
	 */
	public static String getImagePath(Context context, Uri uri) {
		// Non-content Uris, and content Uris whose query gives no row or a null DATA value, return
		// getPath().
		String path = uri.getPath();
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 读取图片的EXIF旋转角度，读不到时为0
	 */
	public static int readPictureDegree(String path) {
		// Only the three rotate tags map to angles; flips, transposes and unreadable files give 0.
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 按角度旋转图片
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		// null or 0 returns the same instance; otherwise a new rotated bitmap is made and the
		// input is left as it is.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 等比缩放图片，使较长的一边不超过maxSize
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = Math.max(width, height);
		// A bitmap already within maxSize is returned as is; e.g. 4000×3000 with maxSize 1000
		// gives scale 0.25, so 1000×750.
		if (longer <= maxSize) {
			return bitmap;
		}
		float scale = (float) maxSize / longer;
		// Math.max(1, …) keeps a thin side from rounding to 0; 5000×2 at maxSize 1000 becomes
		// 1000×1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	/**
	 * Doubles the sample while the halved longer side still reaches the screen's longer side: a
	 * 1920 screen and a 4000-pixel image give 2, since 4000/2 = 2000 ≥ 1920 but 4000/4 = 1000 is
	 * not.
	 */
	private static int sampleSize(BitmapFactory.Options options, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int target = Math.max(dm.widthPixels, dm.heightPixels);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// target > 0 stops an endless loop on a zero display size; failed bounds (outWidth -1)
		// give longer ≤ 0 and so sample 1.
		while (target > 0 && longer / (sample * 2) >= target) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Close failures are only logged, so cleanup in finally never throws.
	 */
	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
