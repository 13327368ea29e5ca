/*
 * Dialog button listener that dismisses the dialog for whichever button was pressed, since the
 * which argument is not checked.
 */
package com.renlavex.raz_tv.activity_user;

import android.content.DialogInterface;

// 仅关闭对话框的点击监听器
class BabyInfoDismissListener implements DialogInterface.OnClickListener {
    private final BabyInfoActivity activity;

    BabyInfoDismissListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
