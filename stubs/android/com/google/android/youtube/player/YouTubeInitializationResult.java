// Stand-in for the YouTube Android Player API: the YouTube service, which always initialises.
package com.google.android.youtube.player;

/**
 * The outcome of initialising a player.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    NETWORK_ERROR,
    SERVICE_MISSING,
    INTERNAL_ERROR,
    INVALID_APPLICATION_SIGNATURE
}
