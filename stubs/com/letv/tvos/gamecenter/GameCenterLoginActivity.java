// Stand-in for the TV platform's game-center app (com.letv.tvos.gamecenter): answers the login intent
// com.letv.gamecenter.login with the account signed in on it (result 10 and its JSON, with a new token
// from GameCenterServer), or with result 11 and a message when no account is signed in.
package com.letv.tvos.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameCenterLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameCenterServer server = GameCenterServer.running();
        String result = server == null ? null : server.issueLogin();
        if (result != null) {
            setResult(10, new Intent().putExtra("INTENT_EXTRA_KEY_RESULT_STRING", result));
        } else {
            setResult(11, new Intent().putExtra("INTENT_EXTRA_KEY_FAILED_MSG", "游戏中心未登录乐视账号"));
        }
        finish();
    }
}
