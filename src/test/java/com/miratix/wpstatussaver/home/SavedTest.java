/*
 * Robolectric tests of the saved-files tab, a GalleryFragment reached through the Prospects tab
 * id: listing order and refresh, the empty view, viewing, reposting, sharing and two-step
 * deletion. Each test first writes files with chosen modification times into the saved folder
 * through TestApp.file, then opens the tab with savedTab. savedTab also stores the launched
 * activity in the field that the click and settle helpers read, so it must run before them. Files
 * written after the tab opens are picked up through pullToRefresh.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.file;
import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.openTab;
import static com.miratix.wpstatussaver.TestApp.pullToRefresh;
import static com.miratix.wpstatussaver.TestApp.row;
import static com.miratix.wpstatussaver.TestApp.savedFolder;
import static com.miratix.wpstatussaver.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.gallery.GalleryFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {
    /**
     * One base time per test; files are stamped at offsets from it, so the expected order does not
     * depend on how long the test takes to run.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Set by savedTab and read by every helper that inspects started activities or settles the
     * window.
     */
    private MainActivity activity;

    /**
     * Launches with storage granted and selects the Prospects item, the tab that holds the gallery
     * fragment.
     */
    private GalleryFragment savedTab() {
        activity = launch(true);
        openTab(activity, R.id.Prospects);
        return (GalleryFragment) activity.galleryFragment;
    }

    /**
     * Clicks the given button on the first row and returns the chooser's EXTRA_INTENT target, or
     * null when the click started nothing; repostAndShareIgnoreOtherFileTypes uses that null to
     * detect an ignored file type.
     */
    private Intent clickAndGetChooserTarget(GalleryFragment fragment, int viewId) {
        row(fragment.recyclerView, 0).findViewById(viewId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        // Repost and share are both expected to go through a chooser, so a direct send fails here
        // instead of returning a misleading target.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Taps the first row's delete and confirms both steps. */
    private void deleteWithBothConfirmations(GalleryFragment fragment) {
        row(fragment.recyclerView, 0).findViewById(R.id.deleteID).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The same dialog is confirmed twice: the first tap switches it to the success state and
        // the second one performs the deletion, as
        // deleteNeedsTwoConfirmationsThenRemovesFileAndRow checks step by step.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(activity.getWindow().getDecorView());
    }

    @Test
    public void listsTheSavedFolderNewestFirst() throws Exception {
        // The files are a minute apart, so newest-first order puts new.mp4 at index 0, and its
        // row, being a video, shows the play overlay.
        file(savedFolder(), "old.jpg", now - 60_000);
        file(savedFolder(), "new.mp4", now);

        GalleryFragment fragment = savedTab();

        assertTrue(fragment.isVisible());
        assertEquals("new.mp4", fragment.items.get(0).name);
        assertEquals("old.jpg", fragment.items.get(1).name);
        assertEquals(View.VISIBLE, row(fragment.recyclerView, 0).findViewById(R.id.playButtonImage).getVisibility());
        assertEquals(View.GONE, fragment.notFoundLayout.getVisibility());

        // A file a minute in the future becomes item 0 after the refresh, and a size of 3 shows
        // the earlier entries were not listed twice.
        file(savedFolder(), "newest.jpg", now + 60_000);
        pullToRefresh(fragment.refreshLayout);
        assertEquals("newest.jpg", fragment.items.get(0).name);
        assertEquals(3, fragment.items.size());
    }

    @Test
    public void anEmptyFolderShowsTheNotFoundView() {
        GalleryFragment fragment = savedTab();

        assertEquals(View.VISIBLE, fragment.notFoundLayout.getVisibility());
        // The saved tab has its own empty text and hides its WhatsApp button, unlike the statuses
        // tab, whose empty view keeps open_whatsapp visible.
        assertEquals(activity.getString(R.string.not_found_any_photo_for_save), fragment.notFoundText.getText().toString());
        assertEquals(View.GONE, fragment.whatsappButton.getVisibility());
    }

    @Test
    public void tappingAPictureViewsItThroughTheFileProvider() throws Exception {
        file(savedFolder(), "a.jpg", now);
        GalleryFragment fragment = savedTab();

        row(fragment.recyclerView, 0).findViewById(R.id.mainImageView).performClick();

        // A .jpg opens with ACTION_VIEW and the image/jpeg type through the app's FileProvider
        // authority, so the viewer receives a content URI rather than a file path.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/jpeg", intent.getType());
        assertEquals("com.miratix.wpstatussaver.provider", intent.getData().getAuthority());
    }

    @Test
    public void repostSendsAPictureOrVideoToWhatsApp() throws Exception {
        file(savedFolder(), "a.jpg", now - 60_000);
        file(savedFolder(), "b.mp4", now);
        GalleryFragment fragment = savedTab();

        // b.mp4 is newer, so row 0 is the video and row 1 the picture.
        Intent video = clickAndGetChooserTarget(fragment, R.id.repostID);
        assertEquals(Intent.ACTION_SEND, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("com.whatsapp", video.getPackage());
        // Repost names WhatsApp's package directly and passes the file as a content URI in
        // EXTRA_STREAM.
        assertEquals("content", ((Uri) video.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Row 1 is read without the helper's chooser-action check; only the type and the package
        // are compared.
        row(fragment.recyclerView, 1).findViewById(R.id.repostID).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picture.getType());
        assertEquals("com.whatsapp", picture.getPackage());
    }

    @Test
    public void shareOffersEveryAppAPictureOrVideo() throws Exception {
        file(savedFolder(), "a.jpg", now);
        GalleryFragment fragment = savedTab();

        Intent picture = clickAndGetChooserTarget(fragment, R.id.shareID);

        assertEquals(Intent.ACTION_SEND, picture.getAction());
        assertEquals("image/*", picture.getType());
        // Share leaves the package unset so the chooser can offer every app, and grants read
        // permission on the URI so the receiving app can open it.
        assertNull(picture.getPackage());
        assertTrue((picture.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void repostAndShareIgnoreOtherFileTypes() throws Exception {
        // A .png is listed, but repost and share are expected to start nothing for it, which the
        // helper reports as null.
        file(savedFolder(), "a.png", now);
        GalleryFragment fragment = savedTab();

        assertNull(clickAndGetChooserTarget(fragment, R.id.repostID));
        assertNull(clickAndGetChooserTarget(fragment, R.id.shareID));
    }

    @Test
    public void deleteNeedsTwoConfirmationsThenRemovesFileAndRow() throws Exception {
        // Three files a minute apart, with a.jpg the newest; every deletion below acts on row 0,
        // so they go in the order a, b, c.
        File first = file(savedFolder(), "a.jpg", now);
        file(savedFolder(), "b.jpg", now - 60_000);
        file(savedFolder(), "c.jpg", now - 120_000);
        GalleryFragment fragment = savedTab();

        row(fragment.recyclerView, 0).findViewById(R.id.deleteID).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(activity.getWindow().getDecorView());

        // After the first confirmation the file still exists and the dialog has turned to
        // SUCCESS_TYPE; the deletion waits for the second tap.
        assertTrue(first.exists());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(activity.getWindow().getDecorView());

        // The second confirmation removes the file from disk, from items and from the adapter, and
        // b.jpg moves up to row 0.
        assertFalse(first.exists());
        assertEquals(2, fragment.items.size());
        assertEquals("b.jpg", fragment.items.get(0).name);
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.notFoundLayout.getVisibility());

        // A second deletion leaves one item, and the empty view stays hidden while any file
        // remains.
        deleteWithBothConfirmations(fragment);

        assertEquals("c.jpg", fragment.items.get(0).name);
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.notFoundLayout.getVisibility());
    }

    @Test
    public void deletingTheLastFileBesideAnAdShowsTheNotFoundView() throws Exception {
        file(savedFolder(), "a.jpg", now);
        GalleryFragment fragment = savedTab();
        // googleAds is filled by hand and insertGoogleAds merges it into items, so the list holds
        // the photo plus one ad entry, a size of 2.
        fragment.googleAds.add(new TestApp.TestAd());
        fragment.insertGoogleAds();
        settle(activity.getWindow().getDecorView());
        assertEquals(2, fragment.items.size());

        deleteWithBothConfirmations(fragment);

        // Deleting the only photo must also clear the lone ad entry, so a list holding nothing but
        // an ad counts as empty and shows the not-found view.
        assertTrue(fragment.items.isEmpty());
        assertEquals(View.VISIBLE, fragment.notFoundLayout.getVisibility());
    }
}
