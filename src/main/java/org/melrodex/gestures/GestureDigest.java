/*
 * Static helpers that hash a string with MD5 and read the screen size in pixels. md5Text is the
 * one the set screen uses both to store and to check gesture hashes, so stored values depend on
 * its exact output format.
 */
package org.melrodex.gestures;

import android.content.Context;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class GestureDigest 
{
    /**
     * Writes the 16 digest bytes as signed decimal numbers joined with no separator, so bytes -1
     * and 16 give "-116". The input bytes use the platform default charset.
     */
    public static String md5Text(String text) throws NoSuchAlgorithmException
    {
    	MessageDigest md = MessageDigest.getInstance("MD5");
    	md.update(text.getBytes());
    	byte[] digest = md.digest();
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < digest.length; i++)
    		sb.append(digest[i]);

    	return sb.toString();
    }
    
    @SuppressWarnings("deprecation")
	public static int[] getScreenSize(Context context) {
    	
    	// Index 0 holds the width and index 1 the height, as read from the deprecated Display
    	// getters.
    	int []size = new int[2];
    	WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	
    	size[0] = wmManager.getDefaultDisplay().getWidth();
    	size[1] = wmManager.getDefaultDisplay().getHeight();
    	
    	return size;
    }


    /**
     * Returns 32 uppercase hex characters, high nibble first: byte 0x1A gives "1A" and -1 gives
     * "FF". If any exception is thrown, the method returns null.
     */
    public static final String md5Hex(String text) {
		char hexDigits[] = { '0', '1', '2', '3', '4','5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		String strDigest = null;
		try {
			byte[] btInput = text.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// After the byte is sign-extended to int, >>> 4 followed by & 0xF still isolates
				// the high nibble.
				str[k++] = hexDigits[byte0 >>> 4 & 0xF];
				str[k++] = hexDigits[byte0 & 0xF];
			}
			strDigest = new String(str);
		} catch (Exception e) {
		}

		return strDigest;
	}
}
