// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: a plain Activity, the base that
// a YouTubePlayerView needs.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
