/*
 * Builds a WhatsApp chat link from the picked country's dial code and the digits typed, then hands
 * it to the WhatsApp app. An empty number gets a field error, and a toast appears when no app
 * answers the intent. Both views are looked up in onViewCreated, so openChat must not run before
 * that.
 */
package com.miratix.wpstatussaver.home.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.miratix.wpstatussaver.R;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

/**
 * Opens a WhatsApp chat with a number that need not be in the contacts: the picked country's dial
 * code followed by the typed number.
 */
public class WhatsappChatFragment extends Fragment {
    /**
     * Assigned in onViewCreated, so it is null until the view exists.
     */
    public CountryCodePicker countryCodePicker;
    public EditText phoneNumberEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.whatsapp_chat_frg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCodePicker = view.findViewById(R.id.country_code_picker);
        phoneNumberEt = view.findViewById(R.id.phone_number_et);
        view.findViewById(R.id.open_chat_btn).setOnClickListener(v -> openChat());
    }

    public void openChat() {
        // Spaces, dashes and brackets typed with the number are dropped.
        String number = phoneNumberEt.getText().toString().replaceAll("[^0-9]", "");
        // Also true when only symbols were typed, such as "( - )", because every character was
        // stripped.
        if (number.isEmpty()) {
            phoneNumberEt.setError(getString(R.string.enter_phone_number));
            return;
        }
        // No plus sign is added. For example, dial code 49 and "151 2345 678" give 491512345678.
        String fullNumber = countryCodePicker.getSelectedCountry().dialCode + number;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + fullNumber));
        // With the package pinned, the intent cannot fall back to another app, so a phone without
        // WhatsApp raises ActivityNotFoundException.
        intent.setPackage("com.whatsapp");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.install_wp), Toast.LENGTH_SHORT).show();
        }
    }
}
