/*
 * Downloads one URL into a file on a background thread while showing a horizontal progress dialog,
 * then records analytics and, for zip files, starts a ZipExtractorTask to unpack the result. The
 * constructor derives the output file from the URL path, and onPreExecute shows the dialog.
 * doInBackground runs downloadFile, which writes through ProgressFileOutputStream so that each
 * write adds to progressCount and publishes it. onPostExecute then passes the result to
 * handleResult, which compares progressCount with bytesDownloaded to judge success.
 */
package com.renlavex.raz_tv.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.utils.Tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends
		AsyncTask<Void, Integer, Long> {
	/** Tag for log messages. */
	private final String logTag = "DownLoaderTask";
	private File outputFile;
	private URL url;
	private ProgressFileOutputStream fileWriter;
	/**
	 * Set from URLConnection.getContentLength, which gives -1 when the server sends no length.
	 */
	private double contentLength;
	private String folderName, sourceDir;
	private String targetFolder;
	private Context context;
	/**
	 * Package-private so DownloadCancelListener can dismiss it. It is null when no Context was
	 * given.
	 */
	ProgressDialog progressDialog;
	private long bytesDownloaded;
	/**
	 * Raised by ProgressFileOutputStream.write on every chunk, so it counts bytes actually written
	 * to disk.
	 */
	int progressCount = 0;
	private String fileKey,displayName;

	public DownloadTask(String sUrl, String out, String folderName,
			String targetFolder,String fileKey,Context mContext){
		if (mContext != null) {
			progressDialog = new ProgressDialog(mContext);
			context = mContext;
		} else {
			progressDialog = null;
		}

		this.targetFolder = targetFolder;
		this.folderName = folderName;
		this.sourceDir = out;
		this.fileKey = fileKey;

		displayName = StatsHelper.getIslandName(fileKey);
		// Fires the start event even when mContext was null, in which case context is still null
		// here.
		StatsHelper.trackMapDownload(context, "下载开始", displayName);
		
		try {
			this.url = new URL(sUrl);

			// Takes the last segment of the URL path, so a path of "/res/raz01.zip" writes to the
			// file out/raz01.zip.
			String name = new File(this.url.getFile()).getName();
			outputFile = new File(out, name);
			Log.d(logTag, "out="+out+", name="+name+",mUrl.getFile()="+this.url.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copy from InputStream to OutputStream.
	 * 
	 * @return the number of bytes copied, or -1 if a read or write failed
	 */
	private int copyStream(InputStream input, OutputStream output) {
		byte[] buffer = new byte[8192];

		BufferedInputStream in = new BufferedInputStream(input, 8192);
		BufferedOutputStream out = new BufferedOutputStream(output,
				8192);
		int count = 0, n = 0;
		try {
			// Checks for cancellation after each chunk of up to 8192 bytes, so a cancel stops the
			// copy early and returns the partial count rather than -1.
			while ((n = in.read(buffer, 0, 8192)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				if (isCancelled()) {
					break;
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			count = -1;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return count;
	}


	/**
	 * Download the url stream into the output file, unless a file of the
	 * same length is already there.
	 *
	 * @return the number of bytes copied
	 */
	private long downloadFile() {
		int downloadedSize = 0;
		try {
			URLConnection connection = url.openConnection();

			contentLength = connection.getContentLength();
			// A file already present with the same length returns 0 without reading the body.
			// handleResult treats 0 as success and still starts the zip extraction.
			if (outputFile.exists() && contentLength == outputFile.length()) {
				Log.d(logTag, "file " + outputFile.getName() + " already exits!!");
				return 0;
			}

			outputFile.getParentFile().mkdirs();
			InputStream inputStream = connection.getInputStream();
			fileWriter = new ProgressFileOutputStream(this, outputFile);

			// Sends two values, which takes the setup branch of updateProgress: a length of -1
			// makes the dialog indeterminate, and otherwise its max is set to 100.
			this.publishProgress(0, (int) contentLength);
			downloadedSize = copyStream(inputStream, fileWriter);
			// A short copy against a known length counts as failed (-1). handleResult decides
			// failure from a negative result or by comparing bytesDownloaded with progressCount.
			if (downloadedSize != contentLength && contentLength != -1) {
				Log.e(logTag, "Download incomplete bytesCopied="
						+ downloadedSize + ", length" + contentLength);
				downloadedSize = -1;
			}

			fileWriter.close();
			// Stays 0 on the early return and on an exception, and is set only after a copy
			// completes.
			bytesDownloaded = downloadedSize;

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		return (long) downloadedSize;
	}

	/** Lets the output stream report the bytes written so far. */
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected Long doInBackground(Void... params) {
		return downloadFile();
	}

	protected void handleResult(Long result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (isCancelled()) {
			Log.e(logTag, "-------cancel=" + isCancelled());
		} else {
			// Creates the extraction folder under the raz_english_tv directory, with folderName as
			// a subfolder, before the result is judged.
			String sdcard1 = Tools.isLetvSpecialSdcard() + "/raz_english_tv/";
			String out1 = sdcard1 + folderName + "/";
			File rawFolder = new File(out1);
			if (!rawFolder.exists()) {
				rawFolder.mkdirs();
			}
			Log.e(logTag, "mProgress="+progressCount + "------len=" + bytesDownloaded+"------result="+result);
			// A result of 0 (file already present) counts as complete. A copy of 5000 bytes with
			// progressCount 5000 also completes. Any negative result, or a non-zero result that
			// differs from progressCount, is reported as an error.
			if (result < 0 || (result != 0 && bytesDownloaded != progressCount)) {
				StatsHelper.trackMapDownload(context, "下载错误", displayName);
			} else {
				StatsHelper.trackMapDownload(context, "下载完成", displayName);
				// Extraction starts only when the joined path contains ".zip" anywhere, not just
				// at the end.
				if ((sourceDir + outputFile.getName()).contains(".zip")) {
					new ZipExtractorTask(sourceDir + outputFile.getName(),
							out1, targetFolder , fileKey ,
							context,true).execute();
				}
			}
		}
	}

	protected void updateProgress(Integer... values) {
		if (progressDialog != null) {
			if (values.length > 1) {
				if (values[1] == -1) {
					progressDialog.setIndeterminate(true);
				} else {
					progressDialog.setMax(100);
				}
			} else {
			// The percentage uses the byte count from the stream over the stored length, so 2048
			// of 8192 bytes sets the progress to 25.
			final double	mProgress = (double) values[0] / contentLength;
			final int	pg = (int) ((double) values[0] / contentLength * 100);
				progressDialog.setProgress(pg);
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(Long result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null) {
			// Touching outside the dialog does not cancel it, but a back-key cancel reaches
			// DownloadCancelListener, which cancels the task and dismisses the dialog.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("下载中...");
			progressDialog.setMessage("请耐心等待！");
			progressDialog.setIcon(android.R.drawable.stat_sys_download);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setOnCancelListener(new DownloadCancelListener(this));
			progressDialog.show();
		}
	}
}
