/*
 * Base fragment that adds a right-in/left-out animation to each activity launch made through these
 * overrides. Messages sent to showToast go to the hosting BaseActivity's title.
 */
package com.velrara.coolfood.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.BaseActivity;

public class BaseFragment extends Fragment {
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to be called right after the start call for it to apply to
        // that launch.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode,
                                       final Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options) {
        super.startActivity(intent, options);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Sets the message as the host activity's title text. A null message becomes "", and hosts
     * that are not a BaseActivity are skipped.
     */
    protected void showToast(final CharSequence message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleText(message == null ? "" : message);
        }
    }
}
