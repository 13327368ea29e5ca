/*
 * Downloads one URL to a file, showing a ProgressDisplay dialog on the UI thread while a
 * background thread copies the data, then records statistics and starts a ZipExtractorTask for zip
 * files. Closing the dialog cancels the task, and copy checks isCancelled after each chunk.
 * download() publishes a two-value update that sets up the bar, then the stream publishes
 * one-value byte counts, which onProgressUpdate turns into percentages using the contentLength
 * field. The constructor clears the static Constant.isdowload flag, which DownLoaderQuietTask's
 * copy loop reads, so creating this task stops any quiet download that is copying.
 */
package com.renlavex.raz_tv.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.download.ZipExtractorTask;
import com.renlavex.raz_tv.progress.ProgressDisplay;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * @Description 带进度对话框的下载任务
 * 
 *
 */
public class DownLoaderTaskDialog extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "DownLoaderTask";
    private String gameTitle;
    private String gameName;
    private String gameid;
    private String  outpath;
    private String downloadName;
    /**
     * Written on the background thread and read on the UI thread in onProgressUpdate and
     * onPostExecute; it is -1 when the server sends no length.
     */
    private double contentLength;
    private Context mContext;
    private File mFile;
    private URL mUrl;
    private long len;
    /**
     * Null when no context is given; every use checks for null first.
     */
    ProgressDisplay mDialog;
    int mProgress = 0;
    private ProgressReportingOutputStream mOutputStream;
    public DownLoaderTaskDialog(String url, String out, String _name,String gameid , String gameTitle, Context context) {
        super();
        // Clearing the shared flag ends a DownLoaderQuietTask copy loop after its current read;
        // this class's own copy never reads the flag.
        Constant.isdowload =false;
        if (context != null) {
            mDialog = new ProgressDisplay(context);
           mContext = context;
        }else{
        	mDialog = null;
        }
        this.gameid = gameid;
        this.gameName = _name;//解压子目录名
        outpath = out;//保存目录
        this.gameTitle = gameTitle;
        downloadName = StatsHelper.getIslandName(gameTitle);
        // With a null context, mContext stays null and is passed to the tracker as is.
        StatsHelper.trackMapDownload(mContext, "下载开始", downloadName);
        try {
            mUrl = new URL(url);
            String filename = new File(mUrl.getFile()).getName();
            mFile = new File(out, filename);
            Log.d(TAG, "out=" + out + ", name=" + filename + ",mUrl.getFile()=" + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPreExecute() {
       // Runs on the UI thread before doInBackground, so the dialog is showing before any progress
       // arrives.
       if (mDialog != null) {
         mDialog.setCanceledOnTouchOutside(false);
         mDialog.setMessage("下载中...请耐心等待！");
           mDialog.setIcon(android.R.drawable.stat_sys_download);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
               public void onCancel(DialogInterface dialog) {
                   try {
                      // cancel(true) interrupts the background thread; the copy loop also stops at
                      // its next isCancelled check.
                      DownLoaderTaskDialog.this.cancel(true);
                       mDialog.dismiss();
                    } catch (Exception e) {
                    }
               }
            });
          mDialog.show();
        }
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mDialog != null) {
            // Two values come only from download's first publishProgress(0, length); a single
            // value comes from each stream write.
            if (values.length > 1) {
                int contentLength = values[1];
                // With no known length the bar turns indeterminate; otherwise it runs from 0 to
                // 100.
                if (contentLength == -1) {
                    mDialog.setIndeterminate(true);
                } else {
                    mDialog.setMax(100); 
                }
            } else {
            	double curr=values[0];
            	double size=curr/contentLength;
            	// Example: 2048 bytes of 8192 gives (int)(0.25 × 100) = 25.
            	int i=((int)(curr/contentLength*100));
            	
            	mDialog.setProgress(i); 
            }
        }
    }
    private int copy(InputStream in, OutputStream out) {
        int size = 8192;
        byte[] buf = new byte[size];
        int count = 0;
        int copyLen = 0;
        BufferedInputStream bis = new BufferedInputStream(in, size);
        BufferedOutputStream bos = new BufferedOutputStream(out,   size);
        try {
            while ((count = bis.read(buf, 0, size)) != -1) {
                bos.write(buf, 0, count);
                copyLen += count;
                // The chunk is written before the check, so a cancelled copy returns the partial
                // count rather than -1.
                if (isCancelled()) {
                    break;
                }
            }
            bos.flush(); 
        } catch (IOException e) {
        	e.printStackTrace();            
        	// -1 makes onPostExecute report an error, because result <= 0.
        	copyLen = -1;
        } finally {
        	
            try {
             bos.close();  
            } catch (IOException e1) {
                e1.printStackTrace();
            }  
            try { 	                 
	            bis.close();
            } catch (IOException e1) {
               e1.printStackTrace();
            }                        
        }
        return copyLen;
    }
    private long download() {
        URLConnection connection = null;
        int bytesCopied = 0;
        try {
            connection = mUrl.openConnection();
            contentLength = connection.getContentLength();
            // An existing file of the same length is skipped. The file length returned is treated as
            // complete by onPostExecute, which unzips it again.
            if (mFile.exists() && contentLength == mFile.length()) {
                Log.d(TAG, "file " + mFile.getName() + " already exits!!");
                // Returning the file length, rather than 0, lets this case pass the success test
                // in onPostExecute.
                return mFile.length();
            }
            mFile.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            mOutputStream = new ProgressReportingOutputStream(mFile);
            // The length is cast back to int for the two-value progress call.
            publishProgress(0, (int)contentLength);
            bytesCopied = copy(in, mOutputStream);
            // This mismatch is only logged; onPostExecute repeats the comparison against
            // contentLength to decide the outcome.
            if (bytesCopied != contentLength && contentLength != -1) {
                Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied + ", length" + contentLength);
            }
            mOutputStream.close();
            len = bytesCopied;
        } catch (IOException e) {
            // An exception before copy leaves bytesCopied at 0, which counts as an error; one from
            // the final close keeps the copied count.
            e.printStackTrace();
        }
        return (long) bytesCopied;
    }
    @Override
    protected Long doInBackground(Void... params) {
        long result =  download();
        return result;
    }
    @SuppressWarnings("deprecation")
	@Override
    protected void onPostExecute(Long result) {
        // The dialog is dismissed first, so it never stays on screen while the result is handled.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
   	 if (isCancelled()) {
		Log.e(TAG, "-------cancel=true");
	 }else{
            // The unzip target is ConstantEbook.raztv_path plus gameName, created before
            // extraction starts.
            String dir = ConstantEbook.raztv_path + gameName + "/";
             File myDir = new File(dir);
             if (!myDir.exists()) {
                 myDir.mkdirs();
             }
             Log.e(TAG, "mProgress=" + mProgress + "------len=" + len+ "------result=" + result);
             // A result of 0 or less, or one that differs from a known content length, counts as
             // an error.
             if (result <= 0 || (contentLength != -1 && result != contentLength)) {
            	StatsHelper.trackMapDownload(mContext, "下载错误", downloadName);
            	
            } else {
            	StatsHelper.trackMapDownload(mContext, "下载完成", downloadName);
            	
                 // Needs outpath to end with "/". Example: "/data/dl/" and "book.zip" give
                 // "/data/dl/book.zip", which contains ".zip" and starts extraction.
                 String outfile = outpath + mFile.getName();
                 if(outfile.contains(".zip")){
                 ZipExtractorTask unzipTask = new ZipExtractorTask(outpath
                 + mFile.getName(), dir, gameid,gameTitle,mContext, true);
                 unzipTask.execute();
                 }
             }
	 }
    }

    /**
     * Adds every byte that reaches the file to mProgress, which onPostExecute logs.
     */
    final class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte buffer[], int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // Runs on the background thread; each write publishes a one-value update that
            // onProgressUpdate turns into a percentage.
            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }
}
