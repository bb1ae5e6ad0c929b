/*
 * Describes one handwritten glyph as a path, an optional bitmap, a colour and a rendering type.
 * The constructors set only the path and colour; the bitmap is assigned directly, and VG2Path
 * replaces the path with the current one from the shared VectorGraphic.
 */
package net.torrinia.handnote;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;

import net.torrinia.graphics.VectorGraphic;

public class HandText {
	/**
	 * Every instance built without a path shares this one static Path object.
	 */
	public static  Path empty = new Path();
	public  float[] datas;
	public OverlayInputView overlay;
	public VectorGraphic vectorGraphic=VectorGraphic.sington;
	public Path path=empty;
	public  Bitmap bitamp;
	public int color = Color.BLACK;
	public TextType type = TextType.NORMAL;
	public static enum TextType{
		NORMAL(0), BLUR(1), EMBOSS(2);
	 
		final int native_int;
		TextType(int native_int) {
	        this.native_int = native_int;
	    }
	};
	public HandText() {
		 
	}
	public HandText(Path path) {
	    this.path = path;
	}
	
	public HandText(int color) {
		this.color = color;
	}
	
	public HandText(Path path, int color) {
		 this.path = path;
		 this.color = color;
	}
	/**
	 * Copies a reference to the shared graphic's path, so the glyph follows later changes to that
	 * path object.
	 */
	public void VG2Path(){
		this.path = vectorGraphic.getPath();
	}
}
