/*
 * Shows the tips layout and hands its back icon to a TipsBackButtonListener built with code 2 and
 * this activity; creation does nothing else.
 */
package com.drabelor.predictbabyfacesix;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.TipsBackButtonListener;

public class TipsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        //Init view
        ImageView backImageView = (ImageView) findViewById(R.id.imageViewBackTips);

        //Set on click listeners
        backImageView.setOnClickListener(new TipsBackButtonListener(2, this));

    }//End onCreate
}//End class
