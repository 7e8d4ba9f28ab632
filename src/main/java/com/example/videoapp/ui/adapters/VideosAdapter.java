/*
 * Binds search results to rows showing title and thumbnail, and reports row taps and requests for
 * more results to a VideoListener. The list is the caller's own object, not a copy, so results the
 * caller adds to it count on the next getItemCount. Binding the last row calls loadMoreVideos
 * until onNoMoreImages sets the stop flag, which nothing resets.
 */
package com.example.videoapp.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.videoapp.R;
import com.example.videoapp.models.Item;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The YouTube search results. Binding the last row asks for the next page until there is none.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.RowHolder> {

    private final VideoListener mVideoListener;
    private final List<Item> mVideos;
    /**
     * Once true it stays true, so this adapter instance never asks for more results again.
     */
    private boolean mNoMoreImages = false;

    public interface VideoListener {
        void onVideoImageClicked(View view, int position);

        void loadMoreVideos();
    }

    public VideosAdapter(VideoListener videoListener, List<Item> videos) {
        mVideoListener = videoListener;
        mVideos = videos;
    }

    public void onNoMoreImages() {
        mNoMoreImages = true;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        Item item = mVideos.get(position);
        holder.bind(item.getSnippet().getTitle(), item.getSnippet().getThumbnailUrl());
        // The listener reads getAdapterPosition at tap time instead of capturing position, so a
        // row shifted by later inserts still reports its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoListener.onVideoImageClicked(view, holder.getAdapterPosition());
            }
        });
        // Example: with 10 results, binding position 9 calls loadMoreVideos. Binding that row
        // again, such as after scrolling away and back, calls it again, so the listener has to
        // cope with repeated requests for the same page.
        if (position == mVideos.size() - 1 && !mNoMoreImages) {
            mVideoListener.loadMoreVideos();
        }
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    /**
     * A row of either list: its image and its title.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;

        /**
         * VideosListAdapter reuses this holder, so both lists need item_video to contain views
         * with ids image and title.
         */
        public RowHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
        }

        void bind(String title, String imageUrl) {
            mTitle.setText(title);
            // Picasso loads the image asynchronously. On a recycled holder, the new load replaces
            // any pending one for the same ImageView, so a row does not end up showing an older
            // image.
            Picasso.with(itemView.getContext()).load(imageUrl).into(mImage);
        }
    }
}
