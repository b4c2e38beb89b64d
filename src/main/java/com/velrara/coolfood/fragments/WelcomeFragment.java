package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.cache.PreferenceStore;

public class WelcomeFragment extends BaseFragment {

    // Bound to the creating thread's looper, so the runnable runs on that thread.
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, before the layout is inflated.
        PreferenceStore.getInstance().saveServerAddress("");
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts the delayed navigation again; onPause takes it back.
        scheduleNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    // Opens the main screen after a one second delay
    private void scheduleNavigation() {
        handler.postDelayed(new WelcomeNavigateRunnable(this), 1000);
    }

    /**
     * Reached from the delayed runnable; nothing happens when getActivity() returns null.
     */
    final void finishToMain() {
        if (getActivity() != null) {
            MainActivity.start(getActivity());
            // The transition is applied right after starting the activity and before finishing.
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            getActivity().finish();
        }
    }
}
