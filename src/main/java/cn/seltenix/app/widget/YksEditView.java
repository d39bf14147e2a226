/*
 * An EditText that attaches a NoSpaceTextWatcher, given this view, from both constructors, so
 * every instance, whichever constructor builds it, gets the watcher.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class YksEditView extends EditText {

    public YksEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChangeListener();
    }

    public YksEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChangeListener();
    }

    private void addChangeListener() {
        NoSpaceTextWatcher noSpaceTextWatcher = new NoSpaceTextWatcher(this);
        addTextChangedListener(noSpaceTextWatcher);
    }

    boolean initialized = false;
}
