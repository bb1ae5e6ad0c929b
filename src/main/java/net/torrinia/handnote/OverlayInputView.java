package net.torrinia.handnote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名输入视图
 * 
 * Draws the strokes of a finger into a bitmap of the view's size and keeps the bounds of what was
 * drawn (minX, minY, maxX, maxY). getSignatureBitmap gives the drawn part alone and sets
 * bitmapWidth and bitmapHeight to its size. The statics are set by the activity that shows it:
 * the pen widths, and the rows (topLimit to bottomLimit) a stroke may use when bottomLimit is set.
 */
public class OverlayInputView extends View {

	// 画笔最大宽度和当前宽度
	public static float maxPenWidth = 3f;
	public static float penWidth = 3f;

	// 可书写区域的上下边界
	public static int topLimit;
	public static int bottomLimit;

	// 手写签名模式
	public static String signType;

	// 签名区域
	public static int signArealeftWidth;
	public static int signAreaTopHeight;
	public static int signArearightWidth;
	public static int signAreaBottomHeight;

	// 签名笔迹的范围
	public float minX;
	public float minY;
	public float maxX;
	public float maxY;

	// 签名图片的大小
	public int bitmapWidth;
	public int bitmapHeight;

	private final Paint paint = new Paint();
	private Bitmap bitmap;
	private Canvas canvas;
	private boolean empty = true;
	private float lastX;
	private float lastY;
	private boolean pressIgnored;

	public OverlayInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		applyPaint();
		reset();
	}

	/**
	 * 当前画笔，改动在下一笔生效
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * 应用画笔宽度设置
	 */
	public void applyPaint() {
		paint.setStrokeWidth(penWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (bottomLimit > topLimit && (y < topLimit || y > bottomLimit)) {
			// 按下的点被忽略时，笔画从进入区域的点开始
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressIgnored = true;
			}
			return true;
		}
		if (bitmap == null) {
			if (getWidth() <= 0 || getHeight() <= 0) {
				return true;
			}
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || pressIgnored) {
			applyPaint();
			lastX = x;
			lastY = y;
			pressIgnored = false;
		}
		canvas.drawLine(lastX, lastY, x, y, paint);
		lastX = x;
		lastY = y;
		float half = paint.getStrokeWidth() / 2 + 1;
		minX = Math.max(0, Math.min(minX, x - half));
		minY = Math.max(0, Math.min(minY, y - half));
		maxX = Math.min(getWidth(), Math.max(maxX, x + half));
		maxY = Math.min(getHeight(), Math.max(maxY, y + half));
		empty = false;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas viewCanvas) {
		super.onDraw(viewCanvas);
		if (bitmap != null) {
			viewCanvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	/**
	 * 签名部分的图片，没有签名时为null
	 */
	public Bitmap getSignatureBitmap() {
		if (empty || maxX <= minX || maxY <= minY) {
			return null;
		}
		Bitmap signature = Bitmap.createBitmap(bitmap, (int) minX, (int) minY,
				(int) (maxX - minX), (int) (maxY - minY));
		bitmapWidth = signature.getWidth();
		bitmapHeight = signature.getHeight();
		return signature;
	}

	/**
	 * 清除笔迹
	 */
	public void clear() {
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		empty = true;
		invalidate();
	}

	/**
	 * 重置笔迹范围
	 */
	public void reset() {
		minX = Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		maxX = 0;
		maxY = 0;
		bitmapWidth = 0;
		bitmapHeight = 0;
	}

	/**
	 * 释放图片
	 */
	public void release() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			canvas = null;
		}
		empty = true;
	}
}
