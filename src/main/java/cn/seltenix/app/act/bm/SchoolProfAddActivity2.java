/*
 * Lets the user pick an exam, an exam site, a profession and a schedule or second choice for one
 * school, then confirm and submit that application. onCreate reads the school, a preselected site
 * and already chosen professions from the intent. loadData asks for the school's exams with
 * request code 4001, and onDataLoaded sets the mode and fills any level that has only one option.
 * Each picker finds its options by matching the text shown in siteText, profText and examText
 * against siteList, so those texts act as the shared selection keys. The submit button asks for a
 * notice (4002), and submitApply then runs either directly or after the protocol screen returns
 * RESULT_OK.
 */
package cn.seltenix.app.act.bm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.config.ApiUrls;
import cn.seltenix.app.config.UserPrefs;
import cn.seltenix.app.notice.NoticeHelper;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BMProfAddNoticeResp;
import cn.seltenix.app.model.bm.ProfInfo;
import cn.seltenix.app.model.bm.SecondProf;
import cn.seltenix.app.model.bm.SiteInfo;
import cn.seltenix.app.model.bm.SiteListResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.my.ExamInfo;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.SiteSchedule;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * Selection state lives mostly in the TextViews: the later steps look up the chosen exam, site and
 * profession by comparing display names, not ids.
 */
public class SchoolProfAddActivity2 extends BaseActivity {
    TextView examText;
    TextView profText;
    TextView siteText;
    private View examPanel;
    TextView scheduleText;
    TextView extraText;
    View tipView;
    Button submitButton;
    /**
     * Sites of the exam in use: set by the 4001 response when there is one exam, by getSiteItems
     * when there are several, and cleared by loadData.
     */
    List<SiteInfo> siteList;
    private TextView examLabel;
    private TextView labelText;
    private SchoolInfo school;
    /**
     * Site whose name matched siteText when submit was last clicked; submitApply does nothing
     * while it is null.
     */
    private SiteInfo selectedSite = null;
    /**
     * Copy of profText taken at submit time; submitApply matches it against getZhuanYeMC or
     * getZhuanYeMCRqInfo, depending on the mode.
     */
    private String selectedProfName = null;
    /**
     * Site passed in the intent extra "site"; it is matched against sites by getKaoDianID, never
     * by name.
     */
    private SiteSimpleInfo preselectedSite;
    /**
     * Copy of scheduleText taken at submit time; only the mode "2" branch of submitApply reads it,
     * comparing it with getProfTime.
     */
    private String selectedProfTime = null;
    private List<ExamInfo> examList;
    /**
     * Passed to the multi-select dialog as its only hint string, and only when greater than zero.
     */
    private Long noLimitProfId;
    /** 可报考数量 */
    private Integer limit;
    /** 已选专业 */
    List<ListItem> selectedProfs;
    /** 报名方式：1统招 2折传 */
    String applyMode;
    /** 考试ID */
    String examId = null;
    /** 考试地点ID */
    String examPointId = null;

    /**
     * Returns null, not an empty list, for a null or empty input, and callers rely on that. The
     * item id is getZhuanYeID() + "", so a null id becomes the text "null".
     */
    private List<ListItem> buildProfItems(String siteId, List<ProfInfo> profs) {
        List<ListItem> r = null;
        if (profs != null && profs.size() != 0) {
            r = new ArrayList();
            for (ProfInfo p : profs) {
                // Changes the shared ProfInfo itself, so the site id travels with the item as its
                // args and stays on the object after the dialog closes.
                p.setKaoShiKDID(siteId);
                r.add(new ListItem(p.getZhuanYeID() + "", p.getZhuanYeMC(), p));
            }
        }
        return r;
    }

    /**
     * Sites with a null or empty name are skipped because the name is the key later lookups use.
     * If every name is empty, the result is an empty list rather than null.
     */
    private List<ListItem> buildSiteItems(List<SiteInfo> sites) {
        List<ListItem> r = null;
        if (sites != null && sites.size() != 0) {
            r = new ArrayList();
            for (SiteInfo s : sites) {
                String name = s.getSiteName();
                if (name != null && name.length() != 0) {
                    r.add(new ListItem(s.getKaoShiKDID(), name));
                }
            }
        }
        return r;
    }

