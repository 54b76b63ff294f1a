/*
 * Shows a list of StatusItem entries as Facebook native ads, AdMob native ads or status cards:
 * getItemViewType reads each item's flags, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the holder by its view type. A status card shows the file's modification
 * time, whether a copy already exists in the "Status Saver" folder on external storage, a play
 * icon for .mp4 files and a thumbnail. Tapping the thumbnail opens the file in another app; the
 * download button copies it into that folder, increments a preference counter, calls
 * MainActivity.maybeShowAd and notifies the listener.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.Prefs;
import app.status.model.StatusItem;

import c.c.b.b.a.n.j;
import c.c.b.b.h.a.d3;
import c.c.b.b.h.a.g1;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.MainActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element is cast to StatusItem, so any other type throws ClassCastException; the
     * adapter reads this list but never adds or removes elements.
     */
    public ArrayList<Object> items;
    public Context context;
    /**
     * May be null; it is called only after a new copy succeeds.
     */
    public DownloadListener listener;

    public ListDataAdapter(Context context, ArrayList<Object> items, DownloadListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // viewType comes from getItemViewType; any value other than 1 or 2 falls through to the
        // status card.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_fb_ad_view, parent, false);
                viewHolder = new FbAdViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_ad_view, parent, false);
                viewHolder = new NativeAdViewHolder(view);
                break;
            case 0:
            default:
                // Because the root is null, the card layout's root layout_ attributes are not
                // applied against the parent, unlike the two ad layouts above.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, null, false);
                viewHolder = new CardViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                // Ad binding failures are logged and swallowed, so they do not propagate out of
                // onBindViewHolder.
                try {
                    bindFbAdView((FbAdViewHolder) viewHolder);
                } catch (Exception e) {
                    Log.e("ListDataAdapter", "onBindViewHolder: ", e);
                }
                break;
            case 2:
                try {
                    bindAdMobView((NativeAdViewHolder) viewHolder);
                } catch (Exception e) {
                    Log.e("ListDataAdapter", "onBindViewHolder: ", e);
                }
                break;
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                // Both click listeners below capture this adapter position and re-read items at
                // that same index when they are clicked.
                final int adapterPosition = cardViewHolder.getAdapterPosition();
                final StatusItem status = (StatusItem) items.get(adapterPosition);

                String filePath = status.path;

                File file = new File(filePath);
                // File.lastModified returns 0 for a missing file, which then falls into the
                // older-year format.
                long date = file.lastModified();

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date);

                Calendar today = Calendar.getInstance();
                Calendar yesterday = Calendar.getInstance();
                // Subtracting a day lets Calendar roll back into the previous year, so on the
                // first day of a year, yesterday's YEAR and DAY_OF_YEAR still match a file from
                // the last day of the prior year.
                yesterday.add(Calendar.DAY_OF_YEAR, -1);

                String timeVal;
                // Both year and day-of-year must match; day-of-year alone would also match the
                // same day in another year.
                if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                    timeVal = context.getString(R.string.today) + " " + DateFormat.format("HH:mm", cal);
                } else if (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                    timeVal = context.getString(R.string.yesterday) + " " + DateFormat.format("HH:mm", cal);
                } else {
                    // For files older than yesterday, the weekday form is used within the current
                    // year and the year is added otherwise, so a file from last year never reads
                    // as a bare weekday.
                    if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                        timeVal = DateFormat.format("EEEE, MMMM d, HH:mm", cal).toString();
                    } else {
                        timeVal = DateFormat.format("MMMM dd yyyy, HH:mm", cal).toString();
                    }
                }

                cardViewHolder.timeView.setText(timeVal);
                // The saved copy keeps the original file name, so its existence marks the status
                // as downloaded. Both branches set the icon because recycled holders keep the
                // previous row's image.
                File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/" + file.getName());
                if (destination.exists()) {
                    cardViewHolder.downloadButton.setImageResource(R.drawable.ic_downloaded);
                } else {
                    cardViewHolder.downloadButton.setImageResource(R.drawable.ic_download);
                }
                // Only a URI ending exactly in ".mp4" (case-sensitive) gets the play overlay;
                // INVISIBLE keeps the overlay's space in the layout.
                if (status.getUri().toString().endsWith(".mp4")) {
                    cardViewHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.playButton.setVisibility(View.INVISIBLE);
                }

                Glide
                    .with(context)
                    .load(status.getUri())
                    .centerCrop()
                    .into(cardViewHolder.thumbnailView);

                cardViewHolder.thumbnailView.setOnClickListener(v -> {
                    final StatusItem clickedStatus = (StatusItem) items.get(adapterPosition);
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider whose paths cover the status file, otherwise getUriForFile
                    // throws IllegalArgumentException.
                    Uri contentUri =
                        FileProvider.getUriForFile(
                            context,
                            context.getApplicationContext().getPackageName() + ".provider",
                            new File(clickedStatus.path));

                    // The MIME type is looked up from the path's extension and is null for an
                    // unknown extension.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(clickedStatus.path));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, mimeType);
                    // The read grant lets the receiving app open the content URI; NEW_TASK is
                    // needed when context is not an Activity.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                });

                cardViewHolder.downloadButton.setOnClickListener(v -> {
                    String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
                    File filefolder = new File(folder);

                    boolean success = true;
                    // mkdir creates only the last path segment, which works here because the
                    // external storage root already exists.
                    if (!filefolder.exists()) {
                        success = filefolder.mkdir();
                    }

                    if (success) {
                        Log.d("Folder", "Already Created");
                    }

                    StatusItem clickedStatus = (StatusItem) items.get(adapterPosition);
                    String statusPath = clickedStatus.path;
                    File statusFile = new File(statusPath);

                    File savedCopy = new File(folder + statusFile.getName());
                    // Returning here skips the counter, the ad call and the listener, so saving
                    // the same file twice counts only once.
                    if (savedCopy.exists()) {
                        Toast.makeText(context, context.getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A failed copy (the status may have expired meanwhile) stops here too, so
                    // nothing reports it as saved.
                    try {
                        // copyFileToDirectory keeps the source file's name, so the copy lands at
                        // savedCopy's path.
                        FileUtils.copyFileToDirectory(statusFile, filefolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    String name = status.fileName;
                    // The scan path is built from the bound item's fileName. MediaScanCallback
                    // receives the adapter, because this inside a lambda is the enclosing
                    // instance.
                    MediaScannerConnection.scanFile(
                        context,
                        new String[]{folder + name},

                        new String[]{"*/*"},
                        new MediaScanCallback(this)
                    );

                    // Prefs.prefs is assigned on every click before getPrefInt runs, since Prefs
                    // itself never initialises it.
                    Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

                    if (Prefs.getPrefInt("adViewCount") == 0) {
                        Prefs.prefs.edit().putInt("adViewCount", 0).apply();
                    }
                    // Missing keys read as 0, so the first save stores 1, and a stored 4 becomes
                    // 5; apply writes to disk asynchronously.
                    int count = Prefs.getPrefInt("adViewCount") + 1;
                    Prefs.prefs.edit().putInt("adViewCount", count).apply();

                    cardViewHolder.downloadButton.setImageResource(R.drawable.ic_downloaded);
                    // Runs after the incremented count is visible, since apply updates the
                    // in-memory preferences before returning.
                    MainActivity.maybeShowAd();
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }

                    Toast.makeText(context, context.getString(R.string.file_download_succeed), Toast.LENGTH_SHORT).show();
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every element, ads included, because ads occupy list slots just like statuses.
        return items.size();
    }

    private void bindAdMobView(final NativeAdViewHolder viewHolder) {
        // The ad view is made visible before the null check, so a row without an ad object still
        // shows the empty ad view.
        final int position = viewHolder.getAdapterPosition();
        StatusItem ad = (StatusItem) items.get(position);
        viewHolder.adView.setVisibility(View.VISIBLE);

        final j nativeAd = ad.unifiedAd;
        if (nativeAd == null) {
            return;
        }

        // Populate the Native Ad View
        final UnifiedNativeAdView adView = viewHolder.adView;

        // The headline, body and button views are filled unconditionally from d(), b() and c(); a
        // null view throws here and is caught in onBindViewHolder.
        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(nativeAd.d());
        TextView textView = (TextView) adView.getBodyView();
        textView.setText(nativeAd.b());
        Button button = (Button) adView.getCallToActionView();
        button.setText(nativeAd.c());

        // The cast to d3 exposes field c_4. When it is null the icon view is hidden; otherwise its
        // field b supplies the drawable.
        d3 nativeAdInt = (d3) nativeAd;
        g1 icon = nativeAdInt.c_4;
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Each optional asset below follows the same rule: null makes its view INVISIBLE and keeps
        // its space, otherwise the value is shown.
        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }
        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }
        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after all assets are set, handing the ad object to the view.
        adView.setNativeAd(nativeAd);
    }

    private void bindFbAdView(final FbAdViewHolder adViewHolder) {
        // A null ad returns without touching the holder, so a recycled holder keeps the previous
        // row's content.
        final int position = adViewHolder.getAdapterPosition();
        final NativeAd nativeAd = ((StatusItem) items.get(position)).nativeAd;
        if (nativeAd == null) {
            return;
        }

        // Setting the Text
        adViewHolder.titleView.setText(nativeAd.getAdvertiserName());
        adViewHolder.bodyView.setText(nativeAd.getAdBodyText());
        // The body text is set but then hidden with GONE, which removes it from layout; it still
        // stays in the clickable list below.
        adViewHolder.bodyView.setVisibility(View.GONE);
        adViewHolder.socialContextView.setText(nativeAd.getAdSocialContext());
        adViewHolder.callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adViewHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
        // Passing the current typeface with BOLD keeps its font family and changes only the style.
        adViewHolder.callToActionButton.setTypeface(adViewHolder.callToActionButton.getTypeface(), Typeface.BOLD);
        adViewHolder.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());

        AdOptionsView adOptionsView = new AdOptionsView(adViewHolder.rootView.getContext(), nativeAd, adViewHolder.nativeAdLayout);
        // Clearing first stops recycled holders from stacking up one AdOptionsView per bind.
        adViewHolder.adChoicesContainer.removeAllViews();
        adViewHolder.adChoicesContainer.addView(adOptionsView, 0);

        // Setting the Listeners
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adViewHolder.titleView);
        clickableViews.add(adViewHolder.mediaView);
        clickableViews.add(adViewHolder.socialContextView);
        clickableViews.add(adViewHolder.bodyView);
        clickableViews.add(adViewHolder.iconView);
        clickableViews.add(adViewHolder.callToActionButton);

        // Registers the root view along with the media and icon views; the listed views become the
        // ad's clickable areas.
        nativeAd.registerViewForInteraction(
                adViewHolder.rootView, adViewHolder.mediaView, adViewHolder.iconView, clickableViews);
    }

    // 1: Facebook native ad, 2: AdMob native ad, 0: status card
    @Override
    public int getItemViewType(int position) {
        // The Facebook flag is checked first, so an item with both flags set renders as a Facebook
        // ad.
        if (((StatusItem) items.get(position)).isFbAd) {
            return 1;
        } else if (((StatusItem) items.get(position)).isAdMobAd) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Views are looked up once when the holder is created and reused on every rebind.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public ImageView thumbnailView;
        public ImageView playButton;
        public ImageView downloadButton;

        public CardViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.time_view);
            thumbnailView = view.findViewById(R.id.mainImageView);
            playButton = view.findViewById(R.id.playButtonImage);
            downloadButton = view.findViewById(R.id.downloadID);
        }
    }

    /**
     * Implemented by the caller to react after a file is newly copied; it is not called for
     * duplicates or failed copies.
     */
    public interface DownloadListener {
        void onDownloadComplete();
    }
}
