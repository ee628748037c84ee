// Stand-in for the crystalrangeseekbar library (com.crystal:crystalrangeseekbar, not served):
// the listener a CrystalRangeSeekbar tells its selected range.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
