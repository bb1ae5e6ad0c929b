/*
 * Three distinct int codes for a gesture point's state, kept as static final constants.
 */
package org.melrodex.gestures;

public class Constants {
		   /**正常状态*/  
		    public static final int POINT_STATE_NORMAL = 0;  
		    /**点被选中的状态 */  
		    public static final int POINT_STATE_SELECTED = 1;  
		    /**点被选错了 */  
		    public static final int POINT_STATE_WRONG = 2;  

}
