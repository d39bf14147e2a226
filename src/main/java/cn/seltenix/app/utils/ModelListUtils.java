/*
 * Static helpers that turn server model lists into display lists, insert date separators, pick one
 * coupon, and keep a record of read credentials. Many of them return null for null or empty input,
 * not an empty list. Several change their arguments in place: the first daily entry's type, the
 * order of the coupon list, archive ids, ebook step lists and the care list. saveReadCredentials
 * writes a JSON list under the "index_xb_readed" preference and filterUnreadCredentials reads the
 * same key, both through DeviceUtils' current context, so entries saved by the first are hidden by
 * the second.
 */
package cn.seltenix.app.utils;

import android.content.Context;

import cn.seltenix.app.R;
import cn.seltenix.app.model.CredentialsInfo;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.TypeInfo;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.my.MyCareInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.wishfill.ProvinceInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceJointArchivesInfo;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.shop.model.EbookInfo;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.EbookStepInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModelListUtils {

	/**
	 * Builds a new list on each call, so callers can toggle the false selection flags without
	 * affecting other callers.
	 */
	public static List<TypeInfo> getGradeTypes(){
		List<TypeInfo> types = new ArrayList<TypeInfo>();
		TypeInfo type = null;
		type = new TypeInfo("高三", false);
		types.add(type);
		type = new TypeInfo("高二", false);
		types.add(type);
		type = new TypeInfo("高一", false);
		types.add(type);
		type = new TypeInfo("家长", false);
		types.add(type);

		return types;
	}
	
	public static List<TypeInfo> getCategoryTypes(){
		List<TypeInfo> types = new ArrayList<TypeInfo>();
		TypeInfo type = null;
		// Ids run 1 to 9 in display order; only this first entry passes the selection flag
		// explicitly.
		type = new TypeInfo(1, "美术类", R.mipmap.ic_type_meishu, false);
		types.add(type);
		type = new TypeInfo(2, "播音类", R.mipmap.ic_type_boyin);
		types.add(type);
		type = new TypeInfo(3, "广编类", R.mipmap.ic_type_guangbian);
		types.add(type);
		type = new TypeInfo(4, "摄制类", R.mipmap.ic_type_shezhi);
		types.add(type);
		type = new TypeInfo(5, "舞蹈类", R.mipmap.ic_type_wudao);
		types.add(type);
		type = new TypeInfo(6, "音乐类", R.mipmap.ic_type_yinyue);
		types.add(type);
		type = new TypeInfo(7, "表演类", R.mipmap.ic_type_biaoyan);
		types.add(type);
		type = new TypeInfo(8, "书法类", R.mipmap.ic_type_shufa);
		types.add(type);
		type = new TypeInfo(9, "其他类", R.mipmap.ic_type_qita);
		types.add(type);

		return types;
	}
	
	/**
	 * Returns the input entries in their original order, skipping nulls, with a type 1 separator
	 * inserted after an entry whenever its day and the next entry's day are more than one day
	 * apart according to DateUtils.daysBetween. The first element of the caller's list is
	 * modified, not a copy.
	 */
	public static List<DailyInfo> insertDateSeparators(List<DailyInfo> fullData) {
		if (fullData == null || fullData.size() == 0) {
			return null;
		}
		
		// a leading entry without a schedule id is marked as type 2
		DailyInfo firstData = fullData.get(0);
		if (firstData != null) {
			if (firstData.getDrawScheduleID() == null) {
				firstData.setType(2);
			}
		}
		
		List<DailyInfo> processedDatas = new ArrayList<DailyInfo>();
		
		DailyInfo data = null;
		DailyInfo separator = null;
		DailyInfo nextData = null;
		String day1 = null;
		String day2 = null;
		
		for (int i = 0; i < fullData.size(); i++) {
			data = fullData.get(i);
			if (data == null) {
				continue;
			}
			
			// The entry is kept even when its date is unreadable; only the separator check is
			// skipped.
			processedDatas.add(data);
			
			day1 = getScheduleDay(data);
			if (day1 == null) {
				continue;
			}
			
			if (fullData.size() > i + 1) {
				nextData = fullData.get(i + 1);
				// A null next entry means no separator follows the current one, even if later days
				// are far apart.
				if (nextData == null) {
					continue;
				}
				
				// insert a separator (type 1) dated the following day when days are skipped
				day2 = getScheduleDay(nextData);
				if (DateUtils.daysBetween(day2, day1) > 1) {
					separator = new DailyInfo();
					separator.setType(1);
					// The separator takes the day after the current entry, so a jump from day N to
					// day N+3 inserts one separator dated N+1.
					separator.setScheduleDateStr(DateUtils.shiftDate(day1, 1));
					
					processedDatas.add(separator);
				}
			}
		}
		
		return processedDatas;
	}

	/**
	 * Keeps only the first ten characters of the schedule string and removes dashes, so a
	 * "yyyy-MM-dd HH:mm" value becomes "yyyyMMdd"; shorter strings give null.
	 */
	private static String getScheduleDay(DailyInfo data) {
		String time = data.getScheduleDateStr();
		if (time == null || time.length() < 10) {
			return null;
		}
		
		String day = time.substring(0, 10);
		day = day.replace("-", "");
		
		return day;
	}

	public static List<PictureScanInfo> toPictureScanInfos(List<EbookPageInfo> data) {
		if (data == null || data.size() == 0) {
			return null;
		}
		
		List<PictureScanInfo> infos = new ArrayList<PictureScanInfo>();
		PictureScanInfo info = null;
		
		for (EbookPageInfo page : data) {
			info = new PictureScanInfo();
			info.setUrl(page.getP_url());
			
			infos.add(info);
		}
		
		return infos;
	}

	/**
	 * Sorts the caller's list in place, takes the discount amount of whatever
	 * CouponDiscountComparator puts first, and collects the leading run of coupons with an equal
	 * amount. With sorted amounts 20, 20, 10 the two 20s are kept and CouponEndTimeComparator
	 * picks between them.
	 */
	public static CouponInfo pickBestCoupon(List<CouponInfo> coupons) {
		if (coupons == null || coupons.size() == 0) {
			return null;
		}
		
		if (coupons.size() == 1) {
			return coupons.get(0);
		}
		
		Collections.sort(coupons, new CouponDiscountComparator());
		
		Double amount = coupons.get(0).getDiscountsAmount();
		CouponInfo coupon = null;
		List<CouponInfo> sames = new ArrayList<CouponInfo>();
		
		for (int i = 0; i < coupons.size(); i++) {
			coupon = coupons.get(i);
			if (coupon == null) {
				continue;
			}
			
			// The loop stops at the first different amount; since the list is sorted, no later
			// coupon can match.
			if (coupon.getDiscountsAmount().equals(amount)) {
				sames.add(coupon);
			} else {
				break;
			}
		}
		if (sames.size() == 1) {
			return sames.get(0);
		} else {
			Collections.sort(sames, new CouponEndTimeComparator());
			
			return sames.get(0);
		}
	}

	/**
	 * Entries without a post are skipped, so the result can be shorter than the input.
	 */
	public static List<PostInfo> extractPosts(List<MyCareInfo> datas) {
		if (datas == null || datas.size() == 0) {
			return null;
		}
		
		List<PostInfo> posts = new ArrayList<PostInfo>();
		PostInfo post = null;
		
		for (MyCareInfo data : datas) {
			if (data.getPostDO() == null) {
				continue;
			}
			
			post = data.getPostDO();
			posts.add(post);
		}
		
		
		return posts;
	}

	/**
	 * ReviewInfo is assignable to ReplyInfo, so the same objects are placed in a new list typed as
	 * replies.
	 */
	public static List<ReplyInfo> toReplies(List<ReviewInfo> data) {
		if (data == null || data.size() == 0) {
			return null;
		}
		
		List<ReplyInfo> replys = new ArrayList<ReplyInfo>();
		ReplyInfo reply = null;
		
		for (ReviewInfo re : data) {
			reply = re;
			
			replys.add(reply);
		}
		
		return replys;
	}

	/**
	 * Sets each nested archive's foreign local id to the id of the exam local entry that contains
	 * it. Returns nothing and writes into the archives themselves.
	 */
	public static void setForeignLocalIds(List<WishFillJointExamLocalInfo> data) {
		for (WishFillJointExamLocalInfo provinces : data) {
			if (provinces == null) {
				continue;
			}
			
			List<WishFillProvinceJointArchivesInfo> archivses = provinces.getProvinceJointArchivesList();
			
			if (archivses == null || archivses.size() == 0) {
				continue ;
			}
			
			for (WishFillProvinceJointArchivesInfo archive : archivses) {
				if (archive == null) {
					continue;
				}
				
				archive.setForeginLocalId(provinces.getId());
			}
		}
	}

	public static List<ReplyInfo> toPostReplies(List<PostReplyInfo> replies) {
		if (replies == null || replies.size() == 0) {
			return null;
		}
		
		List<ReplyInfo> subReplies = new ArrayList<ReplyInfo>();
		ReplyInfo subReply = null;
		
		for (PostReplyInfo rep : replies) {
			subReply = rep;
			
			subReplies.add(subReply);
		}
		
		return subReplies;
	}

	/**
	 * Returns the input unchanged when nothing has been saved as read; otherwise returns a new
	 * list without the entries that equal (by equals) any saved entry, and without nulls.
	 */
	public static List<CredentialsInfo> filterUnreadCredentials(List<CredentialsInfo> infos) {
		if (infos == null || infos.size() == 0) {
			return infos;
		}
		
		Context ctx = DeviceUtils.getCurrentContext();
		String readed = AppPrefs.getStringPref(ctx, "index_xb_readed");
		if (readed == null || readed.trim().length() == 0) {
			return infos;
		}
		
		// Parses the same JSON list that saveReadCredentials writes.
		List<CredentialsInfo> visits = (List<CredentialsInfo>) JsonUtils.fromJson(readed, new CredentialsListTypeToken().getType());
		List<CredentialsInfo> unvisits = new ArrayList<CredentialsInfo>();
		CredentialsInfo info = null;
		boolean exists = false;
		
		if (visits == null || visits.size() == 0) {
			return infos;
		}
		
		for (int i = 0; i < infos.size(); i++) {
			info = infos.get(i);
			if (info == null) {
				continue;
			}
			
			exists = false;
			for (int j = 0; j < visits.size(); j++) {
				if (info.equals(visits.get(j))) {
					exists = true;
					break;
				}
			}
			
			if (!exists) {
				unvisits.add(info);
			}
		}
		
		return unvisits;
	}

	/**
	 * Takes each group user's extend object in order; null extends are added as they are.
	 */
	public static List<UserExtendDO> extractUserExtends(List<GroupUserInfo> data) {
		if (data == null || data.size() == 0) {
			return null;
		}
		
		List<UserExtendDO> extends_ = new ArrayList<UserExtendDO>();
		
		for (GroupUserInfo info : data) {
			extends_.add(info.getUserExtendDO());
		}
		
		return extends_;
	}

	public static List<PictureScanInfo> toPictureScanInfosFromUrls(List<String> urls) {
		if (urls == null || urls.size() == 0) {
			return null;
		}
		
		List<PictureScanInfo> infos = new ArrayList<PictureScanInfo>();
		PictureScanInfo info = null;
		
		for (int i = 0; i < urls.size(); i++) {
			info = new PictureScanInfo();
			info.setUrl(urls.get(i));
			
			infos.add(info);
		}
		
		return infos;
	}

	/**
	 * For every page, reverses the existing step list in place, then puts a new step holding the
	 * page's own image url at index 0. Steps a, b, c become page, c, b, a. A missing step list is
	 * created and attached to the page first, so the page itself holds the changes.
	 */
	public static EbookInfo prependEmptyStepToPages(EbookInfo book) {
		if (book == null) {
			return null;
		}
		
		List<EbookPageInfo> pages = book.getPictures();
		
		if (pages == null || pages.size() == 0) {
			return book;
		}
		
		EbookPageInfo page = null;
		EbookStepInfo step = null;
		List<EbookStepInfo> steps = null;
		
		for (int i = 0; i < pages.size(); i++) {
			page = pages.get(i);
			steps = page.getP_steps1();
			if (steps == null) {
				steps = new ArrayList<EbookStepInfo>();
				page.setP_steps1(steps);
			}
			
			Collections.reverse(steps);
			
			step = new EbookStepInfo();
			step.setStepurl(page.getP_url());
			
			steps.add(0, step);
		}
		
		return book;
	}

	public static List<ListItem> toProvinceListItems(List<ProvinceInfo> data) {
		if (ListUtils.isEmpty(data)) {
			return null;
		}
		
		List<ListItem> provinces = new ArrayList<ListItem>();
		ListItem item = null;
		
		for (ProvinceInfo province : data) {
			// Concatenating with "" turns the numeric province id into the item's string key.
			item = new ListItem(province.getProvinceID() + "", province.getProvinceName());
			
			provinces.add(item);
		}
		
		return provinces;
	}

	/**
	 * Inputs shorter than three characters after trimming give null. Segments are not trimmed, and
	 * String.split drops trailing empty segments, so "a;b;" gives two urls while "a;;b" gives
	 * three, one of them empty.
	 */
	public static List<PictureScanInfo> splitPictureUrls(String urls) {
		if (urls == null || urls.trim().length() < 3) {
			return null;
		}
		
		List<PictureScanInfo> infos = new ArrayList<PictureScanInfo>();
		PictureScanInfo info = null;
		
		String[] segs = urls.split(";");
		
		for (String url : segs) {
			info = new PictureScanInfo();
			info.setUrl(url);
			
			infos.add(info);
		}
		
		return infos;
	}

	public static List<PictureScanInfo> parsePictureUrls(String pictures) {
		if (pictures == null || pictures.trim().length() == 0) {
			return null;
		}
		
		// A string made only of commas, such as ",,,", splits into an empty array because
		// String.split drops trailing empty strings, which the length check turns into null.
		String[] urls = pictures.split(",");
		if (urls == null || urls.length == 0) {
			return null;
		}
		
		List<PictureScanInfo> infos = new ArrayList<PictureScanInfo>();
		PictureScanInfo info = null;
		
		for (int i = 0; i < urls.length; i++) {
			info = new PictureScanInfo();
			info.setUrl(urls[i]);
			
			infos.add(info);
		}
		
		return infos;
	}

	/**
	 * Inserts or updates the saved read list: an entry with the same credentials id is replaced,
	 * otherwise the new one is appended, and the whole list is written back as JSON.
	 */
	public static void saveReadCredentials(CredentialsInfo credentials) {
		if (credentials == null) {
			return;
		}
		
		Type type = new CredentialsTypeToken().getType();
		Context context = DeviceUtils.getCurrentContext();
		String credentialsPref = AppPrefs.getStringPref(context, "index_xb_readed");
		List<CredentialsInfo> credentialsList = null;
		
		if (StringUtils.isBlank(credentialsPref)) {
			credentialsList = new ArrayList<CredentialsInfo>();
			credentialsList.add(credentials);
			
			AppPrefs.putPref(context, "index_xb_readed", JsonUtils.toJson(credentialsList));
		} else {
			// An unparsable stored value is treated as an empty list, so the rewrite below drops
			// it.
			credentialsList = (List<CredentialsInfo>) JsonUtils.fromJson(credentialsPref, type);
			if (credentialsList == null) {
				credentialsList = new ArrayList<CredentialsInfo>();
			}
			
			// replace an entry with the same credentials id, otherwise append
			int found = -1;
			Long id = null;
			Long id_ = null;
			CredentialsInfo info = null;
			
			for (int i = 0; i < credentialsList.size(); i++) {
				info = credentialsList.get(i);
				if (info == null) {
					continue;
				}
				
				id = info.getCredentialsId();
				if (id == null) {
					continue;
				}
				
				id_ = credentials.getCredentialsId();
				// A null id on the new credentials never equals a stored id, so such credentials
				// are always appended.
				if (id.equals(id_)) {
					found = i;
					break;
				}
			}
			
			if (found == -1) {
				credentialsList.add(credentials);
			} else {
				credentialsList.set(found, credentials);
			}
			
			AppPrefs.putPref(context, "index_xb_readed", JsonUtils.toJson(credentialsList));
		}
	}

	/**
	 * Removes, in place, the entries that have neither an info object nor a post, and returns the
	 * same list. The index only moves on when nothing was removed, because removal shifts the next
	 * entry into position i. For valid, empty, empty, valid, i stays at 1 for two removals.
	 */
	public static List<MyCareInfo> removeInvalidCares(List<MyCareInfo> infos) {
		if (infos == null || infos.size() == 0) {
			return null;
		}
		
		MyCareInfo info = null;
		
		int i = 0;
		while (infos.size() > i) {
			info = infos.get(i);
			
			if (info.getInfoDO() == null && info.getPostDO() == null) {
				infos.remove(i);
				continue;
			}
			
			i++;
		}
		
		return infos;
	}

}
