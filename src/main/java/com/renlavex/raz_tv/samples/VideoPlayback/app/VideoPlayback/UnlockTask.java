/*
 * Background task that sends one card id to PaymentInterface on a worker thread and handles the
 * reply on the UI thread. doInBackground hands off to requestUnlock, and onPostExecute casts the
 * result to String and passes it to handleUnlockResult. A numeric reply other than 401 counts as
 * success: the ids derived from it are stored as unlocked, a purchase flag may be set, the
 * playback views are refreshed, and GlobalState.unlocking and ScanState.scanning are cleared. A
 * 401 reply expires the login, other non-empty text is shown in a toast, and a null or empty reply
 * shows a failure toast.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.os.AsyncTask;
import android.widget.Toast;

import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.samples.application.utils.ScanState;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.PaymentInterface;

class UnlockTask extends AsyncTask
{
    /**
     * The playback screen whose views are refreshed after a success or a text reply.
     */
    final VideoPlayback playback;
    
    
    @Override
    protected void onPostExecute(Object obj)
    {
        // The cast holds because doInBackground returns a String, which the raw AsyncTask type
        // hands back as Object.
        handleUnlockResult((String) obj);
    }
    
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    
    /**
     * Card identifier sent with the request; it is fixed at construction.
     */
    private final String cardId;
    
    
    UnlockTask(VideoPlayback videoPlayback, String secretCard)
    {
        super();
        this.playback = videoPlayback;
        cardId = secretCard;
    }
    
    
    @Override
    protected String doInBackground(Object... params)
    {
        // Runs on the AsyncTask worker thread, so the call in requestUnlock stays off the UI
        // thread.
        return requestUnlock(params);
    }
    
    
    protected String requestUnlock(Object... agrs)
    {
        // Any arguments given to execute are ignored; only appContext and cardId go into the
        // request.
        return new PaymentInterface().unClockInfo(VideoPlayback.appContext, cardId);
    }
    
    
    protected void handleUnlockResult(String result)
    {
        // The base AsyncTask onPostExecute does nothing, so this call changes no state before the
        // reply is checked.
        super.onPostExecute(result);
        if (result != null)
        {
            // This if has no braces: the else further down pairs with this emptiness check, not
            // with the numeric check.
            if (!result.equals(""))
                if (new BaseCommon().isNumeric(result) && !result.equals("401"))
                {
                    // The reply is passed with the argument 4 to spItemValues, and the ids it
                    // returns are recorded as unlocked.
                    new CacheSp().unlockCardIds(VideoPlayback.appContext, new CacheSp().spItemValues(VideoPlayback.appContext, 4, result));
                    // A duration of 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(VideoPlayback.appContext, "解锁成功", 1).show();
                    // Only the codes listed here set a purchase flag; any other numeric success
                    // still unlocks ids and refreshes the views. For example, 4000004 sets
                    // setBuyMofa5 and 4000006 sets setBuyMofa7.
                    if (result.equals("4000001"))
                        CommonSharePreferences.setBuyMofa1(VideoPlayback.appContext);
                    else if (result.equals("4000002"))
                        CommonSharePreferences.setBuyMofa2(VideoPlayback.appContext);
                    else if (result.equals("4000003"))
                        CommonSharePreferences.setBuyMofa3(VideoPlayback.appContext);
                    else if (result.equals("4000004"))
                        CommonSharePreferences.setBuyMofa5(VideoPlayback.appContext);
                    else if (result.equals("4000005"))
                        CommonSharePreferences.setBuyMofa6(VideoPlayback.appContext);
                    else if (result.equals("4000008"))
                        CommonSharePreferences.setBuyMofa6_1(VideoPlayback.appContext);
                    else if (result.equals("4000009"))
                        CommonSharePreferences.setBuyMofa6_2(VideoPlayback.appContext);
                    else if (result.equals("4000010"))
                        CommonSharePreferences.setBuyMofa6_3(VideoPlayback.appContext);
                    else if (result.equals("4000006"))
                        CommonSharePreferences.setBuyMofa7(VideoPlayback.appContext);
                    // Runs after the ids and flags are written, so anything these calls read from
                    // them is already updated.
                    playback.updateUnlockStatus();
                    playback.setupExtra();
                    
                    // Cleared only on this success path, on the text-reply path and on neither
                    // empty nor null replies.
                    GlobalState.unlocking = false;
                    ScanState.scanning = false;
                }
                else if (result.equals("401"))
                {
                    // On 401 the login is expired and the user is sent to log in. ScanState.scanning
                    // and unlocking are left as they were.
                    DownloadHelper.expireLogin(VideoPlayback.appContext);
                    // The user is sent to login after the login has been expired.
                    DownloadHelper.redirectToLogin(VideoPlayback.appContext);
                }
                else
                {
                    // Non-numeric text is shown as it is, and the flags and views are reset as on
                    // success, but no ids are unlocked.
                    Toast.makeText(VideoPlayback.appContext, result, 1).show();
                    ScanState.scanning = false;
                    GlobalState.unlocking = false;
                    playback.updateUnlockStatus();
                    playback.setupExtra();
                }
            else
            {
                // On an empty reply only ScanState.scanning is cleared. unlocking and the views are not
                // reset.
                ScanState.scanning = false;
                
                Toast.makeText(VideoPlayback.appContext, "解锁失败", 1).show();
            }
            
        }
        else
        {
            // A null reply is handled like an empty one: only scanning is cleared before the
            // failure toast.
            ScanState.scanning = false;
            
            Toast.makeText(VideoPlayback.appContext, "解锁失败", 1).show();
        }
    }
}
