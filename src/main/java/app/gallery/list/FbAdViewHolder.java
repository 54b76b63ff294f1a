/*
 * Holds the subviews of one inflated ad row so that binding code can fill them without looking
 * them up again. The constructor casts the row root to RelativeLayout and resolves each child by
 * id once.
 */
package app.gallery.list;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.miratix.wpstatussaver.R;

/**
 * View holder for a Facebook native ad row.
 */
public class FbAdViewHolder extends RecyclerView.ViewHolder {

  public NativeAdLayout nativeAdLayout;
  public AdIconView iconView;
  public TextView titleView;
  public MediaView mediaView;
  public TextView socialContextView;
  public TextView bodyView;
  public TextView sponsoredLabelView;
  public LinearLayout adChoicesContainer;
  public Button callToActionButton;
  public RelativeLayout rootView;

  public FbAdViewHolder(View v) {
    super(v);
    // The cast throws ClassCastException if the layout's root is not a RelativeLayout; every
    // lookup below searches under this root.
    rootView = (RelativeLayout) v;
    iconView = rootView.findViewById(R.id.native_ad_icon);
    titleView = rootView.findViewById(R.id.native_ad_title);
    mediaView = rootView.findViewById(R.id.native_ad_media);
    socialContextView = rootView.findViewById(R.id.native_ad_social_context);
    bodyView = rootView.findViewById(R.id.native_ad_body);
    sponsoredLabelView = rootView.findViewById(R.id.native_ad_sponsored_label);
    callToActionButton = rootView.findViewById(R.id.native_ad_call_to_action);
    adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
    // bindFbAd passes this layout, together with the ad, when it builds the options view that it
    // places into adChoicesContainer.
    nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
  }

}
