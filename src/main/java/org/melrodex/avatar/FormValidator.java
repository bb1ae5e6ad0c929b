/*
 * Static checks for form input: each one answers by a whole-string regular-expression match,
 * except the 15-character ID case, which recomputes a check digit from the first 14 digits.
 */
package org.melrodex.avatar;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @类名： FormValidator.java
 * @描述：表单验证类
 * 
 */
public final class FormValidator {

	/**
	 * 验证手机号码
	 */
	public static boolean isMobileNumber(String number) {
		boolean result = false;
		// Null or empty gives false; otherwise it accepts exactly 11 digits beginning with 1 and
		// then 3, 5 or 8.
		if (TextUtils.isEmpty(number)) {
			return result;
		}
		String format = "[1][358]\\d{9}";
		if (number.matches(format)) {
			result = true;
		}
		return result;
	}

	/**
	 * 验证邮箱
	 * 
	 * @param eamilAddre
	 */

	public static boolean isEmail(String eamilAddre) {
		String emailReg = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		// There is no empty check here, so a null address throws NullPointerException.
		boolean isValid = eamilAddre.matches(emailReg);
		return isValid;
	}

	/**
	 * 验证座机号码
	 */
	public static boolean isPhoneNumber(String number) {
		boolean result = false;
		if (TextUtils.isEmpty(number)) {
			return result;
		}
		// A leading 0, then an optional group of 1 to 3 digits with an optional hyphen, then 7 or
		// 8 digits; for example 010-12345678 matches.
		String format = "^0(\\d{1,3}-?)?\\d{7,8}$";
		if (number.matches(format)) {
			result = true;
		}
		return result;
	}

	/**
	 * 验证中文
	 * 
	 * @param text
	 */
	public static boolean isChineseText(String text) {
		String emailReg = "[\u4E00-\u9FA5]+";
		// Needs at least one character and every character in U+4E00 to U+9FA5, so an empty string
		// gives false; null throws.
		boolean isValid = text.matches(emailReg);
		return isValid;
	}

	
	  /** 
     * 计算前14位数字对应的校验位，数组为空或不足两位时返回-1
     */  
    private static int computeCheckDigit(int[] array) {  
        if (array == null || array.length <= 1) {  
            return -1;  
        }  

        // Each step takes sum mod 11 (0 counts as 10), adds the digit, then doubles sum mod 10 (0
        // counts as 10). For {1,2}: 10+1=11 becomes 2, then 2+2=4 becomes 8, and 11-8 gives 3. The
        // result is always 0 to 9.
        int sum = 0;  
        for (int i = 0; i < array.length; i++) {  
            int digit = array[i];  
            sum = (sum % 11 == 0 ? 10 : sum % 11) + digit;  
            sum = 2 * (sum % 10 == 0 ? 10 : sum % 10);  
            if (i == array.length - 1) {  
                int second = sum % 11 == 0 ? 10 : sum % 11;  
                return second == 1 ? 0 : 11 - second;  
            }  
        }  
        return -1;  
    }  
  
    /** 
     * 18位按格式校验，15位按前14位计算出的校验位校验，其余长度不合法
     */  
    public static boolean isIdCard(String idCardNumber) {  
        try {  
            if (idCardNumber.length() == 18) {  
                // The first character is 1-9, A-F, G or Y; the second is 1, 2, 3 or 9; then come
                // six digits, nine characters from the listed set and one final character from the
                // same set.
                Pattern pattern = Pattern  
                        .compile("^([1-9A-FGY])([1239])(\\d{6})([0-9A-HJ-NPQRTUWXY]{9})([0-9A-HJ-NPQRTUWXY])$");  
                Matcher matcher = pattern.matcher(idCardNumber);  
                return matcher.matches();  
            } else if (idCardNumber.length() == 15) {  
                String front = idCardNumber.substring(0, 14);  
                String last = idCardNumber.substring(14, idCardNumber.length());  
                char[] c = front.toCharArray();  
                int[] a = new int[c.length];  
                for (int i = 0; i < c.length; i++) {  
                    // A non-digit among the first 14 throws NumberFormatException, and a null
                    // input throws on length(); both are caught below and give false.
                    a[i] = Integer.parseInt(String.valueOf(c[i]));  
                }  
                return last.equals(String.valueOf(computeCheckDigit(a)));  
            }  
        } catch (Exception e) {  
            return false;  
        }  
        return false;  
    }  
}
