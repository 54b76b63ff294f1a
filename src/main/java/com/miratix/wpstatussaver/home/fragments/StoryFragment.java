/*
 * Shows status media files from external storage in a two-column grid, with native ads mixed into
 * the same list. onViewCreated checks the storage permission. If the permission is granted, it
 * sets up pull-to-refresh and calls setupRecyclerView. If not, it requests the permission, and
 * onRequestPermissionsResult does the same setup once it is granted. setupRecyclerView rebuilds
 * the items list from the files, newest first, then starts an asynchronous Facebook native-ad
 * load. If that load fails, a second loader is built, and its ads arrive through addUnifiedAd and
 * insertAdsIntoItems. Both ad paths insert into the items list with the same placement rule and
 * then notify the adapter. Callbacks check the cached context, which onDetach clears.
 */
package com.miratix.wpstatussaver.home.fragments;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.gallery.list.ListDataAdapter;
import app.status.model.StatusItem;
import app.gallery.StoryAdListener;

import c.c.b.b.a.c_2;
import c.c.b.b.a.n.j;
import c.c.b.b.h.a.i9;
import c.c.b.b.h.a.m3;
import c.c.b.b.h.a.s12;
import c.c.b.b.h.a.v02;
import c.c.b.b.h.a.w0;
import c.c.b.b.h.a.z12;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class StoryFragment extends Fragment {
    public View rootView;
    public Unbinder unbinder;

    @BindView(R.id.allow_storage_permission_btn)
    public Button allowPermissionBtn;
    @BindView(R.id.swipeRecyclerView)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.not_found_saved_story)
    public TextView notSavedAnyStory;
    /**
     * Made visible by loadStatusFiles when the statuses folder lists no files.
     */
    @BindView(R.id.not_found_ll)
    public LinearLayout notFoundLl;

    @OnClick(R.id.allow_storage_permission_btn)
    public void allowStoragePermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Request code 123 is what onRequestPermissionsResult matches. READ is listed first
        // because that method checks only index 0 of the result.
        requestPermissions(permissions, 123);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for the ad callbacks and the adapter. onDetach nulls it, and the asynchronous
        // callbacks test for that.
        this.context = context;
    }

    /**
     * Holds the most recent directory listing from loadStatusFiles, or null when the folder could
     * not be listed.
     */
    public File[] statusFiles;
    public Context context;
    @BindView(R.id.recycler_view)
    public RecyclerView mainRecyclerView;
    public ListDataAdapter adapter;
    /**
     * A mixed list: one StatusItem per status file, plus StatusItems flagged as ads inserted among
     * them. Each load clears it and refills it.
     */
    public ArrayList<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the WRITE permission is checked here. If it is missing, the denied message and the
        // allow button are shown and both permissions are requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            notSavedAnyStory.setText(getString(R.string.storage_permission_denied));
            allowPermissionBtn.setVisibility(View.VISIBLE);
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            requestPermissions(permissions, 123);

        } else {
            notSavedAnyStory.setText(getString(R.string.not_found_any_photo));
            allowPermissionBtn.setVisibility(View.GONE);
            // A pull reloads the list at once. The spinner stops after a fixed 2000 ms, with a
            // toast, whether or not the ads have arrived.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(true);
                setupRecyclerView();
                new Handler().postDelayed(() -> {
                    // Nothing is left to update once the user has left the screen.
                    if (context == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, getString(R.string.refreshed), Toast.LENGTH_SHORT).show();
                }, 2000);
            });
            setupRecyclerView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Setup runs only for request 123 when the first permission is READ and its result is
        // granted. Otherwise the denied message and the button stay as they are.
        if (requestCode == 123 && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowPermissionBtn.setVisibility(View.GONE);
            notSavedAnyStory.setText(getString(R.string.not_found_any_photo));
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(true);
                setupRecyclerView();
                new Handler().postDelayed(() -> {
                    // Nothing is left to update once the user has left the screen.
                    if (context == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, getString(R.string.refreshed), Toast.LENGTH_SHORT).show();
                }, 2000);
            });
            setupRecyclerView();
        }
    }

    //--------Setup recycler view-----------
    public List<j> unifiedAds = new ArrayList<>();
    /**
     * Facebook ads pulled from nativeAdsManager. It is cleared at the start of every load so
     * refreshes do not pile up ads.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    public NativeAdsManager nativeAdsManager;
    public c_2 adLoader;

    /**
     * Each call, including every refresh, builds a new adapter. loadStatusFiles runs while the
     * adapter is being constructed, before ads are requested, so the file items already exist when
     * an ad callback inserts among them.
     */
    public final void setupRecyclerView() {
        mainRecyclerView.setHasFixedSize(true);
        mainRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        mainRecyclerView.setLayoutAnimation(animation);
        // The adapter's callback casts the context to MainActivity, so the fragment must be hosted
        // by MainActivity and still attached when the callback fires.
        adapter = new ListDataAdapter(context, loadStatusFiles(),()->((MainActivity)Objects.requireNonNull(context)).onAdapterCallback());
        loadFacebookNativeAds();
        mainRecyclerView.setAdapter(adapter);
        mainRecyclerView.scheduleLayoutAnimation();
        adapter.notifyDataSetChanged();


    }

    public final void loadFacebookNativeAds() {
        // Skips the load once the fragment is detached, because the manager needs a context.
        if (context == null) return;
        if (nativeAds != null) {
            nativeAds.clear();
        }
        // Five ads are requested; the loop below pulls as many as were loaded.
        nativeAdsManager = new NativeAdsManager(context, context.getResources().getString(R.string.FACEBOOK_NATIVE_AD_UNIT), 5);
        NativeAdsManager.Listener listener = new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                Log.i("nativeAds", "FB : Native ad finished downloading all assets.  AdsCount : " + nativeAdsManager.getUniqueNativeAdCount());
                if (nativeAdsManager != null) {
                    int uniqueNativeAdCount = nativeAdsManager.getUniqueNativeAdCount();

                    // Each loaded ad is pulled once; fewer than the five requested may have come.
                    for (int index = 1; index <= uniqueNativeAdCount; index++) {
                        NativeAd ad = nativeAdsManager.nextNativeAd();
                        nativeAds.add(ad);
                    }
                    if (nativeAds.size() > 0) {
                        // With 1 to 4 status items, only the first ad is appended, after the last
                        // status. For example, 3 statuses give the ad position 3.
                        if (items.size() < 5 && items.size() >= 1) {
                            StatusItem adItem = new StatusItem();
                            adItem.setFbAd(true);
                            adItem.setNativeAd(nativeAds.get(0));
                            items.add(adItem);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Ads go at indexes 4, 9, 14 and so on, giving four statuses and then
                            // one ad as each insert shifts the list. With 10 statuses and 3 ads,
                            // the inserts land at 4 (size 11) and 9 (size 12), and the third is
                            // skipped because 14 is not below 12. An empty list takes this branch
                            // and gets no ads.
                            int i = 4;
                            for (NativeAd nativeAd : nativeAds) {
                                StatusItem item = new StatusItem();
                                item.setFbAd(true);
                                item.setNativeAd(nativeAd);
                                if (i < items.size()) {
                                    items.add(i, item);
                                }
                                i = i + 5;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // Reached when the Facebook load fails. From here a second loader is built, and
                // its ads travel a separate path into the list.
                Log.e("nativeAds", "FB: Error - Starting load Google Admob" + adError.getErrorMessage());
                // An answer that comes after onDetach is dropped, as loadFacebookNativeAds does.
                if (context == null) return;
                unifiedAds.clear();
                Context adContext = context;
                String adUnitId = adContext.getString(R.string.ADMOB_NATIVE_ID);
                Objects.requireNonNull(adContext, "context cannot be null");
                // The builder is made from the context, the ADMOB_NATIVE_ID unit id and an i9
                // instance. Each registration below catches its own RemoteException and logs it,
                // so the later steps still run.
                z12 builder = s12.j.b.a(adContext, adUnitId, new i9());
                // Every ad this loader delivers is handed to addUnifiedAd.
                j.b_2 listener = unifiedNativeAd -> addUnifiedAd(unifiedNativeAd);
                try {
                    builder.a(new m3(listener));
                } catch (RemoteException re) {
                    c.c.b.b.d.q.d_2.d("Failed to add google native ad listener", re);
                }
                // StoryAdListener is given this fragment so it can reach its state.
                StoryAdListener adListener = new StoryAdListener(StoryFragment.this);
                try {
                    builder.a(new v02(adListener));
                } catch (RemoteException e) {
                    c.c.b.b.d.q.d_2.d("Failed to set AdListener.", e);
                }
                c.c.b.b.a.n.c_2.a_2 factory = new c.c.b.b.a.n.c_2.a_2();
                int ADLOADER_NUMBER_ADS = 1;
                // The options factory is passed the count 1 before the options are built.
                factory.a(ADLOADER_NUMBER_ADS);
                c.c.b.b.a.n.c_2 options = factory.a();
                try {
                    builder.a(new w0(options));
                } catch (RemoteException e) {
                    c.c.b.b.d.q.d_2.d("Failed to specify native ad options", e);
                }
                c_2 loader;
                try {
                    // If construction throws, loader is left null and that is what adLoader
                    // receives.
                    loader = new c_2(adContext, builder.k0());
                } catch (RemoteException e) {
                    c.c.b.b.d.q.d_2.c("Failed to build AdLoader.", e);
                    loader = null;
                }
                adLoader = loader;
                // Starts the loader with a newly built request object and the count 5.
                adLoader.a(new c.c.b.b.a.d_2.a_2().a(), 5);
            }
        };
        nativeAdsManager.setListener(listener);
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public void addUnifiedAd(j unifiedNativeAd) {
        Log.i("nativeAds", "Admob: onUnifiedNativeAdLoaded: Load Navite Ad");
        unifiedAds.add(unifiedNativeAd);
        // Ads accumulate in unifiedAds while adLoader.a() returns true. They are placed into the
        // list only on a call where it returns false.
        if (!adLoader.a()) {
            insertAdsIntoItems();
        }
    }

    /**
     * Uses the same placement rule as the Facebook path: with 1 to 4 statuses one ad is appended,
     * otherwise ads go at 4, 9, 14 while those indexes are within the list. With no ads it returns
     * at once.
     */
    public final void insertAdsIntoItems() {
        if (unifiedAds.size() <= 0)
            return;
        if (items.size() < 5 && items.size() >= 1) {
            StatusItem adItem = new StatusItem();
            adItem.isAdMobAd = true;
            adItem.unifiedAd = unifiedAds.get(0);
            items.add(adItem);
            adapter.notifyDataSetChanged();
        } else {
            int i = 4;
            for (j unifiedNativeAd : unifiedAds) {
                StatusItem item = new StatusItem();
                item.isAdMobAd = true;
                item.unifiedAd = unifiedNativeAd;
                if (i < items.size()) {
                    items.add(i, item);
                }
                i = i + 5;
            }
            adapter.notifyDataSetChanged();
        }

    }

    public final ArrayList<Object> loadStatusFiles() {
        if (items != null) {
            items.clear();
        }

        // The folder path is built from the external storage root. If the folder is missing or
        // unreadable, listFiles returns null.
        String workingPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File workingFile = new File(workingPath);
        statusFiles = workingFile.listFiles();
        try {
            if (statusFiles == null || statusFiles.length == 0) {
                notFoundLl.setVisibility(View.VISIBLE);
            } else {
                notFoundLl.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // Sorts by lastModified in descending order, so a file stamped 200 comes before one
            // stamped 100. If the listing is null, the sort runs on an empty array and the loop's
            // exception is caught below, leaving items empty.
            Arrays.sort(statusFiles != null ? statusFiles : new File[]{}, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
            for (File file : statusFiles) {
                String path = file.toString();
                String extension = MimeTypeMap.getFileExtensionFromUrl(path);
                StatusItem model = new StatusItem();
                model.uri = Uri.fromFile(file);
                model.path = file.getAbsolutePath();
                model.fileName = file.getName();
                // getFileExtensionFromUrl gives "nomedia" for the .nomedia marker file, so that
                // file is left out of the list.
                if (!extension.equals("nomedia")) {
                    items.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a refresh the adapter already attached is notified here, before setupRecyclerView
        // replaces it. On the first load no adapter is attached yet.
        if (mainRecyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        }
        return items;
    }


    @OnClick(R.id.open_whatsapp)
    public void openWhatsapp() {
        Log.w("MFR", "openWhatsapp");
        Intent i;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when com.whatsapp is not installed. Starting
            // with that null intent throws the NullPointerException that leads to the install
            // toast.
            i = packageManager.getLaunchIntentForPackage("com.whatsapp");
            startActivity(i);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.install_wp), Toast.LENGTH_SHORT).show();
        }
    }
}
