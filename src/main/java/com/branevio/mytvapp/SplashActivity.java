/*
 * Start screen that fetches settings and stream status, stores them in Constants and then routes
 * to the next screen. onCreate shows the spinner, hides refresh and sends a GET request. The
 * response goes to saveDataInConstants, which writes Constants.STREAM_COUNT and
 * Constants.SETTINGS, the values the home screen reads later. The server's version code is then
 * compared with the built-in 1: an update dialog appears, or
 * noUpdateAvailableORuserClickUpdateLater opens a player, stream or main screen and finishes the
 * splash. On failure a toast and the refresh button appear, and refresh recreates the activity to
 * try again.
 */
package com.branevio.mytvapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.branevio.mytvapp.pojo.Setting;
import com.branevio.mytvapp.pojo.Stream;
import com.branevio.mytvapp.utils.Constants;
import com.branevio.mytvapp.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    ProgressBar progressBar;
    Button btnRefresh;
    MyApplication myApplication;
    RequestQueue queue;

    String settingsUrl = Constants.SETTINGS_URL;

    /**
     * Holds the latest result of saveDataInConstants, set in the response callback.
     */
    boolean dataSaved = false;

    String TAG = "SActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.pbSplash);
        btnRefresh = findViewById(R.id.btnRefresh);

        myApplication = MyApplication.getInstance();

        // Starting state: spinner visible and refresh hidden; makeRefreshBtnVisible reverses both.
        if (progressBar.getVisibility() == View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }
        if (btnRefresh.getVisibility() == View.VISIBLE){
            btnRefresh.setVisibility(View.GONE);
        }

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the activity, so onCreate shows the spinner again and sends a new
                // request.
                recreate();
            }
        });




        makeStringRequest(settingsUrl);


    }

    @Override
    protected void onDestroy() {
        // Refresh and rotation build a new screen each time, so this one's queue is stopped here.
        queue.stop();
        super.onDestroy();
    }


    private void makeStringRequest(String url){

        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dataSaved = saveDataInConstants(response);
                if (dataSaved){


                    // The installed version code, compared with the server value below; for
                    // example, a server value of "2" gives 1 < 2 and shows the dialog, while "1"
                    // continues.
                    int appCurrentVersion = 1;

                    // SETTINGS was assigned by saveDataInConstants, since it only returns true
                    // after that assignment.
                    int appVersion = Integer.valueOf(Constants.SETTINGS.getAppVersionCode());
                    if (appCurrentVersion < appVersion){
                        String message = Constants.SETTINGS.getAppUpdateMsg();
                        String appLink = Constants.SETTINGS.getAppUpdateLink();
                        // A screen the user has already left has no window left to show the
                        // dialog in.
                        if (!isFinishing()) {
                            makeAlertDialog(message, appLink);
                        }
                    }
                    else{
                        // no app update available, continue to the next screen
                        noUpdateAvailableORuserClickUpdateLater();
                    }


                }
                else{
                    // Toast.LENGTH_SHORT is 0, so makeToast shows a short toast.
                    makeToast("Kindly Check Your Internet Connection and then Click Refresh", Toast.LENGTH_SHORT);
                    makeRefreshBtnVisible();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               makeToast("Kindly Check Your Internet Connection and then Click Refresh ", Toast.LENGTH_SHORT);
               makeRefreshBtnVisible();
            }
        });

        queue.add(stringRequest);

    }

    private void noUpdateAvailableORuserClickUpdateLater() {
        // With FROM_NOTIFICATION set, STREAM_TYPE 1 opens YtPlayerActivity, 0 opens
        // ExoPlayerActivity, and any other value is only logged.
        if (Constants.FROM_NOTIFICATION){
            if (Constants.STREAM_TYPE == 1){
                Intent ytIntent = new Intent(SplashActivity.this, YtPlayerActivity.class);
                startActivity(ytIntent);
                finish();

            }else if (Constants.STREAM_TYPE == 0){
                Intent exoIntent = new Intent(SplashActivity.this, ExoPlayerActivity.class);
                startActivity(exoIntent);
                finish();
            }
            else {
                Log.i(TAG,"Invalid Video Type");
            }
        }
        else{
            // A flag of "1" always leads to the main screen; otherwise a stream count above 0
            // opens the stream screen, and 0 or less opens the main screen.
            if (Constants.SETTINGS.getDisableLiveStream().equals("1")){
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
            else {
                if (Constants.STREAM_COUNT > 0){
                    // open stream activity
                    Intent intent = new Intent(SplashActivity.this, StreamActivity.class);
                    startActivity(intent);
                }
                else{
                    // open main activity
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }

        }

        // Runs after every branch, so the splash leaves the back stack even when an invalid type
        // was only logged.
        finish();
    }


    private boolean saveDataInConstants(String obj) {



        int streamCount;

        try{

            // Saving stream information
            JSONObject jsonObject = new JSONObject(obj);
            JSONObject streamsJsonObject = jsonObject.getJSONObject("Streams");
            GsonBuilder streamBuilder = new GsonBuilder();
            Gson streamGson = streamBuilder.create(); // gson object used to extract or save the required value in Stream model class
            Stream stream = streamGson.fromJson(streamsJsonObject.toString(),Stream.class);
            // For example, a status of "2" stores 2 as the shared count.
            streamCount = Integer.parseInt(stream.getStreamStatus());
            Constants.STREAM_COUNT = streamCount;

            // Saving settings information
            JSONArray settingsArray = jsonObject.getJSONArray("Settings");
            GsonBuilder settingsBuilder = new GsonBuilder();
            Gson settingsGson = settingsBuilder.create();
            // Only the first element of the settings array is kept; true is returned after both
            // shared values are written.
            Constants.SETTINGS = settingsGson.fromJson(settingsArray.toString(),Setting[].class)[0];




            return true;

        }catch (JSONException je){

            // Toast.LENGTH_LONG is 1, so this error text shows as a long toast.
            makeToast(je.toString(), Toast.LENGTH_LONG);
            return false;
        }




    }

    private void makeAlertDialog(String message, final String appLink){
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogTheme);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Update Available");
        builder.setMessage(message);
        // With cancel turned off, back presses and outside taps do not close the dialog; the user
        // must press a button.
        builder.setCancelable(false);
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pkg = getPackageName();
                try {
                    // The market scheme opens the store app; if no activity handles it,
                    // ActivityNotFoundException falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + pkg)));
                    finish();
                }catch (ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+pkg)));
                    finish();
                }
            }
        });

        // An update type of "0" adds an Update Later button that continues normal routing; any
        // other value leaves only Update Now.
        if (Constants.SETTINGS.getAppUpdateType().equals("0")) {
            // skip update
            builder.setNegativeButton("Update Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    noUpdateAvailableORuserClickUpdateLater();
                }
            });
        }
        builder.create().show();
    }

    private void makeToast(String msg, int duration){
        if (duration == 1){
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reverses the starting state so the user can retry with refresh.
     */
    private void makeRefreshBtnVisible() {
        if (btnRefresh.getVisibility() == View.GONE){
            btnRefresh.setVisibility(View.VISIBLE);
        }

        if (progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
    }


}
