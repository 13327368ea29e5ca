/*
 * Keeps the adapter's highlighted cell in step with the grid's selection by passing each selected
 * position to the adapter and redrawing. It reads the adapter field that refreshData sets.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.view.View;
import android.widget.AdapterView;

class CountrySelItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final CountrySelActivity activity;

	CountrySelItemSelectedListener(CountrySelActivity countrySelActivity) {
		activity = countrySelActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.setIndex(position);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
