/*
 * Lays out glyph bitmaps left to right in wrapping rows like text and draws a blinking insertion
 * caret. The glyphs live in an ordered list indexed by caret position. Insert, delete and undo
 * edit that list, move the caret and request a redraw. onDraw recomputes the whole layout on each
 * call and leaves pen position, row heights and caret row/column in fields, which both saveAsImage
 * methods read to size the exported bitmap. A Timer started by initInterTime flips the caret's
 * visibility every 500 ms until destroyTimer cancels it.
 */
package net.torrinia.handnote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import net.torrinia.doc.VGDocument;

@SuppressLint("WrongCall")
public class HandTextView extends View {
	/**
	 * The glyphs in reading order; entries are inserted and removed by caret index, not only at
	 * the top.
	 */
	private Stack<HandText> mStack;
	/**
	 * Removed glyphs for undo, capped at 20 by dropping the oldest entry at index 0.
	 */
	private  Stack<HandText>  undoList;
	private VGDocument document=new VGDocument();
	private Paint paint;
	private  MyTimerTask task;
	private Timer timer;
	
	/**
	 * Used as left, top and right insets for the layout.
	 */
	private  Rect margin = new Rect(10, 10, 10, 10);
	private Caret caret=new Caret();
	private int charSpace = 5;
	private int rowSpace = 8;
	/**
	 * Height of the caret line; onDraw resets it to 60 whenever a row wraps.
	 */
	private int rowHeight = 60;
	private int caretColor= Color.RED;
	private int bgColor=Color.WHITE;
	/**
	 * Cleared while exporting so the caret is drawn in the background colour and does not appear
	 * in the image.
	 */
	private boolean paintCaret=true;
	
	public HandTextView(Context context) {
		super(context);
		init();
	}

