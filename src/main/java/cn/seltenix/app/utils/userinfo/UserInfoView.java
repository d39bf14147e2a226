/*
 * Shows the logged-in user's name and province from LoginInfoCache in two text views, with each
 * label part in grey. When the name or province is missing and needInit is true, it requests user
 * info with UserInfoCallback. That callback calls showUserInfo again on the UI thread with
 * needInit false, so each call leads to at most one request.
 */
package cn.seltenix.app.utils.userinfo;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.utils.callbacks.UserUtils;

public class UserInfoView {

    /**
     * 显示用户信息（姓名和省份）
     * @param activity 当前Activity
     * @param examNameTextView 姓名显示控件
     * @param schoolTextView 省份显示控件
     */
    public static void showUserInfo(Activity activity, TextView examNameTextView, TextView schoolTextView,
                                    boolean needInit, Runnable doSth) {
        // Without a name view nothing is shown or requested, and doSth is not run.
        if (examNameTextView==null) {
            return;
        }
        String loginName = LoginInfoCache.getInstance().getExamName();
        if (loginName != null && loginName.length() > 0) {
            if (doSth != null) {
                // doSth runs only when a name is cached, before the views change; on the anonymous
                // path it is only passed on to the request.
                doSth.run();
            }
            examNameTextView.setVisibility(View.VISIBLE);
            String text = "姓名 " + loginName;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#555555"));
            // The span 0 to 3 covers the two-character label and its space, so only the value
            // keeps the view's own color.
            builder.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            examNameTextView.setText(builder);
            String gaokaoSF = LoginInfoCache.getInstance().getGaoKaoSF();
            // Null is turned into an empty string here, so the later checks only look at the
            // length.
            if (gaokaoSF == null || gaokaoSF.length() == 0) gaokaoSF = "";
            if (schoolTextView != null) {
                final String gaoKaoSheng = "广西";
                if (gaokaoSF.length() > 0) {
                    String sfName = gaokaoSF;
                    // A province starting with one of these five region names is cut to that name,
                    // e.g. a value beginning with 内蒙古 shows just 内蒙古; any other value is shown
                    // whole.
                    if (gaokaoSF.startsWith(gaoKaoSheng)) {
                        sfName = gaoKaoSheng;
                    } else {
                        if (gaokaoSF.startsWith("内蒙古")) {
                            sfName = "内蒙古";
                        } else if (gaokaoSF.startsWith("新疆")) {
                            sfName = "新疆";
                        } else if (gaokaoSF.startsWith("西藏")) {
                            sfName = "西藏";
                        } else if (gaokaoSF.startsWith("青海")) {
                            sfName = "青海";
                        }
                    }
                    schoolTextView.setVisibility(View.VISIBLE);
                    String text2 = "省份 "+sfName;
                    SpannableStringBuilder builder2 = new SpannableStringBuilder(text2);
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#555555"));
                    builder2.setSpan(foregroundColorSpan2, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    schoolTextView.setText(builder2);
                } else {
                    // With no province the province view is hidden, while the name stays shown.
                    schoolTextView.setVisibility(View.GONE);
                }
            }
            // A cached name with no province still leads to a request when needInit is true, so
            // the second pass can fill the province in.
            if (gaokaoSF==null||gaokaoSF.length()<=0) {
                if (needInit) {
                    UserUtils.requestWithToken(false, true, new UserInfoCallback(activity, examNameTextView, schoolTextView, doSth));
                }
            }
        } else {
            // The anonymous label (匿名用户) gets no grey span, and the name view's visibility is left
            // unchanged here.
            examNameTextView.setText("匿名用户");
            if (schoolTextView!=null) {
                schoolTextView.setVisibility(View.GONE);
            }
            if (needInit) {
                UserUtils.requestWithToken(false, true, new UserInfoCallback(activity, examNameTextView, schoolTextView, doSth));
            }
        }
    }
}
