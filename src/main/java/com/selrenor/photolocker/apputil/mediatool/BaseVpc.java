/*
 * Defines the contract a video player controller follows: set up once with initPlayer, give it a
 * playlist with setVideos, and forward the host activity's lifecycle, configuration and back-press
 * events to it. Video is the playlist item, carrying a path, a title and request headers, and it
 * can be passed between components as a Parcelable. The two nested listener interfaces let callers
 * hear about back navigation and playback events.
 */
package com.selrenor.photolocker.apputil.mediatool;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BaseVpc {
    String TAG = "BaseVpc";

    void initPlayer();

    boolean onBackPressed();

    /**
     * startPosition indexes into videos; VideoPlayerPresenter ignores a null or empty list and
     * clamps a too-large index to the last item.
     */
    void setVideos(List<Video> videos, int startPosition);
    void onConfigurationChanged(Configuration newConfig);
    void onStop();
    void setEventListener(VideoEventListener listener);

    void setCompleteListener(BackListener listener);

    void onDestroy();
    void onPause();
    void onResume();

    /**
     * Back event
     */
    interface BackListener {
        void onBack();
    }

    /**
     * The parcel layout is path, title, header count, then key and value per header, and
     * Video(Parcel) must read in exactly this order.
     */
    class Video implements Parcelable {
        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                return new Video(source);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
        private String path;
        private String title;
        /**
         * Starts as an empty map, so addHeader works on an instance made by the no-argument
         * constructor.
         */
        private Map<String, String> headers = new HashMap<>();

        public Video() {
        }

        public void addHeader(String key, String value) {
            headers.put(key, value);
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeString(this.title);
            // The count goes first so the reader knows how many pairs follow: two headers write 2,
            // then four strings.
            dest.writeInt(this.headers.size());
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        public Video(Parcel in) {
            this.path = in.readString();
            this.title = in.readString();
            int headersCount = in.readInt();
            // Replaces the field's default map, sized for the count just read.
            this.headers = new HashMap<>(headersCount);
            for (int i = 0; i < headersCount; i++) {
                // Argument order gives key before value, matching the write order.
                this.headers.put(in.readString(), in.readString());
            }
        }
    }

    interface VideoEventListener {
        void onVideoPrepared(String url, Object... objects);
        void onVideoStarted(String url, Object... objects);
        void onVideoError(String url, Object... objects);
    }

}
