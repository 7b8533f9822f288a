// Stand-in for the external video player library's player screen: a full-screen VideoView
// with a MediaController, started through configPlayer(activity).play(url).
package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class MKPlayerActivity extends Activity {

    public static PlayerConfig configPlayer(Activity activity) {
        return new PlayerConfig(activity);
    }

    public static class PlayerConfig {
        private final Activity activity;

        PlayerConfig(Activity activity) {
            this.activity = activity;
        }

        /**
         * Starts the player with the url as the intent's data.
         */
        public void play(String url) {
            Intent intent = new Intent(activity, MKPlayerActivity.class);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
}
