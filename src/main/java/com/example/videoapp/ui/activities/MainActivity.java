/*
 * Makes HomeFragment the whole content of the launcher activity.
 */
package com.example.videoapp.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.videoapp.ui.fragments.HomeFragment;

/**
 * The launcher: shows the home screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager restores HomeFragment from the saved state
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
