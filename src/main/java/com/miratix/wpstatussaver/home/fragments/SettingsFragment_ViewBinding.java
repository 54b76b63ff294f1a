/*
 * Connects a SettingsFragment to its inflated layout. The constructor finds each required view in
 * the source view, casts it, and stores it in the fragment's fields. It then attaches debouncing
 * click listeners. Most listeners forward to a method on the fragment, but the rate and recommend
 * rows run their logic inline here. Each clickable view is also kept in a field of this class so
 * that unbind can remove its listener. unbind clears the fragment fields, the listeners and the
 * target, and it may run only once.
 */
package com.miratix.wpstatussaver.home.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.wpstatussaver.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind. A null target is how a second unbind is detected.
     */
    public SettingsFragment target;

    /**
     * This field and the other View fields hold the clickable views so unbind can detach their
     * listeners after the fragment fields are cleared.
     */
    public View languageChoiceView;

    public View howToUseView;

    public View privacyPolicyView;

    public View feedbackView;

    public View rateUsView;

    public View recommendView;

    public View exitView;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView fails with an exception whose message
        // includes the description string naming the field and the method.
        view = Utils.findRequiredView(source, R.id.language_choice_tv, "field 'languageChoiceTv' and method 'openLanguageChoice'");
        target.languageChoiceTv = Utils.castView(view, R.id.language_choice_tv, "field 'languageChoiceTv'", TextView.class);
        languageChoiceView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled. This keeps a double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLanguageChoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.how_to_use_tv, "field 'howToUse' and method 'openHowToUse'");
        target.howToUse = Utils.castView(view, R.id.how_to_use_tv, "field 'howToUse'", TextView.class);
        howToUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHowToUse();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'privacyPolicyTv' and method 'openPrivacyPolicy'");
        target.privacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPrivacyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv' and method 'openFeedback'");
        target.feedbackTv = Utils.castView(view, R.id.feedback_tv, "field 'feedbackTv'", TextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_us_tv, "field 'rateUsTv' and method 'openRateUs'");
        target.rateUsTv = Utils.castView(view, R.id.rate_us_tv, "field 'rateUsTv'", TextView.class);
        rateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                SettingsFragment fragment = target;
                // Reads the fragment's cached context, so this handler relies on the fragment
                // being attached when the click arrives.
                final String appPackageName = fragment.context.getPackageName();
                try {
                    // The store app's market scheme is tried first. If no app handles it,
                    // ActivityNotFoundException falls through to the same store page opened by its
                    // web address.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_to_friends_tv, "field 'recommendToFriend' and method 'openRecommend'");
        target.recommendToFriend = Utils.castView(view, R.id.recommend_to_friends_tv, "field 'recommendToFriend'", TextView.class);
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                SettingsFragment fragment = target;
                final String appPackageName = fragment.context.getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Builds the shared text from the app-name resource and the package name, for
                // example "Check out <app name> App at: " followed by the store page address
                // ending in id=<package name>.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + fragment.getResources().getString(R.string.app_name) + " App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                shareIntent.setType("text/plain");
                // ACTION_SEND with type text/plain is passed straight to startActivity, with no
                // chooser built here.
                fragment.startActivity(shareIntent);
            }
        });
        // The version label has no click handler, so it is looked up directly as a TextView and no
        // view reference is kept for unbind.
        target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnExit' and method 'exitApp'");
        target.btnExit = Utils.castView(view, R.id.btn_logout, "field 'btnExit'", Button.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exitApp();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be undone only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields first stops it from holding views that belong to a
        // destroyed view hierarchy.
        target.languageChoiceTv = null;
        target.howToUse = null;
        target.privacyPolicyTv = null;
        target.feedbackTv = null;
        target.rateUsTv = null;
        target.recommendToFriend = null;
        target.appVersionTv = null;
        target.btnExit = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // into the fragment.
        languageChoiceView.setOnClickListener(null);
        languageChoiceView = null;
        howToUseView.setOnClickListener(null);
        howToUseView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
