/*
 * Shows a thank-you image loaded with Picasso, ignores the back key, and closes itself 2 seconds
 * after it is created.
 */
package com.callelin.routefinder;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Thank_you_screen extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // No action
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you_screen);

        ImageView imageView = findViewById(R.id.img_thank_you);
        com.squareup.picasso.Picasso.with(this).load(R.drawable.img_thank_you).into(imageView);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }



}
