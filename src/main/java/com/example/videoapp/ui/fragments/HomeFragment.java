/*
 * Fills one RecyclerView from two sources: a YouTube search request run through GetVideosAsync,
 * whose pages go to a VideosAdapter, and Firebase Realtime Database nodes for config, ads and
 * videos, which are merged into one list for a VideosListAdapter. onViewCreated starts both loads.
 * The config read decides whether ads are read and sets the page size. The ads and videos reads
 * each set a flag, and whichever finishes second builds the merged list. Ads are placed by
 * counting shown videos against a moving target built from the gaps between ad positions, and that
 * counter state carries into every further page. Clicks open the player, YouTube, or an ad's URL
 * after logging the ad click to CleverTap and Firebase Analytics.
 */
package com.example.videoapp.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.example.videoapp.R;
import com.example.videoapp.configs.AppConfig;
import com.example.videoapp.models.AppConfigObject;
import com.example.videoapp.models.Item;
import com.example.videoapp.models.ListItem;
import com.example.videoapp.models.Videos;
import com.example.videoapp.network.Logger;
import com.example.videoapp.network.Request;
import com.example.videoapp.network.Response;
import com.example.videoapp.ui.activities.VideoPlayerActivity;
import com.example.videoapp.ui.adapters.VideosAdapter;
import com.example.videoapp.ui.adapters.VideosListAdapter;
import com.example.videoapp.ui.com.example.videoapp.async.GetVideosAsync;
import com.example.videoapp.utils.SharedPreferencesManager;
import com.example.videoapp.utils.Utils;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the async loader, both adapters and the retry button, so every
 * callback below runs on this fragment and reads its shared fields.
 */
public class HomeFragment extends Fragment implements GetVideosAsync.VideoLoader, VideosAdapter.VideoListener, VideosListAdapter.VideoListListener, View.OnClickListener {

    private GetVideosAsync mGetVideosAsync;
    private Videos mVideosData;
    /**
     * Count of failed YouTube responses so far; onVideoLoadsResponse uses it to pick the URL for
     * the next retry and stops retrying once it reaches four.
     */
    private int mFails = 0;
    /**
     * Search URL that loadMoreVideos extends with a pageToken, so it must hold the URL chosen for
     * the current request.
     */
    private String mUrl = "";
    private RecyclerView mVideoRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Items of the first parsed YouTube page, handed to VideosAdapter and indexed by
     * onVideoImageClicked.
     */
    private List<Item> mVideos;
    private VideosAdapter mVideosAdapter;
    private CircleProgressBar mProgressWheel;
    private DatabaseReference mVideosReadRef, mAdsReadRef, mAppConfigReadRef;
    /**
     * mVideosList holds fetched Firebase videos, mAdsList the ads that have an image URL, and
     * mItemsList the merged rows the list adapter shows.
     */
    private ArrayList<ListItem> mVideosList, mAdsList, mItemsList;
    /**
     * mStartIndex starts far below the expected positions, so the first query begins at the lowest
     * position. mEndIndex tracks the position of the last shown video and seeds the next page's
     * start. It may read mLimit because mLimit is initialized earlier in the same declaration.
     */
    private int mLimit = AppConfig.PAGINATION_LIMIT, mStartIndex = -1000000, mEndIndex = mLimit;
    private Query mVideosQueryRef, mAdsQueryRef;
    private AppConfigObject mAppConfigObject;
    /**
     * Gap, in shown videos, between the last ad of a round and the first ad of the next round; the
     * config can override it.
     */
    private int mAdsListRepeatAfter = AppConfig.ADS_LIST_REPEAT_AFTER;
    private VideosListAdapter mListAdapter;
    /**
     * Gaps between consecutive kept ads' positions, with the repeat gap in the last slot; read
     * cyclically through mNextAdsDiff.
     */
    private int[] mAdsDiff;
    /**
     * mCurrentPosition counts shown videos, mNextAdAt is the count at which the next ad goes in,
     * mNextAdInList indexes mAdsList modulo its size, and mNextAdsDiff indexes mAdsDiff modulo its
     * length. None is reset, so ad placement continues across pages.
     */
    private int mNextAdsDiff = 0, mNextAdAt = 0, mCurrentPosition = 0, mNextAdInList = 0;
    private LinearLayout mNoInternetLL;
    private Button mRetryButton;
    /**
     * Each Firebase read sets one flag; the merged list is built only once both are true.
     */
    private boolean mIsAdsListLoaded = false, mIsVideosListLoaded = false;
    private SharedPreferencesManager mSharedPreferencesManager;
    private CleverTapAPI cleverTap;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=nail+art+tutorial&type=video&chart=mostRecent&regionCode=IN&key=YOUR_YOUTUBE_API_KEY_1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up first because both loads below touch the progress bar, the
        // RecyclerView and the no-internet layout.
        initViews(view);
        try {
            cleverTap = CleverTapAPI.getInstance(getActivity());
        } catch (CleverTapMetaDataNotFoundException e) {
        } catch (CleverTapPermissionsNotSatisfied e) {
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // startLoadFromFirebase attaches its adapter at once, while the YouTube adapter is
        // attached only when the first response arrives and then replaces it.
        loadVideos();//Youtube Videos
        startLoadFromFirebase();
    }

