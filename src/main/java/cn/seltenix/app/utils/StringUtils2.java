package cn.seltenix.app.utils;

import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.model.user.UserExtendDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

	/**
	 * 电话号码掩码处理
	 */
	public static String maskPhone(String phone) {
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
		if (phonePattern == null) {
			phonePattern = Pattern.compile("1[3456789]\\d{9,}");
		}
		Matcher matcher = phonePattern.matcher(text);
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
			String localCatIds = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "info_category_list");
			if (localCatIds == null || "".equals(localCatIds)) {
				return null;
			}
			else {
				String[] temp = localCatIds.split(",");
				List<Long> catIdArray = new ArrayList<Long>();
				for (int i = 0; i < temp.length; i++) {
					Long id = null;
					try {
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
			List<Long> ids = getInfoCategoryIds();
			if (ids == null) {
				return cates;
			}
			List<InfoTypeItem> result = new ArrayList<InfoTypeItem>(10);
			for (Long id : ids) {
				InfoTypeItem cat = findCategoryItem(cates, id);
				if (cat != null) {
					result.add(cat);
				}
			}
			HashMap<Integer, InfoTypeItem> unlistedCates = getUnlistedCategoryItems(cates);
			if (ViewTextUtils.isCollectionEmpty(result)) {
				if (!ViewTextUtils.isMapEmpty(unlistedCates)) {
					for (Map.Entry<Integer, InfoTypeItem> entry : unlistedCates.entrySet()) {
						result.add(entry.getValue());
					}
				}
			}
			else {
				if (!ViewTextUtils.isMapEmpty(unlistedCates)) {
					for (Map.Entry<Integer, InfoTypeItem> entry : unlistedCates.entrySet()) {
						try {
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
				sb.append(cates.get(i).getInfoCategoryID() + ",");
			}
			sb.deleteCharAt(sb.lastIndexOf(","));
			AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(),
					"info_category_list", sb.toString(), true);
		}

		/**
		 * 查找符合条件的资讯分类
		 */
		public static InfoTypeItem findCategoryItem(List<InfoTypeItem> cates, Long id) {
			for (InfoTypeItem cat : cates) {
				if (cat.getInfoCategoryID().equals(id)) {
					return cat;
				}
			}
			return null;
		}

		public static List<ReviewInfo> toReviewInfoList(List<InfoCommentItem> list) {
			List<ReviewInfo> reviewInfoList = new ArrayList<ReviewInfo>();
			for (int i = 0; i < list.size(); i++) {
				reviewInfoList.add(toReviewInfo(list.get(i)));
			}
			return reviewInfoList;
		}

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
					item.setInfoID(info.getInfoID());
					item.setContent(reply.getContent());
					item.setReviewer(reply.getCommentUserID());
					item.setReviewerName(reply.getCommentNickName());
					item.setBeReplayUserName(result.getReviewerName());
					item.setBeReplayUser(result.getReviewer());
					item.setReviewID(info.getPCommentID());
					item.setUserExtendInfo(toUserExtendDO(reply.getUserExtend()));
					infoList.add(item);
				}
			}
			result.setReviewList(infoList);
			return result;
		}

		private static UserExtendDO toUserExtendDO(UserExtendV4Info info) {
			UserExtendDO result = new UserExtendDO();
			result.setNickName(info.getNickName());
			result.setLogo(info.getUserLogo());
			return result;
		}
	}
}
