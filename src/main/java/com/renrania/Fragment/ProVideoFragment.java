/*
 * Shows either today's video or a prompt to buy a membership, chosen from the stored expiry date.
 * With no expiry date or an expired one, initProView shows the prompt, which opens
 * MembershipActivity on tap. Otherwise initView asks Backendless for tblProVideo rows whose
 * todaydate matches today, then shows the first row's thumbnail and name and plays its link on
 * tap. progressBar is shown while the query runs and hidden when it answers.
 */
package com.renrania.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.backendless.Backendless;
import com.backendless.IDataStore;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.bumptech.glide.Glide;
import com.khizar1556.mkvideoplayer.MKPlayerActivity;
import com.renrania.MembershipActivity;
import com.renrania.Model.tblProVideo;
import com.renrania.R;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import java.util.List;

public class ProVideoFragment extends Fragment {

    static ProVideoFragment fragment;
    View view;
    private AppPreference appPreference;
    private ImageView img_video;
    private LinearLayout progressBar;
    private TextView txtVideoName;
    private RelativeLayout rlpro,rlmain;
    private Button btn_pro;

    public static ProVideoFragment newInstance() {

        fragment = new ProVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backendless is set up on every onCreate, before initView sends its first query.
        Backendless.initApp(getContext(), Constant.APP_ID, Constant.SECRET_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appPreference = AppPreference.getInstance(getContext());
        view = inflater.inflate(R.layout.fragment_pro_video, container, false);
        progressBar = view.findViewById(R.id.progress);
        rlmain = view.findViewById(R.id.rlmain);
        rlpro = view.findViewById(R.id.rl_pro);
        updateview();
        return view;
    }

    private void initView() {
        rlmain.setVisibility(View.VISIBLE);
        rlpro.setVisibility(View.GONE);
        img_video = view.findViewById(R.id.img_video);
        txtVideoName = view.findViewById(R.id.txtVideoName);
        showloader();
        final IDataStore<tblProVideo> tblProVideoIDataStore = Backendless.Data.of(tblProVideo.class);
        final DataQueryBuilder dataQuery = DataQueryBuilder.create();
        // Matches rows whose todaydate column equals the exact text returned by
        // Constant.getTodaydate().
        dataQuery.setWhereClause("todaydate = '" + Constant.getTodaydate() + "'");
        tblProVideoIDataStore.find(dataQuery, new AsyncCallback<List<tblProVideo>>() {
            @Override
            public void handleResponse(final List<tblProVideo> proVideos) {
                // The loader is hidden before the isAdded check, so it also stops when the answer
                // arrives after the user has left.
                hideloader();
                // An answer that comes after the user left finds no context to load the image with.
                if (!isAdded()) {
                    return;
                }

                // When several rows match today, only the first is used.
                if (proVideos != null && proVideos.size() > 0) {
                    rlmain.setVisibility(View.VISIBLE);
                    rlmain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MKPlayerActivity.configPlayer(getActivity()).play(proVideos.get(0).getVideo_link());
                        }
                    });
                    Glide.with(getContext()).load(proVideos.get(0).getVideo_imge()).into(img_video);
                    txtVideoName.setText(proVideos.get(0).getVideo_name());
                } else {
                    // With no rows, the video card is hidden and the no-data text is shown
                    // instead.
                    view.findViewById(R.id.card_view_plan).setVisibility(View.GONE);
                    view.findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void handleFault(BackendlessFault fault) {
                // On failure only the loader is hidden; rlmain stays visible with whatever the
                // layout shows by default.
                hideloader();
            }
        });
    }

    private void initProView() {
        rlmain.setVisibility(View.GONE);
        rlpro.setVisibility(View.VISIBLE);
        rlpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MembershipActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showloader() {
        // Checking for GONE leaves an INVISIBLE loader unchanged.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideloader() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Public so it can be called again, for example after the membership changes, and it does
     * nothing before onCreateView has set appPreference. Only an expiry date that is set and not
     * expired loads the video.
     */
    public void updateview() {
        if (appPreference != null) {
            if (!TextUtils.isEmpty(appPreference.getExpiredate()) && Constant.isMembershipExpire(appPreference.getExpiredate())) {
                initProView();
            } else if (TextUtils.isEmpty(appPreference.getExpiredate())) {
                initProView();
            } else {
                initView();
            }
        }
    }

}
