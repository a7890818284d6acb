/*
 * Binds an array of Video items to RecyclerView rows showing the title, the category name, a video
 * thumbnail and a category thumbnail. A row tap adds to a shared interstitial counter and may load
 * and show a full-screen AdMob ad. It then queues a view-count update and starts a player chosen
 * by video type. The info button passes through the same ad gate and then opens
 * VideoDetailActivity on the tapped position. Every branch ends in a call to a navigation helper,
 * either directly or from an ad callback, so the target is reached whether or not an ad loads.
 */
package com.branevio.mytvapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.branevio.mytvapp.ExoPlayerActivity;
import com.branevio.mytvapp.R;
import com.branevio.mytvapp.VideoDetailActivity;
import com.branevio.mytvapp.YtPlayerActivity;
import com.branevio.mytvapp.pojo.Video;
import com.branevio.mytvapp.services.UpdateViewService;
import com.branevio.mytvapp.utils.Constants;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosViewHolder>{

    /**
     * Tag for the load logs. The show callbacks log under the literal "TAG" instead.
     */
    public final String TAG = "AdapterVideos";
    private Context context;
    private Video[] data;
    private int layout;
    /**
     * Last loaded interstitial. The load callback writes it, and it is set back to null once the
     * ad is shown or when loading fails. One field serves both listeners and all rows.
     */
    private InterstitialAd mInterstitialAd;

    public VideosAdapter(Context context, Video[] data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout,null);
        return new VideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideosViewHolder holder, int position) {

        final Video selectedItem = data[position];

        holder.videoTitle.setText(selectedItem.getVideoTitle());
        holder.videoCategoryTitle.setText(selectedItem.getCategoryName());

        // Type "0" rows take their thumbnail from the server image path. Every other type is
        // treated as a YouTube link, and its thumbnail comes from the link's v query parameter.
        if(selectedItem.getVideoType().equals("0")) {
            String images_url = Constants.SERVER_IMG_FIRST+selectedItem.getVideoThumb();
            Glide.with(context).load(Uri.parse(images_url)).into(holder.videoThumb);
        } else {
            // For a link whose query is v=abc123, this yields "abc123". Without a v parameter it
            // yields null, and the concatenation below then writes the text "null".
            String videoId = Uri.parse(selectedItem.getVideoUrl()).getQueryParameter("v");
            String video_thumb_url = Constants.YOUTUBE_IMG_FIRST+videoId+Constants.YOUTUBE_IMG_BACK;
            Glide.with(context).load(Uri.parse(video_thumb_url)).into(holder.videoThumb);
        }

        // The category thumbnail is loaded for every row, whatever the video type.
        String images_url = Constants.SERVER_IMG_FIRST+selectedItem.getCategoryThumb();
        Glide.with(context).load(Uri.parse(images_url)).into(holder.videoCategoryThumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ads are on only when the setting is the exact string "1". Otherwise the tap
                // navigates at once.
                if(Constants.SETTINGS.getAdmob().equals("1")) {
                    // ADS_COUNT is a static field in Constants, so row taps and info-button taps
                    // share one count. Example: with display-after "3" and a count of 0, the first
                    // two taps navigate directly. The third tap reaches 3 >= 3, resets the count
                    // to 0 and loads an ad.
                    Constants.ADS_COUNT++;
                    // The threshold is parsed on every counted tap. A non-numeric setting makes
                    // Integer.parseInt throw NumberFormatException.
                    if (Constants.ADS_COUNT >= Integer.parseInt(Constants.SETTINGS.getAdmobIntrestitialAdDisplayAfter())) {
                        // The count is reset before the load starts, so a slow or failed load
                        // still begins a fresh cycle.
                        Constants.ADS_COUNT = 0;
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Loading is asynchronous. The tap has no visible effect until one of the
                        // callbacks below runs and navigates.
                        InterstitialAd.load(context, Constants.SETTINGS.getAdmobIntrestitialId(),
                                adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        Log.i(TAG, "onAdLoaded");
                                        // show needs an Activity. When ads are on, the adapter
                                        // must be created with an Activity context, or this cast
                                        // throws ClassCastException.
                                        mInterstitialAd.show((Activity) context);
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");
                                                // The player starts from this callback rather than
                                                // straight after show, so playback follows the ad.
                                                toDoOnItemViewClicked(selectedItem);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                                toDoOnItemViewClicked(selectedItem);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                mInterstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i(TAG, loadAdError.getMessage());
                                        mInterstitialAd = null;
                                        // A failed load still completes the tap, so the user moves
                                        // on without seeing an ad.
                                        toDoOnItemViewClicked(selectedItem);
                                    }
                                });
                    } else {
                        toDoOnItemViewClicked(selectedItem);
                    }
                } else {
                    toDoOnItemViewClicked(selectedItem);
                }
            }
        });

        // Follows the same flow as the row tap and advances the same shared counter. Only the
        // final call differs.
        holder.videoInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Constants.SETTINGS.getAdmob().equals("1")) {
                    Constants.ADS_COUNT++;
                    if (Constants.ADS_COUNT >= Integer.parseInt(Constants.SETTINGS.getAdmobIntrestitialAdDisplayAfter())) {
                        Constants.ADS_COUNT = 0;
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(context, Constants.SETTINGS.getAdmobIntrestitialId(),
                                adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                        Log.i(TAG, "onAdLoaded");
                                        mInterstitialAd.show((Activity) context);
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                Log.d("TAG", "The ad was dismissed.");
                                                // position and data are the values captured when
                                                // this row was bound.
                                                toDoOnInfoBtnClicked(position,data);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d("TAG", "The ad failed to show.");
                                                toDoOnInfoBtnClicked(position,data);
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                mInterstitialAd = null;
                                                Log.d("TAG", "The ad was shown.");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        Log.i(TAG, loadAdError.getMessage());
                                        mInterstitialAd = null;
                                        toDoOnInfoBtnClicked(position,data);
                                    }
                                });
                    } else {
                        toDoOnInfoBtnClicked(position,data);
                    }
                } else {
                    toDoOnInfoBtnClicked(position,data);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Looks up the five row views once per holder. The layout passed to the constructor must
     * define every one of these ids.
     */
    public class VideosViewHolder extends RecyclerView.ViewHolder{

        TextView videoTitle, videoCategoryTitle;
        ImageView videoCategoryThumb,videoThumb,videoInfoBtn;

        public VideosViewHolder(@NonNull View itemView) {
            super(itemView);

            videoTitle = itemView.findViewById(R.id.video_title);
            videoCategoryTitle = itemView.findViewById(R.id.video_category_title);
            videoThumb = itemView.findViewById(R.id.video_thumb);
            videoCategoryThumb = itemView.findViewById(R.id.video_category_thumb);
            videoInfoBtn = itemView.findViewById(R.id.video_info_btn);
        }
    }

    /**
     * Publishes the whole array through the static Constants.VIDEOS_DATA and passes only the index
     * as the "pos" extra. The intent therefore carries no Video objects, only the position within
     * that array.
     */
    private void toDoOnInfoBtnClicked(int position,Video[] data) {
        Constants.VIDEOS_DATA = data;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("pos",position);
        context.startActivity(intent);
    }

    /**
     * Queues the view-count work with the video id under "vid". It then stores the stream type and
     * URL in static Constants fields before starting a player.
     */
    private void toDoOnItemViewClicked(Video selectedItem) {
        Intent intentUpdateViewService = new Intent(context, UpdateViewService.class);
        intentUpdateViewService.putExtra("vid",selectedItem.getVideoId());
        UpdateViewService.enqueueWork(context,intentUpdateViewService);
        // The type string is parsed as an int. "0" and "1" select a player in playStream, any
        // other integer shows a toast, and non-numeric text throws NumberFormatException.
        Constants.STREAM_TYPE = Integer.parseInt(selectedItem.getVideoType());
        Constants.STREAM_URL = selectedItem.getVideoUrl();
        playStream();
    }

    /**
     * Picks the player from the static STREAM_TYPE. The intents carry no extras, so the chosen URL
     * stays available in Constants.STREAM_URL.
     */
    private void playStream() {
        if(Constants.STREAM_TYPE == 1) {
            //Youtube Stream
            context.startActivity(new Intent(context, YtPlayerActivity.class));
        } else if(Constants.STREAM_TYPE == 0){
            context.startActivity(new Intent(context, ExoPlayerActivity.class));
        } else {
            Toast.makeText(context,"Invalid Video Type",Toast.LENGTH_SHORT).show();
        }
    }

}
