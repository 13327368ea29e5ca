/*
 * Mutable description of one HTTP request, made of a full URL, a method and a parameter map, with
 * chained setters. New instances default to GET with no params. The static helpers build full URLs
 * by prefixing a path with a base address chosen by debug mode and the override setting.
 */
package com.letv.tvos.sdk.account.controller;

import com.letv.tvos.sdk.account.AppConfig;

import java.util.Map;

public class UrlSet$Url
{
  private static final String URL_BASIC_SERVICE = "http://api.gamecenter.example";
  private static final String URL_BASIC_SERVICE_TEST = "http://10.154.157.45:8080";
  /** Setting (system property) that points both base addresses elsewhere, e.g. at a loopback server */
  public static final String SERVER_SETTING = "letv.account.server";
  private Map<String, String> mBodyParams;
  private ControllerManager$RequestMethod mMethod;
  private String mUrl;
  
  UrlSet$Url(String url)
  {
    this.mUrl = url;
    this.mMethod = ControllerManager$RequestMethod.GET;
  }
  
  public static String getFormalServerUrl(String path)
  {
    // Debug builds start from the test base and release builds from the formal one; a set property
    // replaces either. For example, in release mode with no property, the path /api/event/upgrade
    // gives the formal base followed by /api/event/upgrade.
    String baseUrl = "http://10.154.157.45:8080";
    if (!AppConfig.DEBUG_MODE) {
      baseUrl = "http://api.gamecenter.example";
    }
    baseUrl = System.getProperty(SERVER_SETTING, baseUrl);
    return new StringBuffer().append(baseUrl).append(path).toString();
  }
  
  public static String getTestServerUrl(String path)
  {
    // Ignores debug mode and always starts from the test base, unless the property overrides it.
    return new StringBuffer().append(System.getProperty(SERVER_SETTING, "http://10.154.157.45:8080")).append(path).toString();
  }
  
  public ControllerManager$RequestMethod getMethod()
  {
    return this.mMethod;
  }
  
  public Map<String, String> getParams()
  {
    return this.mBodyParams;
  }
  
  public String getUrl()
  {
    return this.mUrl;
  }
  
  public UrlSet$Url setMethod(ControllerManager$RequestMethod method)
  {
    this.mMethod = method;
    return this;
  }
  
  public UrlSet$Url setParms(Map<String, String> bodyParams)
  {
    this.mBodyParams = bodyParams;
    return this;
  }
  
  public UrlSet$Url setUrl(String url)
  {
    this.mUrl = url;
    return this;
  }
}
