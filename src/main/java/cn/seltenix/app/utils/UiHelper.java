/*
 * Groups static UI helpers for dialogs, pickers, tabs, text fields and posting rights. They read
 * app-wide state through DeviceUtils, LoginInfoCache, FeatureFlags and YksSysKeyValues rather than
 * through parameters. checkPostPermission runs an ordered chain of login, feature-flag and account
 * checks, and it may open the phone-binding screen as a side effect. The nested ToggleHelper
 * stores each view's selected and unselected resource ids and its selected flag in view tags. A
 * set method must therefore run on a view before the matching toggle method, which otherwise
 * returns false.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.user.BindPhoneActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.CredentialsInfo;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.UUID;

public class UiHelper {

    /**
     * 以全屏对话框展示第一条录取信息
     */
    public static void showCredentialsDialog(final List<CredentialsInfo> credentialsInfoList) {
        // A null or empty list shows nothing; otherwise only the first entry is displayed.
        if (credentialsInfoList == null || credentialsInfoList.size() == 0) {
            return;
        }
        final CredentialsInfo credentialsInfo = credentialsInfoList.get(0);
        View contentView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_index_lqxb_v2, null);
        ImageView closeBtn = contentView.findViewById(R.id.closeBtn);
        TextView schoolName = contentView.findViewById(R.id.schoolName);
        TextView prof = contentView.findViewById(R.id.prof);
        TextView stdName = contentView.findViewById(R.id.stdName);
        Button detailBtn = contentView.findViewById(R.id.detailBtn);

        schoolName.setText("您所报的" + credentialsInfo.getSchoolName());
        prof.setText(credentialsInfo.getSpecialtyName());
        // The student name comes from the cached login info, not from the credential entry.
        stdName.setText(LoginInfoCache.getInstance().getExamName());

        closeBtn.setOnClickListener(new DeleteCredentialClickListener(credentialsInfo, credentialsInfoList));
        detailBtn.setOnClickListener(new CredentialWebClickListener(credentialsInfo));
        // Any exception while showing the dialog is printed and swallowed, so the caller gets no
        // sign that it failed.
        try {
            DialogUtils.showFullScreenDialog(contentView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setMoreIcon(ImageView moreImg) {
        if (moreImg == null) {
            return;
        }
        // API 16 and below get the first icon style; newer versions get the second.
        if (Build.VERSION.SDK_INT <= 16) {
            moreImg.setImageResource(R.mipmap.ic_more_style_1);
        } else {
            moreImg.setImageResource(R.mipmap.ic_more_style_2);
        }
    }


    /**
     * 弹窗呈现正在计算中的对话框
     */
    public static void showCalculatingDialog() {
        View contentView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.dialog_wish_fill_calculating, null);
        ImageView imgLoading = contentView.findViewById(R.id.animateLoading);
        ImageLoader.loadResourceId(imgLoading, R.mipmap.ic_wish_fill_calculating);
        DialogUtils.showFullScreenDialog(contentView, false);
    }

    /**
     * 在文本编辑框上面绑定文本变化事件
     */
    public static void watchTextChanges(final EditText textView) {
        // A null field is ignored. Each call adds another watcher, so binding the same field twice
        // stacks them.
        if (textView == null) {
            return;
        }
        textView.addTextChangedListener(new SpaceStrippingWatcher(textView));
    }

    /**
     * 检查当前是否允许用户发表帖子，文章评论
     */
    public static boolean canPostDefault() {
        return checkPostPermission(true);
    }

    /**
     * 检测发表帖子权限
     */
    public static boolean checkPostPermission(boolean needLogin) {
        BaoMingApp application = ActivityLauncher.getApp();
        // needLogin true goes through requireLogin, while false only checks isLoggedIn. In both
        // cases a missing app instance denies posting.
        if (needLogin) {
            if (application == null || !application.requireLogin()) {
                return false;
            }
        } else {
            if (application == null || !application.isLoggedIn()) {
                return false;
            }
        }

        // With offline cache enabled, posting is allowed here only when UGC is not forbidden
        // and no phone check is required for posting.
        if (FeatureFlags.isOfflineCacheEnabled() && !YksSysKeyValues.forbidUgc() && !YksSysKeyValues.bindPhoneCheckOfPost()) {
            return true;
        }

        //禁止UGC时，禁止发帖
        if (YksSysKeyValues.forbidUgc()) {
            return false;
        }
        //判断是否需要验证手机状态
        if (!YksSysKeyValues.bindPhoneCheckOfPost()) {
            return true;
        }
        //判断用户的发帖授权状态
        int userPostAuth = Integer.valueOf(LoginInfoCache.getInstance().getPostAuth());
        //有发帖权限
        if (userPostAuth == 1) {
            return true;
        }
        //未授权发帖，判断绑定手机号
        String bindPhone = LoginInfoCache.getInstance().getBindPhone();
        // Example: UGC is allowed, the phone check is on, post auth is 0 and no phone is bound.
        // The binding screen opens with checkBinded false and the call returns false, so the
        // caller must not post yet.
        if (bindPhone == null || bindPhone.length() == 0) {
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), BindPhoneActivity.class);
            intent.putExtra("checkBinded", false);
            ActivityLauncher.launchIntent(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 添加焦点变化监听器
     */
    public static void addFocusClearListener(View view) {
        // Replaces any focus listener already set on the view; the view must be non-null.
        view.setOnFocusChangeListener(new FocusCheckListener());
    }

    /**
     * 描述：创建并显示单项选择器
     */
    public static cn.qqtheme.framework.picker.SinglePicker<Object> createPicker(List<Object> provinceList, final Activity activity, cn.qqtheme.framework.picker.SinglePicker.OnItemPickListener selectListener) {

        // Builds, styles and shows the picker in one call, so the returned picker is already on
        // screen. Looping is off, and a touch outside cancels it.
        cn.qqtheme.framework.picker.SinglePicker<Object> picker = new cn.qqtheme.framework.picker.SinglePicker<Object>(activity, provinceList);
        picker.setCanLoop(false);
        picker.setTopLineColor(DeviceUtils.getColor(R.color.line_color));
        picker.setCancelTextColor(DeviceUtils.getColor(R.color.color_text_33));
        picker.setTitleTextColor(DeviceUtils.getColor(R.color.color_text_60));
        picker.setSubmitTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        picker.setSubmitText("完成");
        picker.setTopBackgroundColor(DeviceUtils.getColor(R.color.default_bg));
        picker.setTextColor(DeviceUtils.getColor(R.color.color_text_33), DeviceUtils.getColor(R.color.grayb1));
        picker.setWeightEnable(false);
        picker.setDividerColor(DeviceUtils.getColor(R.color.grayb1));
        picker.setDividerRatio(1f);
        picker.setSelectedIndex(1);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnItemPickListener(selectListener);
        // This later call overrides the index 1 set above, so the picker opens on the first item.
        picker.setSelectedIndex(0);
        picker.show();
        return picker;
    }

    /**
     * 在TabLayout完成布局后执行对应任务
     */
    public static void scrollTabLater(final TabLayout tabLayout, final int selectIndex, final int delayTime) {
        if (tabLayout == null) {
            return;
        }
        // Posting defers the task to the tab layout's message queue, so it runs after the current
        // layout work. selectIndex and delayTime are passed to the task unchanged.
        tabLayout.post(new TabIndicatorPaddingTask(tabLayout, selectIndex, delayTime));
    }

    /**
     * 生成随机key并加载对应图片
     */
    public static String generateImageKey(ImageView imageView) {
        // Returns null when analytics is disabled or the view is null. Otherwise a random UUID key
        // is appended to the AUTHCODE URL to load the image, and the same key is returned so the
        // caller knows which image was requested.
        boolean canAnalytics = FeatureFlags.isAnalyticsEnabled();
        if (!canAnalytics) {
            return null;
        }
        if (imageView == null) {
            return null;
        }
        String imageKey = UUID.randomUUID().toString();
        ImageLoader.loadBigImage(imageView, ReqApi.UserApi.AUTHCODE + imageKey);
        return imageKey;
    }

    /**
     * 泛化图片状态，文本状态操作帮助类
     *
     */
    public static class ToggleHelper {

        /**
         * 设置文本状态切换
         */
        public static void setTextToggle(TextView tv_toggle, int selResId, int unselResId, boolean selectFlag) {
            // Stores both resource ids and the flag as tags, then applies the background and text
            // colour for the given state. A null view is ignored.
            if (tv_toggle == null) {
                return;
            }
            tv_toggle.setTag(R.id.selImgResId, selResId);
            tv_toggle.setTag(R.id.unSelImgResId, unselResId);
            tv_toggle.setTag(R.id.wishSelFlag, selectFlag);
            tv_toggle.setBackgroundResource(selectFlag ? selResId : unselResId);
            if (selectFlag) {
                tv_toggle.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            } else {
                tv_toggle.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            }
        }

        /**
         * 处理文字状态切换
         */
        public static boolean toggleTextState(TextView tv_text) {
            // Reads the three tags, flips the flag and reapplies the background and colour. For
            // example, tags sel=A, unsel=B and flag false give background A, the theme colour and
            // a true result. If a tag is missing, a cast or unboxing throws; the exception is
            // caught and the result is false.
            try {
                int selResId = (int) tv_text.getTag(R.id.selImgResId);
                int unselResId = (int) tv_text.getTag(R.id.unSelImgResId);
                boolean toggleFlag = !(boolean) tv_text.getTag(R.id.wishSelFlag);
                tv_text.setTag(R.id.wishSelFlag, toggleFlag);
                tv_text.setBackgroundResource(toggleFlag ? selResId : unselResId);
                if (toggleFlag) {
                    tv_text.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
                } else {
                    tv_text.setTextColor(DeviceUtils.getColor(R.color.grayb1));
                }
                return toggleFlag;
            } catch (Exception ex) {
            }
            return false;
        }


        /**
         * 设置背景状态切换（只切换背景，标签与 setTextToggle 相同）
         */
        public static void setToggleState(View view, int selResId, int unselResId, boolean selectFlag) {
            // Writes the same three tag keys as setTextToggle, so toggle and toggleTextState can
            // act on a view prepared by either method.
            if (view == null) {
                return;
            }
            view.setTag(R.id.selImgResId, selResId);
            view.setTag(R.id.unSelImgResId, unselResId);
            view.setTag(R.id.wishSelFlag, selectFlag);
            view.setBackgroundResource(selectFlag ? selResId : unselResId);
        }

        /**
         * 切换背景状态，返回切换后是否选中；标签未设置时返回 false
         */
        public static boolean toggle(View view) {
            // Performs the same flip as toggleTextState but changes only the background. A false
            // result can mean either that the view is now unselected or that its tags are missing.
            try {
                int selResId = (int) view.getTag(R.id.selImgResId);
                int unselResId = (int) view.getTag(R.id.unSelImgResId);
                boolean toggleFlag = !(boolean) view.getTag(R.id.wishSelFlag);
                view.setTag(R.id.wishSelFlag, toggleFlag);
                view.setBackgroundResource(toggleFlag ? selResId : unselResId);
                return toggleFlag;
            } catch (Exception ex) {
            }
            return false;
        }

        /**
         * 设置图片状态切换
         */
        public static void setImageToggle(ImageView img, int selResId, int unselResId, boolean selectFlag) {
            if (img == null) {
                return;
            }
            img.setTag(R.id.selImgResId, selResId);
            img.setTag(R.id.unSelImgResId, unselResId);
            img.setTag(R.id.wishSelFlag, selectFlag);
            // Uses the same tags but swaps the image source instead of the background.
            img.setImageResource(selectFlag ? selResId : unselResId);
        }

        /**
         * 切换图片
         */
        public static boolean toggleImage(ImageView img) {
            // A missing tag is caught and reported as false, which looks the same as a toggle to
            // unselected.
            try {
                int selResId = (int) img.getTag(R.id.selImgResId);
                int unselResId = (int) img.getTag(R.id.unSelImgResId);
                boolean toggleFlag = !(boolean) img.getTag(R.id.wishSelFlag);
                img.setTag(R.id.wishSelFlag, toggleFlag);
                img.setImageResource(toggleFlag ? selResId : unselResId);
                return toggleFlag;
            } catch (Exception ex) {
            }
            return false;
        }

        /**
         * 判断是否设置为选中状态
         */
        public static boolean isImageSelected(ImageView img) {
            try {
                // If the flag tag was never set, unboxing it throws; the exception is caught and
                // the view is read as not selected.
                return (boolean) img.getTag(R.id.wishSelFlag);
            } catch (Exception ex) {
            }
            return false;
        }

        /**
         * 设置问答点赞状态
         */
        public static void setLikeState(View likeContainer, int selResId, int unselResId, boolean selectFlag) {
            if (likeContainer == null) {
                return;
            }
            ImageView likeImg = likeContainer.findViewById(R.id.likeImg);
            TextView likeNum = likeContainer.findViewById(R.id.likeNum);
            // Both the likeImg and likeNum children must exist. Otherwise nothing is written,
            // including the tags, and toggleLike on this container later returns false.
            if (likeImg == null || likeNum == null) {
                return;
            }
            likeContainer.setTag(R.id.selImgResId, selResId);
            likeContainer.setTag(R.id.unSelImgResId, unselResId);
            likeContainer.setTag(R.id.wishSelFlag, selectFlag);

            // The resource ids affect only the container background. The icon and text colour
            // always use the fixed praise resources.
            likeContainer.setBackgroundResource(selectFlag ? selResId : unselResId);
            if (selectFlag) {
                likeImg.setImageResource(R.mipmap.ic_info_praise);
                likeNum.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            } else {
                likeImg.setImageResource(R.mipmap.ic_info_no_praise);
                likeNum.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            }
        }

        /**
         * 处理问答点赞
         */
        public static boolean toggleLike(View likeContainer) {
            // Returns false for a null container, missing children or missing tags, and also for a
            // toggle to unselected, so callers cannot tell these cases apart.
            if (likeContainer == null) {
                return false;
            }
            ImageView likeImg = likeContainer.findViewById(R.id.likeImg);
            TextView likeNum = likeContainer.findViewById(R.id.likeNum);
            if (likeImg == null || likeNum == null) {
                return false;
            }
            try {
                int selResId = (int) likeContainer.getTag(R.id.selImgResId);
                int unselResId = (int) likeContainer.getTag(R.id.unSelImgResId);
                boolean toggleFlag = !(boolean) likeContainer.getTag(R.id.wishSelFlag);
                likeContainer.setTag(R.id.wishSelFlag, toggleFlag);

                likeContainer.setBackgroundResource(toggleFlag ? selResId : unselResId);
                if (toggleFlag) {
                    likeImg.setImageResource(R.mipmap.ic_info_praise);
                    likeNum.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
                } else {
                    likeImg.setImageResource(R.mipmap.ic_info_no_praise);
                    likeNum.setTextColor(DeviceUtils.getColor(R.color.grayb1));
                }
                return toggleFlag;
            } catch (Exception ex) {
            }
            return false;
        }
    }
}
