// Stand-in for NewbieGuide (com.app.hubert.guide, served only from JitPack, not the registry): a one-time overlay
// that dims the screen, leaves the highlighted views visible and shows a guide layout beside them.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

/** Shows a guide's pages one after another; a tap moves on, a tap on a highlight also runs its listener. */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private int index = -1;
    private Overlay overlay;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page unless this label was already shown. */
    public void show() {
        if (prefs.getBoolean(builder.label, false) || builder.pages.isEmpty()) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        showPage(0);
    }

    private ViewGroup parent() {
        View a = builder.anchor;
        if (a instanceof ViewGroup) {
            return (ViewGroup) a;
        }
        return (ViewGroup) builder.activity.findViewById(android.R.id.content);
    }

    private void showPage(int i) {
        remove();
        if (i >= builder.pages.size()) {
            return;
        }
        index = i;
        ViewGroup parent = parent();
        overlay = new Overlay(parent.getContext(), builder.pages.get(i), parent);
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        private final GuidePage page;
        private final View host;
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean guidesPlaced;

        Overlay(Context context, GuidePage page, View host) {
            super(context);
            this.page = page;
            this.host = host;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(0xb2000000);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (!guidesPlaced) {
                guidesPlaced = true;
                placeGuides();
            }
            super.onLayout(changed, l, t, r, b);
        }

        private void placeGuides() {
            for (HighLight h : page.getHighLights()) {
                RelativeGuide g = h.getOptions() == null ? null : h.getOptions().getRelativeGuide();
                if (g == null) {
                    continue;
                }
                View guide = LayoutInflater.from(getContext()).inflate(g.getLayout(), this, false);
                RectF r = h.getRectF(host);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                switch (g.getGravity()) {
                    case Gravity.LEFT:
                        lp.gravity = Gravity.END;
                        lp.rightMargin = (int) (host.getWidth() - r.left);
                        lp.topMargin = (int) r.top;
                        break;
                    case Gravity.RIGHT:
                        lp.leftMargin = (int) r.right;
                        lp.topMargin = (int) r.top;
                        break;
                    case Gravity.TOP:
                        lp.gravity = Gravity.BOTTOM;
                        lp.leftMargin = (int) r.left;
                        lp.bottomMargin = (int) (host.getHeight() - r.top);
                        break;
                    default:
                        lp.leftMargin = (int) r.left;
                        lp.topMargin = (int) r.bottom;
                        break;
                }
                addView(guide, lp);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            for (HighLight h : page.getHighLights()) {
                RectF r = h.getRectF(host);
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                        break;
                    default:
                        canvas.drawRect(r, clear);
                        break;
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (HighLight h : page.getHighLights()) {
                if (h.getRectF(host).contains(event.getX(), event.getY())
                        && h.getOptions() != null && h.getOptions().getOnClickListener() != null) {
                    h.getOptions().getOnClickListener().onClick(this);
                    break;
                }
            }
            showPage(index + 1);
            return true;
        }
    }
}
