/*
 * Posts AES-encrypted request bodies over HTTP or HTTPS, chosen by the URL scheme, and returns the
 * decrypted response text. sendRequest retries postRequest up to three times until it gets status
 * 200, then retries readResponse up to three times. checkUrl does the same with postPing and
 * readSuccessFlag. The connection fields are static and shared, so each read works on whichever
 * connection the last post opened; both public entry points are synchronized on the class to keep
 * that pairing.
 */
package org.melrodex.pdfdroid.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.melrodex.pdfdroid.analysis.AesCodec;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;

public final class HttpClient {

	static boolean enabled = false;

	/**
	 * Shared by all calls: readResponse and readSuccessFlag read whichever connection the last
	 * postRequest or postPing opened, so sendRequest and checkUrl are synchronized: requests must
	 * not interleave across threads.
	 */
	static HttpURLConnection connection;

	/**
	 * Last HTTPS connection opened by postRequest in mode 2; readResponse reads it when its mode
	 * is 2.
	 */
	static HttpsURLConnection httpsConnection;

	/**
	 * 响应读取模式
	 */
	private static int responseMode;

	/**
	 * 发送检查连接是否有效的测试
	 */
	private static int postPing(URL url) {
		// Sends a POST with no body and returns the status code, or 0 on any exception; a read
		// timeout of 0 waits without limit.
		int responsecode = 0;
		try {
			if (connection != null)
				connection.disconnect();
			connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(180000);
			connection.setReadTimeout(0);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("Charset", "utf-8");
			connection.setRequestProperty("connection", "keep-alive");
			connection.connect();
			responsecode = connection.getResponseCode();
		} catch (Exception e) {
		}
		return responsecode;
	}

	private static int postRequest(URL url, byte[] request, int mode) {
		// Mode 1 uses the shared plain connection and mode 2 the HTTPS one; any other mode opens
		// nothing and returns 0, as does any exception.
		int responsecode = 0;
		try {
			if (mode == 1) {
				if (connection != null)
					connection.disconnect();
				connection = (HttpURLConnection) url.openConnection();
				connection.setUseCaches(true);
				connection.setRequestMethod("POST");
				connection.setConnectTimeout(180000);
				connection.setReadTimeout(180000);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestProperty("ContentType", "text/xml");
				connection.setRequestProperty("Charset", "utf-8");
				connection.setRequestProperty("connection", "keep-alive");
				connection.connect();
				if ((request != null) && (request.length > 0)) {
					// The bytes become a String in the platform default charset before AesCodec
					// encrypts them; a null or empty request sends no body.
					byte[] byte2 = AesCodec.encrypt(new String(request))
							.getBytes();
					OutputStream out = connection.getOutputStream();
					out.write(byte2);
					out.flush();
					out.close();
				}
				responsecode = connection.getResponseCode();
			} else if (mode == 2) {
				if (httpsConnection != null)
					httpsConnection.disconnect();
				httpsConnection = (HttpsURLConnection) url.openConnection();
				if ((httpsConnection instanceof HttpsURLConnection)) {
					// 使用系统默认的证书与主机名校验
					SSLContext sslContext = SSLContext.getInstance("TLS");
					sslContext.init(new KeyManager[0], null, new SecureRandom());
					SSLSocketFactory socketFactory = sslContext
							.getSocketFactory();
					httpsConnection.setSSLSocketFactory(socketFactory);
				}
				httpsConnection.setUseCaches(true);
				httpsConnection.setRequestMethod("POST");
				// HTTPS waits 60 seconds to connect against 180 for plain HTTP; with no connect
				// call, getOutputStream or getResponseCode opens the connection.
				httpsConnection.setConnectTimeout(60000);
				httpsConnection.setReadTimeout(180000);
				httpsConnection.setDoOutput(true);
				httpsConnection.setDoInput(true);
				httpsConnection.setRequestProperty("Charset", "utf-8");
				httpsConnection.setRequestProperty("connection", "keep-alive");
				if ((request != null) && (request.length > 0)) {
					byte[] byte1 = AesCodec.encrypt(new String(request))
							.getBytes();
					OutputStream out = httpsConnection.getOutputStream();
					out.write(byte1);
					out.flush();
					out.close();
				}
				responsecode = httpsConnection.getResponseCode();
			}
		} catch (Exception e) {
		}
		return responsecode;
	}

