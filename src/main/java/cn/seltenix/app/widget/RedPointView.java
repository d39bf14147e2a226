/*
 * A TextView used as a badge. It shows text over a rounded background and resizes itself to a
 * square of radius pixels whenever its visibility is set. setColorBg builds the background,
 * preferring a drawable resource and otherwise falling back to a rounded ShapeDrawable in bgColor.
 * cornerRadius follows text size at 1.5 times; the constructors and setSizeContent recompute it.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;

public class RedPointView extends TextView
{
	private int leftRightMargin;
	private int topBottomMargin;
	//布局参数：宽高
	private int radius = 0;
	//未读消息红点中的内容
	private String content = "0";
	//未读消息的背景色
	private int bgColor = Color.RED;
	private int contentColor = Color.WHITE;
	
	private int padding = 5;
	private int minHeight = 48;
	private Drawable background;
	
	private int textSize = 15;
	private int cornerRadius;
	
	public RedPointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Default text size 15 gives 22.5, truncated to 22.
		cornerRadius = (int)((double)textSize*1.5D);
	}
	
	private Drawable getDefaultBackground() {
		Drawable drawable = DeviceUtils.getDrawable(R.drawable.round_red_msg_tv_bg);
		// A resource that is a ShapeDrawable or GradientDrawable is returned as is, so bgColor
		// colours only the fallback shape.
		if (drawable != null && drawable instanceof ShapeDrawable) {
			return (Drawable)drawable;
		} else if (drawable != null && drawable instanceof GradientDrawable) {
			return (Drawable)drawable;
		} else {
			// Eight equal radii round all four corners; the null inset gives a filled shape.
			RoundRectShape shape = new RoundRectShape(new float[]{(float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius, (float)this.cornerRadius}, (RectF)null, (float[])null);
			ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
			shapeDrawable.getPaint().setColor(this.bgColor);
			return shapeDrawable;
		}
	}
	
	public void setColorBg(int color)
	{
		this.bgColor = color;
		// A fresh drawable is built on each call, so a colour change also picks up the latest
		// cornerRadius.
		this.background = this.getDefaultBackground();
		DeviceUtils.setViewBackground(this, this.background);
	}
	
	public void setColorContent(int color)
	{
		this.contentColor = color;
		this.setTextColor(color);
	}
	
	/*设置红点内容*/
	public void setContent(String content)
	{
		this.content = content;
		this.setText(content);
	}
	
	/**
	 * 设置外部margin
	 * @param leftRightMargin
	 */
	public void setLeftRightMargin(int leftRightMargin)
	{
		this.leftRightMargin = leftRightMargin;
	}
	
	/**
	 * 设置外部margin
	 * @param topBottomMargin
	 */
	public void setTopBottomMargin(int topBottomMargin)
	{
		this.topBottomMargin = topBottomMargin;
	}
	
	public void setRadius(int value)
	{
		this.radius = value;
	}
	
	public void setSizeContent(int value)
	{
		this.textSize = value;
		// TextView.setTextSize takes sp. The new corner radius only reaches the background on the
		// next setColorBg.
		this.setTextSize(value);
		cornerRadius = (int)((double)textSize*1.5D);
	}
	@Override
	public void setVisibility(int visibility)
	{
		// The cast requires a FrameLayout parent, or no params yet, in which case wrap-content
		// params are created.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
		if(lp == null)
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Example: radius 0 with content "" becomes 12 dp, i.e. 36 px at density 3. With text
		// present, radius is used as is.
		if(radius < 1 && (this.content == null || this.content.length() == 0)){
			radius = DensityUtils.dip2px(DeviceUtils.getCurrentContext(), 12.0F);
		}
		// Width and height are both set to radius, so the badge is always square.
		lp.height = lp.width = radius;
		this.setLayoutParams(lp);
		super.setVisibility(visibility);
	}

	public RedPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cornerRadius = (int)((double)textSize*1.5D);
	}
}
