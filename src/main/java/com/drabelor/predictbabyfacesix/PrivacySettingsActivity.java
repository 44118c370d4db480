/*
 * Shows a privacy settings screen with two tappable icons, and swaps their checked and unchecked
 * radio images so that only the last one tapped appears checked.
 */
package com.drabelor.predictbabyfacesix;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacySettingsActivity extends AppCompatActivity {
    /**
     * Both option fields stay null until onCreate assigns them.
     */
    public ImageView firstOptionView;
    public ImageView secondOptionView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or they find no views.
        setContentView(R.layout.privacy_settings);
        firstOptionView = findViewById(R.id.first_option_profile);
        secondOptionView = findViewById(R.id.second_option_profile);
        // The two options behave like a radio group: selecting one clears the other
        firstOptionView.setOnClickListener(v ->{
            // Until the first tap, the icons show whatever the layout sets.
            firstOptionView.setImageResource(R.drawable.ic_radio_button_checked);
            secondOptionView.setImageResource(R.drawable.ic_radio_button_unchecked);
        });
        secondOptionView.setOnClickListener(v ->{
            firstOptionView.setImageResource(R.drawable.ic_radio_button_unchecked);
            secondOptionView.setImageResource(R.drawable.ic_radio_button_checked);
        });
    }
}
