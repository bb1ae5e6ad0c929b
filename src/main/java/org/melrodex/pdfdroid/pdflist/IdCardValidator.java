/*
 * Checks a resident ID number in stages and returns the text 合法 or the message for the first
 * failed stage: length 15 or 18, digits in the first 15 or 17 places, a real birth date not in the
 * future, and, for 18 characters, a weighted check character.
 */
package org.melrodex.pdfdroid.pdflist;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验：15位全为数字，18位前17位为数字且校验码正确，出生日期有效
 */
public final class IdCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 返回"合法"，或不合法的原因
	 */
	public static String validate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		String digits = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
		if (!digits.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
		}
		// Fifteen-character numbers hold a six-digit date, so 19 is prefixed. With lenient parsing
		// off, an impossible date such as 19990230 throws and is rejected.
		String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			if (format.parse(birthday).getTime() > System.currentTimeMillis()) {
				return "身份证出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			// The weighted sum modulo 11 indexes CHECK_CODES. A remainder of 2, for example,
			// requires the last character to be X, and lowercase x also passes through
			// toUpperCase.
			char check = CHECK_CODES.charAt(sum % 11);
			if (Character.toUpperCase(idCard.charAt(17)) != check) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "合法";
	}
}
