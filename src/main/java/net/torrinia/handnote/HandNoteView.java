/*
 * Returns the signature drawn in the overlay view as PNG bytes, reusing the base view's cropped
 * bitmap.
 */
package net.torrinia.handnote;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.io.ByteArrayOutputStream;

/**
 * 手写签名视图，类型①：笔迹以PNG数据返回
 */
public class HandNoteView extends OverlayInputView {

	public HandNoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 签名的PNG数据，没有签名时为null
	 */
	public byte[] getSignatureData() {
		Bitmap bitmap = getSignatureBitmap();
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value of 100 and keeps the alpha channel of the ARGB crop.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
