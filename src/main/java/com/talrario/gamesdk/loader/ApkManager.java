package com.talrario.gamesdk.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class ApkManager {

    private static final String CURRENT_PLUGIN_PATH = "current_plugin_path";
    private static final String SDK_UPDATE_SP = "sdk_update_data";
    private static final String TAG = "ApkManager";
    private static final int STREAM_BUFFER_LENGTH = 1024;
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final String MODULES = "150808276043537699605358846072312914869842808594162390871086312048949204631805013978998760205093332069148225862172175866347212142962914766959575539799366361349724821742546993501773933214610779001047593886481562780461633463007911022064878961810666474308226435910532404284606715263947573190833670625874726856001";
    private static final String EXPONENT = "65537";
    private static final int FILE_MD5_LENGTH = 16;
    private static String sPath;
    private static Context sContext;
    private static ApkManager sInstance;
    private static SharedPreferences sSharedPreferences;

    private int mExistingResLength = -1;

    private ApkManager() {

    }

    private boolean checkRSACode(File file) {
        log(0, "check rsa code");
        String name = file.getName();
        String fileName = name.split(".apk")[0];
        log(0, "file name is:" + fileName);
        if (fileName.contains("_")) {
            String[] strings = fileName.split("_");
            String rsa = "";
            if (strings.length > 2) {
                rsa = strings[2];
            }
            log(0, "rsa is:" + rsa);
            byte[] encrypted = encrypt(getFileMD5(file), sContext);
            if (encrypted == null) {
                return false;
            }
            String countResult = encodeBase64(encrypted).substring(0, 16);
            log(0, "countResult:" + countResult);
            if (rsa.equalsIgnoreCase(countResult)) {
                return true;
            }
        }

        return false;
    }

    private boolean checkVersion(File file) {
        AssetManager mAssetManager = sContext.getAssets();
        String[] strings = null;

        String filerawename = "";
        try {
            strings = mAssetManager.list("");
            for (String string : strings) {
                if (string.startsWith("sdkres")) {
                    filerawename = string;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String filename = file.getName();
        String filesdName = filename.split(".apk")[0];
        int versionSD = 0;
        if (filesdName.contains("_")) {
            String[] vSDstrings = filesdName.split("_");
            if (vSDstrings.length > 1) {
                versionSD = Integer.valueOf(vSDstrings[1]);
                log(0, "当前生效SDK版本号： " + versionSD);
            }

            //apk资源版本
            int versionNeiZhi = 0;
            String filerawesdName = filerawename.split(".apk")[0];
            if (filerawesdName.contains("_")) {
                String[] vNZstrings = filerawesdName.split("_");
                if (vNZstrings.length > 1) {
                    versionNeiZhi = Integer.valueOf(vNZstrings[1]);
                    log(0, "包体预置SDK版本号： " + versionNeiZhi);
                }

                if (versionSD >= versionNeiZhi) {
                    return true;
                }
            }
        }

        return false;

    }

    private static boolean closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
                return true;
            } catch (IOException e) {
                log(1, "close stream error" + e);
                return false;
            }
        }
        return true;
    }

    private String copyApkFromRaw(long rawLength,String fileName, AssetManager assetManager) {
        InputStream is = null;
        OutputStream os = null;
        String path = null;
        try {

            is = assetManager.open(fileName);
            if(is.available() == rawLength ) {
                log(0,"--we got a same file already--");
            }
            File file = new File(sPath + "/" + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            os = new FileOutputStream(file);

            copyStream(is, os);
            String tempPath = makeFileName(file);
            if (tempPath == null) {
                return null;
            }
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (!copyFile(file.getAbsolutePath(), tempPath)) {
                return null;
            }
            file.delete();
            path = tempFile.getAbsolutePath();
            log(0, "--file path test:" + path);
        } catch (FileNotFoundException e) {
            log(1, "--file not found--");
            e.printStackTrace();
        } catch (IOException e) {
            log(1, "--io exception--");
            e.printStackTrace();
        } finally {
            closeStream(is);

            closeStream(os);
        }
        return path;
    }

    private void copyApkFromRaw() {
        String[] strings = null;
        AssetManager mAssetManager = sContext.getAssets();
        String filerawename = "";

        try {
            strings = mAssetManager.list("");
            for (String string : strings) {
                if (string.startsWith("sdkres")) {
                    filerawename = string;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String path = copyApkFromRaw(mExistingResLength,filerawename, mAssetManager);
        log(0, "path:" + path);
        if (sSharedPreferences != null) {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putString(CURRENT_PLUGIN_PATH, path);
            editor.commit();
        }

    }

    private boolean copyFile(String source, String target) {
        File file = new File(source);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(file);
            File tempFile = new File(target);
            if (!tempFile.exists()) {
                tempFile.getParentFile().mkdir();
                tempFile.createNewFile();
            }
            os = new FileOutputStream(tempFile);
            copyStream(is, os);
        } catch (FileNotFoundException e) {
            log(1, "--file not found--");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            log(1, "--io exception--");
            e.printStackTrace();
            return false;
        } finally {
            closeStream(is);

            closeStream(os);
        }
        log(0, "--copy success--");
        return true;

    }

    @SuppressLint("NewApi")
    public static void copyFileFromRaw(long rawLength,String fileName,AssetManager assetManager) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(fileName);
            if(is.available() == rawLength ) {
                log(0,"--we got a same file already--");
                return;
            }
            String prefix = sPath;
            if (Environment.getExternalStorageDirectory().getFreeSpace() > 0) {
                prefix = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            File file = new File(prefix + "/" + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            os = new FileOutputStream(file);

            copyStream(is, os);

        } catch (FileNotFoundException e) {
            log(1, "--file not found--");
            e.printStackTrace();
        } catch (IOException e) {
            log(1, "--io exception--");
            e.printStackTrace();
        } finally {
            closeStream(is);

            closeStream(os);
        }
    }

    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] b = new byte[STREAM_BUFFER_LENGTH];
        int len = 0;
        while ((len = is.read(b)) != -1) {
            os.write(b, 0, len);
        }
        log(0, "--dex copy done--");

    }

    private String encodeBase64(byte[] input) {
        String result = Base64.encodeToString(input, Base64.DEFAULT);
        result = result.replace('/', 'r');
        log(0, "encode res:" + result);
        return result;
    }

    protected static byte[] encrypt(String content, Context context) {
        try {

            byte[] data = content.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("RSA/ECB/RAW");
            cipher.init(Cipher.ENCRYPT_MODE, getPubliceKey());
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private String getApkPath() {
        String pluginPath = null;
        if (sSharedPreferences != null) {

            pluginPath = sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);
            log(0, "sp path is:" + pluginPath);

            if (pluginPath != null) {
                File file = new File(pluginPath);
                if (file != null && file.exists() && checkRSACode(file) && checkVersion(file)) {
                    mExistingResLength = (int)file.length();
                    log(0,"--existing res lenght is:"+mExistingResLength);
                    return pluginPath;
                }
            }
        }
        pluginPath = null;
        return pluginPath;
    }

    private String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[STREAM_BUFFER_LENGTH];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, STREAM_BUFFER_LENGTH)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeStream(in);
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    public static ApkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApkManager();
            sContext = context;
            sSharedPreferences = sContext.getSharedPreferences(SDK_UPDATE_SP, 0);
            sPath = sContext.getFilesDir().getAbsolutePath();
        }

        return sInstance;
    }

    private static RSAPublicKey getPubliceKey() {
        try {

            BigInteger modules = new BigInteger(MODULES);
            BigInteger exponent = new BigInteger(EXPONENT);
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");

            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modules, exponent);
            return (RSAPublicKey)rsaKeyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void log(int i, String str) {
        if (i == 0) {
            Log.i(TAG, str);
        } else {
            Log.e(TAG, str);
        }

    }

    private String makeFileName(File file) {
        byte[] encrypted = encrypt(getFileMD5(file), sContext);
        if (encrypted == null) {
            return null;
        }
        String rsa = encodeBase64(encrypted).substring(0, FILE_MD5_LENGTH);

        String filename = file.getName();
        String filesdName = filename.split(".apk")[0];
        String result = sPath + "/" + filesdName + "_" + rsa + ".apk";
        log(0, "makeFileName:" + result);
        return result;
    }

    public String getBuiltInRes() {
        copyApkFromRaw();
        return sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);
    }

    public String getLoadPath() {
        String filePath = null;

        if (getApkPath() == null) {
            log(0,"--no dex, copy it--");
            copyApkFromRaw();
        }
        filePath = sSharedPreferences.getString(CURRENT_PLUGIN_PATH, null);
        log(0, "--filePath is :" + filePath);
        return filePath;

    }
}
