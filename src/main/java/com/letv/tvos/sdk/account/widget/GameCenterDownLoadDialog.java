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

/**
 * Builds and shows the game-center download dialog. Callers drive progress through the public bar
 * and text fields after showDialog has set them.
 */
public class GameCenterDownLoadDialog
{
  private Dialog dialog;
  public ProgressBar downLoadProgressBar;
  public TextView downLoadProgressText;
  
  /**
   * Valid only after showDialog, because that is where dialog is assigned. An earlier call throws
   * NullPointerException.
   */
  public void dismiss()
  {
    this.dialog.dismiss();
  }
  
  @SuppressLint({"NewApi"})
  public void showDialog(Context paramContext)
  {
    AlertDialog.Builder localBuilder;
    // The themed Builder constructor is used only above API 13. Older devices fall back to the
    // default dialog theme.
    if (Build.VERSION.SDK_INT > 13) {
      localBuilder = new AlertDialog.Builder(paramContext, 4);
    } else {
      localBuilder = new AlertDialog.Builder(paramContext);
    }
    localBuilder.setTitle("正在为您下载游戏中心");
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setPadding(30, 30, 30, 0);
    this.downLoadProgressText = new TextView(paramContext);
    this.downLoadProgressText.setTextColor(-1);
    this.downLoadProgressBar = null;
    try
    {
      // The four-argument ProgressBar constructor exists only from API 21. On older devices the
      // reflective lookup throws, and the catch uses the three-argument form instead.
      Class localClass = Class.forName(ProgressBar.class.getName());
      Class[] arrayOfClass = { Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE };
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = paramContext;
      arrayOfObject[2] = Integer.valueOf(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
      arrayOfObject[3] = Integer.valueOf(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
      this.downLoadProgressBar = ((ProgressBar)localClass.getConstructor(arrayOfClass).newInstance(arrayOfObject));
    }
    catch (Exception localException)
    {
      this.downLoadProgressBar = new ProgressBar(paramContext, null, android.R.attr.progressBarStyleHorizontal);
      localException.printStackTrace();
    }
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    localLinearLayout.addView(this.downLoadProgressBar, -1, -2);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    // Gravity 5 is RIGHT, so the progress text sits at the right edge under the bar.
    localLayoutParams.gravity = 5;
    localLinearLayout.addView(this.downLoadProgressText, localLayoutParams);
    localBuilder.setView(localLinearLayout);
    this.dialog = localBuilder.create();
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.show();
  }
}
