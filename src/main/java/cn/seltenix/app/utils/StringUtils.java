/*
 * Static string helpers: query-string parsing into maps, blank and number checks, span styling,
 * phone masking and detection, external-URL checks, and reading a value that may be a JSON object.
 * The nested InfoCategoryUtils stores a category order as comma-separated ids in preferences.
 * saveCategoryIds writes that order, getInfoCategoryIds reads it back, and sortCategoryItems and
 * getUnlistedCategoryItems use it to reorder a category list. It also converts comment items into
 * ReviewInfo trees.
 */
package cn.seltenix.app.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.model.user.UserExtendDO;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {


    /**
     * Splits on '&' and then at each segment's first '=', so values keep any later '=' and nothing
     * is URL-decoded. For example, "?a=1&b=x=y" gives {a=1, b=x=y}. Null or empty input gives an
     * empty map, and a repeated key keeps its last value.
     */
    public static Map<String, Object> parseQuery(String query) {
        Map<String, Object> params = new HashMap<>(0);
        if (query != null && query.length() != 0) {
            int i;
            if (query.startsWith("?")) {
                query = query.substring(1);
            }
            String[] tmp = query.split("&");
            for (i = 0; i < tmp.length; i++) {
                String param = tmp[i];
                int index = param.indexOf("=");
                params.put(param.substring(0, index), param.substring(index + 1));
            }
            return params;
        }
        return params;
    }

    /**
     * 获取URL中的参数
     */
    public static Map<String, String> extractQueryParams(String uri) {
        // Returns null for empty input or input without '?'. Otherwise only the text after the
        // first '?' is parsed.
        if (TextUtils.isEmpty(uri) || !uri.contains("?")) {
            return null;
        }
        String params = uri.substring(uri.indexOf("?") + 1);
        try {
            // The whole query is decoded before splitting, so %26 and %3D act as separators and
            // '+' becomes a space. If decoding throws, the raw text is used.
            params = URLDecoder.decode(params,"utf-8");
        } catch (Exception e) {
        }


        Map<String, String> paramsMap = new HashMap<>();
        String[] paramsSegment = params.split("&");
        for (String param : paramsSegment) {
            String[] splitArray = param.split("=");
            // Keeps only segments that split into exactly two parts. For example, "a=1&b&c=x=y&d="
            // yields just {a=1}, because split drops the trailing empty string of "d=".
            if (splitArray.length == 2) {
                paramsMap.put(splitArray[0], splitArray[1]);
            }
        }
        return paramsMap;
    }

    /**
     * trim removes every character up to U+0020, so strings made only of spaces, tabs or newlines
     * count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isSignedInteger(String string) {
        // The digits are optional, so "", "+" and "-" also match. Null input throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(string).matches();
    }

    /**
     * Exact negation of isBlank.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }


    public static boolean isNumeric(String str) {
        // Accepts unsigned decimals with digits on both sides of an optional point. "12" and "3.5"
        // match; "-1", ".5" and "1." do not. Null input throws.
        return str.matches("^[0-9]+(\\.[0-9]+)?$");
    }


    /**
     * Uses the same decode and segment rules as extractQueryParams, but treats the whole string as
     * the query with no '?' stripping. Null gives null.
     */
    public static Map<String, String> parseUrlParams(String result) {
        if(result == null){
            return null;
        }
        try {
            result = URLDecoder.decode(result,"utf-8");
        } catch (Exception e) {
        }
        Map<String, String> paramsMap = new HashMap<>();
        String[] params = result.split("&");
        for (String param : params) {
            String[] splitArray = param.split("=");
            if (splitArray.length == 2) {
                paramsMap.put(splitArray[0], splitArray[1]);
            }
        }
        return paramsMap;
    }

    public static SpannableString highlightText(String text, int color, int size) {
        SpannableString span = new SpannableString(text);
        int start = 0;
        int len = text.length();
        span.setSpan(new ForegroundColorSpan(color), start, len, Spanned.SPAN_POINT_MARK);
        // Both spans cover the whole text. The size is given in dp and converted to pixels against
        // the current activity.
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(DeviceUtils.getActivity(),size)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

	/**
	 * 电话号码掩码处理
	 */
	public static String maskPhone(String phone) {
		// Only a value whose trimmed length is 11 is masked, keeping the first three and last four
		// characters: "13812345678" becomes "138****5678". Anything else, including null, is
		// returned unchanged and untrimmed.
		if (phone == null || phone.trim().length() == 0) {
			return phone;
		}
		if (phone.trim().length() != 11) {
			return phone;
		}
		else {
			return phone.trim().substring(0, 3) + "****" + phone.trim().substring(7);
		}
	}
	
	/** 是否外部连接 */
	public static boolean isExternalUrl(String url) {
		if (url == null || url.length() == 0) {
			return false;
		}
		int index = url.indexOf("http://");
		if (index == -1) {
			index = url.indexOf("https://");
		}
		if (index == -1) {
			return false;
		}
		String temp = url.substring(index);
		if (temp.indexOf(".appmaker.example/") == -1 
				&& temp.indexOf(".portal.example/") == -1) {
			return true;
		}
		return false;
	}

	/** 
	 * 检查是否包含手机号码 
	 */
	public static boolean containsPhoneNumber(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		// Compiled on first use and then reused from phonePattern.
		if (phonePattern == null) {
			phonePattern = Pattern.compile("1[3456789]\\d{9,}");
		}
		Matcher matcher = phonePattern.matcher(text);
		// The pattern matches a run of 11 or more digits that starts with 1 followed by 3-9.
		// Because find takes the longest run, a 12-digit run matches as 12 characters and is
		// rejected. So "13812345678" counts, but "138123456789" does not.
		while (matcher.find()) {
			if (matcher.group().length() == 11) {
				return true;
			}
		}
		return false;
	}
    private static Pattern phonePattern = null;
    
	/**
	 * 获取Long类型值
	 */
	public static String getLongValue(String value, String key) {
		// If the trimmed value is a JSON object, returns the Long stored under key as text.
		// Otherwise the trimmed value itself is returned, and key is only checked for blankness.
		// For example, ({"id":42}, "id") gives "42" and (" 17 ", "id") gives "17". A null map or
		// an absent key gives null.
		if (value == null || key == null) {
			return null;
		}
		value = value.trim();
		key = key.trim();
		if (value.length() == 0 || key.length() == 0) {
			return null;
		}
		if (value.startsWith("{") && value.endsWith("}")) {
			HashMap<String, Long> map = JsonUtils.fromJson(value, 
					new LongMapTypeToken().getType());
			if (map == null) { // 防止解析异常导致出错
				return null;
			}
			Long ret = map.get(key);
			if (ret == null) {
				return null;
			}
			value = ret.toString();
		}
		return value;
	}
	
	/**
	 * 获取字符串值
	 */
	public static String getStringValue(String value, String key) {
		// Follows the same flow as getLongValue, but the map holds values of any type and the
		// found value is returned through toString.
		if (value == null || key == null) {
			return null;
		}
		value = value.trim();
		key = key.trim();
		if (value.length() == 0 || key.length() == 0) {
			return null;
		}
		if (value.startsWith("{") && value.endsWith("}")) {
			HashMap<String, Object> map = JsonUtils.fromJson(value, 
					new MapObjectTypeToken().getType());
			if (map == null) { // 防止解析异常导致出错
				return null;
			}
			Object ret = map.get(key);
			if (ret == null) {
				return null;
			}
			value = ret.toString();
		}
		return value;
	}
	
	public static class InfoCategoryUtils {
		/**
		 * 获取资讯分类ID
		 */
		public static List<Long> getInfoCategoryIds() {
			// The stored form is ids joined by commas, as written by saveCategoryIds.
			String localCatIds = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "info_category_list");
			// Null means no order is stored. sortCategoryItems then returns its input, and
			// getUnlistedCategoryItems returns null.
			if (localCatIds == null || "".equals(localCatIds)) {
				return null;
			}
			else {
				String[] temp = localCatIds.split(",");
				List<Long> catIdArray = new ArrayList<Long>();
				for (int i = 0; i < temp.length; i++) {
					Long id = null;
					try {
						// Segments that fail to parse are skipped, so "3,x,5" gives [3, 5]. Input
						// where every segment is bad gives an empty list rather than null.
						id = Long.valueOf(temp[i]);
					}
					catch(Exception ex) {
						System.err.print(ex.getMessage());
					}
					if (id != null) {
						catIdArray.add(id);
					}
				}
				return catIdArray;
			}
		}

		/**
		 * 获取未列入资讯分类ID的分类
		 */
		public static HashMap<Integer, InfoTypeItem> 
					getUnlistedCategoryItems(List<InfoTypeItem> cates) {
			// Keys are the items' positions in cates, which lets sortCategoryItems put each
			// unlisted item back at its old index. Null items and items with null ids count as
			// unlisted.
			List<Long> ids = getInfoCategoryIds();
			if (ids == null) {
				return null;
			}
			HashMap<Integer, InfoTypeItem> result = new HashMap<Integer, InfoTypeItem>();
			for (int i = 0; i < cates.size(); i++) {
				boolean exist = false;
				for (int j = 0; j < ids.size(); j++) {
					if (cates.get(i) != null && cates.get(i).getInfoCategoryID() != null
							&& cates.get(i).getInfoCategoryID().equals(ids.get(j))) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					result.put(i, cates.get(i));
				}
			}
			return result;
		}

		/**
		 * 资讯分类排序
		 */
		public static List<InfoTypeItem> sortCategoryItems(List<InfoTypeItem> cates) {
			// With nothing stored, the given list itself is returned rather than a copy.
			List<Long> ids = getInfoCategoryIds();
			if (ids == null) {
				return cates;
			}
			List<InfoTypeItem> result = new ArrayList<InfoTypeItem>(10);
			// Stored order comes first, and stored ids with no matching item are dropped.
			for (Long id : ids) {
				InfoTypeItem cat = findCategoryItem(cates, id);
				if (cat != null) {
					result.add(cat);
				}
			}
			HashMap<Integer, InfoTypeItem> unlistedCates = getUnlistedCategoryItems(cates);
			if (ViewTextUtils.isCollectionEmpty(result)) {
				if (!ViewTextUtils.isMapEmpty(unlistedCates)) {
					// When no stored id matched, the unlisted items are appended in map iteration
					// order.
					for (Map.Entry<Integer, InfoTypeItem> entry : unlistedCates.entrySet()) {
						result.add(entry.getValue());
					}
				}
			}
			else {
				if (!ViewTextUtils.isMapEmpty(unlistedCates)) {
					for (Map.Entry<Integer, InfoTypeItem> entry : unlistedCates.entrySet()) {
						try {
							// Each unlisted item goes back to its original index. If that index is
							// past the current end, add throws and the item is appended instead.
							// For example, cates [A(1), B(2), C(3)] with stored "3,1" gives [C,
							// A], and then B from index 1 is inserted to make [C, B, A].
							result.add(entry.getKey(), entry.getValue());
						}
						catch(Exception ex) {
							result.add(entry.getValue());
						}
					}
				}
			}
			return result;
		}

		/**
		 * 保存资讯分类ID
		 */
		public static void saveCategoryIds(List<InfoTypeItem> cates) {
			if (ViewTextUtils.isCollectionEmpty(cates)) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cates.size(); i++) {
				// A null id is written as the text "null", which getInfoCategoryIds later skips.
				sb.append(cates.get(i).getInfoCategoryID() + ",");
			}
			// Drops the trailing comma, so ids [3, 1] are saved as "3,1".
			sb.deleteCharAt(sb.lastIndexOf(","));
			AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(),
					"info_category_list", sb.toString(), true);
		}

		/**
		 * 查找符合条件的资讯分类
		 */
		public static InfoTypeItem findCategoryItem(List<InfoTypeItem> cates, Long id) {
			// Every item and its id must be non-null, because equals is called on the item's id.
			for (InfoTypeItem cat : cates) {
				if (cat.getInfoCategoryID().equals(id)) {
					return cat;
				}
			}
			return null;
		}

		/**
		 * Converts each comment in order. The list must be non-null.
		 */
		public static List<ReviewInfo> toReviewInfoList(List<InfoCommentItem> list) {
			List<ReviewInfo> reviewInfoList = new ArrayList<ReviewInfo>();
			for (int i = 0; i < list.size(); i++) {
				reviewInfoList.add(toReviewInfo(list.get(i)));
			}
			return reviewInfoList;
		}

		/**
		 * Builds a two-level tree: the top comment, plus each direct sub-comment as a reply that
		 * points back to the top comment's author. Deeper sub-comment lists are not read.
		 */
		private static ReviewInfo toReviewInfo(InfoCommentItem info) {
			ReviewInfo result = new ReviewInfo();
			result.setInfoID(info.getInfoID());
			result.setContent(info.getContent());
			result.setReviewer(info.getCommentUserID());
			result.setReviewerName(info.getCommentNickName());
			result.setReviewID(info.getCommentID());
			result.setUserExtendInfo(toUserExtendDO(info.getUserExtend()));
			List<InfoCommentItem> replies = info.getSubCommentList();
			List<ReplyInfo> infoList = new ArrayList<ReplyInfo>();
			if (!ViewTextUtils.isCollectionEmpty(replies)) {
				for (int i = 0; i < replies.size(); i++) {
					InfoCommentItem reply = replies.get(i);
					ReviewInfo item = new ReviewInfo();
					// Replies take infoID from the parent comment, not from the reply.
					item.setInfoID(info.getInfoID());
					item.setContent(reply.getContent());
					item.setReviewer(reply.getCommentUserID());
					item.setReviewerName(reply.getCommentNickName());
					item.setBeReplayUserName(result.getReviewerName());
					item.setBeReplayUser(result.getReviewer());
					item.setReviewID(reply.getCommentID());
					item.setUserExtendInfo(toUserExtendDO(reply.getUserExtend()));
					infoList.add(item);
				}
			}
			result.setReviewList(infoList);
			return result;
		}

		/**
		 * info must be non-null. Only the nickname and logo are copied.
		 */
		private static UserExtendDO toUserExtendDO(UserExtendV4Info info) {
			UserExtendDO result = new UserExtendDO();
			result.setNickName(info.getNickName());
			result.setLogo(info.getUserLogo());
			return result;
		}
	}
}
