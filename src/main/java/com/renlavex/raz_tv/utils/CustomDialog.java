package com.renlavex.raz_tv.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框 (标题, 内容, 确定/取消)
 */
public class CustomDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
