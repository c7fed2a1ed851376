/*
 * Sends an HTTP request with a parameter string and returns the response body as text, and copies
 * the content at a URL into a local file. requestPost and requestGet both hand off to connect,
 * which differs only by method: POST writes param as a UTF-8 JSON body, while GET appends it to
 * the URL after a question mark. The methods share no state beyond the logging TAG, and failures
 * reach the caller as exceptions.
 */
package com.jaldetix.utils;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnector {
	
	public static String TAG = "HttpConnector";
	
	/**
	 * 使用http post方式获取数据
	 */
	public static String requestPost(String url, String param) throws Exception {
		return connect(url, param, "POST");
		
	}
	
	public static String requestGet(String url, String param) throws Exception {
		// param is appended without encoding, so it must already be a query string such as
		// a=1&b=2.
		return connect(url, param, "GET");

	}
	
	/**
	 * param must not be null for either method, since its length is logged before anything is
	 * sent. Each response line gets a trailing newline, so reply lines a and b come back as a,
	 * newline, b, newline.
	 */
	private static String connect(String url, String param, String type) throws Exception {	
		BufferedReader buffreader = null;
		OutputStreamWriter out = null;
		HttpURLConnection httpurlconnection = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
		    //根据请求方式建立连接
			if ("POST".equals(type)) {
				URL realurl = new URL(url);
				httpurlconnection = (HttpURLConnection) realurl.openConnection();   
				httpurlconnection.setRequestProperty("Content-Type", "application/json");
			    
			}
			else {
				url += "?" + param;
				Log.e(TAG, "the url is" + url);
				URL realurl = new URL(url);
				httpurlconnection = (HttpURLConnection) realurl.openConnection();
			}
		    
		    //请求方法
			httpurlconnection.setRequestMethod(type);
			httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
			httpurlconnection.setUseCaches(false);
			httpurlconnection.setDoOutput("POST".equals(type));
			httpurlconnection.setDoInput(true);
			
			Log.e(TAG, "the content length is" + param.length());
			
			//发送请求参数  
			if ("POST".equals(type)) {
				out = new OutputStreamWriter(httpurlconnection.getOutputStream(),"UTF-8");
				out.write(param);
				// Closing the writer flushes the body before the response is read; the later close
				// in finally then has no effect.
				out.close();
			}
			else {
				httpurlconnection.connect();
			}

			//读取响应
			httpurlconnection.getResponseCode();
			
			buffreader = new BufferedReader(new InputStreamReader( 
					httpurlconnection.getInputStream(),"utf-8"));
			String line = "";
			while((line = buffreader.readLine())!= null){  
				strBuffer.append(line).append("\n");  
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage() + "|" + e.getCause() + "|" + e.getStackTrace()); 
			throw e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (buffreader != null) {
				try {
					buffreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		return strBuffer.toString();
	}

	
	
	/**
	 * 文件下载
	 * @param url 下载链接
	 * @param path 文件保存到本地的路径
	 * @throws Exception
	 */
	public static void download(String url, String path) throws Exception {
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			URL httpurl = new URL(url);
			URLConnection c = httpurl.openConnection();
			in = c.getInputStream();			
			// An existing file at path is overwritten, and bytes pass through a 1 MB buffer before
			// reaching it.
			out = new BufferedOutputStream(new FileOutputStream(path), 1024*1024);
			int len = 0;
			byte[] b = new byte[1024];
			int sumLen = 0;
			int sumLenIndex = 0;
			int lastSumLenIndex = 0;
			while ((len = in.read(b)) != -1) {
				out.write(b,0, len);
				sumLen += len;
				// sumLenIndex counts whole kilobytes received: after 1,572,864 bytes it is 1536,
				// and 1536 % 512 is 0, so the mark is recorded.
				sumLenIndex = sumLen / 1024;
				// 每下载512KB记录一次进度
				if (sumLenIndex % 512 == 0) {
					lastSumLenIndex = sumLenIndex;
				}
			}	
			out.flush();
			
		} catch (Exception e) {
			throw e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
