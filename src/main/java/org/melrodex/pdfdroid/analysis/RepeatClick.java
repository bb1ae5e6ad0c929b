/*
 * Returns true only when num is 1, and also stores the result in the static fal.
 */
package org.melrodex.pdfdroid.analysis;

/**
 * 防止颤抖，如果有颤抖现象则返回ｔ
 * 
 */
public class RepeatClick {
	static boolean fal = false;
	public static boolean isRepeatClick(int num) {
		
		if(num==1){
			fal=true;
		}else{
			fal=false;
		}
		return fal;

	}
}
