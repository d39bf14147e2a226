package cn.seltenix.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every layout of the app (src/main/res/layout) inflates under the app's manifest and theme. A layout may name a
 * class of the app (cn.seltenix.*) or a stand-in (stubs/) that is not in the build yet; only that failure (the class
 * is not found) is let through. A {@code <fragment>} tag must name a Fragment class; the fragment itself is not started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final Pattern INFLATING = Pattern.compile("Error inflating class ([\\w.$]+)");

    @Test
    public void everyLayoutInflates() throws Exception {
        // As on a screen of the app: its views read the current activity from utils.DeviceUtils (looked up by name, so
        // this test still compiles while that class is out of the build).
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        try {
            Class.forName("cn.seltenix.app.utils.DeviceUtils").getMethod("setContext", Context.class).invoke(null, activity);
        } catch (ClassNotFoundException notInBuild) {
            // nothing to tell
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new FragmentTagFactory());
        List<String> failures = new ArrayList<>();
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (Exception | LinkageError e) {
                if (!classAbsentFromBuild(e)) {
                    failures.add(name + ": " + rootCause(e));
                }
            }
        }
        assertTrue(layouts.length > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static String rootCause(Throwable e) {
        Throwable t = e;
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t == e ? e.toString() : e.getMessage() + " <- " + t;
    }

    /** The failure is only that a class of the app, or of a stand-in in stubs/, is not in the build (yet). */
    private static boolean classAbsentFromBuild(Throwable e) {
        boolean notFound = false;
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) {
                notFound = true;
            } else if (!(t instanceof InflateException)) {
                return false;
            }
        }
        if (!notFound) {
            return false;
        }
        Matcher m = INFLATING.matcher(String.valueOf(e.getMessage()));
        if (!m.find()) {
            return false;
        }
        String cls = m.group(1);
        try {
            Class.forName(cls);
            return false;
        } catch (ClassNotFoundException absent) {
            return cls.startsWith("cn.seltenix.")
                    || new File("stubs/" + cls.replaceAll("\\$.*", "").replace('.', '/') + ".java").exists();
        }
    }

    /** Checks that a {@code <fragment>} names a Fragment class and stands a plain frame in its place. */
    private static final class FragmentTagFactory implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            if (!"fragment".equals(name)) {
                return null;
            }
            String cls = attrs.getAttributeValue(ANDROID_NS, "name");
            if (cls == null) {
                cls = attrs.getAttributeValue(null, "class");
            }
            try {
                if (!Fragment.class.isAssignableFrom(Class.forName(cls))) {
                    throw new InflateException("Error inflating class " + cls + ": not a Fragment");
                }
            } catch (ClassNotFoundException e) {
                InflateException ie = new InflateException("Error inflating class " + cls);
                ie.initCause(e);
                throw ie;
            }
            return new FrameLayout(context);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
