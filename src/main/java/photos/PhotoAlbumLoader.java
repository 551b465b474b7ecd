/*
 * Groups device media into albums keyed by bucket id and returns them with their items. loadAlbums
 * keeps the first context it sees and rescans MediaStore when forced or never scanned. It then
 * asks a PhotoHandler for each album's items and keeps only albums that have some. scanMedia
 * rebuilds the shared albums map from one cursor, counting rows per bucket and taking each
 * bucket's first row as its cover. The map and the scanned flag persist across calls, so an
 * unforced loadAlbums reuses the previous scan.
 */
package photos;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean;
import com.selrenor.photolocker.apputil.photohandler.PhotoHandler;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoAlbumLoader {

    public Context context;
    /**
     * Keyed by bucket id; cleared and refilled by each scan that gets a cursor.
     */
    public HashMap<String, KnitPhotoBean> albums = new HashMap<>();
    public String[] imageProjection = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };
    public String[] videoProjection = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME
    };
    public ContentResolver contentResolver;
    /**
     * Set after a completed scan; lets loadAlbums skip rescanning unless forced.
     */
    public boolean scanned = false;

    private PhotoAlbumLoader() {
    }

    public static PhotoAlbumLoader create() {
        return new PhotoAlbumLoader();
    }

    /**
     * Only the first context is kept, so later calls passing another context still use the first
     * content resolver.
     */
    public void setContext(Context context) {
        if (null == this.context) {
            this.context = context;
            this.contentResolver = context.getContentResolver();
        }
    }

    public List<KnitPhotoBean> loadAlbums(Context context, boolean forceToScan, boolean isHideVideos, String sequence) {
        setContext(context);
        // Same as forceToScan || !scanned.
        if (forceToScan || (!forceToScan && !scanned)) {
            scanMedia(isHideVideos);
        }
        ArrayList<KnitPhotoBean> photoAlbumList = new ArrayList<>();
        for (Map.Entry<String, KnitPhotoBean> entry : albums.entrySet()) {
            KnitPhotoBean photoAlbum = entry.getValue();
            // A new PhotoHandler per album; albums whose load returns no items are left out of the
            // result but stay in the map.
            List<PlMediaBean> mMediaBeans = new PhotoHandler(context).loadPhotos(entry.getValue(), sequence);
            if (!mMediaBeans.isEmpty()) {
                photoAlbum.setListItem(mMediaBeans);
                photoAlbumList.add(photoAlbum);
            }

        }
        return photoAlbumList;
    }

    public void scanMedia(boolean isHideVideos) {
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // When isHideVideos is true, the image cursor is closed and replaced by a video query, so
        // the scan covers videos only; otherwise it covers images only.
        if (isHideVideos) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");
        }
        // No cursor (no media provider) leaves the albums as they are.
        if (cursor == null) {
            return;
        }
        // Clearing happens only once a cursor exists, so a failed query keeps the previous albums.
        albums.clear();
        if (cursor.moveToFirst()) {
            // Indexes are resolved once before the loop; getColumnIndexOrThrow sits outside the
            // per-row try, so a missing column aborts the scan rather than skipping a row.
            int idColumnIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media._ID);
            int dataColumnIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATA);
            int buckeDisplayNamenIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumnIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.BUCKET_ID);
            do {
                try {
                    // Takes the file name between the last '/' and the last '.', with spaces
                    // removed, e.g. "/sdcard/DCIM/My Pic.jpg" gives "MyPic". A null path, or one
                    // whose last '.' is missing or comes before the last '/', throws, and the
                    // catch skips that row.
                    String cname = cursor.getString(dataColumnIndex).substring(cursor.getString(dataColumnIndex).lastIndexOf("/") + 1, cursor.getString(dataColumnIndex).lastIndexOf(".")).replaceAll(" ", "");
                    // A row whose base name is empty, such as ".jpg", is not counted.
                    if (cname.length() > 0) {
                        cursor.getString(idColumnIndex);
                        String name = cursor.getString(dataColumnIndex);
                        String bucketdisplay = cursor.getString(buckeDisplayNamenIndex);
                        String bucketid = cursor.getString(bucketIdColumnIndex);
                        KnitPhotoBean photoAlbum = albums.get(bucketid);
                        // The first row seen for a bucket creates the album; with the descending
                        // date-modified order that row is the most recently modified item, so it
                        // becomes the cover.
                        if (null == photoAlbum) {
                            photoAlbum = new KnitPhotoBean();
                            albums.put(bucketid, photoAlbum);
                            photoAlbum.setPhotoId(bucketid);
                            photoAlbum.setDisplayName(bucketdisplay);
                            photoAlbum.setCoverPath(name);
                        }

                        photoAlbum.setCount(photoAlbum.getCount() + 1L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        scanned = true;
    }
}
