/*
 * Draws and records a gesture over the node grid. Touch events mark nodes, append their indices to
 * path and store each connected pair in lines. The lines are painted into an offscreen bitmap that
 * onDraw copies to the screen. On ACTION_UP the path digits go to the listener. showFeedback
 * recolours the pattern and posts a ClearPatternTask, which resets the view through the
 * package-private fields path, lines, nodes and acceptingInput.
 */
package org.melrodex.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GesturePadView extends View
{
  private Paint paint;
  private Bitmap bitmap;
  private Canvas canvas;
  List nodes;
  List lines;
  private Map neighbors;
  private GestureNode currentNode;
  private int lastX;
  private int lastY;
  private OnPatternCompleteListener listener;
  private String expected;
  private boolean finished;
  StringBuilder path;
  
  private int[] screenSize;

  public GesturePadView(Context context, List nodes2, String pwd, OnPatternCompleteListener listener)
  {
    super(context);
    
    screenSize = GestureDigest.getScreenSize(context);
    
    paint = new Paint(4);
    
    int width = screenSize[0];
	int height = screenSize[1];
	
	// This follows the same rule as GestureGridView, so node coordinates map directly to bitmap
	// pixels.
	if (!(height * 0.6 >= width))
		width = (int)(height * 0.6);
	
    bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

    canvas = new Canvas();
    canvas.setBitmap(bitmap);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(10.0F);
    paint.setColor(Color.rgb(77, 76, 156));
    paint.setAlpha(204);
    paint.setAntiAlias(true);
    
    nodes = nodes2;
    lines = new ArrayList();

    // Each key is a sorted pair of node indices whose straight connection crosses a third node,
    // and the value is that middle node. With the layout 1-2-3 / 4-5-6 / 7-8-9, "1,9" crosses 5.
    neighbors = new HashMap();
    neighbors.put("1,3", findNode(2));
    neighbors.put("1,7", findNode(4));
    neighbors.put("1,9", findNode(5));
    neighbors.put("2,8", findNode(5));
    neighbors.put("3,7", findNode(5));
    neighbors.put("3,9", findNode(6));
    neighbors.put("4,6", findNode(5));
    neighbors.put("7,9", findNode(8));
    
    this.listener = listener;
    finished = false;
    path = new StringBuilder();
    
    expected = pwd;
  }
  
  /**
   * A linear search by index that returns null when nothing matches. This is why nodes must
   * already be filled when the map is built.
   */
  private GestureNode findNode(int id)
  {
    GestureNode node = null;
    for (Iterator iter = nodes.iterator(); iter.hasNext();)
    {
    	node = (GestureNode)iter.next();
      if (node.getIndex() == id) {
        break;
      }
      node = null;
    }
    
    return node;
  }

  /**
   * The bounds are half-open, so a point exactly on the right or bottom edge misses the node.
   */
  private GestureNode findNodeAt(int x, int y)
  {
    GestureNode node = null;
    for (Iterator iter = nodes.iterator(); iter.hasNext();) {
    	node = (GestureNode)iter.next();
      int left = node.getLeftX();
      int right = node.getRightX();
      if (x >= left && x < right) {
        int top = node.getTopY();
        int bottom = node.getBottomY();
        if (y >= top && y < bottom)
          break;
      }
      node = null;
    }
    
    return node;
  }

  final void redraw()
  {
    // Rebuilding the bitmap from lines erases the segment to the finger drawn on the previous
    // move.
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    for (Iterator iter = lines.iterator(); iter.hasNext(); ) {
    	Pair line = (Pair)iter.next();
      canvas.drawLine(((GestureNode)line.first).getCenterX(), ((GestureNode)line.first).getCenterY(), (
    		  (GestureNode)line.second).getCenterX(), ((GestureNode)line.second).getCenterY(), paint);
      
    }
  }

  public final void showFeedback(long keepTime)
  {
	// A zero keepTime skips the recolouring and only schedules the reset, which runs on a later
	// handler turn.
	if (keepTime > 0) {
		acceptingInput = false;

		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		paint.setColor(Color.rgb(201, 9, 22));
		paint.setAlpha(204);
		
		for (Iterator iter = lines.iterator(); iter.hasNext(); ) {
			Pair line = (Pair)iter.next();

			((GestureNode)line.first).setState(2);
			((GestureNode)line.second).setState(2);
			
			canvas.drawLine(((GestureNode)line.first).getCenterX(), ((GestureNode)line.first).getCenterY(), (
					(GestureNode)line.second).getCenterX(), ((GestureNode)line.second).getCenterY(), paint);
		}
		
		invalidate();
	}

	// new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	// has one.
	new Handler().postDelayed(new ClearPatternTask(this), keepTime);
  }
  
  boolean acceptingInput = true;

  @Override
  protected final void onDraw(Canvas canvas)
  {
    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent e)
  {
	  if (acceptingInput) {
		// The colour is restored on every event because showFeedback may have changed it.
		paint.setColor(Color.rgb(77, 76, 156));
		paint.setAlpha(204);
		switch (e.getAction())
		{
		default:
		break;
		
		case MotionEvent.ACTION_DOWN:
			lastX = (int)e.getX();
			lastY = (int)e.getY();
			currentNode = findNodeAt(lastX, lastY);
			if (currentNode != null) {
				currentNode.setState(1);
				
				path.append(currentNode.getIndex());
			}
			
			invalidate();
		break;
		
		case MotionEvent.ACTION_MOVE:
			redraw();
			GestureNode newNode = findNodeAt((int)e.getX(), (int)e.getY());
			if (currentNode != null || newNode != null) {
				// start a new line
				if (currentNode == null) {
					currentNode = newNode;
					currentNode.setState(1);
					
					path.append(currentNode.getIndex());
				} 

				// If there is no new node, or it is the same node, or it is already in state 1,
				// only a segment to the finger is drawn. This way each node joins the path at most
				// once.
				if (newNode == null || currentNode.equals(newNode) || 1 == newNode.getState()) {
					canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), e.getX(), e.getY(), paint);
				} else {
					canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), newNode.getCenterX(), newNode.getCenterY(), paint);
			        
			        // connect to the new node, passing through a skipped middle node if any
			        newNode.setState(1);
					
			        int firstIndex = currentNode.getIndex();
			        int secondIndex = newNode.getIndex();
			        
			        // The smaller index goes first to match the map keys. Dragging from 3 to 1
			        // gives "1,3", which yields node 2.
			        String key = ""; 
			        if (firstIndex < secondIndex)
						key = new StringBuilder().append(firstIndex).append(",").append(secondIndex).toString();
			        else 
			        	key = new StringBuilder().append(secondIndex).append(",").append(firstIndex).toString();
					
			        GestureNode mNeighborNode = (GestureNode)neighbors.get(key);
			        if (mNeighborNode != null) {
			        	if (1 != mNeighborNode.getState()) {
			        		Pair line2 = new Pair(currentNode, mNeighborNode);
				 			lines.add(line2);
				 			path.append(mNeighborNode.getIndex());
				 			
				 			Pair line3 = new Pair(mNeighborNode, newNode);
				 			lines.add(line3);
				 			path.append(newNode.getIndex());
				 			
				 			mNeighborNode.setState(1);
				 			currentNode = newNode;
			        	} else {
			 	 			Pair line = new Pair(currentNode, newNode);
			 	 			lines.add(line);
			 	 			path.append(newNode.getIndex());

			 	 			currentNode = newNode;
			        	}
			        } else {
			 	 		Pair line = new Pair(currentNode, newNode);
			 	 		lines.add(line);
			 	 		path.append(newNode.getIndex());

			 	 		currentNode = newNode;
			        }
				}
				invalidate();
			}
		break;
		
		case MotionEvent.ACTION_UP:
			if (finished) {
		        if (expected.equals(path.toString()))
		        	break;
		        break;
			}
			// The path can be empty if no node was touched, and the listener decides which lengths
			// count.
			listener.onPatternComplete(path.toString());
		break;
		}
		
	  }
    // Returning true keeps later events for the gesture coming after DOWN, even while input is
    // blocked.
    return true;
  }  
}
