/*
 * Plays a bundled audio track with a single play/pause image, and shows a section with a prayed
 * button while a stored flag is set. The MediaPlayer is created in onCreate and released in
 * onDestroy, so it outlives each view, while onDestroyView and stopPlayer only pause it. Pressing
 * the prayed button hides the section and clears the flag, so later views start without it.
 */
package com.renrania.Fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrania.R;
import com.renrania.Utils.AppPreference;

public class PrayerFragment extends Fragment implements View.OnClickListener {

    static  PrayerFragment fragment;

    public static PrayerFragment newInstance() {

        fragment = new PrayerFragment();

        return fragment;
    }

    private View rootview;
    private MediaPlayer mediaPlayer;
    private ImageView img_playpause;
private Button btn_prayed;

    private LinearLayout llpray;
    private  AppPreference appPreference;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreference = AppPreference.getInstance(getActivity());
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.om);
        // When the track ends, the image switches back to the stopped state.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                setIsPause(true);

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_prayer, container, false);
        img_playpause = rootview.findViewById(R.id.img_playpause);
        img_playpause.setOnClickListener(this);
        llpray = rootview.findViewById(R.id.llpray);
        // btn_prayed is only looked up when the flag is set; otherwise it stays null and its
        // section is hidden.
        if(appPreference.get_need_pray_btn()){
            btn_prayed = rootview.findViewById(R.id.btn_prayed);
            btn_prayed.setOnClickListener(this);
            llpray.setVisibility(View.VISIBLE);
        }else{
            llpray.setVisibility(View.GONE);
        }

        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragment = null;
        // Playback is only paused here, so the same player is reused if the fragment builds a new
        // view.
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player lives as long as the fragment, as it was created in onCreate.
        mediaPlayer.release();
    }


    /**
     * true sets the pause image, used once playback stops or ends, and false sets the play image,
     * used while playing.
     */
    private void setIsPause(boolean isPause) {


        if (isPause) {
            img_playpause.setImageResource(R.mipmap.pause);

        } else {

            img_playpause.setImageResource(R.mipmap.play);
        }
    }


    @Override
    public void onClick(View v) {
        int id= v.getId();
        switch (id){
            case R.id.img_playpause:

                if (!mediaPlayer.isPlaying()) {
                    // Rewinding before each start makes a paused track begin again from the start
                    // instead of resuming.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    setIsPause(false);
                } else {
                    mediaPlayer.pause();
                    setIsPause(true);
                }
                break;
            case R.id.btn_prayed:
                    llpray.setVisibility(View.GONE);
                    // Storing false keeps the section hidden in later views as well.
                    appPreference.set_need_pray_btn(false);
                break;
        }


    }

    /**
     * Stops playback if it is running. The player is kept, not released, and stays ready to play.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();

            }
        }

    }


}
