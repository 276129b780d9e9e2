package com.sydanex.recipe.recipeking.FragmentPack;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.sydanex.recipe.recipeking.R;

/**
 * Shows the recipe that a category list opened: its title and description, and plays its video
 * from the address in the extra "ReceipVideo".
 */
public class VideoPlay extends Activity {
    /**
     * Set in onCreate. Every value comes from the extras of the starting intent; HomeActivityTest
     * checks that a tapped card passes all three.
     */
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ((TextView) findViewById(R.id.txtReceipTitle)).setText(getIntent().getStringExtra("ReceipTitle"));
        ((TextView) findViewById(R.id.txtReceipDesc)).setText(getIntent().getStringExtra("ReceipDesc"));
        mVideoView = findViewById(R.id.videoView);
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("ReceipVideo")));
        // Called right after setting the address. VideoView begins playback once the video is
        // prepared, so there is no explicit wait here.
        mVideoView.start();
    }
}
