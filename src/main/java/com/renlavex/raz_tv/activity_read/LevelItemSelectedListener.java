/*
 * Passes each newly selected position to adapter.setIndex and then calls notifyDataSetChanged so
 * the rows are redrawn with the new index. onNothingSelected leaves the last index in place.
 */
package com.renlavex.raz_tv.activity_read;

import android.view.View;
import android.widget.AdapterView;

class LevelItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final LibraryLevelAAActivity activity;

    LevelItemSelectedListener(LibraryLevelAAActivity libraryLevelAAActivity) {
        this.activity = libraryLevelAAActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.adapter.setIndex(position);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
