/*
 * Records microphone audio to an MP3 file on a background thread and drives a level image and an
 * elapsed-time label on the thread that built the object. start() opens the file and launches a
 * worker that reads 16-bit mono PCM and encodes it through the native mp3lame functions. pause(),
 * restore() and stop() only flip shared flags that the worker loop polls. The worker reports
 * progress and errors to the optional handler set by setHandle, and posts level readings to
 * handler2. handler2 and mHandler run a self-reposting timer that accumulates RecorderTime while
 * isAreRecorder is true.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.raz_tv.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MP3Recorder {

    /**
     * Timer period in milliseconds between reposts of mUpdateMicStatusTimer.
     */
    private int SPACE = 200;
    /**
     * Optional listener for the MSG_* codes; every send checks it for null, so recording works
     * without one.
     */
    Handler handler;
    /**
     * Polled by the worker loop; while true no audio is read or encoded, but the file stays open.
     */
    boolean isPause = false;
    private ImageView iv_frequency;
    /**
     * Set by the 1002 message to RecorderTime formatted as mm:ss.
     */
    TextView tv_time;
    private String filePath;
    int sampleRate;
    /**
     * Gates the timer: updateTime reposts itself only while this is true, so clearing it stops the
     * clock at the next tick.
     */
    boolean isAreRecorder;
    /**
     * Slot under which stop() saves the recording date and duration.
     */
    private int index;
    private MediaRecorder mMediaRecorder;

    /**
     * Reports a pause only while a recording is active; after stop it returns false even if
     * isPause is still set.
     */
    public boolean isPaus() {
        if (isRecording) {
            return isPause;
        }
        return false;
    }

    public void pause() {
        isPause = true;
    }

    public void restore() {
        isPause = false;
    }

    private Context mContext;

    File RecorderFile;

    /**
     * Creates the ConstantEbook.filePath directory if it is missing; the recording itself goes to
     * the separate filePath argument, which start() creates.
     */
    public MP3Recorder(Context context, int index, ImageView iv_frequency,
                       TextView tv_time, String filePath, int sampleRate) {
        this.filePath = filePath;
        myRecAudioDir = new File(ConstantEbook.filePath);
        if (!myRecAudioDir.exists()) {
            myRecAudioDir.mkdirs();
            Log.v("录音", "创建录音文件！" + myRecAudioDir.exists());
        }
        this.sampleRate = sampleRate;
        this.iv_frequency = iv_frequency;
        this.tv_time = tv_time;
        this.index = index;
        this.mContext = context;
    }

    static {
        // Loads the native library behind init, encode, flush and close; it must load before any
        // of those are called.
        System.loadLibrary("mp3lame");
    }

    public static void init(int inSampleRate, int outChannelNum, int outSampleRate, int outBitrate) {
        // Uses quality 7 when the caller gives none.
        init(inSampleRate, outChannelNum, outSampleRate, outBitrate, 7);
    }

    public static native void init(int inSampleRate, int outChannelNum, int outSampleRate, int outBitrate, int quality);

    /**
     * The worker treats a negative result as an encode error, zero as nothing to write, and a
     * positive result as the number of bytes in mp3buf to write.
     */
    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Elapsed recording time in milliseconds, built by the timer ticks rather than from the audio
     * read.
     */
    int RecorderTime = 0;

    public static final int MSG_REC_STARTED = 1;
    public static final int MSG_REC_STOPPED = 2;
    public static final int MSG_REC_PAUSE = 3;
    public static final int MSG_REC_RESTORE = 4;

    /**
     * Negative codes are errors and positive ones are lifecycle events; both go to handler as the
     * message's what.
     */
    public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = -1;
    public static final int MSG_ERROR_CREATE_FILE = -2;
    public static final int MSG_ERROR_REC_START = -3;
    public static final int MSG_ERROR_AUDIO_RECORD = -4;
    public static final int MSG_ERROR_AUDIO_ENCODE = -5;
    public static final int MSG_ERROR_WRITE_FILE = -6;
    public static final int MSG_ERROR_CLOSE_FILE = -7;

    // 录音相关
    boolean isRecording = false;
    private final Handler mHandler = new Handler();

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread; the worker posts here so that view updates run on that thread.
     */
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Carries the worker's clamped loudness value, which picks the level image.
                case 1001: {
                    int Embodiment = (Integer) msg.obj;
                    updateMicStatus(Embodiment);
                }
                break;
                case 1002:
                    tv_time.setText(updateTime(RecorderTime));
                    break;
                case 1003:
                    updateTime();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Each run adds one tick and, while recording is unpaused, schedules the next one.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateTime();
        }
    };

    /**
     * Does nothing while isRecording is true. The flag is set here, before the worker thread
     * starts.
     */
    public void start() {
        if (!isRecording) {
            // A failure to create the file is only logged; opening the output stream later reports
            // MSG_ERROR_CREATE_FILE if the file still cannot be used.
            RecorderFile = new File(filePath);
            if (!RecorderFile.exists()) {
                try {
                    RecorderFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            RecorderTime = 0;
            isRecording = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Raises the worker to urgent audio priority so reads keep up with the
                        // microphone.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                        // 开始录音
                        /*
                         * getMinBufferSize()
						 * 用于确定录制的音频的缓冲区大小。
						 * 参数说明:
						 * sampleRateInHz - 以Hertz为单位表示的采样率
						 * channelConfig - 描述音频通道的配置
						 * audioFormat - 数字编码音频数据的格式
						 * 返回值:是指最小缓冲。
						 */
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        // A negative size signals that the rate or format is unsupported; the
                        // worker clears isRecording so start() can be called again.
                        if (bufferSize < 0) {
                            /* 获取最小缓冲区，错误 */
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_ERROR_GET_MIN_BUFFERSIZE);
                            }
                            isRecording = false;
                            return;
                        }

                        /*
                         * 初始化 AudioRecord
                         * 参数说明：
                         * audioSource - 音频源（麦克风）
                         * sampleRateInHz - 音频采样率
                         * channelConfig - 音频录制通道
                         * audioFormat - 音频格式
                         * bufferSizeInBytes - 缓冲区大小
                         */
                        AudioRecord audioRecord = new AudioRecord(
                                MediaRecorder.AudioSource.MIC, sampleRate,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);

                        // Holds 10 × sampleRate samples; at 16000 Hz that is 160000 shorts, though
                        // each read asks for only bufferSize of them.
                        short[] buffer = new short[sampleRate * (2 * 1) * 5];
                        // Sized as 7200 bytes plus 1.25 × (2 × buffer.length); at 16000 Hz that
                        // gives 7200 + 400000 = 407200 bytes.
                        byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

                        FileOutputStream output = null;
                        try {
                            output = new FileOutputStream(RecorderFile);
                        } catch (FileNotFoundException e) {
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_ERROR_CREATE_FILE);
                            }
                            audioRecord.release();
                            isRecording = false;
                            return;
                        }

                        /*
                         * 输入采样率, 输出通道数目（1单声道）,
						 * 输出采样率(与输入保持一致), 比特率
						 */
                        init(sampleRate, 1, sampleRate, 32);

                        // isRecording was set in start(); if startRecording fails, the finally
                        // blocks clear it.
                        isPause = false;
                        // The inner finally stops and releases the microphone; the outer finally
                        // closes the encoder and clears isRecording, whatever way the loop ended.
                        try {
                            try {
                                audioRecord.startRecording();
                            } catch (IllegalStateException e) {
                                /* 开始录音错误 */
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_ERROR_REC_START);
                                }
                                try {
                                    output.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                audioRecord.release();
                                return;
                            }
                            try {
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_REC_STARTED); // 录音已经开始
                                }
                                isAreRecorder = true;
                                startTime();
                                // Remembers whether the current pause has already been announced,
                                // so MSG_REC_PAUSE and MSG_REC_RESTORE are sent once per
                                // transition.
                                boolean flag = false;
                                while (isRecording) {
                                    int readBytes;
                                    if (isPause) {
                                        if (!flag) {
                                            isAreRecorder = false;
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MSG_REC_PAUSE);
                                            }
                                            flag = true;
                                        }
                                    } else {
                                        // On resume, any pending tick is removed before
                                        // startTime() so two timer chains never run at once.
                                        if (flag) {
                                            isAreRecorder = true;
                                            mHandler.removeCallbacks(mUpdateMicStatusTimer);
                                            startTime();
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MSG_REC_RESTORE);
                                            }
                                            flag = false;
                                        }

                                        /* 从缓冲区读取录制的音频数据 */
                                        readBytes = audioRecord.read(buffer, 0, bufferSize);
                                        // Loudness is the sum of squares over the whole buffer,
                                        // divided by readBytes, taken as 10·log10 and lowered by
                                        // 45; values of 0 or less become 1. A mean square of
                                        // 1,000,000 gives 60 − 45 = 15.
                                        long v = 0;// 分贝值
                                        for (int i = 0; i < buffer.length; i++) {
                                            v += buffer[i] * buffer[i];
                                        }
                                        int Embodiment = (int) (10 * Math.log10((double) v / readBytes) - 45);// 分贝值
                                        if (Embodiment <= 0) {
                                            Embodiment = 1;
                                        }
                                        android.util.Log.d("TAG", "分贝值:" + Embodiment);
                                        handler2.sendMessage(handler2.obtainMessage(1001, Embodiment));

                                        // A negative read is an error that ends the loop, and zero
                                        // skips encoding for this pass.
                                        if (readBytes >= 0) {
                                            if (readBytes != 0) {
                                                /* 将缓冲区中制定量的数据编码为mp3 */
                                                int encResult = encode(buffer, buffer, readBytes, mp3buffer);
                                                if (encResult >= 0) {
                                                    if (encResult != 0) {
                                                        try {
                                                            /* 将编码后的mp3数据写入文件 */
                                                            output.write(mp3buffer, 0, encResult);
                                                        } catch (IOException e) {
                                                            if (handler != null) {
                                                                handler.sendEmptyMessage(MSG_ERROR_WRITE_FILE); // 错误
                                                                // (6)
                                                            }
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    if (handler != null) {
                                                        handler.sendEmptyMessage(MSG_ERROR_AUDIO_ENCODE); // 错误
                                                        // (5)
                                                    }
                                                    break;
                                                }
                                            }
                                        } else {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD); // 错误
                                                // (4)
                                            }
                                            break;
                                        }
                                    }
                                }

                                // Writes out whatever the encoder still holds after the loop, then
                                // closes the file.
                                int flushResult = flush(mp3buffer);
                                if (flushResult < 0 && handler != null) {
                                    handler.sendEmptyMessage(MSG_ERROR_AUDIO_ENCODE); // 错误
                                    // (5)
                                }
                                if (flushResult > 0) {
                                    try {
                                        output.write(mp3buffer, 0, flushResult);
                                    } catch (IOException e) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(MSG_ERROR_WRITE_FILE); // 错误
                                            // (6)
                                        }
                                    }
                                }
                                try {
                                    output.close();
                                } catch (IOException e) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(MSG_ERROR_CLOSE_FILE); // 错误
                                        // (7)
                                    }
                                }
                            } finally {
                                // The microphone is stopped and released on every exit from the
                                // loop; the early return when starting fails releases it above.
                                audioRecord.stop();
                                audioRecord.release();
                                audioRecord = null;
                            }
                        } finally {
                            close();
                            isRecording = false;
                        }
                        // Reached only when the worker finishes without an uncaught exception; the
                        // catch below clears isRecording but sends no MSG_REC_STOPPED.
                        isAreRecorder = false;
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_REC_STOPPED);// 录音停止
                        }
                    } catch (Exception e) {
                        // 录音线程出现异常时直接结束
                        isRecording = false;
                    }
                }
            }.start();
        }
    }

    public void startTime() {
        // Runs the first tick on handler2's thread, which adds 203 ms and starts the 200 ms repost
        // chain.
        handler2.sendMessage(handler2.obtainMessage(1003)); // 开始计时
    }

    /**
     * Clearing isRecording makes the worker leave its loop after the current read, then flush and
     * close the file on its own thread. The toast and the saved duration use RecorderTime as it is
     * at this moment.
     */
    public void stop() {

        isRecording = false;
        Toast.makeText(mContext, "录音时间:" + updateTime2(RecorderTime), 1000).show();
        CommonSharePreferences.setRecordDateAndDuration(mContext, index, BaseCommon.getDate(), updateTime(RecorderTime));
    }

    /**
     * Picks one of eight images by bands of four: 0–3 gives frequency_1, 20–23 gives frequency_6,
     * 24–31 frequency_7, and 32 or more frequency_8. The example value 15 falls in band 3,
     * frequency_4.
     */
    final void updateMicStatus(int Embodiment) {
        switch (Embodiment / 4) {
            case 0:
                iv_frequency.setBackgroundResource(R.drawable.frequency_1);
                break;
            case 1:
                iv_frequency.setBackgroundResource(R.drawable.frequency_2);
                break;
            case 2:
                iv_frequency.setBackgroundResource(R.drawable.frequency_3);
                break;
            case 3:
                iv_frequency.setBackgroundResource(R.drawable.frequency_4);
                break;
            case 4:
                iv_frequency.setBackgroundResource(R.drawable.frequency_5);
                break;
            case 5:
                iv_frequency.setBackgroundResource(R.drawable.frequency_6);
                break;
            case 6:
            case 7:
                iv_frequency.setBackgroundResource(R.drawable.frequency_7);
                break;
            case 8:
            case 9:
                iv_frequency.setBackgroundResource(R.drawable.frequency_8);
                break;
            default:
                iv_frequency.setBackgroundResource(R.drawable.frequency_8);
                break;
        }
    }

    /**
     * Each tick adds 203 ms although ticks are scheduled 200 ms apart, so five ticks count as 1015
     * ms.
     */
    final void updateTime() {
        RecorderTime += 200 + 3;
        if (isAreRecorder) {
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            handler2.sendMessage(handler2.obtainMessage(1002)); // 时间
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the local time zone adds no offset;
     * 65000 gives "01:05". The mm field wraps at 60 minutes, so 3600000 gives "00:00".
     */
    public String updateTime(int t) {
        Date date = new Date(t);
        GregorianCalendar greg = new GregorianCalendar();
        greg.setTime(date);
        SimpleDateFormat simpleDate = new SimpleDateFormat("mm:ss");
        simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s = simpleDate.format(greg.getTime());
        return s;
    }

    /**
     * Same conversion as updateTime(int) but with Chinese minute and second suffixes, used for the
     * stop toast.
     */
    public String updateTime2(int t) {
        Date date = new Date(t);
        GregorianCalendar greg = new GregorianCalendar();
        greg.setTime(date);
        SimpleDateFormat simpleDate = new SimpleDateFormat("mm分ss秒");
        simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s = simpleDate.format(greg.getTime());
        return s;
    }

    /**
     * May be set or replaced at any time; the worker reads the field on every send.
     */
    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    private File myRecAudioDir;// 录音保存目录

}
