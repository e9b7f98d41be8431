// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served by any registry): the
// activity a YouTubePlayerView lives in; the YouTube service it connects to is not here, so it is a
// plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
