package com.renlavex.raz_tv.activity_read;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavex.raz_tv.config.BookEntry;
import com.renlavex.raz_tv.dialog.LoginRedirector;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.utils.ConstantBuyId;
import com.renlavex.raz_tv.utils.Tools;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
    final LibraryLevelAAActivity activity;

    LevelItemClickListener(LibraryLevelAAActivity libraryLevelAAActivity) {
        this.activity = libraryLevelAAActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 to 2 are always open. From 3 on, an item whose purchased[position - 2] flag is
        // false goes to login or purchase unless everything is bought (isBuy).
        if (!this.activity.isBuy && position >= 3 && !this.activity.items_bouhtNo[position - 2]) {
            if (Tools.isMiGutv(this.activity.context)) {
                HomeSdkManager.checkLogin(this.activity.context);
                return;
            }
            new LoginRedirector().startPurchaseOrLogin(this.activity.context, "2", ConstantBuyId.epBooksId[0]);
            return;
        }
        String youkuId = "";
        String path = "";
        // With no items loaded, an empty path and id are sent. Otherwise position must be a valid index
        // into items.
        if (this.activity.items != null && this.activity.items.size() > 0) {
            youkuId = this.activity.items.get(position).youkuId;
            path = this.activity.items.get(position).url;
        }
        this.activity.startActivity(new Intent(this.activity.context, EbookFiveFunctionActivity.class).putExtra("level", position).putExtra("path", path).putExtra("youkuId", youkuId));
    }
}
