package net.torrinia.graphics;

import android.graphics.Path;

/**
 * 手写笔迹的矢量图形，保存笔迹路径。
 */
public class VectorGraphic {
	/**
	 * Shared instance that HandText uses when it is built without a graphic of its own.
	 */
	public static VectorGraphic sington = new VectorGraphic();
	private Path path = new Path();

	public Path getPath() {
		return path;
	}
}
