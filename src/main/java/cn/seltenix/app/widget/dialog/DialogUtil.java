/*
 * Builds, shows and returns dialogs that each follow the same steps: create a non-cancelable
 * Dialog with a style, fill its content, stretch the window to the width from getScreenWidth, set
 * its gravity, then call show. The action sheet and the custom-view dialog sit at the bottom with
 * an animation style. The three popup menus sit at the top and share one layout whose icon margin
 * comes from a dimension. List rows get their index as id and are separated by 1-pixel dividers.
 * The context must be an Activity, because getScreenWidth casts it.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.library.R;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * [提示对话框]<br/>
 */
public class DialogUtil {

	/**
	 * [弹出底部选项菜单]
	 * @param context
	 * @param title 标题，为空时隐藏
	 * @param items
	 * @param itemClickListener
	 * @return 显示的对话框
	 */
	public static Dialog showActionSheet(Context context, String title, String[] items,
			final ItemClickListener itemClickListener) {
		final Dialog dlg = new Dialog(context, R.style.DialogStyle);
		// The back key does not close the dialog, so closing depends on the click listeners
		// attached below.
		dlg.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_actionsheet, null);
		dlg.setContentView(view);

		// A null, empty or whitespace-only title hides both the title and its divider. For
		// example, "  " trims to "" and counts as empty.
		if (title == null || "".equals(title.trim())) {
			((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.title_divider))
					.setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.title)).setText(title);
		}

		LinearLayout dialogLayout = (LinearLayout) view
				.findViewById(R.id.dialogLayout);
		// Clears any children the layout already holds, so the panel contains only the rows
		// generated below.
		dialogLayout.removeAllViews();
		final int N = items.length;
		context.getResources().getDisplayMetrics();

		// Adds a row for each item and a divider after every row but the last. Three items give
		// row0, divider, row1, divider, row2, which is five children. An empty array adds nothing,
		// and a null array throws at items.length.
		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 1;
			TextView tv = new TextView(context);
			// The row id equals its position in items.
			tv.setId(i);
			tv.setLayoutParams(layoutParams);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setText(items[i]);
			tv.setTextColor(Color.parseColor("#222222"));
			// The padding is a pixel size read from a dimension resource and applied equally to
			// all four sides.
			int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_item_padding);
			tv.setPadding(padding, padding, padding, padding);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.WHITE);
			tv.setOnClickListener(new TextActionClickListener(dlg,
					itemClickListener, tv));
			dialogLayout.addView(tv);

			if (i != N - 1) {
				TextView tvDivider = new TextView(context);
				LinearLayout.LayoutParams layoutParamsdivider = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				tvDivider.setLayoutParams(layoutParamsdivider);
				tvDivider.setBackgroundResource(R.color.graye2);
				dialogLayout.addView(tvDivider);
			}
		}
		view.findViewById(R.id.ok).setOnClickListener(
				new DismissClickListener(dlg));

		Window dlgWin = dlg.getWindow();
		WindowManager.LayoutParams lp = dlgWin.getAttributes();
		// The window spans the full display width in pixels. getScreenWidth needs an Activity
		// context.
		lp.width = getScreenWidth(context); // 当然,宽度也可以是绝对定值,但推荐使用这种相对比较灵活
		dlgWin.setGravity(Gravity.BOTTOM); // 设置窗口现实于底部
		dlgWin.setWindowAnimations(R.style.dialogAnim); // 添加动画
		// setAttributes pushes the edited width to the window, and setGravity plus
		// setWindowAnimations above take effect with it.
		dlgWin.setAttributes(lp);

		// Any exception thrown by show is caught and dropped, and the dialog is returned either
		// way.
		try {
			dlg.show();
		} catch (Exception e) {

		}
		return dlg;
	}

	/*
	 * 底部弹出添加自定义view的对话框
	 */
	public static Dialog showViewDialog(Context context, View view,
			final ItemClickListener itemClickListener) {
		final Dialog dlg = new Dialog(context, R.style.DialogStyle);
		dlg.setCancelable(false);
		// Any existing params on the view must be FrameLayout.LayoutParams, or the cast throws.
		// They are changed in place: the height becomes half of DeviceUtils.getScreenHeight(), so
		// 1920 gives 960, and the width becomes DeviceUtils.getScreenWidth().
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = DeviceUtils.getScreenHeight() / 2;
			layoutParams.width = DeviceUtils.getScreenWidth();
		} else {
			layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight() / 2);
		}
		//父view的宽高
		dlg.setContentView(view, layoutParams);
		Window dlgWin = dlg.getWindow();
		WindowManager.LayoutParams lp = dlgWin.getAttributes();
		// This is the dialog window's own width, separate from the content params set above.
		lp.width = getScreenWidth(context); // 当然,宽度也可以是绝对定值,但推荐使用这种相对比较灵活
		dlgWin.setGravity(Gravity.BOTTOM); // 设置窗口现实于底部
		dlgWin.setWindowAnimations(R.style.dialogAnim); // 添加动画
		dlgWin.setAttributes(lp);

		try {
			dlg.show();
		} catch (Exception e) {

		}
		return dlg;
	}

	/**
	 * [弹出全文下拉菜单]
	 * @param context
	 * @param items
	 * @param itemClickListener
	 * @return 显示的对话框
	 */
	public static Dialog showPopupMenu(Context context, String[] items,
			final ViewItemClickListener itemClickListener) {
		// Uses the popup style instead of DialogStyle. It differs from showSimplePopupMenu only in
		// its listener type and row listener class.
		final Dialog dlg = new Dialog(context, R.style.PopuDialogStyle);
		dlg.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_popumenu, null);
		// topLayout is optional in the inflated layout. When it exists, it gets a
		// DismissClickListener bound to this dialog.
		View top = view.findViewById(R.id.topLayout);
		if (top != null) {
			top.setOnClickListener(new DismissClickListener(dlg));
		}
		dlg.setContentView(view);

		//计算topMargin
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		// The icon must sit in a RelativeLayout, or the cast throws. Without params, a square of
		// dpToPx(context, 20) is created.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		if (lp == null) {
			int imgSize = DeviceUtils.dpToPx(context, 20.0F);
			lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
		}
		// The (int) cast truncates the dimension before the subtraction. For example, a dimension
		// of 96.7 becomes 96, and with dpToPx giving 20 the margin is 76.
		lp.topMargin = (int) context.getResources().getDimension(
				R.dimen.top_blanner_height)
				- DeviceUtils.dpToPx(context, 10.0F);
		imageView.setLayoutParams(lp);

		// Unlike showActionSheet, no removeAllViews is called here, so the generated rows are
		// appended after any children the layout already has.
		LinearLayout dialogLayout = (LinearLayout) view
				.findViewById(R.id.dialogLayout);
		final int N = items.length;
		context.getResources().getDisplayMetrics();

		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 1;
			TextView tv = new TextView(context);
			tv.setId(i);
			tv.setLayoutParams(layoutParams);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setText(items[i]);
			tv.setTextColor(Color.parseColor("#222222"));
			int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_item_padding);
			tv.setPadding(padding, padding, padding, padding);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.WHITE);
			// The row listener receives the view listener interface together with the row view.
			tv.setOnClickListener(new ItemActionClickListener(dlg,
					itemClickListener, tv));
			dialogLayout.addView(tv);

			if (i != N - 1) {
				TextView tvDivider = new TextView(context);
				LinearLayout.LayoutParams layoutParamsdivider = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				tvDivider.setLayoutParams(layoutParamsdivider);
				tvDivider.setBackgroundResource(R.color.graye2);
				dialogLayout.addView(tvDivider);
			}
		}

		Window dlgWin = dlg.getWindow();
		WindowManager.LayoutParams lpp = dlgWin.getAttributes();
		// Sets the window to fully opaque.
		lpp.alpha = 1f;
		lpp.width = getScreenWidth(context); // 当然,宽度也可以是绝对定值,但推荐使用这种相对比较灵活
		// The window is anchored to the top, so the icon margin above sets the menu's vertical
		// offset.
		dlgWin.setGravity(Gravity.TOP); // 设置窗口显示于顶部
		dlgWin.setAttributes(lpp);

		try {
			dlg.show();
		} catch (Exception e) {

		}
		return dlg;
	}

	/**
	 * [弹出全文下拉菜单]
	 * @param context
	 * @param items
	 * @param itemClickListener
	 */
	public static Dialog showSimplePopupMenu(Context context, String[] items,
			final ItemClickListener itemClickListener) {
		// Builds the same top menu as showPopupMenu, but takes the simpler ItemClickListener and
		// wires rows to ConfirmClickListener.
		final Dialog dlg = new Dialog(context, R.style.PopuDialogStyle);
		dlg.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_popumenu, null);
		View top = view.findViewById(R.id.topLayout);
		if (top != null) {
			top.setOnClickListener(new DismissClickListener(dlg));
		}
		dlg.setContentView(view);

		//计算topMargin
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		if (lp == null) {
			int imgSize = DeviceUtils.dpToPx(context, 20.0F);
			lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
		}
		lp.topMargin = (int) context.getResources().getDimension(R.dimen.top_blanner_height) - DeviceUtils.dpToPx(context, 10.0F);
		imageView.setLayoutParams(lp);

		LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialogLayout);
		final int N = items.length;
		context.getResources().getDisplayMetrics();

		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 1;
			TextView tv = new TextView(context);
			tv.setId(i);
			tv.setLayoutParams(layoutParams);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setText(items[i]);
			tv.setTextColor(Color.parseColor("#222222"));
			int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_item_padding);
			tv.setPadding(padding, padding, padding, padding);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.WHITE);
			// Each row is bound to this dialog, the caller's listener and the row itself.
			tv.setOnClickListener(new ConfirmClickListener(dlg, itemClickListener, tv));
			dialogLayout.addView(tv);

			if(i != N - 1) {
				TextView tvDivider = new TextView(context);
				LinearLayout.LayoutParams layoutParamsdivider = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				tvDivider.setLayoutParams(layoutParamsdivider);
				tvDivider.setBackgroundResource(R.color.graye2);
				dialogLayout.addView(tvDivider);
			}
		}

		Window dlgWin = dlg.getWindow();
		WindowManager.LayoutParams lpp = dlgWin.getAttributes();
		lpp.alpha = 1f;
		lpp.width = getScreenWidth(context); // 当然,宽度也可以是绝对定值,但推荐使用这种相对比较灵活
		dlgWin.setGravity(Gravity.TOP); // 设置窗口显示于顶部
		dlgWin.setAttributes(lpp);

		try {
			dlg.show();
		} catch (Exception e) {

		}
		return dlg;
	}

	/*
	 * 带图标的全屏下拉菜单
	 */
	public static Dialog showIconPopupMenu(Context context, int[] iconIds, String[] items,
										   final ItemClickListener itemClickListener) {
		// Builds the same top menu, but each row is inflated from a custom item layout with an
		// optional icon.
		final Dialog dlg = new Dialog(context, R.style.PopuDialogStyle);
		dlg.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_popumenu, null);
		View top = view.findViewById(R.id.topLayout);
		if (top != null) {
			top.setOnClickListener(new DismissClickListener(dlg));
		}
		dlg.setContentView(view);

		//计算topMargin
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		if (lp == null) {
			int imgSize = DeviceUtils.dpToPx(context, 20.0F);
			lp = new RelativeLayout.LayoutParams(imgSize, imgSize);
		}
		lp.topMargin = (int) context.getResources().getDimension(R.dimen.top_blanner_height) - DeviceUtils.dpToPx(context, 10.0F);
		imageView.setLayoutParams(lp);

		LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialogLayout);
		final int N = items.length;
		context.getResources().getDisplayMetrics();

		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 1;
			//自定义item
			View itemView = View.inflate(context, R.layout.dialog_popu_menu_item, null);
			itemView.setId(i);
			itemView.setLayoutParams(layoutParams);
			ImageView ivIcon = (ImageView) itemView.findViewById(R.id.icon);
			if(ivIcon != null) {
				// An icon shows only when iconIds has an entry at i. With 2 icons and 3 items, the
				// third row's icon is GONE, and a null iconIds hides every icon.
				if (iconIds != null && iconIds.length > i) {
					ivIcon.setVisibility(View.VISIBLE);
					ivIcon.setImageResource(iconIds[i]);
				} else {
					ivIcon.setVisibility(View.GONE);
				}
			}
			// The item layout must contain a title TextView, or setText throws.
			TextView titleView = (TextView) itemView.findViewById(R.id.title);
			titleView.setText(items[i]);
			// The listener receives both the whole row and its title view.
			itemView.setOnClickListener(new ActionClickListener(dlg, itemClickListener, itemView, titleView));
			dialogLayout.addView(itemView);

			//添加分割线
			if(i != N - 1) {
				TextView tvDivider = new TextView(context);
				LinearLayout.LayoutParams layoutParamsdivider = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				tvDivider.setLayoutParams(layoutParamsdivider);
				tvDivider.setBackgroundResource(R.color.graye2);
				dialogLayout.addView(tvDivider);
			}
		}

		Window dlgWin = dlg.getWindow();
		WindowManager.LayoutParams lpp = dlgWin.getAttributes();
		lpp.alpha = 1f;
		lpp.width = getScreenWidth(context); // 当然,宽度也可以是绝对定值,但推荐使用这种相对比较灵活
		dlgWin.setGravity(Gravity.TOP); // 设置窗口显示于顶部
		dlgWin.setAttributes(lpp);

		try {
			dlg.show();
		} catch (Exception e) {

		}
		return dlg;
	}

	/**
	 * Returns widthPixels of the default display from the Activity's window manager. A
	 * non-Activity context fails the cast with ClassCastException.
	 */
	public static int getScreenWidth(Context context) {

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Callback taken by showActionSheet, showViewDialog, showSimplePopupMenu and
	 * showIconPopupMenu.
	 */
	public interface ItemClickListener {
		public void onItemClick(int position, String text);
	}

	/**
	 * Variant used only by showPopupMenu, whose row listener also receives the row view.
	 */
	public interface ViewItemClickListener {
		public void onItemClick(View view, int position, String text);
	}
}
