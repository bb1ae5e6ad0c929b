/*
 * Resets a GesturePadView after feedback: it empties the recorded path and lines, repaints, puts
 * every node back to state 0 and reopens touch input.
 */
package org.melrodex.gestures;

import java.util.Iterator;

final class ClearPatternTask implements Runnable
{
	final GesturePadView view;

	ClearPatternTask(GesturePadView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		view.path = new StringBuilder();
		view.lines.clear();

		// With lines now empty, redraw only clears the bitmap.
		view.redraw();
		
		for (Iterator iter = view.nodes.iterator(); iter.hasNext();) 
			((GestureNode)iter.next()).setState(0);
	
		view.invalidate();
		view.acceptingInput = true;
	}
}
