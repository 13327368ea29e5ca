/*
 * Unzips an archive into a target folder on a background thread while a horizontal dialog shows
 * percent done. onPreExecute shows the dialog, and doInBackground runs extractEntries, which sizes
 * the archive and copies each file entry through ProgressFileOutputStream2. Each write publishes
 * the running bytesWritten, which updateProgress turns into a percent of totalSizeDouble.
 * onPostExecute compares summed entry sizes with bytes actually copied to report success or
 * failure to StatsHelper.
 */
package com.renlavex.raz_tv.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.utils.Tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

	private final File zipFile;
	private final File targetDir;
	private final Context hostContext;
	/**
	 * Package-visible so ExtractCancelListener can dismiss it; null when no context was given, and
	 * each use checks for that.
	 */
	final ProgressDialog progressDialog;
	private String sourceName;
	private String displayName;
	// -1 until the zip opens, so a pack that cannot be opened is not taken as fully extracted
	private long totalSize = -1;
	private long extractedSize;

	public ZipExtractorTask(String in, String out, String ptext,
			String sourceName, Context ctx, boolean showDialog) {
		this.context = ctx;
		this.sourceName = sourceName;
		displayName = StatsHelper.getIslandName(this.sourceName);
		this.zipFile = new File(in);
		File f = new File(out);
		if (!f.exists()) {
			if (!f.mkdirs()) {
				Log.e(logTag, "Failed to make directories:" + f.getAbsolutePath());
			}
		}
		this.targetDir = new File(out);
		if (ctx != null) {
			progressDialog = new ProgressDialog(ctx);
		} else {
			progressDialog = null;
		}
		this.hostContext = ctx;
		this.showDialog = showDialog;
	}

	private final String logTag = "ZipExtractorTask";
	private Context context;
	/**
	 * Running total across all entries, never reset; the output stream adds to it during copying.
	 */
	int bytesWritten = 0;
	private double totalSizeDouble;

	// Lets the output stream report progress from outside the task.
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * Copies one entry through 8 KB buffers and closes both streams. An IOException mid-copy is
	 * printed, and the count so far is returned, so a short copy later shows up as a size
	 * mismatch.
	 */
	private int copyStream(InputStream in, OutputStream out) {
		final int BUFFER_SIZE = 8 * 1024;
		byte[] buffer = new byte[BUFFER_SIZE];
		int byteCount;
		int totalSize = 0;
		BufferedInputStream bis = new BufferedInputStream(in, BUFFER_SIZE);

		BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER_SIZE);
		try {
			while ((byteCount = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
				bos.write(buffer, 0, byteCount);
				totalSize += byteCount;
			}
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return totalSize;
	}

	/**
	 * Entries of unknown size (-1) add nothing here, yet their bytes still count when copied, so
	 * such archives cannot match in showResult.
	 */
	private long computeTotalSize(ZipFile zip) {
		Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
		long size = 0;
		while (zipFileEntries.hasMoreElements()) {
			ZipEntry entry = zipFileEntries.nextElement();
			if (entry.getSize() >= 0)
				size += entry.getSize();
		}
		totalSize = size;
		totalSizeDouble = (double) totalSize;

		return size;
	}

	private void deleteZipFile() {
		try {
			if (zipFile != null) {
				Tools tools = new Tools();
				tools.deleteFile(zipFile);
			}
		} catch (Exception e) {
		}
	}

	private long extractEntries() {
		long totalBytesExpanded = 0;
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			long totalSize = computeTotalSize(zip);
			// Two values tell updateProgress to set up the dialog rather than update it.
			this.publishProgress(0, (int) totalSize);

			Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();
			// The trailing separator keeps a sibling such as out2 from passing the prefix check
			// for out.
			String targetPath = targetDir.getCanonicalPath() + File.separator;
			// Process each entry
			while (zipFileEntries.hasMoreElements() && !isCancelled()) {
				// grab a zip file entry
				ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}

				File destFile = new File(targetDir, entry.getName());
				// Entries whose names resolve outside targetDir, e.g. ../x, are skipped.
				if (!destFile.getCanonicalPath().startsWith(targetPath)) {
					Log.e(logTag, "skip entry outside target:" + entry.getName());
					continue;
				}

				if (!destFile.getParentFile().exists()) {
					Log.e(logTag,
							"make="
									+ destFile.getParentFile().getAbsolutePath());
					// If mkdirs fails, opening the output stream throws FileNotFoundException,
					// which ends the loop through the IOException catch.
					destFile.getParentFile().mkdirs();
				}
				if (destFile.exists() && (hostContext != null)) {
				}

				ProgressFileOutputStream2 progress = new ProgressFileOutputStream2(
						this, destFile);

				// extract file if not a directory
				int bytesRead = this.copyStream(zip.getInputStream(entry),
						progress);
				totalBytesExpanded += bytesRead;
				progress.close();
			}

		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close the zip file
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		// Set even after an exception, so it holds only the bytes copied before it.
		extractedSize = totalBytesExpanded;
		return totalBytesExpanded;

	}

	protected Long extract(Void... voids) {
		if (isCancelled()) {
			return null;
		}
		long size = this.extractEntries();

		return size;
	}

	protected void showResult(Long result) {
		if (progressDialog != null) {
			// The zip is deleted only when a dialog exists and is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				deleteZipFile();
			}
		}
		if (isCancelled()) {
			Log.e(logTag, "-------cancel=true");
		} else {
			Log.e(logTag, "orgsize=" + totalSize + "------extrasize="
					+ extractedSize + "------result=" + result);
			// E.g. entries of 300 and 700 bytes give totalSize 1000; copying both gives
			// extractedSize 1000 and success.
			if (totalSize == extractedSize) {
				StatsHelper.trackMapDownload(hostContext, "解压完成",
						displayName);
				if (context != null) {
					Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
				}
			} else {
				StatsHelper.trackMapDownload(hostContext, "解压失败",
						displayName);
			}
		}
	}

	protected void updateProgress(Integer... values) {
		if (progressDialog != null) {
			if (values.length > 1) {
				// initialize
				double progressDenom = values[1].intValue();
				progressDialog.setMax(100);

			} else {
				// update
				double progVal = values[0].intValue();
				double newProg = 0;
					// E.g. 250000 bytes written of 1000000 gives 25.0, shown as 25.
					newProg = (progVal / totalSizeDouble) * 100;
				int newProgress = (int) (newProg);
				progressDialog.setProgress(newProgress);
			}
		}
	}

	/*************************************************************/
	/*********************** Override Methods ********************/
	/*************************************************************/
	@Override
	protected Long doInBackground(Void... params) {
		return extract(params);
	}

	private boolean showDialog = true;

	@Override
	protected void onPostExecute(Long result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null) {
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("解压中...");
			progressDialog.setMessage("请耐心等待！");
			progressDialog.setIcon(android.R.drawable.sym_contact_card);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Cancelling the dialog cancels the task, so extractEntries stops before its next
			// entry.
			progressDialog.setOnCancelListener(new ExtractCancelListener(this));
			progressDialog.show();
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
}
