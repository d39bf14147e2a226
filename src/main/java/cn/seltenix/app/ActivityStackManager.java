package cn.seltenix.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, oldest first. Activities join in onCreate and leave in finish.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private final List<Activity> stack = new ArrayList<Activity>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Puts the activity on top. An activity already on the stack moves to the top.
     */
    public synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        stack.remove(activity);
        stack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public synchronized boolean containsActivity(Object activity) {
        return activity != null && stack.contains(activity);
    }

    public synchronized int size() {
        return stack.size();
    }

    /**
     * @return the top activity, or null when the stack is empty
     */
    public synchronized Activity getTop() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * @return the activity under the top one when it is a ManagedActivity, else null
     */
    public synchronized ManagedActivity getPrevious() {
        if (stack.size() < 2) {
            return null;
        }
        Activity previous = stack.get(stack.size() - 2);
        return previous instanceof ManagedActivity ? (ManagedActivity) previous : null;
    }

    /**
     * @return a copy of the open activities of exactly this class, oldest first
     */
    public synchronized List<Activity> findActivities(Class<?> cls) {
        List<Activity> result = new ArrayList<Activity>();
        for (Activity activity : stack) {
            if (activity.getClass() == cls) {
                result.add(activity);
            }
        }
        return result;
    }

    /**
     * @return a copy of the stack, oldest first
     */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(stack);
    }

    /**
     * Drops every reference the stack holds; the activities themselves are not finished.
     */
    public static synchronized void clearStack() {
        if (instance != null) {
            instance.stack.clear();
        }
    }
}
