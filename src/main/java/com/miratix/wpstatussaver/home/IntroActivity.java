package com.miratix.wpstatussaver.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miratix.wpstatussaver.R;

/**
 * Explains how the app is used. Its button stores "AppIntro" as false in the "PREFS" preferences,
 * so MainActivity no longer opens it, and closes it.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        findViewById(R.id.intro_done_btn).setOnClickListener(view -> {
            // Clicking again before finish takes effect only rewrites the same false value.
            getSharedPreferences("PREFS", MODE_PRIVATE).edit().putBoolean("AppIntro", false).apply();
            finish();
        });
    }
}