	private static String readResponse(int mode, int readMode,
			String encryption) {
		// Joins all lines without their breaks and trims them. readMode 1 decrypts only when
		// encryption is "symmetry", 2 returns the text raw and 3 always decrypts. An empty body,
		// any other readMode or an IOException leaves null.
		String result = null;
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			if (mode == 1)
				inputStream = connection.getInputStream();
			else if (mode == 2)
				inputStream = httpsConnection.getInputStream();
			else
				inputStream = null;
			StringBuffer buffer = new StringBuffer();
			reader = new BufferedReader(
					new InputStreamReader(inputStream));
			String str;
			while ((str = reader.readLine()) != null)
				buffer.append(str);
			if (buffer.length() > 0) {
				str = new String(buffer).trim();
				if ((readMode == 1) && ("symmetry".equals(encryption))) {
					str = AesCodec.decrypt(str);
					result = str;
				} else if (readMode == 2) {
					result = str;
				} else if (readMode == 3) {
					str = AesCodec.decrypt(str);
					result = str;
				}
			}
		} catch (IOException e) {
		} finally {
			closeQuietly(reader);
			closeQuietly(inputStream);
		}
		return result;
	}

	/**
	 * 向服务器提交请求，返回响应内容或状态码
	 */
	public static synchronized String sendRequest(String urlString, byte[] request) {
		Log.d("HttpClient", "coonurl----->" + urlString);
		int j = 0;
		String str1 = "";
		String str2 = "";
		int mode = 1;
		try {
			// The case-sensitive check on the first five characters sends only URLs starting
			// "https" to mode 2; a string shorter than five characters throws
			// StringIndexOutOfBoundsException, which is not caught here.
			str1 = urlString.trim().substring(0, 5);
			if (str1.equals("https"))
				mode = 2;
			else {
				mode = 1;
			}
			URL url = new URL(urlString);
			responseMode = 1;
			// Each attempt reopens a fresh connection; a server answering 500 three times leaves j
			// at 500.
			for (int i = 0; i < 3; i++) {
				j = postRequest(url, request, mode);
				if (j == 200)
					break;
			}
			// Returns the response text when a read succeeds, "1" after three null reads, "4" when
			// no status was obtained (j stays 0) or the URL is malformed, and "TIMEOUT" for any
			// other status, such as the 500 above.
			if (j == 200) {
				str2 = "TIMEOUT";
				for (int i = 0; i < 3; i++) {
					str1 = readResponse(mode, responseMode, "symmetry");
					if ((str1 != null) && (str1.length() > 0)) {
						str2 = str1;
						break;
					}
					if ((str1 == null) && (i == 2))
						str2 = "1";
				}
			} else if (j == 0) {
				str2 = "4";
			} else {
				str2 = "TIMEOUT";
			}
		} catch (IOException e) {
			str2 = "4";
		}
		Log.d("HttpClient", "strxml--->" + str2);
		return str2;
	}

	/**
	 * Reads only the plain connection and is true only when ContractXmlParser.parseResultValue
	 * returns "1".
	 */
	private static boolean readSuccessFlag() {
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			String str = "";
			StringBuffer buffer = new StringBuffer();
			inputStream = connection.getInputStream();
			reader = new BufferedReader(
					new InputStreamReader(inputStream));
			while ((str = reader.readLine()) != null)
				buffer.append(str);
			if (buffer.length() > 0) {
				str = new String(buffer).trim();
				if ("1".equals(ContractXmlParser.parseResultValue(str)))
					return true;
			}
		} catch (IOException e) {
		} finally {
			closeQuietly(reader);
			closeQuietly(inputStream);
		}
		return false;
	}

	/** Closes a stream, if any, and ignores a failure to close it. */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Locking on the class with sendRequest keeps another request from replacing the shared
	 * connection between a ping and its read.
	 */
	public static synchronized boolean checkUrl(String url) {
		return verifyUrl(url);
	}

	/**
	 * A malformed URL, no 200 within three pings, or three false reads give false.
	 */
	private static boolean verifyUrl(String urlString) {
		int j = 0;
		try {
			URL url = new URL(urlString);
			for (int i = 0; i < 3; i++) {
				j = postPing(url);
				if (j == 200)
					break;
			}
			if (j == 200) {
				for (int i = 0; i < 3; i++) {
					boolean flag = readSuccessFlag();
					if (flag)
						return flag;
				}

			}
		} catch (IOException e) {
		}
		return false;
	}

}
