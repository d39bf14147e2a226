/*
 * Loads the detail of one wish-fill probability item from the launching Intent and answers the
 * detail page's bridge calls using the local exam tables and preferences. The constructor reads
 * the Intent once, building detailInfo and, for joint-exam items, the same-school and
 * same-profession lists, and getLocalItemInfo later serialises that state. The other handler
 * methods keep no state of their own: they query JointExamDao and SchoolExamDao, open other
 * probability pages, or send wish-list changes through WishFillHelper. refreshRecommendations
 * passes the loaded detail to WishFillUtils.submitDetailTask, with WishFillShareCallback holding
 * this presenter.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillProvinceBatchLineDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.web.WishFillDetailJsonModel;
import cn.seltenix.app.model.wishfill.WishFillDetailInfo;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolListInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.wishfill.WishFillHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

import java.util.ArrayList;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 志愿填报概率详情页的数据装载与 Web 桥接处理。
 */
public class WishFillDetailPresenter implements WishFillBridgeHandler {

    @Override
    public String getLocalItemInfo() {
        // Serialises detailInfo with null fields kept, so the page gets every key even where a
        // value is missing.
        return JsonUtils.toJsonKeepNulls(detailInfo);
    }

    @Override
    public void addToWishList(String pbType, String pbID, Long groupNum) {
        // pbType must be a decimal integer string, or parseInt throws NumberFormatException into
        // the bridge call; pbID is passed on as text, and groupNum may be null.
        WishFillHelper.addWishAsync(groupNum, Integer.parseInt(pbType), pbID, null);
    }

    @Override
    public void removeFromWishList(String pbType, String pbID, Long groupNum) {
        // Unlike adding, removing parses both pbType and pbID as numbers, so both must be numeric;
        // the empty string and the trailing null fill submitWishOp's other arguments.
        WishFillHelper.submitWishOp(Integer.parseInt(pbType), "", Long.parseLong(pbID), groupNum, null);
    }

    @Override
    public String getExamType(String schoolID) {
        // Encodes the school's exam types from two row counts: 3 when both tables have rows, 1 for
        // joint exams only, 2 for school exams only, 0 for neither; for example 2 joint rows and 0
        // school rows give 1.
        int jointEx = JointExamDao.countBySchoolId(schoolID);
        int schoolEx = SchoolExamDao.countBySchoolId(schoolID);
        if (jointEx > 0 && schoolEx > 0) return "3";
        if (jointEx > 0) return "1";
        if (schoolEx > 0) return "2";
        return "0";
    }

