/*
 * Gzip-compresses strings and inflates gzip data back into strings, either from a stream or from a
 * string holding one byte per char. Every call builds its own streams, so no state is shared
 * between calls.
 */
package com.letv.tvos.statistics.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * GZip数据压缩/解压工具类
 */
public class GZipUtil {

	/**
	 * GZip压缩数据
	 * 
	 * @param sourceData 要压缩的数据
	 * @return 压缩后的数据
	 * @throws IOException
	 */
	public static byte[] compress(String sourceData) throws IOException {
		System.currentTimeMillis();
		byte destData[] = null;
		// Null or empty input returns null instead of an empty gzip stream.
		if (sourceData != null && sourceData.length() != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			java.util.zip.GZIPOutputStream gos = new java.util.zip.GZIPOutputStream(bos);
			gos.write(sourceData.getBytes());
			// Closing before toByteArray writes the pending deflated data and the gzip trailer
			// into bos.
			gos.close();
			destData = bos.toByteArray();
		}
		return destData;
	}
	
	/**
	 * GZip解压数据
	 * 
	 * @param inputStream 要解压的输入流
	 * @return 解压后的字符串
	 * @throws IOException
	 */
	public static String uncompress(InputStream inputStream) throws IOException {
		GZIPInputStream gunzip = new GZIPInputStream(inputStream);
		InputStreamReader inStreamReader = new InputStreamReader(gunzip, "ISO-8859-1");
		BufferedReader bufferedReader = new BufferedReader(inStreamReader);
		StringBuffer stringBuffer = new StringBuffer();
		String line = null;
		while((line = bufferedReader.readLine()) != null) {
			// Each line, the last one too, gets CRLF appended, so all line endings are normalized.
			stringBuffer.append(line).append("\r\n");
		}
		inStreamReader.close();
		gunzip.close();
		return stringBuffer.toString();
	}
	
	/**
	 * GZip解压数据
	 * 
	 * @param sourceData 要解压的字符串
	 * @return 解压后的数据
	 * @throws IOException
	 */
	public static String uncompress(String sourceData) throws IOException {
		if (sourceData == null || sourceData.length() == 0) {
			return sourceData;
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();  
		  
		// ISO-8859-1 maps chars 0-255 one-to-one to bytes, which recovers the raw gzip bytes.
		ByteArrayInputStream in = new ByteArrayInputStream(sourceData.getBytes("ISO-8859-1"));  
		GZIPInputStream gunzip = new GZIPInputStream(in);  
		byte[] buffer = new byte[256];  
		int n;  
		try {
			// The finally block closes the stream even if corrupt data throws.
			while ((n = gunzip.read(buffer)) >= 0) {  
			    out.write(buffer, 0, n);  
			}  
		} finally {
			gunzip.close();
		}
		// The inflated bytes are decoded with the platform default charset, the same charset
		// compress uses to encode.
		return out.toString();  
	}
	
}
