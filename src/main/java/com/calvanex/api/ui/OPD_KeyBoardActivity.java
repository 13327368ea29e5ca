/*
 * Shows a full-screen on-screen keyboard of letter, digit, OK and Del buttons, built in code with
 * sizes scaled from the screen size, and passes the typed text to the OPD_Agent singleton. Button
 * clicks edit a shared buffer, mirror it in a text view and report it to the agent after each
 * edit. OK with non-empty text, or the back key, reports the text, sets the agent work mode to 1
 * and closes the activity. A broadcast with the action in KEYBOARDACTIVITY_FINISH also closes it;
 * the receiver is registered at the end of onCreate and unregistered in onDestroy. The focus and
 * touch listeners only recolor keys.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calvanex.api.OPD_Agent;

/**
 * 软键盘
 */
public class OPD_KeyBoardActivity extends Activity
{
    /**
     * Broadcast action that closes the keyboard; the same string is the filter registered in
     * onCreate and is matched again in the receiver.
     */
    public static String KEYBOARDACTIVITY_FINISH = "com.calvanex.api.ui.OPD_KeyBoardActivity";

    // 键盘按键默认颜色
    static final int KEY_NORMAL_COLOR = Color.argb(0xff, 0xa6, 0xa6, 0xa6);
    // 键盘按键选中颜色
    static final int KEY_SELECTED_COLOR = Color.argb(0xff, 0xf1, 0xf1, 0xf1);
    // 键盘默认背景颜色
    static final int KEY_BACKGROUND_NORMAL_COLOR = Color.argb(0x40, 0xf1, 0xf1, 0xf1);
    // 键盘背景选中颜色
    static final int KEY_BACKGROUND_SELECTED_COLOR = Color.argb(0x80, 0x1a, 0x03, 0x85);

