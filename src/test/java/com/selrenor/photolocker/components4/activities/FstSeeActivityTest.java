package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrenor.photolocker.apputil.mediatool.BaseVpc;
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.controlview.others.BigPhoto;
import com.selrenor.photolocker.controlview.others.WidgetPlayVideo;
import com.selrenor.photolocker.recyclerlist.adapters.FragmentListPagerAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.mhonor.ntwmrxb.R;

import static com.selrenor.photolocker.components4.activities.VaultImportTest.idle;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.next;
import static com.selrenor.photolocker.components4.activities.VaultImportTest.waitUntil;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.hide;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.holder;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.openFolder;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.preparePhone;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.record;
import static com.selrenor.photolocker.screen.dialogs.VaultActionsTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The viewer opened from a vault folder: swipe to the next photo, rotate it (the turn is kept in
 * the vault's record), and a hidden video plays in the player screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FstSeeActivityTest {

    @Before
    public void setUp() {
        preparePhone();
    }

    @Test
    public void theViewerSwipesAndRotates() {
        List<File> hidden = hide("action_photo", "image/jpeg", "a.jpg", "b.jpg", "c.jpg");
        PlMediaInfosActivity folder = openFolder(0, "Default");
        FstSeeActivity viewer = openViewer(folder, hidden.get(0));
        List<PlMediaBean> pages = viewer.getIntent().getParcelableArrayListExtra(FstSeeActivity.codeSeeFstExtraKey);
        int start = viewer.getIntent().getIntExtra(FstSeeActivity.indexCodeSeeFstExtraKey, -1);
        assertEquals(3, pages.size());
        assertEquals(hidden.get(0).getAbsolutePath(), pages.get(start).getPath());
        ViewPager pager = viewer.findViewById(R.id.mp_head);
        assertEquals(start, pager.getCurrentItem());
        assertEquals((start + 1) + " / 3", title(viewer));

        // swipe to the next page
        int other = start == 2 ? 1 : start + 1;
        pager.setCurrentItem(other);
        idle();
        assertEquals((other + 1) + " / 3", title(viewer));

        // rotate it: the picture turns and the record keeps the angle
        viewer.findViewById(R.id.itemRotate).performClick();
        idle();
        BigPhoto photo = pageView(viewer, pager).findViewById(R.id.widgetFstSeeBigPhoto);
        assertEquals(90f, photo.getRotateDegrees(), 0f);
        String name = new File(pages.get(other).getPath()).getName().replace(".jpg", "");
        assertEquals(90f, record(name).getRotate(), 0f);
        viewer.findViewById(R.id.itemRotate).performClick();
        idle();
        assertEquals(180f, record(name).getRotate(), 0f);

        // back: the folder is told to reload
        viewer.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void aQuickSwipeAcrossPagesKeepsTheViewerOpen() {
        List<File> hidden = hide("action_photo", "image/jpeg", "a.jpg", "b.jpg", "c.jpg", "d.jpg");
        FstSeeActivity viewer = openViewer(openFolder(0, "Default"), hidden.get(0));
        ViewPager pager = viewer.findViewById(R.id.mp_head);
        for (int page : new int[]{3, 0, 3, 1, 3}) {
            pager.setCurrentItem(page);
        }
        idle();
        assertFalse(viewer.isFinishing());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4 / 4", title(viewer));
        assertEquals(View.VISIBLE, pageView(viewer, pager).findViewById(R.id.widgetFstSeePho).getVisibility());
    }

    @Test
    public void aHiddenVideoPlays() {
        List<File> hidden = hide("type_video", "video/mp4", "party.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + hidden.get(0).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlMediaInfosActivity folder = openFolder(1, "Default");
        FstSeeActivity viewer = openViewer(folder, hidden.get(0));
        ViewPager pager = viewer.findViewById(R.id.mp_head);
        View page = pageView(viewer, pager);
        assertEquals(View.VISIBLE, page.findViewById(R.id.widgetFstSeeTv).getVisibility());

        page.findViewById(R.id.widgetFstSeePlay).performClick();
        idle();
        Intent play = shadowOf(viewer).peekNextStartedActivity();
        assertNotNull(play);
        ArrayList<BaseVpc.Video> videos = play.getParcelableArrayListExtra("play_videos");
        assertEquals("file://" + hidden.get(0).getAbsolutePath(), videos.get(0).getPath());
        PlMediaPlayActivity player = next(viewer, PlMediaPlayActivity.class);
        WidgetPlayVideo video = player.findViewById(R.id.plMediaPlayer);
        waitUntil("the video plays", () -> video.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);

        // pause and go on with the start button
        video.findViewById(R.id.start).performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, video.getCurrentState());
        video.findViewById(R.id.start).performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());

        // full screen and back: the same playback goes on in the full-screen player and returns
        video.findViewById(R.id.change_screen).performClick();
        idle();
        GSYBaseVideoPlayer full = video.getFullWindowPlayer();
        assertNotNull("full screen", full);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, full.getCurrentState());
        player.onBackPressed();
        idle();
        assertNull(video.getFullWindowPlayer());
        assertFalse(player.isFinishing());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());

        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    private static FstSeeActivity openViewer(PlMediaInfosActivity folder, File file) {
        RecyclerView list = folder.findViewById(R.id.recyclerMedia);
        holder(list, rowOf(list, file)).itemView.performClick();
        idle();
        return next(folder, FstSeeActivity.class);
    }

    private static String title(FstSeeActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.tvRootName)).getText().toString();
    }

    /** The view of the page the pager shows. */
    private static View pageView(FstSeeActivity viewer, ViewPager pager) {
        View view = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        assertNotNull("the page has no view", view);
        return view;
    }
}
