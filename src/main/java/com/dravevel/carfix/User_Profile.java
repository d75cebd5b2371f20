/*
 * Shows a user's picture and name, taken from the starting intent's "image" and "username" extras,
 * with the app bar hidden.
 */
package com.dravevel.carfix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class User_Profile extends AppCompatActivity {

    private CircleImageView user_profile_activity_picture_circle;
    private TextView user_profile_activity_picture_username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__profile);

        user_profile_activity_picture_circle = findViewById(R.id.user_profile_activity_picture_circle);

        // Glide fetches the image from the string in the "image" extra in the background and draws
        // it into the circular view once it has loaded.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image")).into(user_profile_activity_picture_circle);

        user_profile_activity_picture_username = findViewById(R.id.user_profile_activity_picture_username);
        user_profile_activity_picture_username.setText(getIntent().getStringExtra("username"));
        // The bar is hidden after the content is set, so the screen shows only the profile.
        getSupportActionBar().hide();
    }

}