    /**
     * Text typed so far, changed only by button clicks; the text view shows an uppercase copy and
     * the agent receives this raw text.
     */
    StringBuffer keyWordSB = new StringBuffer();
    private int mScreenWidth, mScreenHeight;
    /**
     * Key width and height as fractions of screen width and height; on a 1920x1080 screen a normal
     * key is 165x123 pixels.
     */
    private float coefficientX = 0.086f, coefficientY = 0.1148f;
    // 按键字符
    private String[][] searchKeyTextID = {{"A", "B", "C", "D", "E", "F", "G", "H", "OK"},
            {"I", "J", "K", "L", "M", "N", "O", "P", "Del"}, {"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"},
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}};

    TextView mTextView;

    /**
     * One click handler shared by every key; the button tag, set to its label when the button is
     * built, selects the action.
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if ("OK".equals(v.getTag()))
            {
                // 无字符输入时不结束软键盘
                String str = mTextView.getText().toString();
                // Empty text leaves the keyboard open and reports nothing to the agent.
                if (str.isEmpty())
                {
                    return;
                }
                OPD_Agent.getInstance().setOPD_OnKeyboardVisiableChangedRecall(str);
                // 设置工作模式
                OPD_Agent.getInstance().setLocalAgentWorkMode(1);
                // 结束
                OPD_KeyBoardActivity.this.finish();
                return;
            } else if ("Del".equals(v.getTag()))
            {
                // The length check makes Del on an empty buffer do nothing.
                if (keyWordSB.length() >= 1)
                    keyWordSB.delete(keyWordSB.length() - 1, keyWordSB.length());
            } else
            {
                // The label is appended as is.
                keyWordSB.append(v.getTag().toString());
            }
            // 显示结果, 全部大写显示
            String str = keyWordSB.toString();
            mTextView.setText(str.toUpperCase());
            // Every edit, Del included, reports the whole buffer to the agent, not only the new
            // character.
            OPD_Agent.getInstance().setOPD_OnKeyboardVisiableChangedRecall(keyWordSB.toString());
        }
    };

    /**
     * Highlights the key that holds focus, as when moving between keys with a directional pad, and
     * restores the normal colors when focus leaves.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            TextView tv = (TextView) v;
            if (hasFocus)
            {
                // 改变文字和背景颜色
                tv.setTextColor(KEY_SELECTED_COLOR);
                tv.setBackgroundColor(KEY_BACKGROUND_SELECTED_COLOR);
            } else
            {
                // 恢复默认值
                tv.setTextColor(KEY_NORMAL_COLOR);
                tv.setBackgroundColor(KEY_BACKGROUND_NORMAL_COLOR);
            }
        }
    };

    View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            TextView tv = (TextView) v;
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 改变颜色
                tv.setTextColor(KEY_SELECTED_COLOR);
                tv.setBackgroundColor(KEY_BACKGROUND_SELECTED_COLOR);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // 移动时保持当前颜色
            } else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                tv.setTextColor(KEY_NORMAL_COLOR);
                tv.setBackgroundColor(KEY_BACKGROUND_NORMAL_COLOR);
            }
            // Returning false leaves the event unconsumed, so the button still handles it and the
            // click listener fires.
            return false;
        }
    };

    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置标题为隐藏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(1024, 1024);
        // 动态设置软键盘信息
        android.view.WindowManager wm = (android.view.WindowManager) getSystemService("window");
        // Screen size is read once here; every key, text view and margin size below is a fraction
        // of it.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        // 设置整体的键盘布局
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.argb(0xd0, 0x06, 0x06, 0x06));
        // 设置布局参数
        setContentView(rootLayout, rootparams);

        // 添加显示结果TextView
        mTextView = new TextView(this);
        mTextView.setBackgroundColor(KEY_BACKGROUND_NORMAL_COLOR);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setPadding(15, 0, 0, 0);
        mTextView.setTextSize(18);
        mTextView.setSingleLine();
        mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rootLayout.addView(mTextView);
        // The parent creates LinearLayout params during addView, so this cast and the edits below
        // rely on the view having been added first. On 1920x1080 the box is 1200x119 with a 359
        // pixel top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) ((mScreenWidth) * 0.625);
        layoutParams.height = (int) ((mScreenHeight) * 0.1111);
        layoutParams.topMargin = (int) ((mScreenHeight) * 0.3326);

        // 组合键盘的布局
        LinearLayout keyBoardLayout = new LinearLayout(this);
        LinearLayout.LayoutParams keyBoardLayoutLp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        keyBoardLayoutLp.gravity = Gravity.CENTER;
        keyBoardLayoutLp.topMargin = (int) ((mScreenHeight) * 0.01);
        keyBoardLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(keyBoardLayout, keyBoardLayoutLp);

        // Rows 0 and 1 go into the first table and rows 2 and 3 into a second; the i == 0 branch
        // assigns this before its first use.
        TableLayout tableLayout = null;
        for (int i = 0; i < searchKeyTextID.length; i++)
        {
            if (i == 0 || i == 2)
            {
                // 添加底层列表属性布局
                tableLayout = new TableLayout(this);
                keyBoardLayout.addView(tableLayout);
                // 设置键盘字符属性
                LinearLayout.LayoutParams tablelayoutLp = (LinearLayout.LayoutParams) tableLayout.getLayoutParams();
                tablelayoutLp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                tablelayoutLp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                tablelayoutLp.gravity = Gravity.CENTER;
            }
            // 添加每一行属性布局
            TableRow row = new TableRow(this);

            for (int j = 0; j < searchKeyTextID[i].length; j++)
            {
                String keyNameText = searchKeyTextID[i][j];
                Button clearText = new Button(this);
                clearText.setBackgroundColor(KEY_BACKGROUND_NORMAL_COLOR);

                clearText.setTextColor(KEY_NORMAL_COLOR);
                clearText.setTextSize(15);
                clearText.setText(keyNameText);
                clearText.setTag(keyNameText);
                TableRow.LayoutParams tvLp = null;

                // A double-width key is two key widths plus 10, the left margin a second key would
                // add, so on a 1920 wide screen it is 330 + 10 = 340 and lines up with two normal
                // keys.
                if ("Del".equals(keyNameText) || "Search".equals(keyNameText))
                {
                    // 如果是特殊按键,设置按键宽度为其他按键的2倍
                    tvLp = new TableRow.LayoutParams((int) (mScreenWidth * coefficientX * 2f + 10),
                            (int) (mScreenHeight * coefficientY));
                } else
                {
                    tvLp = new TableRow.LayoutParams((int) (mScreenWidth * coefficientX),
                            (int) (mScreenHeight * coefficientY));
                }
                // 设置按键间距
                tvLp.bottomMargin = 10;
                tvLp.leftMargin = 10;
                clearText.setLayoutParams(tvLp);
                // 设置监听事件
                clearText.setOnFocusChangeListener(focusChangeListener);
                clearText.setOnClickListener(onViewClickListener);
                clearText.setOnTouchListener(touchListener);
                // 将按键添加到当前行
                row.addView(clearText);
            }

            tableLayout.addView(row);
        }
        keyWordSB.append(mTextView.getText().toString().trim());
        // Registered last, after the views exist; the receiver field is already set because field
        // initializers run before onCreate.
        registerReceiver(mBroadcastReceiver, new IntentFilter(KEYBOARDACTIVITY_FINISH));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mBroadcastReceiver != null)
        {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // The filter already limits delivery to this action; the check matches it again before
            // closing.
            if (KEYBOARDACTIVITY_FINISH.equals(intent.getAction()))
            {
                // 结束
                OPD_KeyBoardActivity.this.finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 是否点击了"后退"
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Back reports the buffer even when it is empty, unlike OK, which ignores empty text.
            OPD_Agent.getInstance().setOPD_OnKeyboardVisiableChangedRecall(keyWordSB.toString());
            // 设置工作模式
            OPD_Agent.getInstance().setLocalAgentWorkMode(1);
            // 结束
            OPD_KeyBoardActivity.this.finish();
        }
        // The event still goes on to the default handler after the agent has been updated.
        return super.onKeyDown(keyCode, event);
    }
}
