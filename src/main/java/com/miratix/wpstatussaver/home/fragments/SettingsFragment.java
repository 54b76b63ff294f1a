/*
 * Settings screen where each row opens something else: the language picker, the intro screens, a
 * scrollable privacy-policy dialog, a mail composer, or an exit confirmation. ButterKnife binds
 * the views and click handlers in onCreateView and releases them in onDestroyView. The rate and
 * recommend rows are handled inside the binding class itself. The Context is cached from onAttach
 * until onDetach, and onViewCreated and exitApp read it. onViewCreated fills in the version label
 * and the name of the current language.
 */
package com.miratix.wpstatussaver.home.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.IntroActivity;
import com.miratix.wpstatussaver.home.LanguageChoice;

public class SettingsFragment extends Fragment {
    public View rootView;
    public Unbinder unbinder;
    @BindView(R.id.language_choice_tv)
    public TextView languageChoiceTv;
    @BindView(R.id.how_to_use_tv)
    public TextView howToUse;
    @BindView(R.id.privacy_policy_tv)
    public TextView privacyPolicyTv;
    @BindView(R.id.feedback_tv)
    public TextView feedbackTv;
    @BindView(R.id.rate_us_tv)
    public TextView rateUsTv;
    @BindView(R.id.recommend_to_friends_tv)
    public TextView recommendToFriend;

    @BindView(R.id.tv_app_version)
    public TextView appVersionTv;
    @BindView(R.id.btn_logout)
    public Button btnExit;

    @OnClick(R.id.language_choice_tv)
    public void openLanguageChoice() {
        Intent languageChoiceIntent = new Intent(getContext(), LanguageChoice.class);
        startActivity(languageChoiceIntent);
    }

    @OnClick(R.id.how_to_use_tv)
    public void openHowToUse() {
        Intent introIntent = new Intent(getContext(), IntroActivity.class);
        startActivity(introIntent);
    }

    @OnClick(R.id.privacy_policy_tv)
    public void openPrivacyPolicy() {

        // The dialog is shown before its message view is looked up, because an AlertDialog builds
        // its content views only when it is shown.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.privacy_policy))
                .setMessage(R.string.privacy_message)
                .setPositiveButton(android.R.string.yes, (dialog1, which) -> dialog1.dismiss())
                .setIcon(R.drawable.ic_info_black_24dp)
                .show();
        TextView textView = dialog.findViewById(android.R.id.message);
        // A Scroller, a scrollbar and a ScrollingMovementMethod together let a policy text taller
        // than the dialog scroll inside the message view.
        textView.setScroller(new Scroller(getContext()));
        textView.setVerticalScrollBarEnabled(true);
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick(R.id.feedback_tv)
    public void openFeedback() {
        // ACTION_SENDTO with a mailto URI limits the handlers that can answer to mail apps.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText;
        // Uri.encode percent-escapes the subject, so "Status Saver Feedback" becomes
        // "Status%20Saver%20Feedback". The cc and body are left empty.
        uriText = "mailto:" + getString(R.string.developer_email) +
                "?cc=" + "&subject=" + Uri.encode("Status Saver Feedback") +
                "&body=" + Uri.encode("");
        Uri uri = Uri.parse(uriText);
        emailIntent.setData(uri);
        // With no mail app installed the user is told so.
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.no_mail_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so that onViewCreated, openFeedback and exitApp can use it. onDetach sets it back
        // to null.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings_frg, container, false);
        // Binding assigns every @BindView field and attaches every @OnClick handler. The returned
        // Unbinder is kept so onDestroyView can undo it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, so they cannot be used between onDestroyView and
        // the next onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    public Context context;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The version resource is a format string, and "1.5" is substituted into its placeholder.
        appVersionTv.setText(String.format(getString(R.string.version), "1.5"));
        
        //  ------ Here  comes  Language  choice  setup ------  //
        String language = getResources().getConfiguration().locale.toString().substring(0, 2).toLowerCase();
        // The first two characters of the locale string, lowercased, pick the label. For example,
        // "de_DE" gives "de" and shows the deutsch label. An unlisted code such as "ja" falls to
        // the English label.
        switch (language) {
            case "it":
                languageChoiceTv.setText(context.getString(R.string.italiano));
                break;
            case "fr":
                languageChoiceTv.setText(context.getString(R.string.francais));
                break;
            case "de":
                languageChoiceTv.setText(context.getString(R.string.deutsch));
                break;
            case "es":
                languageChoiceTv.setText(context.getString(R.string.spanish));
                break;
            case "pt":
                languageChoiceTv.setText(context.getString(R.string.portoguese));
                break;
            case "ru":
                languageChoiceTv.setText(context.getString(R.string.russian));
                break;
            case "tr":
                languageChoiceTv.setText(context.getString(R.string.turkish));
                break;
            default:
                languageChoiceTv.setText(context.getString(R.string.english));
        }
    }

    @OnClick(R.id.btn_logout)
    public void exitApp() {
        (new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)).setTitleText(context.getString(R.string.exit)).
                setContentText(context.getString(R.string.are_you_sure_exit)).setConfirmText(context.getString(R.string.ok)).setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            // Confirming dismisses the dialog and finishes the host activity. Cancel only
            // dismisses the dialog.
            getActivity().finish();
        }).
                setCancelButton(context.getString(R.string.cancel), SweetAlertDialog::dismissWithAnimation).
                show();
    }
}