	public HandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		paint = new Paint();
		paint.setColor(bgColor);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeJoin(Join.ROUND);
		paint.setStrokeCap(Cap.ROUND);
		mStack = new Stack<HandText>();
		undoList =  new Stack<HandText>();
		
	}

	/**
	 * The first tick comes after 100 ms and later ticks every 500 ms, so the caret blinks once per
	 * second.
	 */
	public void initInterTime() {
		timer = new Timer();
		task = new MyTimerTask();
		timer.schedule(task, 100, 500);
	}
	
	/**
	 * Glyphs after the caret shift right, and the caret moves past the new glyph; caret.pos must
	 * lie in 0..size.
	 */
	public void addText(HandText t) {
		mStack.add(caret.pos, t);
		caret.pos++;
		postInvalidate();
	}
	
	/**
	 * Deletes the glyph just before the caret, as backspace would; with the caret at 0 nothing
	 * changes and null is returned.
	 */
	public HandText removeCaretText() {
		HandText r = null;
		if (mStack.size() > 0 && caret.pos>0) {
			r = mStack.remove(caret.pos-1);
			if (undoList.size() >= 20) {
				undoList.remove(0);
			}
			undoList.push(r);
			caret.pos--;
			postInvalidate();
		}
		return r;
	}
	/**
	 * Removes the final item whatever the caret position, but still moves the caret back one
	 * unless it is already at 0.
	 */
	public HandText removeLastText() {
		HandText r = null;
		if (mStack.size() > 0) {
			r=mStack.pop();
			if (undoList.size() >= 20) {
				undoList.remove(0);
			}
			undoList.push(r);
			if (caret.pos > 0) {
				caret.pos--;
			}
			postInvalidate();
		}
		return r;
	}
	/**
	 * Reinserts the most recently removed glyph at the current caret, not at the place it came
	 * from.
	 */
	public void undo() {
		if (undoList.size() > 0) {
			HandText t = undoList.pop();
			addText(t);
		}
	}

	/**
	 * Pops from the end, so the last glyph is pushed first; past 20 pushes the oldest ones are
	 * dropped.
	 */
	public void removeAllText() {
		while (mStack.size() > 0) {
			if (undoList.size() >= 20) {
				undoList.remove(0);
			}
			undoList.push(mStack.pop());
		}
		caret.pos = 0;
	}
	
	/**
	 * Negative moves left and positive moves right, clamped to 0..size; zero does nothing.
	 */
	public void moveCaret(int dir){
		if(dir<0){
			if(caret.pos==0){
				
			}else{
				caret.pos--;
			}
		
		}else if(dir>0){
			if(mStack.size()==caret.pos){
				
			}else{
				caret.pos++;
			}
		}
	}
	
	/**
	 * Replays the row layout using path bounds and places the caret beside the glyph whose cell
	 * contains the tap; a tap outside every cell leaves the caret unchanged.
	 */
	public void moveCaret(float x, float y) {
		RectF rect = new RectF();
		int dx = margin.left;
		int dy = margin.top;
		int ldx=margin.left;
 		int ldy=margin.top;
 		
		int width = getWidth();
		
		for (int i = 0; i < mStack.size();i++) {
			HandText t=mStack.get(i);
			Path path = t.path;
			path.computeBounds(rect, true);
			if (dx + rect.width() + margin.right > width) {
				dy += rowHeight + rowSpace;
				dx = margin.left;
				ldx = dx;
				ldy = dy;
			}
			dx += rect.width() + charSpace;
			// The cell spans from the previous pen position (ldx, ldy) to dx, and is rowHeight
			// tall.
			if ((x < dx && y < dy + rowHeight) && (x>=ldx &&  y >=ldy)) {
				// Tapping the left half puts the caret before the glyph. For example, with ldx=10,
				// width 40 and charSpace 5, dx=55 and the midpoint is 32.5, so x=20 gives pos=i.
				if (x < (dx + ldx)/2) {
					caret.pos = i;
				} else {
					caret.pos = i + 1;
				}
				postInvalidate();
				break;
			}
			ldx=dx;
			ldy=dy;
		}
	}
	
	/**
	 * Left by the last onDraw and read by the export methods.
	 */
	private int caretX = 0, caretY = 0;
	private int dx = 0, dy = 0;
	@Override
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		RectF rect = new RectF();
		dx = margin.left;
		dy = margin.top;
		caretX=dx;
		caretY=dy;
		caret.col=0;
		caret.row=0;
		tatolmaxrowHeight=0;
		maxrowHeight=0;
		int width = getWidth();
		int vheight = getHeight();
		Paint dpaint = new Paint();
		int areaHeight=vheight-150-5;
		// Draws nothing; it only publishes the sign-area bounds to OverlayInputView's static
		// fields.
		drawSignRect(dpaint, 15, 5, width-15, vheight-5,canvas);
		for (int index = 0; index < mStack.size(); index++) {
			HandText t=mStack.get(index);
			Path path = t.path;
			path.computeBounds(rect, true);
			Matrix matrix=new Matrix();
			paint.setColor(t.color);
			Bitmap bp=t.bitamp;
			// Only glyphs with a bitmap are laid out and drawn; the others take no space.
			if(bp!=null){
				
				int w=bp.getWidth();
				int h=bp.getHeight();
				//判断是否需要换行
				float newWidth=bp.getWidth();	
				// On wrap, the next row starts below the tallest bitmap of the finished row. For
				// example, heights 50 and 70 with rowSpace 8 move dy down by 78.
				if (dx + newWidth + margin.right > width) {
					tatolmaxrowHeight+=maxrowHeight+rowSpace;
					dy += maxrowHeight+rowSpace;
					maxrowHeight=0;
					maxrowHeight(h);
					dx = margin.left;
					caret.row++;
					caret.col=0;
					rowHeight=60;
				}else{
					caret.col++;
					maxrowHeight(h);
				}
				
				canvas.drawBitmap(bp, dx, dy, paint);
				dx += newWidth + charSpace;
				// The caret sits after glyph pos-1, at its right edge plus charSpace; with pos 0
				// it stays at the top-left margin.
				if (index+1 == caret.pos) {
					caretX=dx;
					caretY=dy;
				}
			}
		}
		
		if(even&&paintCaret){
			paint.setColor(caretColor);
		}else{
			paint.setColor(bgColor);
		}
		if (even&&paintCaret) {
			paint.setColor(caretColor);
		} else {
			paint.setColor(bgColor);
		}
		// When the blink is off, the line is painted in bgColor, which hides it on the white
		// background.
		canvas.drawLine(caretX, caretY, caretX, caretY + rowHeight, paint);
	}
	
	private int maxrowHeight=0;
	private int tatolmaxrowHeight = 0;
	/**
	 * Keeps the tallest bitmap height seen in the current row.
	 */
	private void maxrowHeight(int i){
		if(i>maxrowHeight){
			maxrowHeight=i;
		}
	}
	

	
	public boolean saveAsVG(File file){
		return false;
	}
	
	/**
	 * Renders through onDraw into a new bitmap and writes it compressed; the caret is hidden for
	 * the render and restored on both return paths.
	 */
	public boolean saveAsImage(File file, CompressFormat format, int quality) {
		boolean r = false;
		paintCaret=false;
		int height=0;
		int width=0;
		// A single row is cropped at the last pen position; several rows take the full view width.
		if(caret.row<1)
			width=dx;
		else width=getWidth();
		// dx and dy come from the previous onDraw, so the view must have been drawn before export.
		height=dy+Math.max(rowHeight, maxrowHeight)+rowSpace;
		Bitmap bitmap=Bitmap.createBitmap(width,height,Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		onDraw(canvas);
		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(file);
			r=bitmap.compress(format, quality,outputStream);
			if(r==true){
				outputStream.flush();
				outputStream.close();
				paintCaret=true;
				return r;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		paintCaret=true;
		return false;
	}
	
	public byte[] saveAsImage(CompressFormat format, int quality) {
		paintCaret=false;
		// Returns null when the caret is at the start and the last layout left row and column at
		// 0.
		if(caret.pos==0&&caret.col==0&&caret.row==0){paintCaret=true;return null;}
		int width=0;
		if(caret.row<1)
			width=dx;
		else width=getWidth();
		// Height is the sum of finished row heights plus the last row. For example, rows of 70 and
		// 50 give 78+50+8=136.
		Bitmap bitmap=Bitmap.createBitmap(width,tatolmaxrowHeight+maxrowHeight+rowSpace,Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		onDraw(canvas);
		byte[] bs  = null; 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(format, quality, baos);
		bs = baos.toByteArray();
		paintCaret=true;
		return bs;
	}
	
	/**
	 * Encodes as PNG, which is lossless and ignores the quality value.
	 */
	public static byte [] convertBitmap2Bytes(Bitmap bm){
		byte [] result = null;
		int IO_BUFFER_SIZE = bm.getWidth()*bm.getHeight();
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		bm.compress(CompressFormat.PNG, 100, baos); 
		BufferedOutputStream bos = new BufferedOutputStream(baos,
				IO_BUFFER_SIZE);
		result = baos.toByteArray();
		return result;
	}
	
	
	/**
	 * Clears the timer field, so a second call only clears task.
	 */
	public void destroyTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		task = null;
	}
	
	/**
	 * Factors multiply the size; 0.5 and 0.5 turn 200x100 into 100x50, with filtering on.
	 */
	private Bitmap zoomBitmap(Bitmap bitmap, float zoomWidth, float zoomHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale(zoomWidth, zoomHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	
	/**
	 * Draws dashed blue rule lines every rowHeight+rowSpace pixels; with defaults and height 300
	 * that gives 4 lines, at 68, 136, 204 and 272.
	 */
	private void drawTextLine(Paint dpaint, int width, int height, Canvas canvas) {
		int n = height / (rowHeight + rowSpace);
		for (int i = 0; i < n; i++) {
			dpaint.setStyle(Style.STROKE);
			dpaint.setColor(Color.BLUE);
			Path path = new Path();
			path.moveTo(0, (1 + i) * (rowHeight + rowSpace));
			path.lineTo(width, (1 + i) * (rowHeight + rowSpace));
			PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },
					1);
			dpaint.setPathEffect(effects);
			canvas.drawPath(path, dpaint);
		}
	}
	
	private void  drawSignRect(Paint dpaint, int leftwidth, int topheight,int rightwidth, int bottomheight,Canvas canvas) {
		OverlayInputView.signArealeftWidth=leftwidth;
		OverlayInputView.signAreaTopHeight=topheight;
		OverlayInputView.signArearightWidth=rightwidth;
		OverlayInputView.signAreaBottomHeight=bottomheight;
	}
	
	/**
	 * Blink phase, written by the timer thread and read in onDraw.
	 */
	boolean even=false;
	/**
	 * Runs on the Timer's own thread, so it requests a redraw with postInvalidate rather than
	 * invalidate.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			even = !even;
			postInvalidate();
		}
	}
	
}
