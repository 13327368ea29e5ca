/*
 * Downloads one URL to a file on a background thread, then records start, error or completion
 * events through StatsHelper and starts a ZipExtractorTask when the saved name contains ".zip".
 * The constructor resolves the target file and sets the shared Constant.isdowload flag.
 * doInBackground runs download(), which skips a file already present at the server's length or
 * otherwise copies through ProgressReportingOutputStream. copy keeps reading only while
 * Constant.isdowload stays true, so any code that clears that static flag stops the transfer.
 * onPostExecute runs on the UI thread and compares the result with the byte count the stream
 * gathered.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.download.ZipExtractorTask;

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
 * Background download with no UI. A .zip result is handed to ZipExtractorTask for unpacking.
 * The result is the number of bytes copied, 0 when skipped, or -1 when the download failed or was stopped.
 */
public class DownLoaderQuietTask extends AsyncTask<Void, Integer, Long> {
    /**
     * Same tag value as DownLoaderTaskDialog, so both tasks log under one tag.
     */
    private final String TAG = "DownLoaderTask";
    /**
     * Set only at the end of a finished copy in download(); it stays 0 when the file is skipped or
     * an IOException escapes.
     */
    private long len;
    private String gameTitle;
    private String gameName;
    private String gameid;
    private String  outpath;
    private String downloadName;
    private Context mContext;
    private File mFile;
    private URL mUrl;
    /**
     * Increased on the background thread by stream writes and read in onPostExecute, once the
     * background work has ended.
     */
    int mProgress = 0;
    private ProgressReportingOutputStream mOutputStream;
    public DownLoaderQuietTask(String url, String out, String _gameName,String gameid , String gameTitle, Context context) {
        super();
    	// Must be true before copy starts, because the copy loop exits as soon as it sees false.
    	Constant.isdowload =true;
        if (context != null) {
           mContext = context;
        }
        this.gameid = gameid;
        this.gameName = _gameName;//解压子目录名
        outpath = out;//保存目录
        this.gameTitle = gameTitle;
        // This label tags all three tracking events for this download.
        downloadName = StatsHelper.getIslandName(gameTitle);
        StatsHelper.trackMapDownload(mContext, "下载开始", downloadName);
        try {
            mUrl = new URL(url);
            // The file keeps the last segment of the URL path: a path of "/files/pack.zip" saves
            // to out/pack.zip. A malformed URL is only printed, leaving mUrl and mFile null.
            String filename = new File(mUrl.getFile()).getName();
            mFile = new File(out, filename);
            Log.d(TAG, "out=" + out + ", name=" + filename + ",mUrl.getFile()=" + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPreExecute() {
       
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
    	
    }
    /**
     * 下载文件流复制，返回复制的字节数
     */
    private int copy(InputStream in, OutputStream out) {
        // One size serves as both the read chunk and the buffer size of both buffered streams.
        int size = 8192;
        byte[] buf = new byte[size];
        int count = 0;
        int copyLen = 0;
        BufferedInputStream bis = new BufferedInputStream(in, size);
        BufferedOutputStream bos = new BufferedOutputStream(out, size);
        try {
            // Constant.isdowload 置为 false 时中止下载
            while ((count = bis.read(buf, 0, size)) != -1&& Constant.isdowload) {
                // Once the flag clears, the chunk just read is dropped unwritten, and count keeps
                // that chunk's nonzero length.
                bos.write(buf, 0, count);
                copyLen += count;
            }
            bos.flush();   
              
        } catch (IOException e) {            
            e.printStackTrace();
            copyLen = -1;
        } finally {
        	// Closing the buffered stream also closes the output stream it wraps, which download()
        	// closes again afterwards.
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
        // A mid-stream IOException or an early stop returns -1 instead of a partial count.
        if (count != -1) {
            copyLen = -1;
        }
        return copyLen;
    }
    /**
     * 开启下载
     */
    private long download() {
        URLConnection connection = null;
        int bytesCopied = 0;
        try {
            connection = mUrl.openConnection();
            int length = connection.getContentLength();
            // getContentLength gives -1 when the server sends no length. Returning 0 skips the
            // copy, but onPostExecute treats 0 as complete and extracts the existing zip again.
            if (mFile.exists() && length == mFile.length()) {
                Log.d(TAG, "file " + mFile.getName() + " already exits!!");
                return 0L;
            }
            // Creates the save directory so the file stream can be opened.
            mFile.getParentFile().mkdirs();
            mOutputStream = new ProgressReportingOutputStream(mFile);
            // The two-value form carries the total length; this class's onProgressUpdate does
            // nothing with it.
            publishProgress(0, length);
            bytesCopied = copy(connection.getInputStream(), mOutputStream);
            // Example: a length of 5000 with 4096 bytes copied gives -1; with a length of -1, any
            // count is accepted.
            if (bytesCopied != length && length != -1) {
                Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
                bytesCopied = -1;
            }
            mOutputStream.close();
            len = bytesCopied;

        } catch (IOException e) {
            e.printStackTrace();
            bytesCopied = -1;
            // The stream is null when the exception comes from openConnection, getContentLength or
            // creating the file.
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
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
    	// A cancelled task records no statistics and extracts nothing.
    	if (isCancelled()) {
    		Log.e(TAG, "-------cancel=true");
    	}else{
    		// The extraction folder sits on the storage path from Tools plus gameName and is
    		// created before any unzip starts.
    		String dir = Tools.isLetvSpecialSdcard() + "/raz_english_tv/" + gameName + "/";
             File myDir = new File(dir);
             if (!myDir.exists()) {
                 myDir.mkdirs();
             }
            Log.e(TAG, "mProgress=" + mProgress + "------len=" + len+ "------result=" + result);
            // A negative result, or a nonzero result whose count differs from the bytes the stream
            // saw, counts as an error. A result of 0 falls through as complete.
            if (result < 0 || (result != 0 && len != mProgress)) {
            	StatsHelper.trackMapDownload(mContext, "下载错误", downloadName);
            	
            } else {
            	StatsHelper.trackMapDownload(mContext, "下载完成", downloadName);
            	
                 // outpath is joined to the name without a separator, so it must end with "/":
                 // "/sdcard/dl/" plus "pack.zip" gives "/sdcard/dl/pack.zip". The ".zip" test
                 // matches anywhere in the joined path.
                 String outfile = outpath + mFile.getName();
                 if(outfile.contains(".zip")){
                 ZipExtractorTask unzipTask = new ZipExtractorTask(outpath
                 + mFile.getName(), dir, gameid,gameTitle,mContext, true);
                 unzipTask.execute();
                 }
             }
    	}
    }

    final class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte buffer[], int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // Counts only bytes that reach the file, so a copy of 8192 bytes leaves mProgress at
            // 8192, matching len in onPostExecute.
            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }
}
