/*
 * Binds the home list of videos and ads to the same holder and layout as VideosAdapter, and passes
 * row taps to a VideoListListener. Binding the last row asks for the next page of list items.
 * Until onNoMoreYoutubeImages is called, it also asks for search results.
 */
package com.example.videoapp.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.videoapp.R;
import com.example.videoapp.models.ListItem;

import java.util.ArrayList;

/**
 * The home list of Firebase videos and ads. Binding the last row asks for the next page, and for
 * more YouTube results until there are none.
 */
public class VideosListAdapter extends RecyclerView.Adapter<VideosAdapter.RowHolder> {

    private final Context mContext;
    private final VideoListListener mVideoListListener;
    private final ArrayList<ListItem> mItems;
    /**
     * This flag stops only the search requests; loadMoreListItems is still called on every bind of
     * the last row.
     */
    private boolean mNoMoreYoutubeImages = false;

    public interface VideoListListener {
        void onListItemClicked(View view, int position);

        void loadMoreListItems();

        void loadYoutubeVideos();
    }

    public VideosListAdapter(Context context, VideoListListener videoListListener, ArrayList<ListItem> items) {
        mContext = context;
        mVideoListListener = videoListListener;
        mItems = items;
    }

    public void onNoMoreYoutubeImages() {
        mNoMoreYoutubeImages = true;
    }

    @Override
    public VideosAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context,
        // which VideosAdapter uses instead.
        return new VideosAdapter.RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideosAdapter.RowHolder holder, int position) {
        ListItem item = mItems.get(position);
        holder.bind(item.getTitle(), item.getImageurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays correct after items are inserted
                // above this row.
                mVideoListListener.onListItemClicked(view, holder.getAdapterPosition());
            }
        });
        // Example: with 5 items, binding position 4 calls loadMoreListItems and, while the flag is
        // false, loadYoutubeVideos. Each later bind of that row repeats both calls.
        if (position == mItems.size() - 1) {
            mVideoListListener.loadMoreListItems();
            if (!mNoMoreYoutubeImages) {
                mVideoListListener.loadYoutubeVideos();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
