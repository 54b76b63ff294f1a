package com.miratix.wpstatussaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import c.c.b.b.h.a.d3;

import com.miratix.wpstatussaver.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Launches the app and lays out the files the tests read. */
public final class TestApp {
    private TestApp() {
    }

    public static File statusFolder() {
        return folder("WhatsApp/Media/.Statuses");
    }

    public static File savedFolder() {
        return folder("Status Saver");
    }

    /**
     * mkdirs returns false for an existing folder; that case is fine here.
     */
    private static File folder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        return folder;
    }

    /** A file of a few bytes, last modified at the given time. */
    public static File file(File folder, String name, long modified) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The name is written as the contents, so no two files match.
            out.write(name.getBytes());
        }
        // Set after the stream is closed, since writing afterwards would reset the time. Tests
        // space files a minute apart so their order by time is fixed.
        file.setLastModified(modified);
        return file;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity after the intro has been seen, with or without storage permission. */
    public static MainActivity launch(boolean storagePermission) {
        return start(storagePermission).get();
    }

    /** As launch, with the controller that pauses, recreates or destroys the activity. */
    public static ActivityController<MainActivity> start(boolean storagePermission) {
        // Done before the activity exists, so no stale cache or debounce state reaches it.
        resetLibraryState();
        if (storagePermission) {
            grantStorage();
        }
        // commit writes before returning, so MainActivity reads false and does not open the intro.
        // The name and key must match IntroActivity's.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit()
                .putBoolean("AppIntro", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(controller.get().getWindow().getDecorView());
        return controller;
    }

    /** Pulls the list down as a user would, and waits for the refresh to end. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        startRefresh(layout);
        // Moves the paused main clock 2 seconds, so callbacks delayed up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(layout.getRootView());
    }

    /** Pulls the list down and lets go, without waiting for the refresh to end. */
    public static void startRefresh(SwipeRefreshLayout layout) {
        try {
            // Reads SwipeRefreshLayout's private listener field and calls it directly, skipping
            // the drag. This fails if the library renames the field. It also fails if no listener
            // was set.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Installs an app whose one activity answers the given filter. */
    public static void installApp(String packageName, IntentFilter filter) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is named package + ".Main". Installing the same package twice keeps one
        // activity.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** Taps a tab of the bottom bar. */
    public static void openTab(MainActivity activity, int tabId) {
        // Selecting by id runs the bar's listener as a tap would.
        activity.bottomNavigationView.setSelectedItemId(tabId);
        settle(activity.getWindow().getDecorView());
    }

    /**
     * Static state that outlives a test in Robolectric: FileProvider's cached roots (each test gets
     * a new external storage folder) and ButterKnife's click debouncing, which a test that ends
     * right after a click leaves switched off.
     */
    private static void resetLibraryState() {
        try {
            // FileProvider keeps its roots in a static map. A root cached by an earlier test would
            // point at that test's storage folder.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Re-enables debouncing that a previous test's last click left switched off.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is posted now and lays the window out again. */
    public static void settle(View root) {
        // The first idle runs posted work. The second runs what measure and layout posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Measured at its current size, exactly, so the window keeps its bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // Null for a row that is not laid out, so callers scroll to it first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** An AdMob native ad as a loader would hand it over. */
    public static class TestAd extends d3 {
        public String a() { return "Advertiser"; }
        public String b() { return "Body"; }
        public String c() { return "Install"; }
        public String d() { return "Headline"; }
        public String e() { return null; }
        public Double f() { return null; }
        public String g() { return null; }
    }
}
