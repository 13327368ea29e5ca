/*
 * Factory for the account and ranking requests: each method builds a full server URL through
 * getFormalServerUrl and attaches its parameters. All requests are GET except upLoadRank, which is
 * POST. ControllerManager later turns GET params into a query string.
 */
package com.letv.tvos.sdk.account.controller;

import android.text.TextUtils;

import com.letv.tvos.sdk.account.constant.RankDataType;

import java.util.HashMap;

public class UrlSet
{
  public static UrlSet$Url accountInfoUrl(String token)
  {
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/auth/loginEnToken"));
    // An empty or null token leaves params null, so no query string is added.
    if (!TextUtils.isEmpty(token))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("token", token);
      url = url.setParms(params);
    }
    return url;
  }
  
  public static UrlSet$Url checkUserIsVip(String ssouid, String token)
  {
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/auth/getauthservice"));
    // Params are attached only when ssouid is non-empty, and token is put in even if it is null or
    // empty.
    if (!TextUtils.isEmpty(ssouid))
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("ssouid", ssouid);
      localHashMap.put("token", token);
      url = url.setParms(localHashMap);
    }
    return url;
  }
  
  public static UrlSet$Url getRankList(String rankId, RankDataType rankType)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    // Asks for the rank window from start 0 to end 100.
    params.put("start", 0 + "");
    params.put("end", 100 + "");
    String path = new StringBuffer().append("/api/game/rank/").append(rankId).toString();
    int type;
    // type is the RankDataType ordinal, falling back to all when rankType is null.
    if (rankType == null) {
      type = RankDataType.all.ordinal();
    } else {
      type = rankType.ordinal();
    }
    params.put("type", String.valueOf(type));
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl(path));
    return url.setParms(params);
  }
  
  public static UrlSet$Url upLoadRank(String rankId, String score, RankDataType rankType)
  {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("start", 1 + "");
    params.put("end", 10 + "");
    // The score is part of the path: rankId 7 and score 350 give /api/game/rank/7/350. Start 1,
    // end 10 and the type go as POST params.
    String path = new StringBuffer().append("/api/game/rank/").append(rankId).append("/").append(score).toString();
    int type;
    if (rankType == null) {
      type = RankDataType.all.ordinal();
    } else {
      type = rankType.ordinal();
    }
    params.put("type", String.valueOf(type));
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl(path));
    return url.setParms(params).setMethod(ControllerManager$RequestMethod.POST);
  }
  
  public static UrlSet$Url updateGameCenter()
  {
    // Carries no params and uses the default GET.
    return new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/event/upgrade"));
  }
}
