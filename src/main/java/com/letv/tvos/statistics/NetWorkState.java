/*
 * Broadcast receiver that keeps the static networkInfo field set to the platform's current active
 * network. It refreshes the field once in init and again on each received broadcast.
 */
package com.letv.tvos.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetWorkState
  extends BroadcastReceiver
{
  public static final String NETWORK_STATE = "Network State";
  public static final int NETWORK_STATE_MOBILE = 3;
  public static final int NETWORK_STATE_NONE = 1;
  public static final int NETWORK_STATE_WIFI = 2;
  public static NetworkInfo networkInfo;
  public static NetWorkStateListener onChangeListener;
  /**
   * Starts at 0, outside the 1 to 3 range of the named states.
   */
  public static int netWorkState = 0;
  
  public static NetWorkStateListener getOnChangeListener()
  {
    return onChangeListener;
  }
  
  public static void init(Context context)
  {
    // getActiveNetworkInfo returns null when no network is active, so readers of networkInfo must
    // handle null.
    networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
  }
  
  public static void setOnChangeListener(NetWorkStateListener listener)
  {
    onChangeListener = listener;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
  }
  
  public interface NetWorkStateListener { void onNetWorkStateChanged(int paramInt1, int paramInt2); }
}
