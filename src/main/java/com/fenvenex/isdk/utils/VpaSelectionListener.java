package com.fenvenex.isdk.utils;

import android.widget.AdapterView;

public interface VpaSelectionListener extends AdapterView.OnItemSelectedListener {
    /**
     * UpiSpinnerItemListener calls this for real choices, not for the list's last entry.
     */
    void onItemChosen(String vpa);
}
