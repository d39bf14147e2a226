/*
 * Converts Chinese text to pinyin with pinyin4j, without tones or separators, capitalizing the
 * first letter of each syllable. Characters with a code above 128 go through pinyin4j. For
 * characters with several readings, the neighbouring two- or three-character word is looked up in
 * PolyphoneDictionary to pick one. Other characters are copied through capitalize. getFirstLetter
 * and toPinyinString both reach convertToPinyin through toPinyin.
 */
package cn.seltenix.app.utils;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * Example: "abc" converts to "ABC", because each ASCII character is capitalized on its own, so
	 * the result is "A". Blank input, or a blank conversion, gives null.
	 */
	public static String getFirstLetter(String text) {
		if (StringUtils.isBlank(text)) {
			return null;
		}

		String pinyinStr = toPinyinString(text);
		if (StringUtils.isBlank(pinyinStr)) {
			return null;
		}

		return pinyinStr.substring(0, 1);
	}

	private static HanyuPinyinOutputFormat createPinyinFormat() {
		// A new format is built for each character. It returns ü as "u:", which convertToPinyin
		// rewrites to "v", so "lu:" becomes "lv".
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		return format;
	}

	// 中文转拼音
	public static String toPinyin(String text) {
		return convertToPinyin(text);
	}

	public static String toPinyinString(String text) {
		return toPinyin(text);
	}

	/**
	 * 转换拼音字符串的方法，优先选择社会上流行的发音。
	 */
	private static String convertToPinyin(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Codes of 128 and below, which includes all ASCII, take the else branch. Because
			// capitalize runs on one character at a time, every letter becomes uppercase: "ab1"
			// gives "AB1".
			if (c > 128) {
				try {
					String[] results = PinyinHelper.toHanyuPinyinStringArray(c, createPinyinFormat());
					// A null result adds nothing for this character; conversion continues.
					if (results == null) {
						continue;
					}
					int len = results.length;
					// An empty reading array appends nothing for this character.
					if (len == 0) {
					} else if (len == 1) {
						String str = results[0];
						if (str.contains("u:")) {
							str = str.replace("u:", "v");
						}
						buffer.append(capitalize(str));
					} else {
						// Only the first two readings are compared. If they are equal, that
						// reading is used without a dictionary lookup.
						if (results[0].equals(results[1])) {
							buffer.append(capitalize(results[0]));
							continue;
						}
						// 多音字
						boolean isMatchWord = false;
						// For each reading in order, word windows around position i are tried:
						// text[i,i+3), text[i,i+2), text[i-2,i+1), text[i-1,i+1) and
						// text[i-1,i+2). The first reading whose dictionary list contains one of
						// them wins. For example, at i=0 in a two-character text only the window
						// text[0,2) fits.
						for (int j = 0; j < len; j++) {
							String str = results[j];
							if (str.contains("u:")) {
								str = str.replace("u:", "v");
							}
							List<String> wordList = PolyphoneDictionary.polyphoneDict.get(str);
							int length = text.length();

							// The bounds checks keep each window inside text. text.length() equals
							// chars.length, so i indexes both.
							if (i + 3 <= length) {
								String curentWord = text.substring(i, i + 3);
								if (wordList != null && wordList.contains(curentWord)) {
									isMatchWord = true;
									buffer.append(capitalize(str));
									break;
								}
							}

							if (i + 2 <= length) {
								String curentWord = text.substring(i, i + 2);
								if (wordList != null && wordList.contains(curentWord)) {
									isMatchWord = true;
									buffer.append(capitalize(str));
									break;
								}
							}

							if (i - 2 >= 0 && i + 1 <= length) {
								String curentWord = text.substring(i - 2, i + 1);
								if (wordList != null && wordList.contains(curentWord)) {
									isMatchWord = true;
									buffer.append(capitalize(str));
									break;
								}
							}

							if (i - 1 >= 0 && i + 1 <= length) {
								String curentWord = text.substring(i - 1, i + 1);
								if (wordList != null && wordList.contains(curentWord)) {
									isMatchWord = true;
									buffer.append(capitalize(str));
									break;
								}
							}
							if (i - 1 >= 0 && i + 2 <= length) {
								String curentWord = text.substring(i - 1, i + 2);
								if (wordList != null && wordList.contains(curentWord)) {
									isMatchWord = true;
									buffer.append(capitalize(str));
									break;
								}
							}
						}

						// Fallback: use a reading whose list contains the single character itself.
						// If none does, the character adds nothing to the output.
						if (!isMatchWord) {
							String currentWord = String.valueOf(c);
							for (int j = 0; j < len; j++) {
								String str = results[j];
								if (str.contains("u:")) {
									str = str.replace("u:", "v");
								}
								List<String> wordList = PolyphoneDictionary.polyphoneDict.get(str);
								if (wordList != null && wordList.contains(currentWord)) {
									buffer.append(capitalize(str));
									break;
								}
							}
						}
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// A format error skips this character, and conversion continues with the next
					// one.
					e.printStackTrace();
				}

			} else {
				buffer.append(capitalize(String.valueOf(chars[i])));
			}
		}
		return buffer.toString();
	}

	/**
	 * 首字母大写
	 */
	public static String capitalize(String text) {
		// Uppercases only the first character: "" stays "", and "zhang" becomes "Zhang".
		if (text == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (i == 0) {
				buffer.append(String.valueOf(c).toUpperCase());
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
