/*
 * Shows a fixed sponsor screen with five images. Each image opens a link through
 * Constant.urlredirect, and the URL comes from a string resource.
 */
package com.renrania.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrania.R;
import com.renrania.Utils.Constant;

public class SponserFragment extends Fragment {

    /**
     * Set by newInstance, which returns the same object it stores here.
     */
    static SponserFragment fragment;
    private View view;

    public SponserFragment() {
        // Required empty public constructor
    }

    public static SponserFragment newInstance() {
        return fragment = new SponserFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sponser, container, false);
        // The listeners are attached again on every onCreateView, because each call inflates a new
        // view.
        view.findViewById(R.id.img_premind).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Uses the same publisher URL resource as the publisher link in QuotesFragment.
                Constant.urlredirect(getString(R.string.publishbyurl), getActivity());
            }
        });
        view.findViewById(R.id.img_feoster).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Constant.urlredirect(getString(R.string.sponser_feosterurl), getActivity());
            }
        });
        view.findViewById(R.id.img_quinji).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Constant.urlredirect(getString(R.string.sponser_quinjiurl), getActivity());
            }
        });
        view.findViewById(R.id.img_atoall).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Constant.urlredirect(getString(R.string.sponser_atoallrurl), getActivity());
            }
        });
        view.findViewById(R.id.img_nextgen).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Constant.urlredirect(getString(R.string.sponser_nextgenrurl), getActivity());
            }
        });
        return view;
    }
}
