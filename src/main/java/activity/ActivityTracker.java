package activity;

import com.selrenor.photolocker.components4.activities.CenActivity;
import com.selrenor.photolocker.components4.activities.TheOnlyWayToMajorActivity;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import activities.ActivityStack;

/**
 * Operations on the app-wide activity stack that apputil.ActivityTracker keeps.
 */
public class ActivityTracker {
    /** The pass-through screens that do this clean-up and close themselves afterwards. */
    private static final List<String> WHITELIST = Arrays.asList(
            TheOnlyWayToMajorActivity.class.getName(), CenActivity.class.getName());

    public static void finishAll() {
        for (ShadowActivity activity : ActivityStack.getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishNonWhitelisted() {
        for (ShadowActivity activity : ActivityStack.getActivities()) {
            if (!WHITELIST.contains(activity.getClass().getName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static boolean hasActivity(String className) {
        for (ShadowActivity activity : ActivityStack.getActivities()) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void finishByClassName(String className) {
        for (ShadowActivity activity : ActivityStack.getActivities()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
