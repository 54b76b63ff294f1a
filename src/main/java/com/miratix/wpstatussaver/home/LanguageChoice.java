/*
 * Lets the user pick one of eight interface languages, applies the choice to the app's resource
 * configuration and relaunches the app so its screens are rebuilt in that language. On creation it
 * gives each language label a click handler that passes a two-letter code to setLocale and then
 * calls restartApp. It then reads the current configuration's locale and puts a check-mark icon on
 * the matching label, with English as the fallback. The close button just goes back.
 */
package com.miratix.wpstatussaver.home;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.wpstatussaver.R;

import java.util.Locale;

public class LanguageChoice extends AppCompatActivity {
    public ImageView closeButton;
    public TextView englishTextView;
    public TextView turkishTextView;
    public TextView russianTextView;
    public TextView frenchTextView;
    public TextView germanTextView;
    public TextView italianTextView;
    public TextView spanishTextView;
    public TextView portugueseTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_choice);

        closeButton = findViewById(R.id.close_button);
        englishTextView = findViewById(R.id.english_tv);
        turkishTextView = findViewById(R.id.turkish_tv);
        russianTextView = findViewById(R.id.russian_tv);
        portugueseTextView = findViewById(R.id.portoguese_tv);
        frenchTextView = findViewById(R.id.french_tv);
        germanTextView = findViewById(R.id.german_tv);
        italianTextView = findViewById(R.id.italiano_tv);
        spanishTextView = findViewById(R.id.spanish_tv);

        closeButton.setOnClickListener(view -> {
            onBackPressed();
        });
        englishTextView.setOnClickListener(view -> {
            // setLocale runs before restartApp so the configuration already holds the new language
            // when the launch intent starts the entry screen again.
            setLocale("en", this);
            restartApp();
        });
        turkishTextView.setOnClickListener(view -> {
            setLocale("tr", this);
            restartApp();
        });
        russianTextView.setOnClickListener(view -> {
            setLocale("ru", this);
            restartApp();
        });
        portugueseTextView.setOnClickListener(view -> {
            setLocale("pt", this);
            restartApp();
        });
        frenchTextView.setOnClickListener(view -> {
            setLocale("fr", this);
            restartApp();
        });
        germanTextView.setOnClickListener(view -> {
            setLocale("de", this);
            restartApp();
        });
        italianTextView.setOnClickListener(view -> {
            setLocale("it", this);
            restartApp();
        });
        spanishTextView.setOnClickListener(view -> {
            setLocale("es", this);
            restartApp();
        });

        // Locale.toString puts the language first, for example "pt_BR" or plain "de", so the first
        // two characters are the language code: "pt_BR" gives "pt" and marks Portuguese.
        String lang = getResources().getConfiguration().locale.toString();
        String subText = lang.substring(0, 2);

        // Any code without its own case, including "en" and a language outside this list such as
        // "ja", falls to default and marks English.
        switch (subText.toLowerCase()) {
            case "tr":
                // The four arguments are left, top, right and bottom drawable ids, and 0 means
                // none, so only a right-hand check icon is set.
                turkishTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "it":
                italianTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "fr":
                frenchTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "de":
                germanTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "pt":
                portugueseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "ru":
                russianTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            case "es":
                spanishTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
            default:
                englishTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked_circle, 0);
                break;
        }
    }

    /**
     * Gets this package's launch intent and starts it with CLEAR_TOP and NEW_TASK, so if the entry
     * activity is already in the task, the activities above it are closed and the app opens again
     * at its start screen.
     */
    public final void restartApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Applies the chosen language to the context's resource configuration
     *
     * @param languageCode chosen language code
     * @param context      passed context
     */
    public static void setLocale(String languageCode, Context context) {
        // A Locale built from a language code alone carries no country, so only the language part
        // of resource selection changes.
        Locale locale = new Locale(languageCode);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // The Configuration object is changed in place and then passed back with the unchanged
        // display metrics, so only the language differs in later resource lookups.
        res.updateConfiguration(conf, dm);
    }

    /**
     * Only delegates; the close button calls it, so closing behaves like the system back key and
     * leaves this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
