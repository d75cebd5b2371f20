/*
 * Stand-in for the YouTube Android Player API's player view: it plays nothing and shows the id of
 * the cued video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView cued;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cued = new TextView(context);
        addView(cued);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        post(() -> listener.onInitializationSuccess(this, cued::setText, false));
    }
}
