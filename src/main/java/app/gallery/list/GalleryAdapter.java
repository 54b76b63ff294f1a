/*
 * Drives a RecyclerView over a shared list of StatusEntry values, where each entry is shown as a
 * media card, a Facebook native ad or a Google native ad. getItemViewType picks the row kind from
 * the entry's flags, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it, handing ad rows to bindFbAd and bindNativeAd. Media cards get click
 * handlers that open, send, share or delete the file through content URIs from a FileProvider.
 * Deleting edits the items list in place and notifies the adapter, and a non-null listener is cast
 * to GalleryClickListener to reach the hosting fragment and activity.
 */
package app.gallery.list;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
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

import app.gallery.GalleryClickListener;
import app.status.model.StatusEntry;

import c.c.b.b.h.a.d3;
import c.c.b.b.h.a.g1;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Used for Glide loads, FileProvider URIs, string lookups, dialogs, toasts and the
     * startActivity calls in the click handlers.
     */
    public Context context;
    /**
     * Held by reference: deletions remove from this same list, so the caller sees the removals,
     * and getItemCount reads its size.
     */
    public ArrayList<StatusEntry> items;
    /**
     * May be null. The delete path checks for null and then casts the listener to
     * GalleryClickListener, so a non-null listener of another type fails that cast inside the try,
     * where the exception is only printed.
     */
    public AdapterListener listener;

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding rows;
     * the default branch in onCreateViewHolder covers MEDIA.
     */
    private static final int MEDIA = 0;
    private static final int FB_AD = 1;
    private static final int NATIVE_AD = 2;

    public GalleryAdapter(Context context, ArrayList<StatusEntry> items, AdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Holder for a media card: the thumbnail, the play overlay, and the repost, share and delete
     * buttons, each looked up once by id.
     */
    public class GalleryItemHolder extends RecyclerView.ViewHolder {


        public ImageView mainImageView,playButtonImage,shareImage,repostImage,deleteImage;

        public GalleryItemHolder(View view) {
            super(view);

            mainImageView = view.findViewById(R.id.mainImageView);
            playButtonImage = view.findViewById(R.id.playButtonImage);
            repostImage = view.findViewById(R.id.repostID);
            shareImage = view.findViewById(R.id.shareID);
            deleteImage = view.findViewById(R.id.deleteID);
        }
    }

    /**
     * Example: an entry with isFbAd false and isAdMobAd true maps to NATIVE_AD (2); with neither
     * flag set it is MEDIA (0).
     */
    @Override
    public int getItemViewType(int position){
        // isFbAd is checked first, so an entry with both flags set becomes an FB_AD row.
        StatusEntry entry = items.get(position);
        if (entry.isFbAd)
            return FB_AD;
        else if (entry.isAdMobAd)
            return NATIVE_AD;
        else
            return MEDIA;
    }


    /**
     * Inflates one layout per view type; any type other than the two ad codes gets a media card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case FB_AD:
                View fbAdviewHolder = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.user_list_fb_ad_view, parent, false);
                return new FbAdViewHolder(fbAdviewHolder);
            case NATIVE_AD:
                View nativeAdviewHolder = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.user_list_ad_view, parent, false);
                return new NativeAdViewHolder(nativeAdviewHolder);
            default:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // The card is inflated with a null parent, so its root layout params are not
                // resolved against the RecyclerView, unlike the ad rows, which pass parent with
                // attachToRoot false.
                View mainView = layoutInflater.inflate(R.layout.gallery_card_row, null, false);
                return new GalleryItemHolder(mainView);
        }
    }

    /**
     * Fills an ad row from the entry at the holder's current adapter position. When the entry has
     * no nativeAd, the views keep whatever a recycled holder last showed.
     */
    public final void bindFbAd(FbAdViewHolder fbAdViewHolder) {

        // getAdapterPosition returns NO_POSITION (-1) when the holder has no position, which makes
        // items.get throw; onBindViewHolder catches and logs that exception.
        int position = fbAdViewHolder.getAdapterPosition();
        StatusEntry entry = items.get(position);
        NativeAd nativeAd = entry.nativeAd;

        if (nativeAd != null){

            fbAdViewHolder.titleView.setText(nativeAd.getAdvertiserName());
            fbAdViewHolder.bodyView.setText(nativeAd.getAdBodyText());
            // The body text is set, but GONE hides the view and removes its space; it is still
            // registered below as a clickable view.
            fbAdViewHolder.bodyView.setVisibility(View.GONE);
            fbAdViewHolder.socialContextView.setText(nativeAd.getAdSocialContext());

            fbAdViewHolder.callToActionButton.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            fbAdViewHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
            fbAdViewHolder.callToActionButton.setTypeface(fbAdViewHolder.
                    callToActionButton.getTypeface(), Typeface.BOLD);
            fbAdViewHolder.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());

            // Add adChoices icon
            AdOptionsView adOptionsView = new AdOptionsView(fbAdViewHolder.rootView.getContext(),
                    nativeAd,
                    fbAdViewHolder.nativeAdLayout);
            // Holders are recycled, so clearing first keeps each rebind from adding another
            // options view to the container.
            fbAdViewHolder.adChoicesContainer.removeAllViews();
            fbAdViewHolder.adChoicesContainer.addView(adOptionsView, 0);

            // These views, plus the media and icon views passed separately, become the ad's click
            // targets through registerViewForInteraction.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(fbAdViewHolder.titleView);
            clickableViews.add(fbAdViewHolder.mediaView);
            clickableViews.add(fbAdViewHolder.socialContextView);
            clickableViews.add(fbAdViewHolder.bodyView);
            clickableViews.add(fbAdViewHolder.iconView);
            clickableViews.add(fbAdViewHolder.callToActionButton);

            nativeAd.registerViewForInteraction(
                    fbAdViewHolder.rootView,
                    fbAdViewHolder.mediaView,
                    fbAdViewHolder.iconView, clickableViews);

        }
    }

    /**
     * Branches on the holder's view type; failures while binding an ad are logged and swallowed,
     * so the list keeps running.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case FB_AD:
                try {
                    bindFbAd((FbAdViewHolder) holder);
                } catch (Exception e) {
                    Log.e("ListDataAdapter", "onBindViewHolder: ", e);
                }
                break;
            case MEDIA:

                GalleryItemHolder mediaViewHolder = (GalleryItemHolder) holder;
                // The entry comes from the holder's adapter position, not the position argument.
                // The lambdas below capture this index and the entry and file as they were at bind
                // time.
                int adapterPosition = mediaViewHolder.getAdapterPosition();

                StatusEntry entry = items.get(adapterPosition);

                // The URI is reparsed from its string and its path is used as a File, so entry.uri
                // must carry a filesystem path; FileProvider later maps that file to a content
                // URI.
                Uri uri = Uri.parse(entry.uri.toString());
                File mediaFile = new File(uri.getPath());

                // The check is case-sensitive: only names ending exactly in .mp4 get the play
                // overlay, so a .MP4 name shows none.
                if (entry.uri.toString().endsWith(".mp4")) {
                    mediaViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                } else {
                    mediaViewHolder.playButtonImage.setVisibility(View.INVISIBLE);
                }

                Glide.with(context)
                        .load(entry.uri)
                        .centerCrop()
                        .into(mediaViewHolder.mainImageView);

                mediaViewHolder.mainImageView.setOnClickListener(v -> {

                    // The authority is the package name plus ".provider", so a FileProvider with
                    // that authority must be declared and must cover this file's directory, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri newShareableUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                            mediaFile);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // The MIME type is derived from the file extension, e.g. a path ending in .jpg
                    // gives image/jpeg; for an unmapped extension the type is null.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(mediaFile.getPath());
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    intent.setDataAndType(newShareableUri, type);
                    // NEW_TASK lets the start work from a non-activity context, and the read grant
                    // gives the viewer access to the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                });


                mediaViewHolder.repostImage.setOnClickListener(v -> {

                    Uri newShareableUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                            mediaFile);

                    Intent whatsAppIntent = null;

                    // Only .jpg and .mp4 names are sent; for any other extension the click builds
                    // the URI and then does nothing.
                    if (entry.uri.toString().endsWith(".jpg")) {

                        whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        whatsAppIntent.setType("image/*");
                        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, newShareableUri);
                        // On API 21 and below the URI also goes into ClipData with read and write
                        // grant flags; above that level only the stream extra is set.
                        if (Build.VERSION.SDK_INT <= 21) {
                            whatsAppIntent.setClipData(ClipData.newRawUri("", newShareableUri));
                            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        // setPackage restricts matching to one package; the catch below shows a
                        // toast instead of letting ActivityNotFoundException escape.
                        whatsAppIntent.setPackage("com.whatsapp");
                        try {
                            context.startActivity(Intent.createChooser(whatsAppIntent, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, context.getString(R.string.no_app_found_for_open), Toast.LENGTH_LONG).show();
                        }

                    }else if (entry.uri.toString().endsWith(".mp4")) {

                        whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        whatsAppIntent.setType("video/*");
                        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, newShareableUri);
                        if (Build.VERSION.SDK_INT <= 21) {
                            whatsAppIntent.setClipData(ClipData.newRawUri("", newShareableUri));
                            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        whatsAppIntent.setPackage("com.whatsapp");
                        try {
                            context.startActivity(Intent.createChooser(whatsAppIntent, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, context.getString(R.string.no_app_found_for_open), Toast.LENGTH_LONG).show();
                        }
                    }

                });


                mediaViewHolder.deleteImage.setOnClickListener(v -> {

                    // The path is read when the button is clicked, using the position captured at
                    // bind, and it comes from the entry's path field rather than its URI.
                    String filePath = items.get(adapterPosition).path;

                    File file = new File(filePath);

                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText(context.getString(R.string.are_you_sure));
                    sweetAlertDialog.setContentText(context.getString(R.string.are_you_sure_delete));
                    sweetAlertDialog.setConfirmText(context.getString(R.string.delete));
                    // The first confirm does not delete anything. It turns the dialog into a
                    // success dialog with a new confirm handler, and the file is deleted only when
                    // that second button is pressed.
                    sweetAlertDialog.setConfirmClickListener(dC -> {
                        dC.setTitleText(context.getString(R.string.deleted));
                        dC.setContentText(context.getString(R.string.file_deleted));
                        dC.setConfirmText(context.getString(R.string.ok));
                        dC.setConfirmClickListener(d -> {
                            boolean delete = false;
                            try {
                                delete = file.delete();
                                // The entry is removed once the file is gone, also when it was
                                // already gone; while the file stays, the entry stays. The media
                                // scan below runs only after a successful delete.
                                if (!file.exists()) {

                                    // Removes the entry, then notifies the removal, the shift of
                                    // the rows after it, and a full data-set change.
                                    items.remove(adapterPosition);
                                    notifyItemRangeRemoved(adapterPosition, 1);
                                    notifyItemRangeChanged(adapterPosition, items.size());

                                    notifyDataSetChanged();

                                    // If the one remaining entry is an ad, it is removed as well
                                    // and the fragment's not-found layout is shown. Example:
                                    // deleting the photo from [ad, photo] leaves [ad], which is
                                    // then cleared.
                                    if (items.size() == 1) {

                                        StatusEntry lastEntry = items.get(0);
                                        if (lastEntry.isAdMobAd || lastEntry.isFbAd) {

                                            items.remove(0);

                                            notifyItemRangeRemoved(adapterPosition, 1);
                                            notifyItemRangeChanged(adapterPosition, items.size());

                                            notifyDataSetChanged();

                                            if (listener != null) {

                                                GalleryClickListener galleryClickListener= (GalleryClickListener) listener;
                                                galleryClickListener.fragment.notFoundLayout.setVisibility(View.VISIBLE);

                                            }
                                        }
                                    }
                                    // After every removal the activity is asked to refresh its
                                    // story fragment; requireNonNull throws if the fragment's
                                    // context is null, and the catch only prints the exception.
                                    if (listener != null) {
                                        GalleryClickListener galleryClickListener= (GalleryClickListener) listener;
                                        ((MainActivity) Objects.requireNonNull(galleryClickListener.fragment.context)).refreshStoryFragment();
                                    }
                                    // The dialog is dismissed only inside the branch where the
                                    // file no longer exists; otherwise the success dialog stays
                                    // open.
                                    dC.dismissWithAnimation();
                                    //Facilitates the immediate observation by the media scanner of the list folder from which a file has been deleted.
                                    if (delete) {
                                        // The same path is passed twice and paired by index with
                                        // an image type and a video type; the callback only logs
                                        // each completed path.
                                        MediaScannerConnection.scanFile(context, new String[]{filePath, filePath},
                                                new String[]{"image/jpg", "video/mp4"},
                                                new MediaScanCallback(this));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // Switching the alert type after the texts and handler have been replaced
                        // shows the success state in the same dialog.
                        dC.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    });

                    sweetAlertDialog.show();

                });


                // Follows the same extension rule as the repost handler, but sets only a read
                // grant and no package, so the chooser can offer any app that accepts the type.
                mediaViewHolder.shareImage.setOnClickListener(v -> {

                    Uri newShareableUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                            mediaFile);

                    Intent shareIntent = null;
                    if (entry.uri.toString().endsWith(".jpg")) {

                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, newShareableUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, context.getString(R.string.no_app_found_for_open), Toast.LENGTH_LONG).show();
                        }
                    }else if (entry.uri.toString().endsWith(".mp4")) {

                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, newShareableUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, context.getString(R.string.no_app_found_for_open), Toast.LENGTH_LONG).show();
                        }
                    }

                });
        break;
            case NATIVE_AD:
                try {
                    bindNativeAd((NativeAdViewHolder) holder);
                } catch (Exception e) {
                    Log.e("ListDataAdapter", "onBindViewHolder: ", e);
                }
        break;
        }
    }


    /**
     * Fills a Google ad row from the entry's unifiedAd; the ad view is made visible even when that
     * ad is null.
     */
    public final void bindNativeAd(NativeAdViewHolder v) {

        int position = v.getAdapterPosition();
        StatusEntry entry = items.get(position);

        v.adView.setVisibility(View.VISIBLE);
        c.c.b.b.a.n.j nativeAd = entry.unifiedAd;
        if (nativeAd != null) {
            UnifiedNativeAdView adView = v.adView;

            ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());

            // Optional assets are hidden when they are missing.
            g1 icon = ((d3) nativeAd).c_4;

            // Each view is set visible again explicitly because a recycled holder may have hidden
            // it; INVISIBLE keeps its space, so a missing rating leaves a gap rather than an empty
            // bar.
            if (null == icon) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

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

            // Attach the populated ad to its view.
            adView.setNativeAd(nativeAd);


        }
    }

    /**
     * Counts every entry, ads included, because ads sit in the same list as media.
     */
    @Override
    public int getItemCount() {

        return items.size();

    }

    /**
     * Declares no methods; the adapter uses a listener only after casting it to
     * GalleryClickListener.
     */
    public interface AdapterListener {

    }

}