    /**
     * Shows the site name and fills the next levels only while each has exactly one option. The
     * submit button is enabled only once nothing is left to choose; otherwise it keeps its current
     * state (disabled from initViews) until the pickers fill the fields.
     */
    private void showSiteInfo(SiteInfo s) {
        this.siteText.setText(s.getSiteName());
        List<ProfInfo> profs;
        List<SiteSchedule> profSchedules;
        ProfInfo f;
        List<SiteSchedule> schedules;
        SiteSchedule z;
        List<SecondProf> secondProfs;
        SecondProf t;
        // Mode "2" goes site, then prof list, then per-prof schedules. Every other mode, "1"
        // included, goes site, then schedule list, then second profs.
        if ("2".equals(this.applyMode)) {
            profs = s.getExamProfList();
            if (profs != null && profs.size() == 1) {
                f = (ProfInfo) profs.get(0);
                if (f != null) {
                    this.profText.setText(f.getZhuanYeMC());
                }
                profSchedules = f.getExamScheduleList();
                // A profession with no schedules leaves nothing to pick, so the application can be
                // submitted at once.
                if (profSchedules == null || profSchedules.size() == 0) {
                    this.submitButton.setEnabled(true);
                    return;
                } else if (profSchedules.size() == 1) {
                    z = (SiteSchedule) profSchedules.get(0);
                    // 0 is View.VISIBLE; the schedule line starts hidden in initViews.
                    this.scheduleText.setVisibility(0);
                    this.scheduleText.setText(z.getProfTime());
                    this.submitButton.setEnabled(true);
                    return;
                } else {
                    // Several schedules: the line stays hidden and submit stays as it was, so the
                    // user has to choose through the txt_second_prof picker.
                    return;
                }
            }
            return;
        }
        // Exactly one schedule is needed to fill the profession; with zero or several, only the
        // site name is shown.
        schedules = s.getExamScheduleList();
        if (schedules != null && schedules.size() == 1) {
            z = (SiteSchedule) schedules.get(0);
            if (z != null) {
                this.profText.setText(z.getZhuanYeMCRqInfo());
            }
            secondProfs = z.getSecondProfList();
            // Same rule one level down: no second profs enables submit, exactly one is shown and
            // enables submit, several wait for the picker.
            if (secondProfs == null || secondProfs.size() == 0) {
                this.submitButton.setEnabled(true);
                return;
            } else if (secondProfs.size() == 1) {
                t = (SecondProf) secondProfs.get(0);
                this.scheduleText.setVisibility(0);
                this.scheduleText.setText(t.getZhuanYeMC());
                this.submitButton.setEnabled(true);
            } else {
                return;
            }
        }
    }

    /**
     * Single-choice form of the dialog: no preselected items, a maximum of 1 and no hint.
     */
    private void showPicker(String title, int reqCode, List<ListItem> items, String curName) {
        showPickerDialog(title, reqCode, items, null, curName, 1, null);
    }

    /**
     * A non-empty maxHint is wrapped in a one-element list, and null is passed otherwise. The
     * chosen items come back through PickerResultListener, tagged with reqCode so the caller can
     * tell the pickers apart.
     */
    private void showPickerDialog(String title, int reqCode, List<ListItem> items, List<ListItem> selected, String curName, int maxSelect, String maxHint) {
        ListDialogHelper ip = new ListDialogHelper();
        List<String> hints = null;
        if (maxHint != null && maxHint.length() > 0) {
            hints = new ArrayList();
            hints.add(maxHint);
        }
        ip.show(this, title, items, selected, curName, maxSelect, hints, new PickerResultListener(this, reqCode));
    }

    /**
     * Returns the schedules of the first site whose name equals siteText. It shows a toast and
     * returns null when no site is shown yet, and returns null silently when no name matches.
     */
    private List<SiteSchedule> findSchedulesBySite(List<SiteInfo> sites) {
        if (sites == null || sites.size() == 0) {
            return null;
        }
        String siteName = this.siteText.getText().toString();
        if (siteName.length() == 0) {
            DialogUtils.showToast("请先选择考点");
            return null;
        }
        for (SiteInfo s : sites) {
            String sName = s.getSiteName();
            if (sName != null && sName.equals(siteName)) {
                return s.getExamScheduleList();
            }
        }
        return null;
    }

