/*
 * Implements an animated two-state toggle over a child icon and label that it looks up by id. A
 * click plays a 300 ms scale pop on the icon. When the animation ends and the user is logged in,
 * the current label text decides the flip to the other label and icon, and for some types the
 * listener hears onSelected or onDeselected. careType, set through setFlag, picks which label pair
 * and icon set apply, and setImageAndText sets a state directly with no animation or callbacks.
 * The animating flag, shared by the click handler and the animation listener, keeps clicks from
 * stacking during playback.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.utils.AppUtils;

public class YksCareView extends LinearLayout {

    /**
     * Reports user-driven toggles; only care types 0, 3 and 5 call it, from the end of the
     * animation, and setImageAndText never does.
     */
    public interface CareListener {
        void onSelected();

        void onDeselected();
    }

    /**
     * Both child views are looked up lazily by id on first use, so the layout must contain careImg
     * and careText before the first click or setImageAndText call.
     */
    private ImageView iconView = null;
    private TextView textView = null;
    /**
     * True from animation start to animation end; the click handler returns early while it is set.
     */
    private boolean animating = false;
    /**
     * Selects the label pair and icons. Types 0, 1, 2, 3 and 5 are handled on click, and
     * setImageAndText also handles 4; any other value leaves the view untouched.
     */
    private int careType = 0;
    private CareListener listener;

    /**
     * A single shared animation that grows the icon from 1.0 to 1.4 times on both axes around its
     * own center.
     */
    private ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public YksCareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the click listener is attached, so even the first click uses the set
        // duration and end handling.
        initAnimation();
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during a running pop are dropped, so one pop can never apply two toggles.
                if(animating) {
                    return;
                }
                if(iconView == null) {
                    iconView = (ImageView) findViewById(R.id.careImg);
                }
                if(textView == null) {
                    textView = (TextView) findViewById(R.id.careText);
                }

                // Only starts the animation; the state change itself happens in onAnimationEnd.
                iconView.startAnimation(scaleAnimation);
            }
        });
    }

    private void initAnimation() {
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When logged out the animation still plays, but nothing toggles and the listener
                // is not called. The flag is cleared before returning so that later clicks still
                // work.
                if(!((BaoMingApp) AppUtils.getInstance().getApplication()).isLogin()) {
                    animating = false;
                    return;
                }
                // The flip reads the current label: text that matches neither string of the pair
                // leaves the view unchanged. For example, with careType 0 and the label "关注", the
                // end of the animation sets "已关注", shows the pressed icon and calls onSelected.
                if(careType == 0){
                    if(textView.getText().toString().equals("关注")) {
                        textView.setText("已关注");
                        iconView.setImageResource(R.mipmap.ic_care_pressed);
                        if(listener != null) {
                            listener.onSelected();
                        }
                    } else if(textView.getText().toString().equals("已关注")) {
                        textView.setText("关注");
                        iconView.setImageResource(R.mipmap.ic_care_normal);
                        if(listener != null) {
                            listener.onDeselected();
                        }
                    }
                } else if(careType == 1) {
                    // Types 1 and 2 flip the label and icon but do not notify the listener.
                    if(textView.getText().toString().equals("收藏")) {
                        textView.setText("已收藏");
                        iconView.setImageResource(R.mipmap.ic_collect_pressed);
                    } else if(textView.getText().toString().equals("已收藏")) {
                        textView.setText("收藏");
                        iconView.setImageResource(R.mipmap.ic_collect_normal);
                    }
                } else if(careType == 2) {
                    if(textView.getText().toString().equals("采纳")) {
                        textView.setText("已采纳");
                        iconView.setImageResource(R.mipmap.ic_adopt_pressed);
                    } else if(textView.getText().toString().equals("已采纳")) {
                        textView.setText("采纳");
                        iconView.setImageResource(R.mipmap.ic_adopt_normal);
                    }
                } else if(careType == 3) {
                    if(textView.getText().toString().equals("订阅")) {
                        textView.setText("已订阅");
                        iconView.setImageResource(R.mipmap.ic_care_pressed);
                        if(listener != null) {
                            listener.onSelected();
                        }
                    } else if(textView.getText().toString().equals("已订阅")) {
                        textView.setText("订阅");
                        iconView.setImageResource(R.mipmap.ic_care_normal);
                        if(listener != null) {
                            listener.onDeselected();
                        }
                    }
                } else if(careType == 5) {
                    if(textView.getText().toString().equals("加入")) {
                        textView.setText("已加入");
                        iconView.setImageResource(R.mipmap.ic_groups_join_pressed);
                        if(listener != null) {
                            listener.onSelected();
                        }
                    } else if(textView.getText().toString().equals("已加入")) {
                        textView.setText("加入");
                        iconView.setImageResource(R.mipmap.ic_groups_join_normal);
                        if(listener != null) {
                            listener.onDeselected();
                        }
                    }
                }
                // Cleared last, so clicks are accepted again only once the new state is showing.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Call this before setImageAndText or the first click, since both read careType at the moment
     * they run.
     */
    public void setFlag(int flag) {
        careType = flag;
    }

    /**
     * Sets the shown state directly from a known value, with no animation and no listener call.
     * For type 4 only the icon changes and the text is left as it was. Returns quietly if either
     * child view cannot be found.
     */
    public void setImageAndText(boolean selected) {
        if(iconView == null) {
            iconView = (ImageView) findViewById(R.id.careImg);
        }
        if(textView == null) {
            textView = (TextView) findViewById(R.id.careText);
        }
        if(iconView == null || textView == null) {
            return;
        }
        if(careType == 0){
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_care_pressed);
                textView.setText("已关注");
            } else {
                iconView.setImageResource(R.mipmap.ic_care_normal);
                textView.setText("关注");
            }
        } else if(careType == 1) {
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_collect_pressed);
                textView.setText("已收藏");
            } else {
                iconView.setImageResource(R.mipmap.ic_collect_normal);
                textView.setText("收藏");
            }
        } else if(careType == 2) {
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_adopt_pressed);
                textView.setText("已采纳");
            } else {
                iconView.setImageResource(R.mipmap.ic_adopt_normal);
                textView.setText("采纳");
            }
        } else if(careType == 3) {
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_care_pressed);
                textView.setText("已订阅");
            } else {
                iconView.setImageResource(R.mipmap.ic_care_normal_white);
                textView.setText("订阅");
            }
        } else if(careType == 4) {
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_like_pic);
            } else {
                iconView.setImageResource(R.mipmap.ic_like_normal);
            }
        } else if(careType == 5) {
            if(selected) {
                iconView.setImageResource(R.mipmap.ic_groups_join_pressed);
                textView.setText("已加入");
            } else {
                iconView.setImageResource(R.mipmap.ic_groups_join_normal);
                textView.setText("加入");
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null is allowed because every call site checks for it
     * first.
     */
    public void setListener(CareListener listener) {
        this.listener = listener;
    }

}
