/*
 * Reports a view. enqueueWork hands the intent to JobIntentService under JOB_ID, and onHandleWork
 * appends the "vid" extra to UPDATE_VIEW and sends a GET with Volley. The reply and any error are
 * only logged, so a failure is neither retried nor shown to the user.
 */
package com.branevio.mytvapp.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.branevio.mytvapp.utils.Constants;

/**
 * Sends a played video's id ("vid" extra) to the backend, which adds one to its view count.
 */
public class UpdateViewService extends JobIntentService {

    /**
     * JobIntentService needs one fixed id for every enqueue of the same service class.
     */
    static final int JOB_ID = 1000;
    String TAG = "UpdateViewService";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UpdateViewService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra appends the text "null", because that is how string concatenation
        // handles a null.
        String url = Constants.UPDATE_VIEW + intent.getStringExtra("vid");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "View updated: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "View update failed: " + error);
            }
        });
        // A new queue is made per job. onHandleWork returns right after adding the request, so the
        // request finishes on Volley's threads after the job has ended.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
