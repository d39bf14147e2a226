package cn.seltenix.emojilib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ViewPager the emoji panel pages its grids in (R.id.face_pager). Adapters register each page
 * view under its position; the transition effect chosen for the panel is kept with the pager.
 */
public class JazzyViewPager extends ViewPager
{
    /** Page transition effects; Standard slides pages without extra animation. */
    public enum TransitionEffect
    {
        Standard
    }

    private TransitionEffect effect = TransitionEffect.Standard;

    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect)
    {
        this.effect = effect;
        // Standard pages need no transformer: pages slide as in a plain ViewPager.
        if (effect == TransitionEffect.Standard)
        {
            setPageTransformer(false, null);
        }
    }

    /** Remembers which page object (the page view) stands at the given position. */
    public void setObjectForPosition(Object obj, int position)
    {
        objects.put(Integer.valueOf(position), obj);
    }
}
