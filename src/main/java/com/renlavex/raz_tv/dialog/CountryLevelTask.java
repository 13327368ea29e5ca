/*
 * Uploads the cached country-level progress through RazApi.saveGameStates and, if the reply is
 * non-empty and has no error_code, stores it through ProgressParser.
 */
package com.renlavex.raz_tv.dialog;

import android.content.Context;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CacheSp;

class CountryLevelTask implements Runnable {
	private final Context context;

	CountryLevelTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String resultjson = "";
		String countryLevel = new CacheSp().spGetCountryLevel(context);
		// With nothing cached, no request is made and resultjson stays empty, so nothing is saved.
		if (null != countryLevel && !countryLevel.equals("")) {
			resultjson = RazApi.saveGameStates(context, countryLevel);
		}
		System.out.println("postCountryLevel resultjson :" + resultjson);

		if (null != resultjson && !resultjson.equals("")
				&& !resultjson.contains("error_code")) {
			ProgressParser.saveCountryLevel(context, resultjson);
		}
	}
}
