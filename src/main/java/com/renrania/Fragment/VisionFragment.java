/*
 * Shows the fixed fragment_vision layout and has no logic of its own. newInstance stores the
 * instance in a static field, and onDestroyView clears it.
 */
package com.renrania.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrania.R;

public class VisionFragment extends Fragment {

    static VisionFragment fragment;

    public VisionFragment() {
        // Required empty public constructor
    }

    public static VisionFragment newInstance() {
        return fragment = new VisionFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vision, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field means the static reference does not keep the fragment alive after its
        // view is gone.
        fragment = null;
    }
}
