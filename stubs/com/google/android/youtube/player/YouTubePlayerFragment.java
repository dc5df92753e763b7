// Stand-in for the YouTube Android Player API, which no registry serves: it plays nothing.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A framework fragment whose view is a TextView. initialize reports success with a player that
 * shows the loaded video id there, or, with an empty key, a failure.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(inflater.getContext());
    }

    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        // Calls back at once inside initialize, whereas the library reports asynchronously after
        // reaching the YouTube service.
        if (key == null || key.isEmpty())
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
        else
            listener.onInitializationSuccess(this, videoId -> ((TextView) getView()).setText(videoId), false);
    }
}
