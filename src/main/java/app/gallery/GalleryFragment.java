/*
 * Shows the files in the "Status Saver" folder of external storage as a two-column grid, newest
 * first, with native ads mixed into the same items list. onViewCreated finds the views, builds the
 * adapter over the list that loadFiles fills, and starts a Facebook ad request. Pull-to-refresh
 * repeats both the ad request and the folder scan. Loaded Facebook ads are inserted straight away.
 * A Facebook error starts a Google loader, whose ads pass through onGoogleAdLoaded into
 * insertGoogleAds. context is held from onAttach to onDetach, and the ad and refresh callbacks
 * check it. Scroll position survives pause and resume in a static Bundle.
 */
package app.gallery;

import java.util.Objects;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.c.b.b.a.c_2;
import c.c.b.b.a.n.j;
import c.c.b.b.d.q.d_2;
import c.c.b.b.h.a.i9;
import c.c.b.b.h.a.m3;
import c.c.b.b.h.a.s12;
import c.c.b.b.h.a.v02;
import c.c.b.b.h.a.w0;
import c.c.b.b.h.a.z12;

import app.gallery.list.GalleryAdapter;
import app.status.model.StatusEntry;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.miratix.wpstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Static, so one saved scroll state is shared by every instance of this fragment and outlives
     * any one of them; onPause writes it and onResume reads it.
     */
    public static Bundle savedState;
    public GalleryAdapter adapter;
    /**
     * Result of the last folder listing; null when the folder is missing or cannot be read.
     */
    public File[] files;
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayout notFoundLayout;
    public TextView headerText;
    public ImageView whatsappButton;
    public TextView notFoundText;
    public SwipeRefreshLayout refreshLayout;

    public c_2 adLoader;
    public NativeAdsManager adsManager;

    /**
     * Google ads gathered for the current loader; onAdError clears it before a new loader starts.
     */
    public List<j> googleAds = new ArrayList<>();
    public List<NativeAd> facebookAds = new ArrayList<>();

    /**
     * Files and ad entries in display order. loadFiles clears, refills and returns this one
     * instance, and both ad inserters add to it in place.
     */
    public ArrayList<StatusEntry> items = new ArrayList<>();


    public GalleryFragment() {
    }

    /**
     * Rebuilds items from the folder and returns that same list; the clear also drops any ad
     * entries inserted earlier.
     */
    public ArrayList<StatusEntry> loadFiles() {
        if(items!=null)
            items.clear();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
        File targetDirectory = new File(path);
        files = targetDirectory.listFiles();

        try {
            // If notFoundLayout is not yet set, this throws and is caught, so only the visibility
            // step is skipped.
            if (files == null || files.length == 0) {
                notFoundLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                notFoundLayout.setVisibility(LinearLayout.GONE);
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // Comparing f2 with f1 sorts newest first: files modified at 100 and 200 come out as
            // 200, then 100. When files is null the sort gets an empty array, but the loop below
            // then throws and is caught, leaving items empty.
            Arrays.sort(files != null ? files : new File[0], (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            for (File file : files) {
                StatusEntry fileItem = new StatusEntry();
                fileItem.setName(file.getName());
                fileItem.setUri(Uri.fromFile(file));
                fileItem.setPath(file.getAbsolutePath());
                items.add(fileItem);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the first call from onViewCreated no adapter is set yet and the adapter field is
        // still null, so this guard skips the notify.
        if (recyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        }

        return items;

    }

    /**
     * Places ads so that every fifth row is an ad. With 10 items and two ads, the first goes in at
     * 4 (size becomes 11) and the second at 9. An ad whose slot lies past the end is dropped, so
     * an empty list gets none. With 1 to 4 items, only the first ad is appended at the end.
     */
    public final void insertGoogleAds(){

        if (googleAds.size() <= 0) {
            return;
        }

        if(items.size() < 5 && items.size() >= 1 ){

            StatusEntry fileItem = new StatusEntry();
            fileItem.isAdMobAd = true;
            fileItem.setUnifiedAd(googleAds.get(0));
            items.add(fileItem);
            adapter.notifyDataSetChanged();

        }else {

            int index = 4;
            for (j ad : googleAds) {

                StatusEntry fileItem = new StatusEntry();
                fileItem.isAdMobAd = true;
                fileItem.setUnifiedAd(ad);
                if (index < items.size()) {
                    items.add(index, fileItem);
                }
                index = index + 5;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called for each ad by the listener built in onAdError; ads build up in googleAds.
     */
    public void onGoogleAdLoaded(j ad){
        Log.i("nativeAds", "Admob: onUnifiedNativeAdLoaded: Load Navite Ad");
        googleAds.add(ad);

        // Insert the ads once the loader has stopped loading.
        if (!this.adLoader.a()) {
            insertGoogleAds();
        }
    }

    /**
     * Does nothing without an attached context. It asks Facebook for ads and falls back to a
     * Google loader when that request fails.
     */
    public final void loadFacebookAds(){

        if(context == null)
            return;

        if(facebookAds!=null)
            facebookAds.clear();

        // The third argument is how many ads to request.
        adsManager = new NativeAdsManager(context, context.getResources().getString(R.string.FACEBOOK_NATIVE_AD_UNIT), 5);
        adsManager.setListener(new NativeAdsManager.Listener() {

            @Override
            public void onAdsLoaded() {



                Log.i("nativeAds", "FB : Native ad finished downloading all assets.  " + "AdsCount : " + adsManager.getUniqueNativeAdCount());

                if (adsManager != null) {

                    // Pulls each loaded ad once; fewer than the five requested may have come.
                    for (int i = 1; i <= adsManager.getUniqueNativeAdCount(); i++) {

                        NativeAd nativeAd = adsManager.nextNativeAd();
                        facebookAds.add(nativeAd);

                    }

                    if (facebookAds.size() > 0)
                        insertFacebookAds();

                    // Runs even when no ad arrived, so the grid is redrawn either way.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("nativeAds", "FB: Error - Starting load Google Admob" + adError.getErrorMessage());
                // An answer that comes after onDetach is dropped, as loadFacebookAds does.
                if (GalleryFragment.this.context == null)
                    return;

                // Drops ads from any earlier loader so insertGoogleAds does not place them again.
                googleAds.clear();

                Context context = GalleryFragment.this.context;
                String adUnitId = context.getString(R.string.ADMOB_NATIVE_ID);
                Objects.requireNonNull(context, "context cannot be null");
                z12 builder = s12.j.b.a(context, adUnitId, new i9());

                // Forwards each loaded ad into this fragment's list.
                j.b_2 unifiedAdListener = ad -> onGoogleAdLoaded(ad);

                try {
                    builder.a(new m3(unifiedAdListener));
                } catch (RemoteException e) {
                    d_2.d("Failed to add google native ad listener", e);
                }

                // Is given the fragment so its failure callback can reach adLoader and
                // insertGoogleAds.
                GoogleAdListener adListener = new GoogleAdListener(GalleryFragment.this);
                try {
                    builder.a(new v02(adListener));
                } catch (RemoteException e) {
                    d_2.d("Failed to set AdListener.", e);
                }

                c.c.b.b.a.n.c_2.a_2 options = new c.c.b.b.a.n.c_2.a_2();
                options.a(1);
                try {
                    builder.a(new w0(options.a()));
                } catch (RemoteException e) {
                    d_2.d("Failed to specify native ad options", e);
                }

                c_2 adLoader = null;

                try {
                    adLoader = new c_2(context, builder.k0());
                } catch (RemoteException e) {
                    d_2.c("Failed to build AdLoader.", e);
                }

                // Stored on the fragment because onGoogleAdLoaded and GoogleAdListener both query
                // it.
                GalleryFragment.this.adLoader = adLoader;

                GalleryFragment.this.adLoader.a(new c.c.b.b.a.d_2.a_2().a(), 5);



            }
        });

        // Initiate a request to load an ad.
        adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

    }

    /**
     * Uses the same placement as insertGoogleAds: 3 items and two ads give one ad appended as the
     * fourth row, while 12 items give ads at 4 and 9. Each entry is marked with setFbAd(true).
     */
    private void insertFacebookAds(){

        if (facebookAds.size() <= 0) {
            return;
        }

        if(items.size() < 5 && items.size() >= 1 ){

            StatusEntry fileItem = new StatusEntry();
            fileItem.setFbAd(true);
            fileItem.setNativeAd(facebookAds.get(0));
            items.add(fileItem);
            adapter.notifyDataSetChanged();

        }else {

            int index = 4;
            for (NativeAd ad : facebookAds) {

                StatusEntry fileItem = new StatusEntry();
                fileItem.setFbAd(true);
                fileItem.setNativeAd(ad);
                if (index < items.size()) {
                    items.add(index, fileItem);
                }
                index = index + 5;
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for ad requests and toasts until onDetach clears it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_gallery, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The ad callbacks and the delayed refresh task check for this null and stop.
        context = null;
    }



    @Override
    public void onPause() {
        super.onPause();

        if(recyclerView != null) {

            //save the recycler view's position for onResume
            if(recyclerView.getLayoutManager()!=null) {
                // A new Bundle each time replaces the state saved by any earlier instance.
                savedState = new Bundle();
                savedState.putParcelable("recycler_state", recyclerView.getLayoutManager().onSaveInstanceState());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Also true for a fresh instance after another one has paused, since the Bundle is static;
        // onViewCreated has set recyclerView by the time onResume runs.
        if(savedState!=null) {
            Parcelable recyclerviewstate = savedState.getParcelable("recycler_state");
            //restore recycler view at same position
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerviewstate);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerText = rootView.findViewById(R.id.header_tv);
        whatsappButton = rootView.findViewById(R.id.open_whatsapp);
        whatsappButton.setVisibility(View.GONE);
        headerText.setText(R.string.saved_stories);
        notFoundText = rootView.findViewById(R.id.not_found_saved_story);
        notFoundText.setText(R.string.not_found_any_photo_for_save);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.swipeRecyclerView);
        // Ads are requested again before the rescan. The spinner stops after a fixed delay, not
        // when either task finishes.
        refreshLayout.setOnRefreshListener(()-> {
            refreshLayout.setRefreshing(true);
            loadFacebookAds();
            loadFiles();
            // Runs 2000 ms later on this thread's looper and may run after the fragment is
            // detached.
            new Handler().postDelayed(()-> {
                // Nothing is left to update once the user has left the screen.
                if (context == null)
                    return;
                refreshLayout.setRefreshing(false);
                Toast.makeText(context, getString(R.string.refreshed), Toast.LENGTH_SHORT).show();
            }, 2000);
        });
        // Must be found before loadFiles runs below, because loadFiles toggles its visibility.
        notFoundLayout = view.findViewById(R.id.not_found_ll);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // loadFiles runs here before any adapter exists, which is why its notify is guarded.
        adapter = new GalleryAdapter(context, loadFiles(), new GalleryClickListener(this));
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animation);
        // Asynchronous; the adapter the ad listener notifies is already built at this point.
        loadFacebookAds();
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

        adapter.notifyDataSetChanged();


    }
}
