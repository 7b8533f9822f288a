package com.renrania;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrania.Adapter.VideoListAdapter;
import com.renrania.Model.YoutubVideo;
import com.renrania.Model.YoutubeChannel;
import com.renrania.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FreeVideosActivity#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FreeVideosActivity extends Fragment  implements View.OnClickListener {
    RecyclerView recyclerView;
    static FreeVideosActivity fragment;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 2;
    /**
     * Starts at 1 because onCreateView loads channel 0 directly.
     */
    private int channelcount = 1;


    VideoListAdapter videoListAdapter;

    private List<YoutubeChannel> youtubeChannels;
    private List<YoutubVideo> videoList;
    private View view;
    private Toolbar toolbar;
    private RequestQueue queue;
    static String TAG = "FreeVideosActivity";


    public FreeVideosActivity() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FreeVideosActivity.
     */
    public static FreeVideosActivity newInstance() {
        // The static field holds the most recently created instance until its view is destroyed.
        fragment = new FreeVideosActivity();

        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_free_videos, container, false);

        setView();
        getVideoChannel();
        // Shows the centre bar and sets isLoading, so scrolling cannot start a second request
        // during the first load.
        showcenterbar();
        // Channel 0 gets its first page here. An empty channel list makes get(0) throw
        // IndexOutOfBoundsException.
        loadVideo(youtubeChannels.get(0).getChannelUrl(), Constant.LIST_DATA_LIMIT, "");


        return view;
    }


    /**
     * initialize the video list and its scroll listener
     */

    private void setView() {
        videoList = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recyclerview);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        videoListAdapter = new VideoListAdapter(videoList, getContext(), this);
        recyclerView.setAdapter(videoListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The isLoading gate keeps one page in flight at a time. With 10 items and the
                // last visible position at 8, 10 <= 8 + 2 triggers the next load.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // load more
                    callNextVideos();
                }
            }
        });
    }


    /**
     * Load Youtube Channel List from Constant Class
     */
    private void getVideoChannel() {
        List<String> data = Constant.getChannelList(getContext());
        youtubeChannels = new ArrayList<>();

        for (String url : data) {
            // Channels start with zero counts and no token, so their first request omits
            // pageToken.
            YoutubeChannel youtubeChannel = new YoutubeChannel(0, 0, url, "");
            youtubeChannels.add(youtubeChannel);
        }
    }


    /**
     * Load a page of videos of a channel and append them to the list
     *
     * @param url           channel url
     * @param max           maximum number of results
     * @param nextPageToken page token, empty for the first page
     */

    private void loadVideo(final String url, final int max, String nextPageToken) {


        // One request queue, made on the first call, serves every page.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }


        // An empty url sends no request and leaves the progress bars as they are.
        if (!TextUtils.isEmpty(url)) {
            String newurl = url;
            if (!TextUtils.isEmpty(nextPageToken)) {
                // The url must already carry a query string, since parameters are joined with "&".
                // For example, a token T and a limit of 10 give url +
                // "&pageToken=T&maxResults=10".
                newurl = url + "&pageToken=" + nextPageToken;
            }
            newurl = newurl + "&maxResults=" + max;

            StringRequest stringRequest = new StringRequest(Request.Method.GET, newurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Both bars are hidden, which clears isLoading, before parsing starts.
                            // A malformed response therefore still lets scrolling request more.
                            hidebottombar();
                            hidecenterbar();

                            try {

                                JSONObject jsonRootObject = new JSONObject(response);


                                JSONObject jsonObjectPageInfo = jsonRootObject.getJSONObject("pageInfo");

                                int total = jsonObjectPageInfo.getInt("totalResults");
                                // A channel's last page has no nextPageToken: its items are still
                                // added, and the channel is marked completed.
                                String nextToken = jsonRootObject.optString("nextPageToken");
                                //Get the instance of JSONArray that contains JSONObjects
                                JSONArray jsonArray = jsonRootObject.getJSONArray("items");
                                int currentLoadedVideos = jsonArray.length();
                                // An unknown url returns -1 and leaves every channel's counters
                                // untouched.
                                int pos = getPosition(url);
                                if (pos != -1) {
                                    // Saved so the next request for this channel asks for the
                                    // following page.
                                    youtubeChannels.get(pos).setNextPageToken(nextToken);
                                    youtubeChannels.get(pos).setTotalvideos(total);
                                    youtubeChannels.get(pos).setCurrentLoadedVideos(youtubeChannels.get(pos).getCurrentLoadedVideos() + currentLoadedVideos);
                                    youtubeChannels.get(pos).setIscompleted(TextUtils.isEmpty(nextToken));

                                }


                                //Iterate the jsonArray and add a video for each JSONObject

                                for (int i = 0; i < jsonArray.length(); i++) {


                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONObject jsonObjectId = jsonObject.getJSONObject("id");
                                    JSONObject jsonObjectSnippet = jsonObject.getJSONObject("snippet");
                                    JSONObject jsonObjectThumb = jsonObjectSnippet.getJSONObject("thumbnails");
                                    JSONObject jsonObjectThumbhigh = jsonObjectThumb.getJSONObject("high");
                                    String img_url = jsonObjectThumbhigh.getString("url");
                                    String video_name = jsonObjectSnippet.getString("title");


                                    String video_id = "";
                                    // Items whose id has no videoId keep an empty id.
                                    if (jsonObjectId.has("videoId")) {
                                        video_id = jsonObjectId.getString("videoId");
                                    }


                                    YoutubVideo youtubVideo = new YoutubVideo(video_name, img_url, video_id);
                                    Log.e(TAG, " New Video Id" + video_id);
                                    videoList.add(youtubVideo);
                                }
                                // The adapter is refreshed once, after the whole page has been
                                // appended.
                                videoListAdapter.refreshdata(videoList);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    hidecenterbar();
                    // A failed channel is done with, so requests that keep failing come to an end.
                    int pos = getPosition(url);
                    if (pos != -1) {
                        youtubeChannels.get(pos).setIscompleted(true);
                    }
                    // A failed request moves straight on to the next channel in the rotation.
                    // hidecenterbar has already cleared isLoading at this point.
                    callNextVideos();
                    hidebottombar();
                }
            });

            // Each attempt waits up to 30 seconds, using Volley's default retry count and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);

        }

    }


    /**
     * Show the Progress bar at the Bottom of the List
     */
    private void showbottombar() {
        // isLoading changes only when the bar's visibility actually changes.
        if (view.findViewById(R.id.progress_bar_bottom).getVisibility() == View.GONE) {
            isLoading = true;
            view.findViewById(R.id.progress_bar_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the Progress bar at the Bottom of the List
     */
    private void hidebottombar() {
        if (view.findViewById(R.id.progress_bar_bottom).getVisibility() == View.VISIBLE) {
            isLoading = false;
            view.findViewById(R.id.progress_bar_bottom).setVisibility(View.GONE);
        }
    }

    /**
     * Show the Progress bar at the middle of the List
     */
    private void showcenterbar() {
        if (view.findViewById(R.id.progress_bar_center).getVisibility() == View.GONE) {
            isLoading = true;
            view.findViewById(R.id.progress_bar_center).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the Progress bar at the middle of the List
     */
    private void hidecenterbar() {
        if (view.findViewById(R.id.progress_bar_center).getVisibility() == View.VISIBLE) {
            isLoading = false;
            view.findViewById(R.id.progress_bar_center).setVisibility(View.GONE);
        }
    }


    /**
     * Call Next Videos Data From Youtube
     */
    private void callNextVideos() {
        if (youtubeChannels != null) {
            // With a single channel the index starting at 1 wraps to 0.
            if (channelcount >= youtubeChannels.size()) {
                channelcount = 0;
            }
            YoutubeChannel youtubeChannel = youtubeChannels.get(channelcount);

            // A channel not completed is fetched again when nothing has been loaded from it yet or
            // its total is still above what was loaded; otherwise it is marked completed and
            // another channel is searched for.
            if (!youtubeChannel.getIscompleted() && (youtubeChannel.getCurrentLoadedVideos() == 0 || youtubeChannel.getTotalvideos() > youtubeChannel.getCurrentLoadedVideos())) {

                showbottombar();

                // The index is advanced before the request, so the next call rotates to the
                // following channel, wrapping to 0 after the last one. This request still uses the
                // channel read above.
                if (channelcount < youtubeChannels.size() - 1) {
                    channelcount++;
                } else {
                    channelcount = 0;
                }


                loadVideo(youtubeChannel.getChannelUrl(), Constant.LIST_DATA_LIMIT, youtubeChannel.getNextPageToken());
                return;
            } else {
                youtubeChannels.get(channelcount).setIscompleted(true);
                // Walks at most one full round looking for a channel not yet completed. If every
                // channel is completed, nothing is requested.
                for (int i = 0; i < youtubeChannels.size(); i++) {
                    if (channelcount < youtubeChannels.size() - 1) {
                        channelcount++;
                    } else {
                        channelcount = 0;
                    }
                    youtubeChannel = youtubeChannels.get(channelcount);
                    if (!youtubeChannel.getIscompleted()) {
                        // Steps past the chosen channel so the next call starts after it.
                        if (channelcount < youtubeChannels.size() - 1) {
                            channelcount++;
                        } else {
                            channelcount = 0;
                        }
                        // Sets isLoading, so a further scroll can't ask for the same page again.
                        showbottombar();
                        loadVideo(youtubeChannel.getChannelUrl(), Constant.LIST_DATA_LIMIT, youtubeChannel.getNextPageToken());

                        return;
                    }
                }

            }


        }

    }


    /**
     * Get Position of a Channel using Channel Url
     *
     * @param channelurl channel url to look for
     * @return position of the channel, or -1 if not found
     */
    private int getPosition(String channelurl) {
        for (int i = 0; i < youtubeChannels.size(); i++) {
            YoutubeChannel youtubeChannel = youtubeChannels.get(i);
            // Returns the first match, so a duplicated url always resolves to its earliest
            // position.
            if (youtubeChannel.getChannelUrl().equals(channelurl)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragment = null;
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.rlmain:
                // Expects the clicked view's tag to be a YoutubVideo; any other tag type throws
                // ClassCastException.
                YoutubVideo youtubVideo = (YoutubVideo) mView.getTag();
                Intent intent = new Intent(getActivity(), YoutubPlayerActivity.class);
                intent.putExtra("videoId", youtubVideo.getVideo_id());
                startActivity(intent);
                break;
            default:


                break;
        }

    }


}
