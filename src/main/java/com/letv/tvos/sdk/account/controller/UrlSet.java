package com.letv.tvos.sdk.account.controller;

import android.text.TextUtils;

import com.letv.tvos.sdk.account.constant.RankDataType;

import java.util.HashMap;

public class UrlSet
{
  public static UrlSet$Url accountInfoUrl(String token)
  {
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/auth/loginEnToken"));
    if (!TextUtils.isEmpty(token))
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("token", token);
      url = url.setParms(localHashMap);
    }
    return url;
  }
  
  public static UrlSet$Url checkUserIsVip(String ssouid, String token)
  {
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/auth/getauthservice"));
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
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("start", 0 + "");
    localHashMap.put("end", 100 + "");
    String str = new StringBuffer().append("/api/game/rank/").append(rankId).toString();
    int i;
    if (rankType == null) {
      i = RankDataType.all.ordinal();
    } else {
      i = rankType.ordinal();
    }
    localHashMap.put("type", String.valueOf(i));
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl(str));
    return url.setParms(localHashMap);
  }
  
  public static UrlSet$Url upLoadRank(String rankId, String score, RankDataType rankType)
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("start", 1 + "");
    localHashMap.put("end", 10 + "");
    String str = new StringBuffer().append("/api/game/rank/").append(rankId).append("/").append(score).toString();
    int i;
    if (rankType == null) {
      i = RankDataType.all.ordinal();
    } else {
      i = rankType.ordinal();
    }
    localHashMap.put("type", String.valueOf(i));
    UrlSet$Url url = new UrlSet$Url(UrlSet$Url.getFormalServerUrl(str));
    return url.setParms(localHashMap).setMethod(ControllerManager$RequestMethod.POST);
  }
  
  public static UrlSet$Url updateGameCenter()
  {
    return new UrlSet$Url(UrlSet$Url.getFormalServerUrl("/api/event/upgrade"));
  }
}
