/*
 * Click handler for the download dialog's confirm button. It maps a category index and sub-indexes
 * to a remote file name and a label, starts a DownLoaderTaskDialog when Tools.sdCard() passes, and
 * closes the dialog. The label is always names[indexRaz].
 */
package com.renlavex.raz_tv.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.DownLoaderTaskDialog;
import com.renlavex.raz_tv.utils.Tools;

class DownloadClickListener implements View.OnClickListener {
	private final int index;
	private final AlertDialog dialog;
	private final int indexWeek;
	private final int indexRaz;
	private final String fileName;
	private final Context context;
	private final boolean newEbook;

	DownloadClickListener(int index, int indexWeek, int indexRaz, boolean newEbook, String fileName, Context context, AlertDialog dialog) {
		this.index = index;
		this.dialog = dialog;
		this.indexWeek = indexWeek;
		this.indexRaz = indexRaz;
		this.newEbook = newEbook;
		this.fileName = fileName;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String[] razStr = { "raz01", "raz02", "raz03", "raz04" };
		String[] basicStr = { "basic" };
		String[] letterFix = { "letters" };
		String[] countryStr = { "reading01", "reading02", "reading03",
				"reading04" };
		// This local shadows the field. The field is passed separately as the downloader's second
		// argument.
		String fileName = "";
		String[] reaEbook = {"reaEbook01", "reaEbook02", "reaEbook03"};
		String[] names = null;
		// Categories 0 and 3 need indexRaz 0 to 3, and category 3 also needs indexWeek 0 to 4.
		// Categories 1 and 2 need indexRaz 0, and category 4 needs 0 to 2. An index outside 0 to 4
		// leaves names null, so names[indexRaz] throws. Example: index 3, indexRaz 2, indexWeek 1
		// gives label reading03 and download_country_thailand.
		if (index == 0) {
			fileName = DownloadHelper.getRazFileName(indexRaz);
			names = razStr;
		} else if (index == 1) {	// 基础
			fileName = DownloadHelper.getBasicFileName(0);
			names = basicStr;
		} else if (index == 2) {	// 字母
			names = letterFix;
			fileName = Constant.download_letters_res;
		} else if (index == 3) {	// 国别
			names = countryStr;
			fileName = DownloadHelper.getCountryFileName(indexRaz, indexWeek);
		} else if (index == 4) {	// 电子图书
			names = reaEbook;
			if (indexRaz == 0) {
				if (newEbook) {
					fileName = Constant.download_ebook_images;
				} else {
					fileName = DownloadHelper.getEbookFileName(0);
				}
			} else {
				fileName = DownloadHelper.getEbookFileName(indexRaz);
			}
		}
		String fileNames = names[indexRaz];
		DownLoaderTaskDialog downloader = new DownLoaderTaskDialog(fileName,
				this.fileName, fileNames, "1",fileNames, context);
		if (Tools.sdCard()) {
			downloader.execute();
		} else {
			Toast.makeText(context, Constant.sdcard_memory, Toast.LENGTH_LONG)
					.show();
		}

		// Runs in both branches, so the dialog closes even when no download starts.
		dialog.dismiss();
	}
}
