/*
 * Binds a list of YoutubVideo items into item_video rows for a RecyclerView. The list is held by
 * reference, and refreshdata replaces it whole. All rows share one click listener, so the listener
 * tells rows apart only by the video stored in each row's tag at bind time.
 */
package com.renrania.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrania.Model.YoutubVideo;
import com.renrania.R;

import java.util.List;

/**
 * One row a video: its thumbnail and title. The row root (rlmain) carries the video as its tag and
 * sends clicks to the listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private List<YoutubVideo> videoList;
    private Context context;
    private View.OnClickListener onClickListener;

    public VideoListAdapter(List<YoutubVideo> videoList, Context context, View.OnClickListener onClickListener) {
        this.videoList = videoList;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound and
     * getItemCount reads the new list's size at once.
     */
    public void refreshdata(List<YoutubVideo> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the item_video layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount()-1, so it indexes the current
        // list directly.
        YoutubVideo youtubVideo = videoList.get(position);
        holder.txtVideoName.setText(youtubVideo.getVideoTitle());
        Glide.with(context).load(youtubVideo.getVideoThumbnail()).into(holder.img_video);
        // The tag is set again on every bind because a recycled row view would otherwise still
        // carry the video it showed before.
        holder.itemView.setTag(youtubVideo);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video;
        TextView txtVideoName;

        ViewHolder(View itemView) {
            super(itemView);
            img_video = itemView.findViewById(R.id.img_video);
            txtVideoName = itemView.findViewById(R.id.txtVideoName);
        }
    }
}
