/*
 * Builds and shows a download-progress dialog that a touch outside it does not close. It holds a
 * full-width horizontal progress bar above a right-aligned white text line, under a Chinese title
 * saying the game center is being downloaded for the user. The two public view fields stay null
 * until showDialog runs, and callers update them to show progress. dismiss before showDialog
 * throws.
 */
package com.letv.tvos.sdk.account.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GameCenterDownLoadDialog
{
  private Dialog dialog;
  public ProgressBar downLoadProgressBar;
  public TextView downLoadProgressText;
  
  public void dismiss()
  {
    this.dialog.dismiss();
  }
  
  @SuppressLint({"NewApi"})
  public void showDialog(Context context)
  {
    AlertDialog.Builder builder;
    // The Builder constructor that takes a theme id is used only above API level 13.
    if (Build.VERSION.SDK_INT > 13) {
      builder = new AlertDialog.Builder(context, 4);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    builder.setTitle("正在为您下载游戏中心");
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(1);
    layout.setPadding(30, 30, 30, 0);
    this.downLoadProgressText = new TextView(context);
    this.downLoadProgressText.setTextColor(-1);
    this.downLoadProgressBar = null;
    try
    {
      // The four-argument ProgressBar constructor is reached by reflection because it exists only
      // from API level 21. On older platforms getConstructor throws, and the catch builds the bar
      // from the horizontal style attribute instead. The same style id is passed as both the
      // default style attribute and the default style resource, with a null AttributeSet.
      Class progressBarClass = Class.forName(ProgressBar.class.getName());
      Class[] parameterTypes = { Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE };
      Object[] args = new Object[4];
      args[0] = context;
      args[2] = Integer.valueOf(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
      args[3] = Integer.valueOf(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
      this.downLoadProgressBar = ((ProgressBar)progressBarClass.getConstructor(parameterTypes).newInstance(args));
    }
    catch (Exception e)
    {
      this.downLoadProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      e.printStackTrace();
    }
    layout.addView(this.downLoadProgressBar, -1, -2);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
    textParams.gravity = 5;
    layout.addView(this.downLoadProgressText, textParams);
    builder.setView(layout);
    this.dialog = builder.create();
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.show();
  }
}
