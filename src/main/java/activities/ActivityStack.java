package activities;

import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first, as apputil.ActivityTracker reports them.
 */
public class ActivityStack {
    private static final List<ShadowActivity> activities = new ArrayList<>();

    public static synchronized void addActivity(ShadowActivity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(ShadowActivity activity) {
        activities.remove(activity);
    }

    public static synchronized List<ShadowActivity> getActivities() {
        return new ArrayList<>(activities);
    }
}