    /**
     * Needs both a site and a profession on screen, with a toast for whichever is missing. Inside
     * a site whose name matches, it returns the schedules of the first ProfInfo whose getZhuanYeMC
     * equals profText.
     */
    private List<SiteSchedule> findSchedulesByProf(List<SiteInfo> sites) {
        if (sites == null || sites.size() == 0) {
            return null;
        }
        String siteName = this.siteText.getText().toString();
        if (siteName.length() == 0) {
            DialogUtils.showToast("请先选择考点");
            return null;
        }
        String profName = this.profText.getText().toString();
        if (profName.length() == 0) {
            DialogUtils.showToast("请先选择专业");
            return null;
        }
        for (SiteInfo s : sites) {
            if (siteName.equals(s.getSiteName())) {
                List<ProfInfo> profs = s.getExamProfList();
                // A matching site without a prof list ends the search with null, even if a later
                // site has the same name.
                if (profs == null) {
                    return null;
                }
                for (ProfInfo p : profs) {
                    if (profName.equals(p.getZhuanYeMC())) {
                        return p.getExamScheduleList();
                    }
                }
                // No profession matched in this site, so any later site with the same name is
                // searched too.
                continue;
            }
        }
        return null;
    }

    /**
     * Same lookup as findSchedulesByProf, but the profession is matched on getZhuanYeMCRqInfo
     * inside the site's schedules, and that schedule's second profs are returned.
     */
    private List<SecondProf> findSecondProfs(List<SiteInfo> sites) {
        if (sites == null || sites.size() == 0) {
            return null;
        }
        String siteName = this.siteText.getText().toString();
        if (siteName.length() == 0) {
            DialogUtils.showToast("请先选择考点");
            return null;
        }
        String profName = this.profText.getText().toString();
        if (profName.length() == 0) {
            DialogUtils.showToast("请先选择专业");
            return null;
        }
        for (SiteInfo s : sites) {
            if (siteName.equals(s.getSiteName())) {
                List<SiteSchedule> schedules = s.getExamScheduleList();
                if (schedules == null) {
                    return null;
                }
                for (SiteSchedule z : schedules) {
                    if (profName.equals(z.getZhuanYeMCRqInfo())) {
                        return z.getSecondProfList();
                    }
                }
                continue;
            }
        }
        return null;
    }

    /**
     * The label is getZhuanYeMCRqInfo, the same text that later lands in profText and is matched
     * by findSecondProfs and submitApply.
     */
    private List<ListItem> buildScheduleItems(List<SiteSchedule> schedules) {
        List<ListItem> r = null;
        if (schedules != null && schedules.size() != 0) {
            r = new ArrayList();
            for (SiteSchedule z : schedules) {
                r.add(new ListItem(z.getRiChengID(), z.getZhuanYeMCRqInfo()));
            }
        }
        return r;
    }

    /**
     * Labels are getProfTime values; in mode "2" the chosen label becomes selectedProfTime and is
     * matched against getProfTime in submitApply.
     */
    private List<ListItem> buildTimeItems(List<SiteSchedule> secondProfs) {
        List<ListItem> r = null;
        if (secondProfs != null && secondProfs.size() != 0) {
            r = new ArrayList();
            for (SiteSchedule s : secondProfs) {
                r.add(new ListItem(s.getRiChengID(), s.getProfTime()));
            }
        }
        return r;
    }

    /**
     * Items are keyed by getZhuanYeBH and labelled with getZhuanYeMC.
     */
    private List<ListItem> buildSecondProfItems(List<SecondProf> secondProfs) {
        List<ListItem> r = null;
        if (secondProfs != null && secondProfs.size() != 0) {
            r = new ArrayList();
            for (SecondProf s : secondProfs) {
                r.add(new ListItem(s.getZhuanYeBH(), s.getZhuanYeMC()));
            }
        }
        return r;
    }

