package prefs;

import com.selrenor.photolocker.apputil.PreferenceHelper;

/**
 * The app's preference helper under the name the settings classes use: every member is
 * PreferenceHelper's.
 */
public class SharedPrefsHelper extends PreferenceHelper {
}
