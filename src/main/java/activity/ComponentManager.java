package activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.selrenor.photolocker.apputil.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the launcher entries of the app: index 0 is the normal launcher alias, index 1 the
 * calculator-disguise alias (both declared in the manifest, both leading to SplashActivity).
 */
public class ComponentManager {

    private static final String ALIAS_PREFIX = "com.selrenor.photolocker.components4.activities.";

    private static volatile ComponentManager instance;
    private final Context context;
    private final List<ComponentName> components = new ArrayList<>();

    private ComponentManager(Context context) {
        this.context = context;
        String pkg = context.getPackageName();
        components.add(new ComponentName(pkg, ALIAS_PREFIX + "LauncherDefault"));
        components.add(new ComponentName(pkg, ALIAS_PREFIX + "LauncherCalculator"));
    }

    public static ComponentManager getInstance() {
        if (instance == null) {
            synchronized (ComponentManager.class) {
                if (instance == null) {
                    instance = new ComponentManager(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public List<ComponentName> getComponents() {
        return components;
    }

    public void enableComponent(ComponentName component) {
        setState(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public void disableComponent(ComponentName component) {
        setState(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void setState(ComponentName component, int state) {
        context.getPackageManager().setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Stops the home-screen apps in the background, so that they reload the app icons and show the
     * alias that is now enabled.
     */
    public void killLauncherProcesses() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(home, 0);
        for (ResolveInfo info : launchers) {
            if (info.activityInfo != null && !context.getPackageName().equals(info.activityInfo.packageName)) {
                am.killBackgroundProcesses(info.activityInfo.packageName);
            }
        }
    }
}
