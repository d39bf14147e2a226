/*
 * Static input checks for email, username, password, phone, name length and certificate numbers,
 * plus two date-window checks. Null input fails every check that tests for it. Several checks trim
 * before measuring. The two certificate validators also tell the user why a value failed, one
 * through a dialog and one through ErrorViewHelper. isDigitsOnly supports the username and phone
 * checks.
 */
package cn.seltenix.app.utils;

import android.app.Activity;

import java.util.regex.Pattern;

/**
 * 通用数据验证类
 */
public class ValidationUtils {
	/**
	 * 电子邮件格式：xxx@xx.xx
	 */
	private static final Pattern emailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.|_]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

	/**
	 * 用户密码：6-18位字符串，必须是字母、数字组成，必须包含大写字母、小写字母、数字
	 */
	private static final Pattern passwordPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,18}$");

	public static boolean isEmail(String email) {
		if (email == null) {
			return false;
		}
		email = email.trim();
		if (email.length() < 6) {
			return false;
		}
		return emailPattern.matcher(email).matches();
	}

	/**
	 * 验证是否像电子邮件(只验证一定格式)<br/>
	 * 1.有且只有一个@，2.要有.且在@之后，3.至少有1个字符在@和.中间，4.至少有1个字符在.右边
	 */
	public static boolean isEmailFormat(String email) {
		if (email == null) {
			return false;
		}
		email = email.trim();
		if (email.length() < 6) {
			return false;
		}
		int index1 = email.indexOf("@");
		if (index1 == -1) {
			return false;
		}
		int index2 = email.lastIndexOf("@");
		if (index1 != index2) {
			// 含有多个@
			return false;
		}
		index2 = email.lastIndexOf(".");
		if (index2 == -1) {
			return false;
		}
		if (index2 < index1) {
			return false;
		}
		if (index2 == index1 + 1) {
			return false;
		}
		if (index2 == email.length() - 1) {
			return false;
		}
		return true;
	}

	public static boolean isDigitsOnly(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (char c : str.toCharArray()) {
			// 48 to 57 are the ASCII codes for '0' to '9', so full-width or other Unicode digits
			// fail.
			if (c < 48 || c > 57) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidUsername(String username) {
		if (username == null) {
			return false;
		}
		username = username.trim();
		// Length is counted after trimming; for example, "1234567" fails for being all digits,
		// while "abc123" passes.
		if (username.length() < 6 || username.length() > 18) {
			return false;
		}
		// 不能全是数字
		if (isDigitsOnly(username)) {
			return false;
		}
		return true;
	}

	/**
	 * 验证是否强密码
	 */
	public static boolean isStrongPassword(String password) {
		if (password == null) {
			return false;
		}
		password = password.trim();
		// Surrounding spaces are trimmed rather than rejected, so " Abc123 " passes, while
		// "abc123" fails for lacking an uppercase letter.
		return passwordPattern.matcher(password).matches();
	}

	/**
	 * 验证是否手机号码
	 */
	public static boolean isPhoneNumber(String phone) {
		if (phone == null) {
			return false;
		}
		phone = phone.trim();
		if (phone.length() != 11) {
			return false;
		}
		// An 11-character string starting with 1 still fails at the digit check if any character
		// is not 0-9.
		if (!phone.startsWith("1")) {
			return false;
		}
		// 必须数字
		return isDigitsOnly(phone);
	}

	/**
	 * 验证名称长度是否在1-32位之间
	 */
	public static boolean isValidNameLength(String name) {
		if (name == null) {
			return false;
		}
		// Not trimmed, so a single space counts as length 1.
		return name.length() >= 1 && name.length() <= 32;
	}

	/**
	 * 验证密码长度是否在6-18位之间
	 */
	public static boolean isValidPasswordLength(String password) {
		if (password == null) {
			return false;
		}
		password = password.trim();
		return password.length() >= 6 && password.length() <= 18;
	}

	/**
	 * 证件类型为3或4时，验证证件号码长度是否在4-15位之间
	 *
	 * @param type    证件类型
	 * @param certNum 证件号码
	 * @return true: 有效，false: 无效
	 */
	public static boolean isValidCertNumber(int type, String certNum) {
		// Every other type returns false. For types 3 and 4, certNum must be non-null.
		if (type == 3 || type == 4) {
			return certNum.length() >= 4 && certNum.length() <= 15;
		}
		return false;
	}

	/**
	 * 验证证件号码是否正确，不正确时弹框提示
	 */
	public static boolean validateIdNumber(String certType, String certNum) {
		if (certNum == null) {
			DialogUtils.showDialog("证件号码不能为空");
			return false;
		}
		certNum = certNum.trim();

		// certType must not be null: the literal checks allow it, but the ActionSheetItems
		// comparison calls equals on it. Unknown types return false without a dialog.
		if ("身份证".equals(certType) || "二代身份证".equals(certType)) {
			if (!IdCardUtils.isValid(certNum)) {
				DialogUtils.showDialog("身份证号不正确");
				return false;
			}
		} else if (certType.equals(ActionSheetItems.idTypeItems[1]) || certType.equals(ActionSheetItems.idTypeItems[2])) {
			// The other listed types need only at least 4 characters after trimming.
			if (certNum.length() < 4) {
				DialogUtils.showDialog(String.format("证件号码不能小于%s位", 4));
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 返回当前日期是否在2月20日至5月1日之间
	 */
	public static boolean isSpringSeason() {
		try {
			String now = DateUtils.formatNow("MMdd");
			int time = Integer.parseInt(now);
			// MMdd parsed as an int gives month*100+day; for example, March 5 is 305, which lies
			// inside the inclusive range 220 to 501.
			return time >= 220 && time <= 501;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 验证证件号码是否正确，不正确时提示错误
	 */
	public static boolean validateIdNumberWithTip(String certType, String certNum, int certId, boolean tooltip) {
		// The activity is read once up front and passed to every error report.
		Activity activityContext = DeviceUtils.getActivity();

		if (certNum == null) {
			ErrorViewHelper.showErrorWithDialog(activityContext, certId, "请输入证件号码", tooltip);
			return false;
		}
		certNum = certNum.trim();

		if ("身份证".equals(certType) || "二代身份证".equals(certType)) {
			if (!IdCardUtils.isValid(certNum)) {
				ErrorViewHelper.showErrorWithDialog(activityContext, certId, "证件号码格式不正确", tooltip);
				return false;
			}
		} else if (certType.equals(ActionSheetItems.idTypeItems[1]) || certType.equals(ActionSheetItems.idTypeItems[2])) {
			// 不能是手机号码
			if (isPhoneNumber(certNum)) {
				// A value shaped like a phone number is rejected before the length check, with the
				// same message.
				ErrorViewHelper.showErrorWithDialog(activityContext, certId, "证件号码格式不正确", tooltip);
				return false;
			}
			if (certNum.length() < 4) {
				ErrorViewHelper.showErrorWithDialog(activityContext, certId, "证件号码格式不正确", tooltip);
				return false;
			}
		} else {
			// Unknown types fail silently, with no error shown.
			return false;
		}
		return true;
	}

	/**
	 * 返回当前日期是否在12月10日至次年2月10日之前
	 */
	public static boolean isWinterSeason() {
		try {
			String now = DateUtils.formatNow("MMdd");
			int time = Integer.parseInt(now);
			// January dates parse to 1 through 131 because the leading zero drops. For example,
			// Feb 9 is 209 and passes, Feb 10 is 210 and fails, and Dec 10 is 1210 and passes.
			return (time >= 1210 && time <= 1231) || (time >= 1 && time < 210);
		} catch (Exception e) {
		}
		return false;
	}
}
