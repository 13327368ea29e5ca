/*
 * Sends a coin change through RazApi.modifyCoin and, once a valid profile comes back, records
 * locally that it was applied. With allCoin true it sets the have-all-coin flag, which
 * CoinInfoTask checks before choosing the full-balance path again. With allCoin false it resets
 * the pending added-coin amount to 0, so CoinInfoTask's next sum no longer includes it.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class CoinUpdateTask extends AsyncTask<Object, Object, BabyInfo> {
    private final boolean allCoin;
    final EbookFinishActivity activity;
    private final int levelId;

    CoinUpdateTask(EbookFinishActivity ebookFinishActivity, int levelId, boolean allCoin) {
        this.activity = ebookFinishActivity;
        this.levelId = levelId;
        this.allCoin = allCoin;
    }

    @Override
    protected BabyInfo doInBackground(Object... objects) {
        BabyInfo babyInfo = null;
        String response = RazApi.modifyCoin(this.activity.context, this.levelId);
        if (response != null && !response.contains("error_code")) {
            babyInfo = new ProgressParser().parseBabyInfo(this.activity.context, response);
        }
        return babyInfo;
    }

    @Override
    protected void onPostExecute(BabyInfo babyInfo) {
        super.onPostExecute(babyInfo);
        // A null result, from no reply or from an error reply, leaves the preferences unchanged,
        // so the same amount is still pending on the next run.
        if (babyInfo != null) {
            if (this.allCoin) {
                CommonSharePreferences.setHaveHttpAllCoin(this.activity.context, true);
                return;
            }
            CommonSharePreferences.setAddCoin(this.activity.context, 0);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
