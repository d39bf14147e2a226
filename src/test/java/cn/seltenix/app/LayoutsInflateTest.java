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

    /**
     * An inflater as on a screen of the app: its views read the current activity from utils.DeviceUtils (looked up by
     * name, so this test still compiles while that class is out of the build).
     */
    private static LayoutInflater inflater() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        try {
            Class.forName("cn.seltenix.app.utils.DeviceUtils").getMethod("setContext", Context.class).invoke(null, activity);
        } catch (ClassNotFoundException notInBuild) {
            // nothing to tell
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new FragmentTagFactory());
        return inflater;
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = inflater();
        ContextThemeWrapper context = (ContextThemeWrapper) inflater.getContext();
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

    /**
     * A screen's title-bar action (right_layout / rightView beside the included layout_title_bar) sits at the bar's
     * right end, inside the bar's 48dp band, as a user sees it at 540x960, not in a row of its own below the bar.
     * Layouts whose right view is no title-bar action (a search row, a tab row, 大图's 下载/分享 button at the bottom) or
     * that no built class inflates stay out.
     */
    @Test
    public void titleBarActionsSitAtTheBarsRightEnd() throws Exception {
        List<String> notTitleBarActions = java.util.Arrays.asList("act_my_msg_reply", "act_qa_index_list",
                "act_wish_college_guide", "act_wish_enrollment_college", "act_info", "act_images_show/rightView");
        LayoutInflater inflater = inflater();
        ContextThemeWrapper context = (ContextThemeWrapper) inflater.getContext();
        java.util.Set<String> built = builtLayouts(new File("src/main/java"), new java.util.TreeSet<>());
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : built) {
            File file = new File("src/main/res/layout/" + name + ".xml");
            String xml = file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8") : "";
            if (!xml.matches("(?s).*@layout/layout_title_bar(_btn)?\".*") || notTitleBarActions.contains(name)
                    || !xml.matches("(?s).*@\\+id/(right_layout|rightView)\".*")) {
                continue;
            }
            FrameLayout screen = new FrameLayout(context);
            inflater.inflate(R.layout.class.getField(name).getInt(null), screen, true);
            screen.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 540, 960);
            int[] bar = rectIn(screen, screen.findViewById(R.id.titleLayout));
            for (int id : new int[] {R.id.right_layout, R.id.rightView}) {
                View right = screen.findViewById(id);
                if (right == null || right.getVisibility() == View.GONE || notTitleBarActions.contains(
                        name + "/" + context.getResources().getResourceEntryName(id))) {
                    continue;
                }
                checked++;
                int[] r = rectIn(screen, right);
                if (r[1] < bar[1] || r[3] > bar[3] || r[0] < bar[2] || r[2] > 540) {
                    failures.add(name + ": " + context.getResources().getResourceEntryName(id) + " at "
                            + java.util.Arrays.toString(r) + ", title bar at " + java.util.Arrays.toString(bar));
                }
            }
        }
        assertTrue(checked > 20);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The layouts that a class in the build (compiled, so found by name) sets or inflates by R.layout. */
    private static java.util.Set<String> builtLayouts(File dir, java.util.Set<String> out) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                builtLayouts(f, out);
                continue;
            }
            String path = f.getPath().replace(File.separatorChar, '/');
            String cls = path.substring("src/main/java/".length(), path.lastIndexOf('.')).replace('/', '.');
            try {
                Class.forName(cls, false, LayoutsInflateTest.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError outOfBuild) {
                continue;
            }
            Matcher m = Pattern.compile("R\\.layout\\.(\\w+)")
                    .matcher(new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"));
            while (m.find()) {
                out.add(m.group(1));
            }
        }
        return out;
    }

    /** left, top, right, bottom of a view inside the screen. */
    private static int[] rectIn(View screen, View v) {
        int x = 0;
        int y = 0;
        for (View p = v; p != screen; p = (View) p.getParent()) {
            x += p.getLeft();
            y += p.getTop();
        }
        return new int[] {x, y, x + v.getWidth(), y + v.getHeight()};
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
