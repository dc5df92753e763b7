// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

/** A player; this stand-in only shows the id that it is asked to load. */
public interface YouTubePlayer {

    /**
     * Only player method here, unlike the library's much larger interface.
     */
    void loadVideo(String videoId);

    /** What hands out players. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
