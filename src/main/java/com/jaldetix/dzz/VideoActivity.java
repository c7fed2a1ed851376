package com.jaldetix.dzz;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video file in extra "url" (dzzActivity.playVideo). Tells the engine startPlay when it
 * starts and playEnd when it has finished, then closes.
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dzzActivity.playEnd();
                finish();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
        dzzActivity.startPlay();
    }
}