    /**
     * Turns the snapshot from the last submit click into a confirmation dialog. The listener given
     * to that dialog holds what gets submitted: the site id in mode "1", the matched schedule in
     * the default mode, and the schedule id and profession in mode "2".
     */
    private void submitApply() {
        if (this.selectedSite != null && this.selectedProfName != null) {
            List<ProfInfo> profs;
            // Mode "1" submits by site id only; the chosen professions stay in selectedProfs. With
            // a non-empty prof list but no selectedProfs, it returns without a toast.
            if (this.applyMode != null && "1".equals(this.applyMode)) {
                profs = this.selectedSite.getExamProfList();
                if (profs == null || profs.size() == 0) {
                    DialogUtils.showToast("请先选择专业分类");
                } else if (this.selectedProfs != null && this.selectedProfs.size() != 0) {
                    String siteId = this.selectedSite.getKaoShiKDID();
                    DialogUtils.showDialog("", "确定提交所选择考点专业吗", "放弃", "确定", null, new SubmitSiteListener(this, siteId));
                } else {
                    return;
                }
            } else if (this.applyMode == null || !"2".equals(this.applyMode)) {
                List<SiteSchedule> schedules = this.selectedSite.getExamScheduleList();
                if (schedules != null) {
                    SiteSchedule obj = null;
                    boolean needUpload = false;
                    // Takes the first schedule whose label equals the chosen profession. If its
                    // getShenChaBTF is 1, an information dialog is shown instead of the
                    // confirmation, and nothing is submitted.
                    for (SiteSchedule s : schedules) {
                        if (this.selectedProfName.equals(s.getZhuanYeMCRqInfo())) {
                            needUpload = false;
                            if (s.getShenChaBTF() != null && s.getShenChaBTF().intValue() == 1) {
                                needUpload = true;
                            }
                            obj = s;
                            break;
                        }
                    }
                    // If no schedule label matches, nothing happens and no toast is shown.
                    if (obj != null) {
                        if (needUpload) {
                            DialogUtils.showDialog("此类专业报考需要上传审核资料，请用电脑登录星辰报考网站www.exam-portal.example填报\n", new UploadTipListener(this));
                            return;
                        } else {
                            final SiteSchedule fs = obj;
                            DialogUtils.showDialog("", "确定提交所选择考点专业吗", "放弃", "确定", null, new SubmitScheduleListener(this, fs));
                        }
                    }
                } else {
                    DialogUtils.showToast("请先选择专业分类");
                }
            } else {
                // Mode "2": every schedule of the matching profession whose getProfTime equals
                // selectedProfTime opens a confirmation carrying its getRiChengID. If no time was
                // picked, selectedProfTime is an empty string and only a schedule with an empty
                // time could match.
                profs = this.selectedSite.getExamProfList();
                if (profs == null) {
                    DialogUtils.showToast("请先选择专业分类");
                } else {
                    for (ProfInfo p : profs) {
                        if (this.selectedProfName.equals(p.getZhuanYeMC())) {
                            if (p.getExamScheduleList() == null) {
                                continue;
                            }
                            for (SiteSchedule s2 : p.getExamScheduleList()) {
                                if (s2 != null && this.selectedProfTime != null && this.selectedProfTime.equals(s2.getProfTime())) {
                                    String alarmDate = s2.getRiChengID();
                                    final ProfInfo pf = p;
                                    DialogUtils.showDialog("", "确定提交所选择考点专业吗", "放弃", "确定", null, new SubmitScheduleTimeListener(this, alarmDate, pf));
                                }
                            }
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * With several exams, this switches siteList and limit to the exam whose getKaoShiMC equals
     * examText. It returns null while no exam is chosen, and keeps the previous siteList if no
     * name matches. With one exam, it uses the siteList set by the 4001 response.
     */
    final List<ListItem> getSiteItems() {
        // 如果有多场考试。根据名称获取站点。
        if (examList != null && examList.size() > 1) {
            String examName = examText.getText().toString();
            if (examName.length() == 0) {
                return null;
            }
            for (ExamInfo e : examList) {
                if (examName.equals(e.getKaoShiMC())) {
                    siteList = e.getExamSiteList();
                    // This exam-level limit can be replaced by a positive site-level getXianKaoZYS
                    // when the mode "1" profession picker opens.
                    limit = e.getXianKaoZYS();
                    break;

                }
            }

        }

        return buildSiteItems(siteList);
    }

    /**
     * Lists every exam, keyed by getKaoShiID and labelled with getKaoShiMC; examList must be
     * non-null here.
     */
    private List<ListItem> buildExamItems() {
        List<ListItem> items = new ArrayList<>();
        for (ExamInfo e : examList) {
            items.add(new ListItem(e.getKaoShiID(), e.getKaoShiMC()));
        }
        return items;
    }

    /**
     * Used for every case where the 4001 response leaves nothing to choose from.
     */
    private void showNotOpenDialog() {
        DialogUtils.showDialog("此学校未到报名时间", new NotOpenListener(this));
    }

    /**
     * Binds the views and starts with the schedule line and extraText hidden and submit disabled,
     * so only showSiteInfo or the pickers can unlock submit. It reads school, which onCreate has
     * already checked for null.
     */
    @Override
    public void initViews() {
        TextView topLeftButton = (TextView) findViewById(R.id.txt_top_left_button);
        TextView topRightButton = (TextView) findViewById(R.id.txt_top_right_button);
        TextView titleText = (TextView) findViewById(R.id.txt_act_lgd_tip);
        setupTopBar(topLeftButton, topRightButton, true, true, (View) null);
        this.examText = (TextView) findViewById(R.id.txt_exam_name);
        this.examLabel = (TextView) findViewById(R.id.txt_exam_label);
        this.siteText = (TextView) findViewById(R.id.txt_site_name);
        this.scheduleText = (TextView) findViewById(R.id.txt_second_prof);
        this.extraText = (TextView) findViewById(R.id.txt_act_score_body);
        this.profText = (TextView) findViewById(R.id.txt_prof_name);
        this.labelText = (TextView) findViewById(R.id.txt_shared_pos_label);
        this.extraText.setVisibility(View.GONE);
        this.scheduleText.setVisibility(View.GONE);
        this.examPanel = findViewById(R.id.lyt_exam_item);
        this.tipView = findViewById(R.id.txt_current_site_tip);
        this.submitButton = (Button) findViewById(R.id.btn_add_prof);
        this.submitButton.setEnabled(false);
        String title = "当前报考院校 " + this.school.getXueXiaoMC();
        SpannableStringBuilder mb = new SpannableStringBuilder(title);
        // The prefix "当前报考院校 " is 7 characters, so only the fixed label is greyed and the school
        // name keeps the default colour. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        mb.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, 7, 33);
        titleText.setText(mb);
    }

    /**
     * Dispatches on request code: 4001 is the site list, 4002 the notice check before submitting,
     * 4003 the result of the submission.
     */
    @Override
    public void onDataLoaded(RespDataBase result, boolean success, int reqCode) {
        BMProfAddNoticeResp ar;
        if (reqCode == 4001) {
            // Cleared on every reload so the notice request never sends ids from an earlier
            // response.
            examId = null;
            examPointId = null;
            if (result == null) {
                showNotOpenDialog();
                return;
            }
            SiteListResp r = (SiteListResp) result.getDatas();
            if (r == null) {
                showNotOpenDialog();
                return;
            }
            applyMode = r.getApplyMode();
            noLimitProfId = r.getNoLimitProfId();
            examList = r.getList();
            // Mode "2" makes the second line an exam-time picker; every other mode makes it a
            // second-profession picker. Only the label and hint change here.
            if (applyMode != null && "2".equals(applyMode)) {
                this.labelText.setText("考试时间:");
                this.scheduleText.setHint("请选择考试时间");
            } else {
                this.labelText.setText("志愿专业:");
                this.scheduleText.setHint("请选择志愿专业");
            }
            // Hidden by default and shown only when there is more than one exam to choose from.
            this.examPanel.setVisibility(View.GONE);
            this.examLabel.setVisibility(View.GONE);
            if (examList == null || examList.size() == 0) {
                showNotOpenDialog();
            } else if (examList.size() > 1) {
                // 如果有多场考试，显示考试选择
                this.examPanel.setVisibility(View.VISIBLE);
                this.examLabel.setVisibility(View.VISIBLE);
            } else {
                // One exam: its id and sites are taken directly, and the exam picker never
                // appears.
                ExamInfo e = examList.get(0);
                if (e == null) {
                    showNotOpenDialog();
                    return;
                }
                examId = e.getKaoShiID();
                siteList = e.getExamSiteList();
                if (siteList == null || siteList.size() == 0) {
                    showNotOpenDialog();
                    return;
                }
                SiteInfo si;
                // One site: it is shown at once, along with any single profession or schedule, and
                // its getKaoDianID becomes examPointId.
                if (siteList.size() == 1) {
                    si = siteList.get(0);
                    if (si != null) {
                        showSiteInfo(si);
                    }
                    examPointId = si.getKaoDianID();
                } else if (preselectedSite != null) {
                    for (SiteInfo s : siteList) {
                        if (s.getKaoDianID().equals(preselectedSite.getKaoDianID())) {
                            examPointId = preselectedSite.getKaoDianID();
                            showSiteInfo(s);
                            break;
                        }
                    }
                }
            }
        } else if (reqCode == 4002) {
        //报名公告
            if (result == null || result.getDatas() == null) {
                return;
            }
            ar = (BMProfAddNoticeResp) result.getDatas();
            String applyNotice = ar.getApplyNotice();
            // A null or blank notice goes straight to submitApply. Otherwise the notice HTML is
            // shown first, and submitApply runs only when that screen returns RESULT_OK to
            // onActivityResult.
            if (applyNotice == null || applyNotice.trim().length() == 0) {
                submitApply();
                return;
            }
            Intent intent = new Intent(this, BMProtocolActivity.class);
            intent.putExtra("html", applyNotice);
            intent.putExtra("fromProfAdd", true);
            startActivityForResult(intent, 4002);
        } else if (reqCode == 4003) {
        //提交报名
            this.siteText.setText("");
            this.profText.setText("");
            this.scheduleText.setText("");
            BaoMingApp baoMingApp = (BaoMingApp) getApplication();
            baoMingApp.markRefresh(SchoolProfSelectedActivity.class);
            NoticeHelper.post(1002);
            NoticeHelper.post(1004);
            baoMingApp.markRefresh(MyProfApplyActivity.class);
            // Mode "2" also removes a stored ordering, keyed by the current user id plus a fixed
            // suffix.
            if ("2".equals(this.applyMode)) {
            //清除本地保存的折传专业顺序
                AppPrefs.removePref(this, UserPrefs.getString("yks_userId") + "zhechuan_prof_order");
            }
            // Opens the selected-prof list for the same school; this screen is not finished here.
            Intent intent = new Intent(getBaseContext(), SchoolProfSelectedActivity.class);
            intent.putExtra("school", this.school);
            startActivity(intent);
        }
    }

    @Override
    public void loadData() {
        //查询考试考点专业
        String url = ApiUrls.SCHOOL_SITE_LIST;
        // Cleared first so no picker uses sites from an earlier load before the 4001 response
        // arrives.
        this.siteList = null;
        Map params = new HashMap();
        params.put("xueXiaoID", this.school.getXueXiaoID());
        // The TypeToken subclass supplies the generic response Type the request needs for parsing.
        Type type = new SiteListTypeToken(this).getType();
        request(url, params, type, 4001);
    }

    @Override
    public String getTitleText() {
        return "添加专业";
    }

    /**
     * Reacts to any request code: resultCode -1 is RESULT_OK, and a non-null intent is also
     * required. The submission reuses selectedSite and selectedProfName from the last submit
     * click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        DeviceUtils.setContext((Context) this);
        if (resultCode == -1 && intent != null) {
            submitApply();
        }
    }

    /**
     * Returns true when the click was handled here or by the base class; the top-bar buttons go to
     * super first.
     */
    @Override
    public boolean onClick(View view) {
        boolean r = true;
        int vid = view.getId();
        if (super.onClick(view)) {
            r = true;
        } else if (vid == R.id.btn_add_prof) {
            // Reset at each click so submitApply can only use a site matched by this click.
            this.selectedSite = null;
            String siteName = this.siteText.getText().toString();
            if (siteName.length() == 0) {
                DialogUtils.showToast("请先选择考点");
                r = true;
            } else {
                this.selectedProfName = this.profText.getText().toString();
                if (this.selectedProfName.length() == 0) {
                    DialogUtils.showToast("请先选择专业分类");
                    r = true;
                } else {
                    this.selectedProfTime = this.scheduleText.getText().toString();
                    // Without a site list, the click is used up and nothing is requested.
                    if (this.siteList == null) {
                        return true;
                    }
                    Iterator it = this.siteList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SiteInfo s = (SiteInfo) it.next();
                        String sName = s.getSiteName();
                        // Only the first site with the same name triggers the notice request
                        // (4002); if no name matches, no request is made and no message is shown.
                        if (sName != null && sName.equals(siteName)) {
                            this.selectedSite = s;
                            Map<String, Object> params = new HashMap<>();
                            params.put("schId", this.school.getXueXiaoID());
                            params.put("examId", this.examId);
                            params.put("examPointId", this.examPointId);
                            Type type = new ProfAddNoticeTypeToken(this).getType();
                            request(ApiUrls.PROF_ADD_NOTICE, params, type, 4002);
                            break;
                        }
                    }
                }
            }
        } else if (vid == R.id.txt_exam_name) {
        //选择考试
            this.showPicker("选择考试", 2005, buildExamItems(), examText.getText().toString());
        } else if (vid == R.id.txt_site_name) {
        //选择考点
            List<ListItem> sItems = getSiteItems();
            if (sItems != null) {
            //自动选中预选的考点
                if (preselectedSite != null) {
                    for (SiteInfo s : siteList) {
                        if (preselectedSite.getKaoDianID().equals(s.getKaoDianID())) {
                            examPointId = preselectedSite.getKaoDianID();
                            siteText.setText(s.getSiteName());
                            return true;
                        }
                    }
                }
                showPicker("选择考点", 2006, sItems, siteText.getText().toString());
            }
        } else if (vid == R.id.txt_prof_name) {
        //选择专业
            String siteName = this.siteText.getText().toString();
            String profName = this.profText.getText().toString();
            List<ProfInfo> profs;
            List<ListItem> profs2;
            // Mode "1" is a multi-select. For example, a site with 5 professions and no positive
            // limit at exam or site level lets the user pick up to 5.
            if ("1".equals(this.applyMode)) {
            //统招专业
                if (this.siteList == null) {
                    return true;
                }
                Iterator it2 = this.siteList.iterator();
                SiteInfo ss = null;
                profs = null;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    SiteInfo s2 = (SiteInfo) it2.next();
                    String sName2 = s2.getSiteName();
                    if (sName2 != null && sName2.equals(siteName)) {
                        ss = s2;
                        profs = s2.getExamProfList();
                        Integer limit0 = s2.getXianKaoZYS();
                        if (limit0 != null && limit0.intValue() > 0) {
                            this.limit = limit0;
                        }
                        break;
                    }
                }
                if (profs == null || profs.size() == 0) {
                    return true;
                }
                if (this.limit == null || this.limit.intValue() < 1) {
                    this.limit = Integer.valueOf(profs.size());
                }
                // Despite its name, this holds every profession of the site as the choices; profs2
                // is the preselected subset.
                List<ListItem> selected = buildProfItems(ss.getKaoShiKDID(), profs);
                String maxHint = null;
                // The hint is the id printed as a decimal string, e.g. 37 becomes "37".
                if (this.noLimitProfId != null && this.noLimitProfId.longValue() > 0) {
                    maxHint = this.noLimitProfId + "";
                }
                // Already-chosen professions are preselected only when their args point at the
                // current examPointId. Items with other args types, or with no examPointId set,
                // are left out.
                if (selectedProfs == null || selectedProfs.size() <= 0 || examPointId == null) {
                    profs2 = null;
                } else {
                    ArrayList<ListItem> arrayList = new ArrayList<>();
                    for (ListItem sp : selectedProfs) {
                        Serializable args = sp.getArgs();
                        if (args != null) {
                            if (args instanceof ProfSelectedInfo) {
                                ProfSelectedInfo si = (ProfSelectedInfo) args;
                                if (!(si == null || si.getKaoShiKDID() == null || !si.getKaoShiKDID().toString().equals(examPointId))) {
                                    arrayList.add(sp);
                                }
                            } else if (args instanceof ProfInfo) {
                                ProfInfo si2 = (ProfInfo) args;
                                if (!(si2 == null || si2.getKaoShiKDID() == null || !si2.getKaoShiKDID().toString().equals(examPointId))) {
                                    arrayList.add(sp);
                                }
                            }
                        }
                    }
                    profs2 = arrayList;
                }
                // Request code 2007 is shared by all three profession pickers; the maximum is the
                // limit worked out above.
                showPickerDialog("选择报考专业", 2007, selected, profs2, profName, this.limit.intValue(), maxHint);
            } else if ("2".equals(this.applyMode)) { // 折传专业
                profs = null;
                if (this.siteList == null) {
                    return true;
                }
                Iterator it3 = this.siteList.iterator();
                SiteInfo ss2 = null;
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    SiteInfo s3 = (SiteInfo) it3.next();
                    String sName3 = s3.getSiteName();
                    if (sName3 != null && sName3.equals(siteName)) {
                        ss2 = s3;
                        profs = s3.getExamProfList();
                        break;
                    }
                }
                if (profs == null || profs.size() == 0) {
                    return true;
                }
                showPicker("选择报考专业", 2007, buildProfItems(ss2.getKaoShiKDID(), profs), profName);
            } else {
                // The default mode lists the site's schedules as professions; findSchedulesBySite
                // shows its own toast when no site is chosen.
                List<SiteSchedule> schedules = findSchedulesBySite(this.siteList);
                if (schedules == null) {
                    return true;
                }
                showPicker("选择报考专业", 2007, buildScheduleItems(schedules), profName);
            }
        } else if (vid == R.id.txt_second_prof) {
        //选择考试时间、志愿专业
            if ("2".equals(this.applyMode)) { //考试时间
                List<SiteSchedule> schedules = findSchedulesByProf(this.siteList);
                if (schedules == null) {
                    return true;
                }
                showPicker("选择考试时间", 2008, buildTimeItems(schedules), this.scheduleText.getText().toString());
            } else { // 志愿专业
                List<SecondProf> secondProfs = findSecondProfs(this.siteList);
                if (secondProfs == null) {
                    return true;
                }
                showPicker("选择志愿专业", 2008, buildSecondProfItems(secondProfs), this.scheduleText.getText().toString());
            }
        } else {
            // Lets unhandled views fall through to the caller.
            r = false;
        }
        return r;
    }

    /**
     * Reads the extras before setContentView and finishes at once when there is no school, so
     * initViews never runs with a null school.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.school = (SchoolInfo) intent.getSerializableExtra("school");
            this.preselectedSite = (SiteSimpleInfo) intent.getSerializableExtra("site");
            List<ProfSelectedInfo> list = (List) intent.getSerializableExtra("list");
            if (list != null && list.size() > 0) {
                this.selectedProfs = new ArrayList();
                for (ProfSelectedInfo i : list) {
                    // A comma-separated getZhuanYeIDs becomes one item per non-blank trimmed id,
                    // all sharing the same ProfSelectedInfo as args; for example "12, 15,," gives
                    // "12" and "15". Otherwise a non-blank getZhuanYeID gives one item.
                    String zhuanyeId = i.getZhuanYeIDs();
                    if (zhuanyeId == null || zhuanyeId.length() <= 0) {
                        String zhuanyeId2 = i.getZhuanYeID();
                        if (zhuanyeId2 != null && zhuanyeId2.trim().length() != 0) {
                            ListItem item = new ListItem();
                            item.setId(zhuanyeId2.trim());
                            item.setArgs(i);
                            this.selectedProfs.add(item);
                        }
                    } else {
                        for (String s : zhuanyeId.split(",")) {
                            String s2 = s.trim();
                            if (s2.length() != 0) {
                                ListItem item2 = new ListItem();
                                item2.setId(s2);
                                item2.setArgs(i);
                                this.selectedProfs.add(item2);
                            }
                        }
                    }
                }
            }
        }
        if (this.school == null) {
            finish();
            return;
        }
        setContentView((int) R.layout.act_school_prof_add);
        setPageTitle("选择考点专业");
    }

    /**
     * The tip is hidden again on every resume, including after returning from the notice screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        tipView.setVisibility(View.GONE);
    }
}