    private void initViews(View view) {
        initNoInternetView(view);
        initProgressWheel(view);
        initRecyclerView(view);

    }

    private void initProgressWheel(View view) {
        mProgressWheel = view.findViewById(R.id.circleProgressBar);
        mProgressWheel.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initNoInternetView(View view) {
        mNoInternetLL = view.findViewById(R.id.noInternetLL);
        mRetryButton = view.findViewById(R.id.retryButton);
        mRetryButton.setOnClickListener(this);
        mNoInternetLL.setVisibility(View.GONE);
    }

    private void initRecyclerView(View view) {
        mVideoRecyclerView = view.findViewById(R.id.videoRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mVideoRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Stays hidden until an adapter is attached or the merged list gets its first row.
        mVideoRecyclerView.setVisibility(View.GONE);
    }

    private void startLoadFromFirebase() {

        // The lists exist before the adapter is built because VideosListAdapter receives
        // mItemsList, and initItemsList adds rows to it before calling notifyDataSetChanged.
        mSharedPreferencesManager = new SharedPreferencesManager(getActivity());
        mVideosList = new ArrayList<>();
        mAdsList = new ArrayList<>();
        mItemsList = new ArrayList<>();

        mAppConfigReadRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/nail-art/config/");

        mAdsReadRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/nail-art/ads/");

        mVideosReadRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/nail-art/videos/");

        mListAdapter = new VideosListAdapter(getActivity(), this, mItemsList);
        setListAdapter();

        // The config read comes last, since its callback uses the refs, lists and adapter set up
        // above.
        initAppConfig();
    }

    private void setListAdapter() {
        mVideoRecyclerView.setAdapter(mListAdapter);
        mVideoRecyclerView.setVisibility(View.VISIBLE);
        mNoInternetLL.setVisibility(View.GONE);
    }

    private void updateVideosQuery() {
        // Sorts videos by their position child and fetches mLimit of them from mStartIndex onward.
        // A Query is fixed once built, so this is rerun whenever mStartIndex or mLimit changes.
        mVideosQueryRef = mVideosReadRef.orderByChild("position").startAt(mStartIndex).limitToFirst(mLimit);
    }

    private void initAppConfig() {
        // With no network the error view is shown and nothing is requested; the retry button calls
        // this method again.
        if (!Utils.isNetworkConnected(getActivity())) {
            mVideoRecyclerView.setVisibility(View.GONE);
            mProgressWheel.setVisibility(View.GONE);
            mNoInternetLL.setVisibility(View.VISIBLE);
        } else {

            mNoInternetLL.setVisibility(View.GONE);
            mProgressWheel.setVisibility(View.VISIBLE);

            //updating firebase connection:

            if (FirebaseDatabase.getInstance() != null) {
                // Dropping and reopening the database connection makes the reads below start on a
                // fresh connection, which matters when this runs again after a retry.
                FirebaseDatabase.getInstance().goOffline();
            }
            FirebaseDatabase.getInstance().goOnline();

            mAppConfigReadRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Only the last child under config is kept. If there are no children,
                        // mAppConfigObject stays null and the videos load without ads.
                        mAppConfigObject = postSnapshot.getValue(AppConfigObject.class);
                    }
                    // Config values are used only when the config asks for ads; otherwise the
                    // AppConfig defaults stay in force.
                    if (mAppConfigObject != null && mAppConfigObject.isShowadsinvideoslist()) {
                        mAdsListRepeatAfter = mAppConfigObject.getRepeatadslistafter();
                        mLimit = mAppConfigObject.getPagination();
                        mSharedPreferencesManager.setPaginationLimit(mLimit);
                        // mEndIndex follows the new limit, matching its initial value of mLimit.
                        mEndIndex = mLimit;

                        // The query is built after mLimit changes so the first page uses the
                        // configured size.
                        updateVideosQuery();
                        initAdsList();
                        initVideosList();
                    } else {
                        updateVideosQuery();
                        // No ads will be read, so the ads side counts as done, mAdsList stays
                        // empty, and the videos read alone triggers the merge.
                        mIsAdsListLoaded = true;
                        initVideosList();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    private void initAdsList() {
        if (!isAdded()) {
            return;
        } else {
            if (!Utils.isNetworkConnected(getActivity())) {
                mVideoRecyclerView.setVisibility(View.GONE);
                mProgressWheel.setVisibility(View.GONE);
                mNoInternetLL.setVisibility(View.VISIBLE);
            } else {
                mAdsQueryRef = mAdsReadRef.orderByChild("position");
                mAdsQueryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            ListItem item = postSnapshot.getValue(ListItem.class);
                            // Ads without an image are dropped before gaps are computed, so gaps
                            // are measured between the ads actually kept.
                            if (!item.getImageurl().equals("")) {
                                mAdsList.add(item);
                            }
                        }

                        if (!mAdsList.isEmpty()) {
                            // The first ad goes in once this many videos are shown; a position of
                            // 0 puts it before the first video.
                            mNextAdAt = mAdsList.get(0).getPosition();
                            mAdsDiff = new int[mAdsList.size()];
                            int i;
                            for (i = 1; i < mAdsList.size(); i++) {
                                // Example: ads at positions 3, 7 and 12 give gaps 4 and 5, and the
                                // last slot gets mAdsListRepeatAfter, say 10. Ads then go in after
                                // 3, 7, 12 and 22 shown videos, the fourth being the first ad
                                // again. Math.abs keeps each gap non-negative.
                                mAdsDiff[i - 1] = Math.abs(mAdsList.get(i).getPosition() - mAdsList.get(i - 1).getPosition());
                            }
                            // After the loop i equals the list size, so this fills the final slot.
                            // With a single ad the array holds only the repeat gap, so that ad
                            // recurs every mAdsListRepeatAfter videos.
                            mAdsDiff[i - 1] = mAdsListRepeatAfter;
                            mNextAdsDiff = 0;
                        }

                        mIsAdsListLoaded = true;
                        // Whichever of the ads and videos reads finishes second finds both flags
                        // set and builds the merged list.
                        if (mIsAdsListLoaded && mIsVideosListLoaded) {
                            initItemsList();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }
    }

    private void initVideosList() {
        if (!isAdded()) {
            return;
        } else {
            if (!Utils.isNetworkConnected(getActivity())) {
                mVideoRecyclerView.setVisibility(View.GONE);
                mProgressWheel.setVisibility(View.GONE);
                mNoInternetLL.setVisibility(View.VISIBLE);
            } else {

                mVideosQueryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                            ListItem item = postSnapshot.getValue(ListItem.class);
                            // Only rows typed video are kept here; ads come only from the ads
                            // node.
                            if (item.getType().equals("video")) {
                                mVideosList.add(item);
                            }
                        }
                        mIsVideosListLoaded = true;
                        if (mIsAdsListLoaded && mIsVideosListLoaded) {
                            initItemsList();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }
    }

    /**
     * Walks the first page of videos, inserting any due ads before each one, and adds the videos
     * whose show flag is set. Hidden videos advance neither mCurrentPosition nor mEndIndex.
     */
    private void initItemsList() {
        if (!isAdded()) {
            return;
        } else {
            for (ListItem item : mVideosList) {

                if (!mAdsList.isEmpty()) {
                    // Each ad slot is reached when the count of shown videos equals mNextAdAt. The
                    // loop can place several ads in a row if a gap is zero. If the ad at
                    // mNextAdInList has isShow false, the slot is used up and the next ad takes
                    // the next slot.
                    while (mCurrentPosition == mNextAdAt) {
                        if (mAdsList.get(mNextAdInList % mAdsList.size()).isShow()) {
                            mItemsList.add(mAdsList.get(mNextAdInList % mAdsList.size()));
                        }
                        mNextAdInList++;
                        // The ad index and gap index advance together, so within a round the gap
                        // after ad k is always the gap between ad k and ad k plus one.
                        mNextAdAt += mAdsDiff[mNextAdsDiff++ % mAdsDiff.length];
                    }
                }
                if (item.isShow()) {
                    mItemsList.add(item);
                    mCurrentPosition++;
                    // Recorded so loadMoreListItems can start the next page just after the last
                    // shown video's position.
                    mEndIndex = item.getPosition();
                    // The first shown video hides the spinner and shows the list; if every video
                    // is hidden, the spinner stays up.
                    mListAdapter.notifyDataSetChanged();
                    mProgressWheel.setVisibility(View.GONE);
                    mNoInternetLL.setVisibility(View.GONE);
                    mVideoRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void loadMoreListItems() {
        // If no video was shown since the last page, mEndIndex is unchanged and the start would
        // repeat, so nothing is fetched. Example: last shown position 10 gives start 11; if that
        // page shows nothing, 10 plus 1 equals 11 and the call returns.
        if (mEndIndex + 1 != mStartIndex) {
            mStartIndex = mEndIndex + 1;
            updateVideosQuery();
            updateItemsList();
        }
    }

    /**
     * Uses the same ad placement as initItemsList but reads straight from the snapshot, checking
     * type and show flag together. It does not touch mVideosList, the ready flags or the spinner.
     */
    private void updateItemsList() {

        if (!isAdded()) {
            return;
        } else {
            mVideosQueryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        ListItem item = postSnapshot.getValue(ListItem.class);

                        if (!mAdsList.isEmpty()) {
                            while (mCurrentPosition == mNextAdAt) {
                                if (mAdsList.get(mNextAdInList % mAdsList.size()).isShow()) {
                                    mItemsList.add(mAdsList.get(mNextAdInList % mAdsList.size()));
                                }
                                mNextAdInList++;
                                mNextAdAt = mNextAdAt + mAdsDiff[mNextAdsDiff++ % mAdsDiff.length];
                            }
                        }

                        if (item.getType().equals("video") && item.isShow()) {
                            mItemsList.add(item);
                            mEndIndex = item.getPosition();
                            mCurrentPosition++;
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void loadYoutubeVideos() {
        // Delegates to loadMoreVideos, whose guards decide whether a page is fetched.
        loadMoreVideos();
    }

    @Override
    public void onListItemClicked(View view, int position) {
        // position indexes mItemsList, which mixes ads and videos, so the row's type picks between
        // the player and the ad's URL.
        if (mItemsList.get(position).getType().equals("video")) {
            try {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("video", mItemsList.get(position));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Youtube is not installed", Toast.LENGTH_SHORT).show();
            }
        } else {

            ListItem item = mItemsList.get(position);

            //CLEVERTAP AD REPORTING:
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("Type", item.getType());
            properties.put("Name", item.getTitle());
            properties.put("URL", item.getActionurl());
            properties.put("Source", getResources().getString(R.string.APP_NAME));
            // The click is logged before the URL opens, so it is counted even when the link cannot
            // be opened.
            cleverTap.event.push("Ad Clicked", properties);

            //FIREBASE AD REPORTING:
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getActionurl());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getTitle());
            mFirebaseAnalytics.setUserProperty("Name", item.getTitle());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            try {
                // An unhandled URL makes startActivity throw, and the toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mItemsList.get(position).getActionurl())));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Sorry, Network Error. Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onVideosPreLoad() {

    }

    @Override
    public void loadVideos() {
        // A new task is made on each call because an AsyncTask can be executed only once.
        mGetVideosAsync = new GetVideosAsync(this);
        Request request = new Request.RequestBuilder(mUrl, Request.RequestTypeEnum.GET).build();
        mGetVideosAsync.executeTask(new Request[]{request});
    }

    @Override
    public void onVideoLoadsResponse(Response response) {
        if (!isAdded()) {
            return;
        } else {
            // Only HTTP 200 counts as success; other non-zero codes lead to a retry, and a code of
            // 0 causes no action.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                onVideosLoaded(response);
            } else if (response.getResponseCode() != 0) {
                // On failure, retry with the next API key
                if (mFails == 0) {
                    // The first retry re-sends the URL set in onCreate; with the three that
                    // follow, up to four retries run before the failure is reported.
                    mFails++;
                    mUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=nail+art+tutorial&type=video&chart=mostRecent&regionCode=IN&key=YOUR_YOUTUBE_API_KEY_1";
                    loadVideos();
                } else if (mFails == 1) {
                    mFails++;
                    mUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=nail+art+tutorial&type=video&chart=mostRecent&regionCode=IN&key=YOUR_YOUTUBE_API_KEY_2";
                    loadVideos();
                } else if (mFails == 2) {
                    mFails++;
                    mUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=nail+art+tutorial&type=video&chart=mostRecent&regionCode=IN&key=YOUR_YOUTUBE_API_KEY_3";
                    loadVideos();
                } else if (mFails == 3) {
                    mFails++;
                    mUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=nail+art+tutorial&type=video&chart=mostRecent&regionCode=IN&key=YOUR_YOUTUBE_API_KEY_4";
                    loadVideos();
                } else {
                    //CLEVERTAP ANALYTICS REPORTING:
                    HashMap<String, Object> properties = new HashMap<>();
                    // Once the retries are used up, the error body goes to both analytics services
                    // before the failure callback runs.
                    properties.put("Body", response.getBody());
                    cleverTap.event.push("Video Load Fail", properties);

                    //FIREBASE ANALYTICS REPORTING:
                    mFirebaseAnalytics.setUserProperty("Video Load Fail", response.getBody());

                    onVideoLoadFailed(response);
                }
            }
        }
    }

    @Override
    public void onVideosLoaded(Response response) {
        Logger.v("Response code:", "Response Code: " + response.getResponseCode() + response.getBody());
        if (!isAdded()) {
            return;
        } else {
            try {
                Gson gson = new Gson();
                // The first successful page builds the adapter. Later pages from loadMoreVideos
                // append to the same Videos object and move its next page token forward, which
                // loadMoreVideos reads.
                if (mVideosData == null) {
                    mVideosData = gson.fromJson(response.getBody(), Videos.class);
                    mVideos = mVideosData.getItems();
                    setAdapter();
                } else {
                    Videos videos = gson.fromJson(response.getBody(), Videos.class);
                    mVideosData.getItems().addAll(videos.getItems());
                    mVideosAdapter.notifyItemRangeChanged(mVideosAdapter.getItemCount(), videos.getItems().size());
                    mVideosData.setNextPageToken(videos.getNextPageToken());
                }
            } catch (Exception e) {
                // Parse or adapter errors are reported as a load failure and do not end the
                // fragment.
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("Body", response.getBody());
                cleverTap.event.push("Video Load Fail", properties);
                e.printStackTrace();
            }
        }
    }

    private void setAdapter() {
        mVideosAdapter = new VideosAdapter(this, mVideos);
        // Replaces whatever adapter the RecyclerView holds, including the Firebase list adapter.
        mVideoRecyclerView.setAdapter(mVideosAdapter);
        mVideoRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoLoadFailed(Response response) {


    }

    @Override
    public void couldNotLoadVideos() {


    }

    @Override
    public void loadMoreVideos() {
        // No request starts before the first page arrives, while a task is running, or once the
        // fragment is detached, so a page is not fetched twice.
        if (isAdded() && mGetVideosAsync != null && mGetVideosAsync.getStatus() != AsyncTask.Status.RUNNING && mVideosData != null) {
            final String nextPageToken = mVideosData.getNextPageToken();
            // A null token means the last page was reached, so both adapters are told to stop
            // asking for more.
            if (nextPageToken == null) {
                mVideosAdapter.onNoMoreImages();
                mListAdapter.onNoMoreYoutubeImages();
            } else {
                Uri.Builder builder = Uri.parse(mUrl).buildUpon();
                // The token is appended to mUrl, so later pages use the same query and key as the
                // request that succeeded.
                builder.appendQueryParameter("pageToken", nextPageToken);
                String url = builder.build().toString();
                Request request = new Request.RequestBuilder(url, Request.RequestTypeEnum.GET).build();
                mGetVideosAsync = new GetVideosAsync(this);
                mGetVideosAsync.executeTask(new Request[]{request});
            }
        }
    }

    @Override
    public void onVideoImageClicked(View view, int position) {
        if (!isAdded()) {
            return;
        } else {
            try {
                // position indexes mVideos, the list the VideosAdapter shows.
                Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), mVideos.get(position).getId().getVideoId(), true, false);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Youtube not installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retryButton:
                // Retry reruns both loads: the YouTube request, then the Firebase adapter is
                // reattached and the config read starts over.
                loadVideos();
                setListAdapter();
                initAppConfig();
                break;
        }
    }
}
