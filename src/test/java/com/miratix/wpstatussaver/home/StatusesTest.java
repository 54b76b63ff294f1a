/*
 * Robolectric tests of the statuses tab, a StoryFragment: listing the status folder, the empty and
 * permission-denied views, saving a status, viewing it through the file provider, the time label
 * on each row, and ending quietly during a refresh. Tests write files with chosen modification
 * times into TestApp's status and saved folders before launching. They then read the fragment's
 * items and the rows bound in mainRecyclerView. Saving links the two tabs: the copy in the saved
 * folder is expected to appear in the GalleryFragment list and to raise the adViewCount preference
 * by one.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.file;
import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.pullToRefresh;
import static com.miratix.wpstatussaver.TestApp.row;
import static com.miratix.wpstatussaver.TestApp.savedFolder;
import static com.miratix.wpstatussaver.TestApp.start;
import static com.miratix.wpstatussaver.TestApp.startRefresh;
import static com.miratix.wpstatussaver.TestApp.statusFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.GalleryFragment;
import app.status.model.StatusItem;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.fragments.StoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {
    /**
     * Base time for file ages; offsets from it fix the expected order no matter how long the test
     * takes to run.
     */
    private final long now = System.currentTimeMillis();

    /**
     * The activity exposes the tab through a general field; the cast gives the tests access to
     * StoryFragment's own views.
     */
    private static StoryFragment statuses(MainActivity activity) {
        return (StoryFragment) activity.storyFragment;
    }

    /**
     * Casts the entry at that position in items to StatusItem to read its fileName; positions
     * follow list order, newest first.
     */
    private static String fileName(StoryFragment fragment, int position) {
        return ((StatusItem) fragment.items.get(position)).fileName;
    }

    @Test
    public void listsTheStatusFolderNewestFirstWithoutNomedia() throws Exception {
        // Ages of two hours and one hour, plus a .nomedia file stamped now: listed, .nomedia would
        // sort first, so a count of 2 with new.mp4 at index 0 shows it is filtered out.
        file(statusFolder(), "old.jpg", now - 7_200_000);
        file(statusFolder(), "new.mp4", now - 3_600_000);
        file(statusFolder(), ".nomedia", now);

        StoryFragment fragment = statuses(launch(true));

        assertEquals(2, fragment.items.size());
        assertEquals("new.mp4", fileName(fragment, 0));
        assertEquals("old.jpg", fileName(fragment, 1));
        // The statuses grid has two columns.
        assertEquals(2, ((GridLayoutManager) fragment.mainRecyclerView.getLayoutManager()).getSpanCount());
        // The play overlay is VISIBLE on the video and INVISIBLE on the picture, so the hidden
        // overlay still takes up its space.
        assertEquals(View.VISIBLE, row(fragment.mainRecyclerView, 0).findViewById(R.id.playButtonImage).getVisibility());
        assertEquals(View.INVISIBLE, row(fragment.mainRecyclerView, 1).findViewById(R.id.playButtonImage).getVisibility());
        assertEquals(View.GONE, fragment.notFoundLl.getVisibility());

        file(statusFolder(), "newest.jpg", now + 60_000);
        pullToRefresh(fragment.swipeRefreshLayout);
        assertEquals("newest.jpg", fileName(fragment, 0));
        assertEquals(3, fragment.items.size());
        // When the refresh ends, the spinner is stopped and the refreshed toast is shown.
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());
        assertEquals(fragment.getString(R.string.refreshed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFolderShowsTheNotFoundView() {
        MainActivity activity = launch(true);
        StoryFragment fragment = statuses(activity);

        assertEquals(View.VISIBLE, fragment.notFoundLl.getVisibility());
        assertEquals(activity.getString(R.string.not_found_any_photo), fragment.notSavedAnyStory.getText().toString());
        // With permission but no files, the allow button is hidden and the open_whatsapp button
        // stays visible.
        assertEquals(View.GONE, fragment.allowPermissionBtn.getVisibility());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.open_whatsapp).getVisibility());
    }

    @Test
    public void withoutStoragePermissionItAsksForIt() {
        // launch(false) runs without storage permission, so the tab shows the denied text and the
        // allow button, and read and write storage are requested on start.
        MainActivity activity = launch(false);
        StoryFragment fragment = statuses(activity);

        assertEquals(activity.getString(R.string.storage_permission_denied), fragment.notSavedAnyStory.getText().toString());
        assertTrue(fragment.notSavedAnyStory.isShown());
        assertTrue(fragment.allowPermissionBtn.isShown());
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Keeping the first request object lets assertNotSame show that the button made a new
        // request.
        Object first = shadowOf(activity).getLastRequestedPermission();
        fragment.allowPermissionBtn.performClick();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void savingCopiesTheFileOnceAndTheSavedTabListsIt() throws Exception {
        // a.jpg sits at row 0 and gone.jpg, a minute older, at row 1.
        File status = file(statusFolder(), "a.jpg", now);
        File gone = file(statusFolder(), "gone.jpg", now - 60_000);
        MainActivity activity = launch(true);
        ImageView download = row(statuses(activity).mainRecyclerView, 0).findViewById(R.id.downloadID);
        // getCreatedFromResId tells which drawable the ImageView shows, so the switch from
        // ic_download to ic_downloaded can be checked.
        assertEquals(R.drawable.ic_download, shadowOf(download.getDrawable()).getCreatedFromResId());

        download.performClick();

        File saved = new File(savedFolder(), "a.jpg");
        // The copy must match the status byte for byte, under the same name.
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(R.drawable.ic_downloaded, shadowOf(download.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.file_download_succeed), ShadowToast.getTextOfLatestToast());
        // adViewCount in the default preferences counts successful saves, here 1 after the first.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("adViewCount", 0));
        // The saved tab lists the copy without a refresh.
        GalleryFragment savedTab = (GalleryFragment) activity.galleryFragment;
        assertEquals(1, savedTab.items.size());
        assertEquals("a.jpg", savedTab.items.get(0).name);

        download.performClick();

        // A second tap finds the file already saved: it shows the already_downloaded toast and
        // leaves the counter at 1.
        assertEquals(activity.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("adViewCount", 0));

        // A status that expired while the list was shown cannot be copied: nothing claims it saved.
        assertTrue(gone.delete());
        // Cleared so that the null check below proves the failed copy showed no toast at all.
        ShadowToast.reset();
        ImageView goneDownload = row(statuses(activity).mainRecyclerView, 1).findViewById(R.id.downloadID);
        goneDownload.performClick();

        // The missing source leaves no file in the saved folder, keeps the ic_download icon, the
        // counter at 1 and the saved list at one item.
        assertFalse(new File(savedFolder(), "gone.jpg").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_download, shadowOf(goneDownload.getDrawable()).getCreatedFromResId());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("adViewCount", 0));
        assertEquals(1, savedTab.items.size());
    }

    @Test
    public void leavingTheAppDuringARefreshOfEitherListEndsQuietly() throws Exception {
        file(statusFolder(), "a.jpg", now);
        file(savedFolder(), "b.jpg", now);
        ActivityController<MainActivity> controller = start(true);
        MainActivity activity = controller.get();

        // Each pull is started without waiting for it to finish, and the controller then tears the
        // activity down mid-refresh.
        startRefresh(statuses(activity).swipeRefreshLayout);
        startRefresh(((GalleryFragment) activity.galleryFragment).refreshLayout);
        controller.pause().stop().destroy();
        ShadowToast.reset();
        // Running two seconds of main-looper time lets any delayed completion fire after destroy;
        // no toast shows that neither refresh reported back to the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPictureViewsItThroughTheFileProvider() throws Exception {
        file(statusFolder(), "a.jpg", now);
        MainActivity activity = launch(true);

        row(statuses(activity).mainRecyclerView, 0).findViewById(R.id.mainImageView).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.miratix.wpstatussaver.provider", intent.getData().getAuthority());
        // Statuses also open as content URIs, with read permission granted to the viewer.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theTimeLabelNamesTodayYesterdayOrTheDate() throws Exception {
        // The dates below are one day back, two days back (or two days forward near the start of
        // January, so the date stays in the current year), and 400 days back, which always falls
        // in an earlier year.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar thisYear = Calendar.getInstance();
        thisYear.add(Calendar.DAY_OF_YEAR, thisYear.get(Calendar.DAY_OF_YEAR) > 2 ? -2 : 2);
        Calendar anotherYear = Calendar.getInstance();
        anotherYear.add(Calendar.DAY_OF_YEAR, -400);
        file(statusFolder(), "today.jpg", now);
        file(statusFolder(), "yesterday.jpg", yesterday.getTimeInMillis());
        file(statusFolder(), "thisyear.jpg", thisYear.getTimeInMillis());
        file(statusFolder(), "anotheryear.jpg", anotherYear.getTimeInMillis());

        StoryFragment fragment = statuses(launch(true));

        // Today and Yesterday are followed by a 24-hour time; dates in this year use weekday,
        // month and day; older dates add the year.
        assertEquals("Today " + DateFormat.format("HH:mm", now), label(fragment, "today.jpg"));
        assertEquals("Yesterday " + DateFormat.format("HH:mm", yesterday), label(fragment, "yesterday.jpg"));
        assertEquals(DateFormat.format("EEEE, MMMM d, HH:mm", thisYear).toString(), label(fragment, "thisyear.jpg"));
        assertEquals(DateFormat.format("MMMM dd yyyy, HH:mm", anotherYear).toString(), label(fragment, "anotheryear.jpg"));
    }

    /**
     * Finds the row by file name rather than by a fixed position, and throws AssertionError if the
     * name is not listed.
     */
    private static String label(StoryFragment fragment, String name) {
        for (int i = 0; i < fragment.items.size(); i++) {
            if (name.equals(fileName(fragment, i))) {
                return ((TextView) row(fragment.mainRecyclerView, i).findViewById(R.id.time_view)).getText().toString();
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
