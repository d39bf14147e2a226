/*
 * Builds the simple-mode home page. initViews turns a raw JSON menu resource into nav rows of two
 * items, and each item's views carry the target URL and menu name as tags; initData then requests
 * the bulletin list. onClick routes a tapped item by its URL tag, passing web links through login,
 * profile-completion or student-ID checks, and otherwise falls back to the bulletin and user-info
 * views and then YksLinkRouter. Network replies arrive in httpReqSuccess keyed by the REQ_ codes,
 * and the needBind flag set from the verification-status reply decides whether checkVerifyThen
 * shows the bind dialog before continuing. Small Runnable and listener classes carry the pending
 * action across login, verification and dialog callbacks.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.rtcplayer.BMBulletinsActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.model.bm.BMNavInfo;
import cn.seltenix.app.model.bm.BMNavTypeInfo;
import cn.seltenix.app.model.bm.UserRzStatusResp;
import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ColorUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.stat.EventUploader;
import cn.seltenix.app.widget.YXDragAutoCenterView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高考报名简易模式
 *
 */
public class SimpleModeV2Activity extends BaseActivity {

    //获取实名认证状态
    final static int REQ_rz = 4002;
    //学生绑定身份证号
    final static int REQ_bind_id_NO = 4003;
    //公告列表
    final static int REQ_bulletins = 4001;

    /**
     * Root the menu is built into; buildNavMenu clears it before adding rows, so a rebuild
     * replaces the old menu instead of stacking on it.
     */
    private ViewGroup navRootLayout;

    private YXDragAutoCenterView keFuImg;
    //----------------------------------
    private ImageView perfectFlagImg, rzFlagImg;
    /**
     * perfectFlagImg, rzFlagImg and this subtitle are set by buildNavMenu to views of the matching
     * menu items and stay null until such an item is built; rebuilds never reset them, so an old
     * reference survives a menu that no longer has the item.
     */
    private TextView perfectInfoSubtitle;
    //--------------------------------------
    private View bulletinLayout, title1BulletinLayout, title2BulletinLayout;
    /**
     * Filled by showBulletinTitles with the first two bulletin titles.
     */
    private TextView title1, title2;
    //绑定学生的身份证（true：需要校验绑定，false：不需要校验绑定）
    private boolean needBind;

