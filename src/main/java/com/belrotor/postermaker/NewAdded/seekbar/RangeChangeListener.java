package com.belrotor.postermaker.NewAdded.seekbar;

/** Told when the user drags the thumb of a RangeSeekBar. */
public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
