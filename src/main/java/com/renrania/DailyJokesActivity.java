/*
 * A fragment that queries Backendless once each time its view is created and fills either the joke
 * text or the no-data text. The query is asynchronous. The progress layout stays visible until
 * handleResponse or handleFault hides it, and both paths then settle which of the two texts is
 * shown.
 */
package com.renrania;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.backendless.Backendless;
import com.backendless.IDataStore;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.renrania.Model.tbljokes;
import com.renrania.Utils.Constant;

import java.util.List;

/**
 * Shows today's joke, the tbljokes row whose todaydate matches today. Without such a row, or when
 * it can't be read, the no-data text is shown.
 */
public class DailyJokesActivity extends Fragment {

    /**
     * Set by newInstance and reset to null in onDestroyView.
     */
    static DailyJokesActivity fragment;
    private View view;
    private TextView txt_jokes, txt_nodata;
    private LinearLayout progressBar;

    public static DailyJokesActivity newInstance() {
        return fragment = new DailyJokesActivity();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialises Backendless on every view creation, before Backendless.Data is used below.
        Backendless.initApp(getContext(), Constant.APP_ID, Constant.SECRET_KEY);
        view = inflater.inflate(R.layout.fragment_daily_jokes, container, false);
        txt_jokes = view.findViewById(R.id.txt_jokes);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        IDataStore<tbljokes> tbljokesIDataStore = Backendless.Data.of(tbljokes.class);
        DataQueryBuilder queryBuilder = DataQueryBuilder.create();
        // Exact string match against Constant.getTodaydate(), so a stored todaydate matches only
        // if it is in that method's format.
        queryBuilder.setWhereClause("todaydate = '" + Constant.getTodaydate() + "'");
        tbljokesIDataStore.find(queryBuilder, new AsyncCallback<List<tbljokes>>() {
            @Override public void handleResponse(List<tbljokes> response) {
                progressBar.setVisibility(View.GONE);
                // Only the first row is read. A null or empty list, or a first row with a blank
                // joke, goes to the no-data view.
                if (response != null && response.size() > 0 && !TextUtils.isEmpty(response.get(0).getJokes())) {
                    txt_jokes.setText(response.get(0).getJokes());
                } else {
                    show_NoContent_View();
                }
            }

            @Override public void handleFault(BackendlessFault fault) {
                progressBar.setVisibility(View.GONE);
                show_NoContent_View();
            }
        });
        return view;
    }

    /**
     * Hides the joke text and shows the no-data text; nothing in this view switches them back.
     */
    private void show_NoContent_View() {
        txt_jokes.setVisibility(View.GONE);
        txt_nodata.setVisibility(View.VISIBLE);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        fragment = null;
    }
}