    @Override
    public String getSchoolProfList(String schoolID) {
        List<WishFillJointExamLocalInfo> jointList = JointExamDao.listBySchoolId(schoolID);
        List<WishFillSchoolExamLocalInfo> schoolList = SchoolExamDao.getBySchoolId(schoolID);
        WishFillSchoolListInfo l = new WishFillSchoolListInfo();
        String noProbDesc = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "wish_fill_no_probability_desc");
        l.setNoProbabilityDesc(noProbDesc);
        Long currentUserId = YksUserBaseModel.getInstance().getUserId();
        // A missing or non-positive user id returns 0, after the two list queries and the
        // description lookup have already run.
        if (currentUserId == null || currentUserId < 1) {
            return "0";
        }
        // The per-user keys end in the id, so user 42 reads wish_fill_group_service_buy_status_42;
        // true maps to buy status 1 and anything else to 0.
        if (AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + currentUserId)) {
            l.setBuyStatus("1");
        } else {
            l.setBuyStatus("0");
        }
        l.setUserTryStatus(AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + currentUserId));
        l.setJointList(jointList);
        l.setSchoolList(schoolList);
        return JsonUtils.toJson(l);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasDetail() {
        return detailInfo != null;
    }

    protected boolean loaded = false;
    /**
     * Read from the Intent extra with a default of 0; 1 selects a joint-exam item, 2 a school-exam
     * item, and any other value leaves detailInfo null.
     */
    private int probabilityType = 0;
    /**
     * Stays null until loadFromIntent builds it; hasDetail and refreshRecommendations both test
     * for that.
     */
    private WishFillDetailInfo detailInfo;
    private Activity activity;
    DataChangedCallback callback;

    public WishFillDetailPresenter(Activity activity, Intent intent, DataChangedCallback callback) {
        this.activity = activity;
        // loadFromIntent runs before callback is assigned, so the callback is still null during
        // loading, and loading may finish the activity before the constructor returns.
        loadFromIntent(intent);
        this.callback = callback;
    }

    /** 从详情 Intent 装载联考/高校专项详情并预查推荐等。 */
    private void loadFromIntent(Intent intent) {
        // A missing Intent finishes the activity and leaves detailInfo null.
        if (intent == null) {
            activity.finish();
            return;
        }
        probabilityType = intent.getIntExtra("probabilityType", 0);
        // Any other type returns without finishing the activity, leaving a presenter for which
        // hasDetail is false.
        if (probabilityType != 1 && probabilityType != 2) {
            return;
        }
        Long groupNum = null;
        if (probabilityType == 1) { // 联考
            WishFillJointExamLocalInfo item = (WishFillJointExamLocalInfo) intent.getSerializableExtra("item");
            groupNum = (Long) intent.getSerializableExtra("groupNum");
            // For joint exams, a missing item or a failed build both finish the activity.
            if (item == null) {
                activity.finish();
                return;
            }
            this.detailInfo = WishFillUtils.buildJointDetailInfo(item);
            if (this.detailInfo == null) {
                activity.finish();
                return;
            }
            // Only joint-exam details get the group number, and it is null when the Intent has no
            // groupNum extra.
            this.detailInfo.setGroupNum(groupNum);
            // If any key the recommendation queries need is missing, both lists are set to empty
            // instead of left null, so the serialised detail carries empty arrays.
            if (this.detailInfo.getMyBatchInfoDict() == null || this.detailInfo.getMyBatchInfoDict().getBatch() == null
                    || this.detailInfo.getMySchInfoDict() == null || this.detailInfo.getMySchInfoDict().getSchoolID() == null
                    || this.detailInfo.getMySchInfoDict().getProfID() == null
                    || this.detailInfo.getMySchInfoDict() == null || this.detailInfo.getMySchInfoDict().getProfName() == null) {
                this.detailInfo.setMyRecommendSameSchList(new ArrayList<>());
                this.detailInfo.setMyRecommendSameProfList(new ArrayList<>());
                return;
            }
            /// 根据学校、专业查全部类型数据
            List<WishFillJointExamLocalInfo> sameSchoolList = JointExamDao.getBySchoolAndProf(
                    detailInfo.getMySchInfoDict().getSchoolID(),
                    detailInfo.getMySchInfoDict().getProfID(),
                    detailInfo.getMySchInfoDict().getProfName()
            );
            // The same-school list is matched on school, profession id and profession name, and
            // the same-profession list below adds the batch as a further filter.
            detailInfo.setMyRecommendSameSchList(sameSchoolList);
            /// 根据批次、学校 、专业查全部类型数据
            List<WishFillJointExamLocalInfo> sameProfList = JointExamDao.getByBatchSchoolAndProf(detailInfo.getMyBatchInfoDict().getBatch(),
                    detailInfo.getMySchInfoDict().getSchoolID(),
                    detailInfo.getMySchInfoDict().getProfID(),
                    detailInfo.getMySchInfoDict().getProfName()
            );
            detailInfo.setMyRecommendSameProfList(sameProfList);
        } else if (probabilityType == 2) { // 高校
            WishFillSchoolExamLocalInfo item = (WishFillSchoolExamLocalInfo) intent.getSerializableExtra("item");
            if (item == null) {
                activity.finish();
                return;
            }
            // School-exam details get neither recommendation lists nor a group number here.
            this.detailInfo = WishFillUtils.buildSchoolDetailInfo(item);
            if (this.detailInfo == null) {
                activity.finish();
                return;
            }
        }
    }

    @Override
    public void openDetail(String json) {
        // Any failure to match the JSON to a local record, including empty input, falls back to
        // opening WishFillMainActivity.
        if (!handleDetailJson(json)) {
            // 跳转主Activity
            ActivityLauncher.launchActivity(WishFillMainActivity.class);
        }
    }

    /// 跳转到详情Activity
    private boolean handleDetailJson(String json) {
        // Returns true only after a probability page has been opened; every other path returns
        // false.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        WishFillDetailJsonModel model = JsonUtils.fromJson(json, new WishFillDetailTypeToken(this).getType());
        // pbType is required: 1 selects the joint-exam table, 2 the school-exam table, and any
        // other value falls through to false.
        if (model == null || TextUtils.isEmpty(model.getPbType())) {
            return false;
        }
        String itemId = model.getId();
        String pbType = model.getPbType();
        String buyStatus = model.getBuyStatus();
        Long groupNumber = model.getGroupNum();
        // Without an id the record is found by matching the detail fields; with an id it is looked
        // up directly.
        if (TextUtils.isEmpty(itemId)) {
            // 无 id 时按详情参数查找本地数据
            if ("1".equals(pbType)) {
                WishFillJointExamLocalInfo jointExamLocalInfo = JointExamDao.findByDetail(model);
                if (jointExamLocalInfo == null) {
                    return false;
                }
                // A buyStatus of 1 is passed as true, and any other value, null included, as
                // false.
                WishFillUtils.openJointProbabilityWeb(jointExamLocalInfo, "1".equals(buyStatus), groupNumber);
                return true;
            } else if ("2".equals(pbType)) {
                WishFillSchoolExamLocalInfo schoolExamLocalInfo = SchoolExamDao.findByDetail(model);
                if (schoolExamLocalInfo == null) {
                    return false;
                }
                WishFillUtils.openSchoolProbabilityWeb(schoolExamLocalInfo, "1".equals(buyStatus), groupNumber);
                return true;
            }
        } else {
            if ("1".equals(pbType)) {
                // 联考，底部列表项
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率详情底部推荐");
                WishFillJointExamLocalInfo jointExamLocalInfo = JointExamDao.findById(itemId);
                if (jointExamLocalInfo == null) {
                    return false;
                }
                WishFillUtils.openJointProbabilityWeb(jointExamLocalInfo, "1".equals(buyStatus), groupNumber);
                return true;
            } else if ("2".equals(pbType)) {
                // 院校，列表项
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "院校详情页面录取概率列表");
                // School ids are parsed as long, so a non-numeric id throws NumberFormatException,
                // while joint ids are looked up as text; for example id 15 with pbType 2 loads row
                // 15 through getById.
                WishFillSchoolExamLocalInfo schoolExamLocalInfo = SchoolExamDao.getById(Long.parseLong(itemId));
                if (schoolExamLocalInfo == null) {
                    return false;
                }
                WishFillUtils.openSchoolProbabilityWeb(schoolExamLocalInfo, "1".equals(buyStatus), groupNumber);
                return true;
            }
        }
        return false;
    }

    @Override
    public String canAddToWishList(String json) {
        WishFillLocalDataInfo item = JsonUtils.fromJson(json, new WishFillLocalDataTypeToken(this).getType());
        // JSON that yields no item answers 1, the same code given for an unknown pbType.
        if (item == null) {
            return "1";
        }
        String pbType = item.getPbType();
        String provinceID = item.getProvinceID();
        String jointProfTypeID = item.getJointProfTypeID();
        Integer batch = item.getBatch();
        String schoolID = item.getSchoolID();
        Integer dataYear = item.getDataYear();
        Long groupNum = item.getGroupNum();
        // Both branches copy province, profession type, batch, school and year into a probe object
        // for the province batch-line lookup; groupNum is used only by the limit check.
        if ("1".equals(pbType)) {
            // 联考
            WishFillJointExamLocalInfo jointExamLocalInfo = new WishFillJointExamLocalInfo();
            jointExamLocalInfo.setProvinceID(provinceID);
            jointExamLocalInfo.setJointProfTypeID(item.getJointProfTypeID());
            jointExamLocalInfo.setJointProfTypeID(jointProfTypeID);
            jointExamLocalInfo.setBatch(batch);
            jointExamLocalInfo.setSchoolID(schoolID);
            jointExamLocalInfo.setDataYear(dataYear);
            WishFillProvinceBatchLineListInfo info = WishFillProvinceBatchLineDao.findOne(jointExamLocalInfo);
            // No matching batch line gives -1; otherwise the limit check combines that line's
            // school and profession counts with the batch, school and group.
            if (info == null) {
                return "-1";
            } else {
                return WishFillWishUtils.getAddLimitMessage(batch, schoolID, info.getWishSchoolNum(), info.getWishProfNum(), groupNum);
            }
        } else if ("2".equals(pbType)) {
            // 专项
            WishFillLocalDataInfo schoolExamLocalInfo = new WishFillSchoolExamLocalInfo();
            schoolExamLocalInfo.setProvinceID(provinceID);
            schoolExamLocalInfo.setJointProfTypeID(item.getJointProfTypeID());
            schoolExamLocalInfo.setJointProfTypeID(jointProfTypeID);
            schoolExamLocalInfo.setBatch(batch);
            schoolExamLocalInfo.setSchoolID(schoolID);
            schoolExamLocalInfo.setDataYear(dataYear);
            WishFillProvinceBatchLineListInfo info = WishFillProvinceBatchLineDao.findOne(schoolExamLocalInfo);
            if (info == null) {
                return "-1";
            } else {
                return WishFillWishUtils.getAddLimitMessage(batch, schoolID, info.getWishSchoolNum(), info.getWishProfNum(), groupNum);
            }
        }
        return "1";
    }

    @Override
    public String hasDownloadedData() {
        long jointCount = JointExamDao.countAll();
        long schCount = SchoolExamDao.countAll();
        // Answers 1 when either exam table holds any row and 0 when both are empty; for example
        // counts 0 and 3 give 1.
        if (jointCount + schCount > 0) {
            return "1";
        }
        return "0";
    }

    /**
     * No-op until a detail with school info is loaded; results come back through WishFillShareCallback.
     */
    public void refreshRecommendations() {
        if (detailInfo == null || detailInfo.getMySchInfoDict() == null) {
            return;
        }
        // The task is given the current detailInfo, and the callback is built with this presenter.
        WishFillUtils.submitDetailTask(detailInfo, new WishFillShareCallback(this));
    }

    /**
     * Implemented by whoever constructs the presenter and kept in the package-visible callback
     * field.
     */
    public interface DataChangedCallback {
        void onDataChanged();
    }

}
