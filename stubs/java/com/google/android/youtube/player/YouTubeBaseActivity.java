/*
 * Stand-in for the YouTube Android Player API, whose player lives in the YouTube app (a host that
 * is not rebuilt here): the activity that holds a player view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
