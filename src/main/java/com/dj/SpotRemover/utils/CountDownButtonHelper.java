package com.dj.SpotRemover.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "send code" button: disabled and showing the seconds left, then the default
 * text again and enabled, and the finish listener is told.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView mView;
    private final String mDefaultText;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;

    /** max and interval in seconds */
    public CountDownButtonHelper(TextView view, String defaultText, int max, int interval) {
        mView = view;
        mDefaultText = defaultText;
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mView.setEnabled(true);
                mView.setText(mDefaultText);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        mView.setEnabled(false);
        mTimer.start();
    }
}