    @Override
    public String getPageName() {
        return "报考";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_mode_v2);
    }

    @Override
    public void initViews() {
        navRootLayout = findViewById(R.id.bkNavRootLayout);
        //公告
        bulletinLayout = findViewById(R.id.bulletinLayout);
        title1BulletinLayout = findViewById(R.id.title1BulletinLayout);
        title2BulletinLayout = findViewById(R.id.title2BulletinLayout);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);

        keFuImg = findViewById(R.id.keFuImg);
        keFuImg.setOnClickListener(new CustomerServiceClickListener(this));

        // Runs after the bulletin views and listener are bound; it needs navRootLayout, found at
        // the top of this method.
        buildNavMenu();
    }

    @Override
    public void initData() {
        loadBulletinList();
    }

    /**
     * 根据菜单配置，动态构造主导航菜单
     */
    private void buildNavMenu() {
        // A null resource text returns before removeAllViews, so any menu already shown stays as
        // it is.
        String navJson = FileUtils.readRawResourceText(R.raw.bk_simple_mode_menu_json);
        if (navJson == null) {
            return;
        }
        // The TypeToken subclass captures the generic List<BMNavTypeInfo> type, which a plain
        // class literal cannot express.
        Type type = new NavTypeListToken(this).getType();
        List<BMNavTypeInfo> navTypeInfos = JsonUtils.fromJson(navJson, type);
        // An empty or null parse also returns before the root is cleared.
        if (ListUtils.isEmpty(navTypeInfos)) {
            return;
        }
        navRootLayout.removeAllViews();
        // Spacers between categories are 8dp tall; dividers below rows are 1 raw pixel, not 1dp.
        final int dp8 = DensityUtils.dpToPx(this, 8);
        LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp8);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View spacerView = null, dividerView = null;

        //第1级菜单项的高度(80dp)
        final int menuHeight = DensityUtils.dpToPx(this, 80);
        final int laterMenuHeight = DensityUtils.dpToPx(this, 65);
        // index counts rows across all categories, so only the first row of the whole menu is 80dp
        // and every later row is 65dp.
        int index = 0;
        for (BMNavTypeInfo navType : navTypeInfos) {
            List<BMNavInfo> appNavList = navType.getAppMenuList();
            // Categories with no items are skipped entirely, without even a spacer.
            if (appNavList == null || appNavList.size() == 0) {
                continue;
            }

            // Each non-empty category opens with an 8dp spacer.
            spacerView = View.inflate(this, R.layout.layout_bk_index_nav_line, null);
            spacerView.setLayoutParams(spacerLayoutParams);
            navRootLayout.addView(spacerView, spacerLayoutParams);

            //每个分类从新的一行开始，一行放两个菜单项
            boolean firstRow = true;
            // firstRow alternates the left and right slot of a row. With 3 items, item 1 inflates
            // row A on the left, item 2 fills A's right, and item 3 inflates row B on the left.
            // B's right-hand views stay as the layout inflates them, since only the right branch
            // sets them visible.
            View itemView = null;
            for (BMNavInfo nav : appNavList) {
                final String title = nav.getName(), remark = nav.getRemark(),
                        iconClass = nav.getIcon(), color = nav.getRemarkColor(), outerUrl = nav.getUrl(),
                        flagUrl = nav.getFlagUrl();
                View layout;
                ImageView imageView;
                TextView titleText, subTitleText;
                ImageView menuFlagView;
                // Left slot: inflate a new row, size it by index, add it and put a divider under
                // it.
                if (firstRow) {
                    itemView = View.inflate(this, R.layout.layout_bk_index_nav_item, null);
                    LinearLayout.LayoutParams itemLayoutParams;
                    if (index == 0) {
                        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuHeight);
                    } else {
                        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, laterMenuHeight);
                    }
                    index++;

                    itemView.setLayoutParams(itemLayoutParams);
                    navRootLayout.addView(itemView, itemLayoutParams);

                    dividerView = View.inflate(this, R.layout.layout_bk_index_nav_line, null);
                    dividerView.setBackgroundColor(DeviceUtils.getColor(R.color.line_color_gray));
                    dividerView.setLayoutParams(dividerLayoutParams);
                    navRootLayout.addView(dividerView, dividerLayoutParams);

                    layout = itemView.findViewById(R.id.layout1);
                    imageView = itemView.findViewById(R.id.icon1);
                    titleText = itemView.findViewById(R.id.title1);
                    subTitleText = itemView.findViewById(R.id.subtitle1);
                    menuFlagView = itemView.findViewById(R.id.flagImg);

                    titleText.setText(title);
                    subTitleText.setText(remark);
                    // Color strings of 2 characters or fewer are ignored and the layout's subtitle
                    // color is kept; longer ones go through parseColorSafe.
                    if (color != null && color.length() > 2) {
                        subTitleText.setTextColor(ColorUtils.parseColorSafe(color));
                    }
                    ImageLoader.loadResOrUrl(imageView, iconClass);

                    firstRow = false;
                } else {
                    layout = itemView.findViewById(R.id.layout2);
                    imageView = itemView.findViewById(R.id.icon2);
                    titleText = itemView.findViewById(R.id.title2);
                    subTitleText = itemView.findViewById(R.id.subtitle2);
                    menuFlagView = itemView.findViewById(R.id.flagImg2);

                    // The right slot's views are made visible explicitly, because an unused right
                    // slot is left untouched.
                    imageView.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    subTitleText.setVisibility(View.VISIBLE);

                    titleText.setText(title);
                    subTitleText.setText(remark);
                    if (color != null && color.length() > 2) {
                        subTitleText.setTextColor(ColorUtils.parseColorSafe(color));
                    }
                    ImageLoader.loadResOrUrl(imageView, iconClass);

                    // Reset so the next item in this category starts a new row.
                    firstRow = true;
                }

                //完善信息：记录角标和副标题，不在此处显示角标
                if ("完善信息".equals(title) || outerUrl.contains("#/Inforperfect")) {
                    // The badges of the profile and real-name items are only remembered here,
                    // neither loaded nor hidden. If several items match, the last one wins. This
                    // check calls outerUrl.contains, so every item is expected to have a URL.
                    perfectFlagImg = menuFlagView;
                    perfectInfoSubtitle = subTitleText;
                }
                // 实名制认证:yks://rz
                else if (outerUrl.startsWith("yks://rz")) {
                    // The rz badge is later hidden when the REQ_rz request fails or the login is
                    // invalid.
                    rzFlagImg = menuFlagView;
                }
                //角标展示逻辑
                else if (flagUrl != null && flagUrl.length() > 6) { //表示url
                    // A flagUrl longer than 6 characters is treated as an image address;
                    // loadImageOrHide either shows it or hides the badge.
                    ImageLoader.loadImageOrHide(menuFlagView, flagUrl);
                } else { //默认隐藏
                    menuFlagView.setVisibility(View.GONE);
                }


                // All four views of a slot get the same URL and name tags, so onClick can read
                // them from whichever of these views it receives.
                layout.setTag(R.id.bk_index_menu, outerUrl);
                imageView.setTag(R.id.bk_index_menu, outerUrl);
                titleText.setTag(R.id.bk_index_menu, outerUrl);
                subTitleText.setTag(R.id.bk_index_menu, outerUrl);

                layout.setTag(R.id.bk_index_menu_name, title);
                imageView.setTag(R.id.bk_index_menu_name, title);
                titleText.setTag(R.id.bk_index_menu_name, title);
                subTitleText.setTag(R.id.bk_index_menu_name, title);
            }

        }
        // A closing spacer follows the last category.
        spacerView = View.inflate(this, R.layout.layout_bk_index_nav_line, null);
        spacerView.setLayoutParams(spacerLayoutParams);
        navRootLayout.addView(spacerView, spacerLayoutParams);
    }

    /**
     * 重写点击处理
     *
     * @param clickView : 被触摸的View
     * @return 是否处理了消息
     */
    @Override
    public boolean onClick(final View clickView) {
        // BaseActivity sees every click first; only clicks it does not handle reach the menu
        // logic.
        if (super.onClick(clickView)) {
            return true;
        }
        Object menuObj = clickView.getTag(R.id.bk_index_menu);
        String url = null;
        if (menuObj != null) {
            // The URL is trimmed before the prefix and query checks below, so leading whitespace
            // does not defeat the http check.
            url = menuObj.toString().trim();

            //菜单点击统计
            Object menuName = clickView.getTag(R.id.bk_index_menu_name);
            if (menuName != null) {
                AnalyticsHelper.trackEvent("main_bk_onclick", menuName.toString().trim());
            }

            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) { //http类型url
                //当nologin=1时表示无需登录直接打开
                if (!url.contains("nologin=1")) {
                    BaoMingApp app = ActivityLauncher.getApp();
                    if (app != null && !app.requireLogin()) { //请求登录
                        return true;
                    }
                }

                //完善信息
                if (url.contains("#/Inforperfect") || url.startsWith(ReqApi.WebApi.infoPerfect)) {
                    String idNo = LoginInfoCache.getMaskedIdNo();
                    if (idNo != null && idNo.length() != 0) {
                        checkVerifyThen(true, new UrlOpenRunnable(this, url));
                    } else {
                        Intent intent = new Intent(this, MyBindActivity.class);
                        intent.putExtra("toPage", "stdIdInput");
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains("#/signUpinfo") || url.startsWith(ReqApi.WebApi.signUpInfoPublic)) {
                    // Sign-up info: verification runs without forcing, and PostWebOpenRunnable
                    // then also requires a completed profile before WebActivity opens.
                    this.checkVerifyThen(false, new PostWebOpenRunnable(this, url));
                    return true;
                }
                //需要先完善考生信息的链接（不含nostdinfo=1）
                else if (!url.contains("nostdinfo=1")) {
                    // Every other web link without nostdinfo=1 also requires a completed profile
                    // first.
                    YksLinkRouter.requireProfileComplete(new OpenWebRunnable(this, url));
                    return true;
                }

                // Only links carrying nostdinfo=1 reach this point and open directly in
                // WebActivity.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        }

        // Plain views such as the bulletin bar have no URL tag and are matched by id instead.
        int id = clickView.getId();
        //公告栏
        if (id == R.id.bulletinLayout) {
            //菜单点击统计
            AnalyticsHelper.trackEvent("main_bk_onclick", "报名公告");

            Intent intent = new Intent(this, BMBulletinsActivity.class);
            startActivity(intent);
            return true;
        }
        //所有关于登录的菜单项
        BaoMingApp app = ActivityLauncher.getApp();
        // From here on a login is required. If it is missing, the click is kept as a pending task,
        // and ClickViewRunnable replays onClick with the same view.
        if (app != null && !app.requireLogin()) { //请求登录
            app.setPendingTask(new ClickViewRunnable(this, clickView));
            return true;
        }


        //用户信息：实名认证
        if (id == R.id.userInfoRootLayout || id == R.id.userInfoLayout) {
            //菜单点击统计
            AnalyticsHelper.trackEvent("main_bk_onclick", "用户信息");

            //（1）已完善考生信息的，直接实名认证
            Integer xinxiStatus = LoginInfoCache.getInstance().getXinXiYT();
            // XinXiYT equal to 1 goes straight to RzIndexActivity; null or any other value opens
            // the profile-completion link first.
            if (xinxiStatus != null && xinxiStatus == 1) {
                ActivityLauncher.startActivity(RzIndexActivity.class);
            }
            //（2）否则，先完善考生信息
            else {
                ActivityLauncher.openLink(ReqApi.WebApi.infoPerfect);
            }
            return true;
        }


        //其他url交给链接路由处理
        if (url != null) {
            YksLinkRouter.handleYksLink(url);
            return true;
        }

        // False tells the caller the click was not handled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Presses at t=0 and t=1500 cancel the toast and flush
        // analytics, with FinishSimpleModeV2Runnable passed along; presses at t=0 and t=2500 just
        // restart the window. Because lastBackTime starts at 0, the first press always shows the
        // toast.
        long now = System.currentTimeMillis();
        if ((now - lastBackTime) < 2000) {
            DialogUtils.cancelToast();
            EventUploader.flushIfReady(new FinishSimpleModeV2Runnable(this));
        } else {
            lastBackTime = now;
            DialogUtils.showToast("再按一次返回键退出应用");
        }
    }

    private long lastBackTime = 0;

    @Override
    public void onResume() {
        super.onResume();

        // Without an app object nothing refreshes. When unregisterClass returns true, the menu is
        // rebuilt from the raw JSON and the bulletins are reloaded; otherwise a resume changes
        // nothing here.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }

        //重新加载页面
        if (app.unregisterClass(SimpleModeV2Activity.class)) {
            //重新构建菜单项
            buildNavMenu();
            //刷新数据
            initData();
        }

    }

    @Override
    public boolean loginStateInvalidHandle(int reqCode) {
        // For the real-name status request an invalid login only hides the rz badge and reports
        // the case handled; other codes return false.
        if (reqCode == REQ_rz) {
            if (rzFlagImg != null) {
                rzFlagImg.setVisibility(View.GONE);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean httpReqDataError(int reqCode, String message, String responseStr) {
        // A data error on the status request hides the badge and returns false without the base
        // handling; other codes get the base behaviour.
        if (reqCode == REQ_rz) { //特殊处理
            if (rzFlagImg != null) {
                rzFlagImg.setVisibility(View.GONE);
            }
            return false;
        }
        return super.httpReqDataError(reqCode, message, responseStr);
    }

    @Override
    public boolean httpReqError(int reqCode, String message) {
        // Same split as httpReqDataError, for transport errors.
        if (reqCode == REQ_rz) { //特殊处理
            if (rzFlagImg != null) {
                rzFlagImg.setVisibility(View.GONE);
            }
            return false;
        }
        return super.httpReqError(reqCode, message);
    }


    @Override
    public void httpReqSuccess(RespDataBase rsp, boolean loadFromCache, int reqCode) {
        if (reqCode == REQ_bulletins) {
            if (rsp != null && rsp.getDatas() != null) {
                // The bulletin reply is cast to ListObj; a null response or null data leaves the
                // bulletin views unchanged.
                showBulletinTitles(((ListObj) rsp.getDatas()).getList());
            }
        }
        //绑定需要校验的身份证
        else if (reqCode == REQ_bind_id_NO) {
            //绑定成功，无需再校验
            needBind = false;

            // After a successful bind, needBind is cleared, the cached info flag is marked and the
            // user info is fetched again through SimpleModeRefreshCallback.
            LoginInfoCache.markXinXiYT();

            //更新用户信息
            UserUtils.fetchUserInfo(new SimpleModeRefreshCallback(this)); //刷新用户信息
        }
        //实名认证状态
        else if (reqCode == REQ_rz) {
            // The status reply sets needBind, which checkVerifyThen reads; this branch leaves the
            // rz badge unchanged.
            UserRzStatusResp statusResp = (UserRzStatusResp) rsp.getDatas();
            boolean needBind = statusResp.getNeedBind();
            this.needBind = needBind;

            // A null clearFlag counts as false; only an explicit true clears the cached gaokao
            // info.
            if (statusResp.getClearFlag() != null && statusResp.getClearFlag()) {
                LoginInfoCache.clearGaokaoInfo();
            }
        }
    }


    /**
     * 显示最多两条公告标题，只有一条时隐藏第二行
     *
     * @param bulletins 公告列表
     */
    private void showBulletinTitles(List<BMBulletinInfo> bulletins) {
        // 0 bulletins hide the whole bar, 1 shows only the first row, and 3 or more show the first
        // two titles, ignoring the rest.
        if (ListUtils.isEmpty(bulletins)) {
            bulletinLayout.setVisibility(View.GONE);
            return;
        } else if (bulletins.size() < 2) {
            bulletinLayout.setVisibility(View.VISIBLE);
            title1BulletinLayout.setVisibility(View.VISIBLE);
            title2BulletinLayout.setVisibility(View.GONE);

            title1.setText(bulletins.get(0).getTitle());
            return;
        }

        bulletinLayout.setVisibility(View.VISIBLE);
        title1BulletinLayout.setVisibility(View.VISIBLE);
        title2BulletinLayout.setVisibility(View.VISIBLE);

        title1.setText(bulletins.get(0).getTitle());
        title2.setText(bulletins.get(1).getTitle());
    }


    /**
     * 加载公告列表
     */
    private void loadBulletinList() {
        Type type = new BulletinListTypeToken(this).getType();
        // Sent with no parameters; the reply returns through httpReqSuccess under REQ_bulletins.
        doPost(ReqApi.AppApi.SCHOOLNEWSQUERYV4, null, type, REQ_bulletins);
    }

    /**
     * 加载实名认证状态
     */
    final void loadUserRzStatus() {
        // Skipped when there is no app object or no login, so needBind keeps its last value, false
        // initially.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null || !app.isLoggedIn()) {
            return;
        }
        Type type = new UserRzStatusTypeToken(this).getType();
        doPost(false, ReqApi.UserApi.AUDITDATA, null, type, REQ_rz);
    }

    /**
     * 弹窗展示考生信息，确认后绑定
     * @param info 考生信息
     * @param onSuccessRunnable 继续执行的任务
     */
    final void showVerifyDialog(final boolean forceCheck, final VerifyUserInfo info, final Runnable onSuccessRunnable) {
        // The dialog is inflated from DeviceUtils' current context rather than from this activity.
        View dialogView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_user_verify_std_info, null);
        TextView tvIdno         = (TextView) dialogView.findViewById(R.id.tvIdno);
        TextView tvStdName      = (TextView) dialogView.findViewById(R.id.tvStdName);
        TextView tvStdNo        = (TextView) dialogView.findViewById(R.id.tvStdNo);
        TextView tvStdType      = (TextView) dialogView.findViewById(R.id.tvStdType);
        TextView tvProvince     = (TextView) dialogView.findViewById(R.id.tvProvince);
        TextView tvXingBie      = (TextView) dialogView.findViewById(R.id.tvXingBie);
        TextView tvBkType       = (TextView) dialogView.findViewById(R.id.tvBkType);
        Button bindBtn      = (Button) dialogView.findViewById(R.id.bindBtn);
        Button cancelBtn      = (Button) dialogView.findViewById(R.id.cancelBtn);

        //设置显示内容
        tvIdno.setText("考生证件号：" + info.getShenFenZH());
        tvStdName.setText("考生姓名：" + info.getXingMing());
        tvStdNo.setText("考生号：" + info.getKaoShengHao());
        // The student type is fixed text; the gender and exam-type rows are hidden when their
        // values are empty.
        tvStdType.setText("考生类型：高中生");
        tvProvince.setText("高考省份：" + info.getGaoKaoSF());
        String xingBie = info.getXingBie();
        if(!TextUtils.isEmpty(xingBie)){
            tvXingBie.setVisibility(View.VISIBLE);

            tvXingBie.setText("性别：" + xingBie);
        }
        else{
            tvXingBie.setVisibility(View.GONE);
        }
        String zhuanYeMC = info.getZhuanYeMC();
        if(TextUtils.isEmpty(zhuanYeMC)){
            tvBkType.setVisibility(View.GONE);
        }
        else{
            tvBkType.setVisibility(View.VISIBLE);
            tvBkType.setText("报考类型：" + zhuanYeMC);
        }

        //显示对话框
        DialogUtils.showLayoutDialog(dialogView);

        // 设置按钮点击事件
        bindBtn.setOnClickListener(new VerifyIdClickListener(this, info));
        // Cancelling does not dismiss directly; it asks for confirmation first, keeping forceCheck
        // and the pending task.
        cancelBtn.setOnClickListener(new UnbindConfirmClickListener(this, forceCheck, info, onSuccessRunnable));
    }

    /**
     * 校验身份证号
     *
     * @param runnable 校验通过后执行的任务
     */
    private void checkVerifyThen(boolean forceCheck, Runnable runnable) {
        // With needBind false the task runs at once. With needBind true it runs at once only if
        // XinXiYT > 0 and forceCheck is set; for example XinXiYT 1 with forceCheck false still
        // goes to verification.
        if (!needBind) { //无需绑定，则直接返回成功
            runnable.run();
        } else {
            Integer xinxiYT = LoginInfoCache.getInstance().getXinXiYT();
            if (xinxiYT != null && xinxiYT >0) { //已绑定
                if(forceCheck){
                    runnable.run();

                    return;
                }
            }

            //查询用户信息，若未绑定则进行绑定
            UserUtils.verifyUser(LoginInfoCache.getInstance().getIdNO(), new VerifyCallback(this, forceCheck, runnable));
        }
    }

    /**
     * 绑定身份证
     * @param idCardNo 身份证号
     */
    final void bindShenFenZH(String idCardNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("shenFenZH", idCardNo);

        // No response type is given; success arrives under REQ_bind_id_NO, which clears needBind.
        doPost(ReqApi.UserApi.BINDEXAMQUALIFY, params, null, REQ_bind_id_NO);
    }
}
