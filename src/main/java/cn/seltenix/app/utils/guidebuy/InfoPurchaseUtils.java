/*
 * Helpers for paid guide content and for comment owner actions. runIfOwner checks login and
 * comment authorship before showTypeListDialog opens the action list, where tapping any row closes
 * the dialog and runs the action. bindPurchaseView hides an item's purchase panel and then reports
 * false, shows a login prompt, or for type 1 starts BuyStateRequest in the background; that chain
 * of callbacks finishes the panel on the UI thread.
 */
package cn.seltenix.app.utils.guidebuy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter3.TextAdapter;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.List;

public class InfoPurchaseUtils
{
    public static void runIfOwner(InfoCommentItem info, Runnable action)
    {
        if (info == null || action == null)
            return;
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null || !app.requireLogin())
            return;
        Long uid = YksUserBaseModel.getInstance().getUserId();
        // Only the comment's author gets the owner action list. The ids are compared by value
        // through longValue, because == on two Long objects compares references.
        if (uid == null || uid.longValue() != info.getCommentUserID().longValue())
            return;
        showTypeListDialog(ActionSheetItems.ownerTypes, info, action);
    }

    public static void showTypeListDialog(List<String> types, InfoCommentItem item, Runnable action)
    {
        Context ctx = DeviceUtils.getCurrentContext();
        // Each row gets 51dp, so if dpToPx gives 102 px for 51dp, three types make the list 306 px
        // tall.
        int viewHeight = DensityUtils.dpToPx(ctx, 51.0F) * types.size();
        // 显示
        View view = View.inflate(ctx, R.layout.layout_groups_post_edit_type, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // This cast needs the ListView's parent in this layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = viewHeight;
        listView.setLayoutParams(params);
        listView.setAdapter(new TextAdapter(ctx, types));
        DialogUtils.showWrapLayoutDialog(view);
        listView.setOnItemClickListener(new DialogItemClickListener(action));
    }

    public static void bindPurchaseView(InfoListItem item, View purchaseView, PurchaseCallback callback)
    {
        Boolean needPay = item.getNeedPay();
        Integer needPayInfoType = item.getNeedPayInfoType();
        // The panel is hidden first, so any path that does not show it later leaves it gone.
        purchaseView.setVisibility(View.GONE);
        if (needPay == null || !needPay || needPayInfoType == null)
        {
            if (callback != null)
                callback.onResult(false);
            return;
        }
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null)
        {
            if (callback != null)
                callback.onResult(false);
            return;
        }

        TextView tipView = (TextView) purchaseView.findViewById(R.id.tipTitle);
        Button purchaseButton = (Button) purchaseView.findViewById(R.id.purchase);
        // Logged-out users see the buy prompt, but its button opens login instead of the buy link,
        // and the caller is told true right away.
        if (!app.isLoggedIn())
        {
            purchaseView.setVisibility(View.VISIBLE);
            tipView.setText("购买报考指南可阅读相关资讯");
            purchaseButton.setText("立即购买");
            purchaseButton.setOnClickListener(new LoginClickListener());
            if (callback != null)
                callback.onResult(true);
            return;
        }
        // 获取购买信息
        if (needPayInfoType == 1)
            BackgroundExecutor.execute(new BuyStateRequest(needPayInfoType, callback, purchaseView, tipView, purchaseButton));
    }

    private static int postVipColor = DeviceUtils.getColor(R.color.post_vip_color);

    /**
     * Receives true when the purchase panel is made visible and false when it stays hidden;
     * callers may pass null, and each use checks for it.
     */
    public interface PurchaseCallback
    {
        void onResult(boolean continueNextPlan);
    }
}
