package org.melrodex.pdfdroid.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Switches the activity's view flipper between two tabs on horizontal flings and forwards every
 * scroll to the new-file list.
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener{


	final NewFileManageActivity activity;
	   public FlingGestureListener(NewFileManageActivity activity)
	    {
	    	 this.activity = activity;
	    }

	@Override  
	public boolean onDown(MotionEvent e) {
		return false;
	}  
	@Override  
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
			float velocityY) {  
		boolean result = false; 

		// Either event can be null if the gesture's down event was not seen.
		if(e1==null ||e2==null){
			return false;
		}


		//防止左右滑动时上下晃动
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 50 && (Math.abs(e1.getX()-e2.getX())>Math.abs(e1.getY()-e2.getY()))) {  
			// Fling left 
			if(activity.lastPosition<=0){
				// lastPosition stays within 0..1: a left fling moves only from 0 to 1, and a right
				// fling only from above 0 back down. A fling counts only with more than 120 px
				// horizontal travel, more than 50 px/s horizontal speed, and more horizontal than
				// vertical travel. For example, dx 150 with dy 40 switches, while dx 150 with dy
				// 200 does not.
				activity.lastPosition++;
				activity.highlightNewFileTab();
				activity.viewFlipper.showNext();
				result = true; 
			}
		} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 50 && (Math.abs(e1.getX()-e2.getX())>Math.abs(e1.getY()-e2.getY()))) {  
			// Fling right  
			if(activity.lastPosition>0){
				activity.lastPosition--;
				activity.highlightFileListTab();
				activity.viewFlipper.showPrevious();
				result = true;  
			}			
		} else {  
			if (Math.abs(e1.getX()-e2.getX())>(Math.abs(e1.getY()-e2.getY()))) {  
				result = false;  
			}  
		}  
		return result;  
	}  
	@Override  
	public void onLongPress(MotionEvent e) {  
	}  
	@Override  
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,    
			float distanceY) { 
		
		// Returning false leaves scroll events unconsumed.
		activity.myNewFileListScrollView.handleScroll(e1,e2);
		return false;  
	}  
	@Override  
	public void onShowPress(MotionEvent e) {  
		super.onShowPress(e);  
	}  
	@Override  
	public boolean onSingleTapConfirmed(MotionEvent e) {  
		return false;  
	}  
	@Override  
	public boolean onSingleTapUp(MotionEvent e) {  
		return false;  
	}

	
		
	
}
