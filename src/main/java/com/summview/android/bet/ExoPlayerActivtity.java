/*
 * Reads what to play from its starting intent, sets the title and starts the video; it does
 * nothing more after creation.
 */
package com.summview.android.bet;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.summview.smv_lib.model.SMV_Vod;

import java.util.ArrayList;

/**
 * Player screen. Plays the first VOD of the "video_playlist" extra (VideosFragment), or else the
 * stream URL of the "liveStreamUrl" extra (MainActivity.playLiveStream), in a VideoView. The title
 * is the "name" extra, or the VOD's title when that is missing.
 */
public class ExoPlayerActivtity extends Activity {

    public VideoView videoView;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.videoView);
        titleView = findViewById(R.id.title);

        // Null when the starter put no name extra.
        String title = getIntent().getStringExtra("name");
        String url;
        ArrayList<SMV_Vod> playlist = getIntent().getParcelableArrayListExtra("video_playlist");
        // A non-empty playlist wins over liveStreamUrl, and only its first entry is played.
        if (playlist != null && !playlist.isEmpty()) {
            SMV_Vod vod = playlist.get(0);
            url = vod.getUrl();
            if (title == null)
                title = vod.getTitle();
        } else {
            url = getIntent().getStringExtra("liveStreamUrl");
        }

        titleView.setText(title);
        videoView.setVideoURI(Uri.parse(url));
        // VideoView keeps the start request and begins playing once the stream is prepared.
        videoView.start();
    }
}
