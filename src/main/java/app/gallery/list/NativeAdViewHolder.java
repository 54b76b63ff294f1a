/*
 * Wraps a Google native ad row. The constructor finds the UnifiedNativeAdView and registers each
 * asset subview with it, so bindNativeAd reaches them through the view's getters. The media view
 * also gets a hierarchy listener that adjusts each ImageView added to it.
 */
package app.gallery.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.miratix.wpstatussaver.R;

/**
 * View holder for a Google native ad row.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

  /**
   * bindNativeAd casts and uses the registered headline, body, call-to-action, icon, price,
   * rating, store and advertiser views without null checks, so each must exist in the layout.
   */
  public final UnifiedNativeAdView adView;

  public NativeAdViewHolder(View v) {
    super(v);
    adView = v.findViewById(R.id.ad_view);

    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setStoreView(adView.findViewById(R.id.ad_store));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    // Stretch images added to the media view so they fill it.
    adView.getMediaView()
        .setOnHierarchyChangeListener(
            new ViewGroup.OnHierarchyChangeListener() {
              @Override
              public void onChildViewAdded(View parent, View child) {
                // FIT_XY stretches the image to the media view's bounds without keeping its aspect
                // ratio; children that are not ImageViews are left unchanged.
                if (child instanceof ImageView) {
                  ImageView imageView = (ImageView) child;
                  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  imageView.setAdjustViewBounds(true);
                }
              }

              @Override
              public void onChildViewRemoved(View parent, View child) {
                // No-op
              }
            });
  }
}
