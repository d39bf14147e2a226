/*
 * A FrameLayout drawn as a band rotated 45 degrees and shifted up and right, holding a coloured
 * strip and a white label centred on it. The label starts with the orderText attribute, and
 * setShowText replaces it with a two-digit, one-based number.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;

public class YXWishOrderRotateView extends FrameLayout {

    private Context context;

    private String text;

    public YXWishOrderRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YXWishOrderRotateView);
        this.text = a.getString(R.styleable.YXWishOrderRotateView_orderText);
        a.recycle();
        initViews();
    }

    private void initViews() {
        // Clears children so the band is built from scratch.
        removeAllViews();

        int translateY = DensityUtils.dpToPx(context, 5);
        int rotateViewHeight = DensityUtils.dpToPx(context, 16);
        int bgHeight = DensityUtils.dpToPx(context, 10);
        TextView bgView = new TextView(context);
        bgView.setBackgroundColor(DeviceUtils.getColor(R.color.wishfill_list_order_bg));
        addView(bgView);
        // addView gave the child default FrameLayout params, so they are cast and edited in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = rotateViewHeight;
        // The strip is 16 dp tall and starts 10 dp down; the label, also 16 dp, starts 8 dp down.
        lp.topMargin = bgHeight;


        TextView rotateView = new TextView(context);
        rotateView.setId(R.id.wishFillRotateView);
        rotateView.setText(text);
        rotateView.setTextColor(DeviceUtils.getColor(R.color.white));
        rotateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(rotateView);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rotateView.getLayoutParams();
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = rotateViewHeight;
        param.topMargin = DensityUtils.dpToPx(context, 8);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        rotateView.setLayoutParams(param);
        rotateView.setGravity(Gravity.CENTER);

        // Rotates about the view's centre, then moves it 5 dp right and 5 dp up.
        setRotation(45f);
        setTranslationX(translateY);
        setTranslationY(-translateY);
    }

    public void setShowText(int index) {
        // One-based and zero-padded: index 0 gives "01", 8 gives "09", 12 gives "13".
        index += 1;
        String orderText;
        if (index < 10) orderText = "0" + index;
        else orderText = "" + index;
        // Found by the id given in initViews.
        TextView rotateView = findViewById(R.id.wishFillRotateView);
        rotateView.setText(orderText);
    }
}
