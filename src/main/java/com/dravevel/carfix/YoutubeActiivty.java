/*
 * Plays one YouTube video whose id arrives in the launching Intent's "url" extra, using the
 * YouTube Android Player API. onCreate starts asynchronous player initialization with this
 * activity as listener; on success the video is cued, and on failure either a recovery dialog or a
 * toast asking for a YouTube app update is shown. When the recovery dialog returns,
 * onActivityResult runs initialization again.
 */
package com.dravevel.carfix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActiivty extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView youTubeView;
    /**
     * Request code that ties the recovery dialog to onActivityResult; any other code arriving
     * there is ignored.
     */
    private static final int RECOVERY_REQUEST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_actiivty);


        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player kept its own state across recreation, so cueing
        // again would reset it; cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = "قم بتحديث تطبيق يوتيوب";
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RECOVERY_REQUEST) {
            // Retry player initialization after the user's recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }

    }

    /**
     * YouTubePlayerView itself implements YouTubePlayer.Provider, so the view is returned
     * directly.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
