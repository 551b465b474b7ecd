/*
 * Keeps a newest-first list of up to ten captured photos, saved in AppPrefs as a JSON array of
 * objects holding a path under "targets" and a millisecond time under "dates". The singleton loads
 * that list when it is built and drops entries whose files are gone. nextPhotoPath reserves a
 * timestamped path, puts its entry at the front and evicts the oldest entry at the cap. saveAsync
 * then attaches the in-memory bitmap to the newest entry and writes the list on a background
 * thread. clear empties the list at once and deletes the files in the background.
 */
package photos;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.photoschema.basicui.BurglarBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentPhotos {

    private static final String KEY_TARGETS = "targets";
    private static final String KEY_DATES = "dates";
    /**
     * The picture just taken; saveAsync uses it as the drawable of a newest entry that has none.
     */
    public Bitmap bitmap = null;
    public ArrayList<BurglarBean> photos = new ArrayList<>();
    /**
     * Cap on kept entries; a new path at the cap evicts the last, oldest entry and deletes its
     * file.
     */
    private static final int MAX_SIZE = 10;

    private static volatile RecentPhotos instance;

    public RecentPhotos() {
        loadPhotos();
    }

    /**
     * The file name is the current time in milliseconds, e.g. 12345 gives "12345.jpg". The bean
     * path joins the directory with a separator, while the returned path goes through
     * getImagePath; both point into the same cached directory.
     */
    private synchronized String createPhotoPath() {
        long time = System.currentTimeMillis();
        String name = time + ".jpg";
        BurglarBean bean = new BurglarBean();
        bean.filepath = PhotoPathUtils.getImageDir() + File.separator + name;
        bean.time = String.format(Locale.ENGLISH, "%d", time);
        bean.formatTime = formatTime(time);
        int size = photos.size();
        // One entry is removed per call, which holds the size at ten as long as entries are added
        // only here.
        if (size >= MAX_SIZE) {
            String filePath = photos.get(size - 1).filepath;
            photos.remove(size - 1);
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Index 0 is the newest, and savePhotos writes in list order, so a reload keeps the list
        // newest-first.
        photos.add(0, bean);
        return PhotoPathUtils.getImagePath(name);
    }

    private void loadPhotos() {
        final String json = AppPrefs.getSelfieSaveData();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is parsed in its own try, so a bad element, such as a
                    // non-object or a non-numeric time, is skipped without losing the rest.
                    try {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        String path = o.optString(KEY_TARGETS);
                        String time = o.optString(KEY_DATES);
                        if (new File(path).exists()) {
                            BurglarBean bean = new BurglarBean();
                            bean.filepath = path;
                            bean.time = time;
                            bean.formatTime = formatTime(Long.parseLong(time));
                            // The drawable is decoded from the file at load time.
                            bean.photo = Drawable.createFromPath(path);
                            photos.add(bean);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field builds a single instance, whose constructor
     * loads the saved photos.
     */
    public static RecentPhotos getInstance() {
        if (instance == null) {
            synchronized (RecentPhotos.class) {
                if (instance == null) {
                    instance = new RecentPhotos();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the files of the given snapshot and clears it, then saves whatever the live list
     * holds at that point.
     */
    private void deleteBeans(ArrayList<BurglarBean> photos) {
        for (BurglarBean bean : photos) {
            if (TextUtils.isEmpty(bean.filepath)) {
                continue;
            }
            try {
                File file = new File(bean.filepath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        photos.clear();
        saveAsync();
    }


    /**
     * Only the path and the raw millisecond time are stored; the formatted time and the drawable
     * are rebuilt on load.
     */
    private synchronized void savePhotos() {
        try {
            JSONArray array = new JSONArray();
            for (BurglarBean aData : photos) {
                JSONObject bean = new JSONObject();
                bean.put(KEY_TARGETS, aData.filepath);
                bean.put(KEY_DATES, aData.time);
                array.put(bean);
            }
            AppPrefs.setSelfieSaveData(array.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is copied before clearing, so file deletion runs on a background thread without
     * touching the live list.
     */
    public synchronized void clear() {
        final ArrayList<BurglarBean> p = new ArrayList<>(photos);
        photos.clear();
        ThreadUtils.execute(() -> deleteBeans(p));
    }

    private static String formatTime(long time) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public String nextPhotoPath() {
        return createPhotoPath();
    }

    public List<BurglarBean> getPhotos() {
        // Returns the live list, so callers see later additions and removals.
        return photos;
    }

    public synchronized void saveAsync() {
        // The newest entry shows the picture just taken.
        if (bitmap != null && !photos.isEmpty() && photos.get(0).photo == null) {
            photos.get(0).photo = new BitmapDrawable(null, bitmap);
        }
        // savePhotos is synchronized on this instance, so the background write waits for any list
        // change in progress.
        ThreadUtils.execute(this::savePhotos);
    }
}
