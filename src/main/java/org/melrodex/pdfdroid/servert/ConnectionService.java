/*
 * Sends request bodies to a server over HttpURLConnection or HttpsURLConnection and returns the
 * reply as a string, or a short status string when no reply is taken. The retrying entry points
 * (getOutputStreamexternal, getIntentFile, isConnByHttp) share the static urlConn and conn fields:
 * openServertConnection fills one of them, a read helper then reads from that same connection, and
 * disconnectServert closes it. These calls must therefore run in that order, and never from two
 * threads at once. agreementRequest picks the connection, 1 for plain HTTP and 2 for HTTPS, and
 * bodies are AES-encrypted through AesCodec before sending.
 */
package org.melrodex.pdfdroid.servert;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.melrodex.pdfdroid.analysis.AesCodec;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.network.HttpClient;

public class ConnectionService {
	private static final String TAG= "ConnectionService";
	static boolean istime=false;
	/**
	 * Status strings returned in place of a reply: ERROR for an IOException or a response code of
	 * 0, READTIMEOUT for an empty reply, TIMEOUT when no 200 reply was taken.
	 */
	private static final String ERROR="4";//错误
	private static final String READTIMEOUT="1";//返回XML空
	private static final String TIMEOUT="TIMEOUT";//服务器超时
	 private Handler handler;
	 protected static final int UPDATE_TEXT = 0;
	 protected static final int RETURN_RESULT = 1;
	 private Handler secondHandler;
	 private Handler thirdHandler;
    /**
     * Shared by the retry paths: openServertConnection sets it, the read helpers read from it and
     * disconnectServert closes it; each new attempt overwrites it.
     */
    static HttpURLConnection urlConn;
    static HttpsURLConnection conn;
    /**
     * Reply mode passed to getServertConnectionBackData: 1 decrypts only when the algorithm is
     * "symmetry", 2 returns the text unchanged, 3 always decrypts.
     */
    private static int isDecodeOrEncrypt;
    
    private static final AllowAllHostnameVerifier HOSTNAME_VERIFIER = new AllowAllHostnameVerifier();

    private static X509TrustManager xtm = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
        	
            return null;
        }
    };

    private static X509TrustManager[] xtmArray = new X509TrustManager[] {xtm};

	   
	 public static HttpGet getHttpGet(String url) { 
		 HttpGet request = new HttpGet(url);
		 return request;
	}	
	
 public static HttpPost getHttpPost(String url) { 
	 HttpPost request = new HttpPost(url); 
	 return request;
 }	
	
//	执行 HttpGet 请求并返回响应
 public static HttpResponse getHttpResponse(HttpGet request) throws ClientProtocolException, IOException{
    HttpResponse response = null;
    // A new DefaultHttpClient is built for each call, so no cookies or pooled connections carry
    // over between requests.
    response = new DefaultHttpClient().execute(request);
    return response;
 }
 
//	执行 HttpPost 请求并返回响应
 public static HttpResponse getHttpResponse(HttpPost request) throws ClientProtocolException, IOException{
	HttpResponse response = null;
	response = new DefaultHttpClient().execute(request);
	return response;
 }
	/**
	 * 发送http请求
	 * */
	public static String getOutputStream1(String coonurl,byte[] buffer){
		
		// Stays TIMEOUT when the server answers with anything but 200; an IOException replaces it
		// with ERROR.
		String strxml = TIMEOUT;
		// A local connection that shadows the static urlConn, so this method leaves the retry
		// paths' shared state alone.
		HttpURLConnection urlConn=null;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日   HH:mm:ss ");    
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		
		String startstr = formatter.format(curDate);    
		try {
			
			URL url=new URL(coonurl);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("POST");
			// 10-second connect limit; no read timeout is set, so reading the reply can wait
			// without limit.
			urlConn.setConnectTimeout(10*1000);
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setUseCaches(true);
			urlConn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			urlConn.setRequestProperty("Charset", "utf-8");
			urlConn.setRequestProperty("connection", "keep-alive");
			// Content-Length is the byte count of the raw buffer, which is sent without
			// encryption.
			urlConn.setRequestProperty("Content-Length", String.valueOf(buffer.length)); 
			
					OutputStream out = urlConn.getOutputStream();
					out.write(buffer);	
					out.flush();
					out.close();
					int responseCode = urlConn.getResponseCode();
					
					if (responseCode == 200) {
						
						InputStream is = urlConn.getInputStream();
			 	 		int len=1024000;
			 	 		byte[] b=new byte[len];
			 	 		// Reads until the end of the body, up to 1024000 bytes. The unused tail of the array
			 	 		// is zero bytes, and trim() strips them.
			 	 		int off=0;
			 	 		int n;
			 	 		// A body longer than the array is cut off at 1024000 bytes, and the rest
			 	 		// is left unread.
			 	 		while (off < len && (n = is.read(b, off, len - off)) > 0) {
			 	 			off += n;
			 	 		}
			 	 		// Decoded with the platform default charset, not the UTF-8 named in the
			 	 		// request headers.
			 	 		strxml = new String(b);
			 	 		strxml = strxml.trim();
			 	 		// A reply of zero bytes or only whitespace becomes READTIMEOUT ("1").
			 	 		if(strxml==null || "".equals(strxml)){
			 	 			strxml=READTIMEOUT;
			 	 		}
						
						SimpleDateFormat formatter1 = new SimpleDateFormat ("yyyy年MM月dd日   HH:mm:ss     ");    
						Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间 
						String stopstr = formatter1.format(curDate1); 
			 	 		
			 	 		
			 	 		
						return strxml;
				}
			} catch(IOException e){
				strxml=ERROR;
			 	}finally{
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			return strxml;
		}
	/**
	 * 发送加密的http请求并解密返回数据
	 * */
	public static String getOutputStreamexternal(String coonurl,byte[] buffer){
		Log.i("hexy", "coonurl--->"+coonurl);
		
		String strxml = TIMEOUT;
		try {
				int num=0;
				// Mode 1 together with "symmetry" below means the reply is always AES-decrypted.
				isDecodeOrEncrypt=1;
				int agreementRequest=1;
		         URL url=new URL(coonurl); 
			 		//采用循环创建连接3次
					for (int i = 0; i < 3; i++) {
			    		num=openServertConnection(url, buffer, agreementRequest);
			    		if (num == 200) {
			    			break;
						}else {
							disconnectServert(agreementRequest);
							continue;
						}
			    		
			    	}
			    	if(num==200){
			    	//采用循环接收数据3次
				    	for (int i = 0; i < 3; i++) {
				    		String numstr=getServertConnectionBackData(agreementRequest, isDecodeOrEncrypt, "symmetry");
				    		if (numstr !=null && numstr.length()>0) {
				    			strxml=numstr;
				    			break;
							}else if(numstr==null &&i==2){
								strxml=READTIMEOUT;
							}
				    		
				    	}
			    	}else if(num==0){
			    		strxml=ERROR;
			    	}else{
			    		strxml=TIMEOUT;
			    	}
			} catch(IOException e){
				strxml=ERROR;
			 	}finally{
					// Closes the static HTTP connection that openServertConnection left open.
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			return strxml;
		}
	
	
	/**
	 * Works like getOutputStreamexternal, but the caller picks the protocol and the reply
	 * handling: true gives mode 3 (always decrypt) and false gives mode 2 (plain text). arithmetic
	 * is passed on, but only mode 1 reads it.
	 */
	public static String getIntentFile(String coonurl,byte[] buffer,boolean isDecOrEnc,String arithmetic,int agreementRequest) {
		
		String strxml = TIMEOUT;
		
		try {
			int num=0;
			if (isDecOrEnc) {
				isDecodeOrEncrypt=3;
			}else {
				isDecodeOrEncrypt=2;
			}
	         URL url=new URL(coonurl); 
	         
	         //采用循环创建连接3次
	         for (int i = 0; i < 3; i++) {
	    		num=openServertConnection(url, buffer,agreementRequest);
	    		if (num == 200) {
	    			break;
				}else {
					disconnectServert(agreementRequest);
					continue;
				}
	    		
	    	}
	    	if(num==200){
	    	//采用循环接收数据3次
	    		for (int i = 0; i < 3; i++) {
		    		String numstr=getServertConnectionBackData(agreementRequest, isDecodeOrEncrypt, arithmetic);
		    		if (numstr !=null && numstr.length()>0) {
		    			strxml=numstr;
		    			break;
					}else if(numstr==null && i==2){
						strxml=READTIMEOUT;
					}
		    		
		    	}
	    	}else if(num==0){
	    		strxml=ERROR;
	    	}else{
	    		strxml=TIMEOUT;
	    	}
		} catch (IOException e) {
			strxml=ERROR;
		}finally{
		    	// Closes the connection for the chosen protocol on every path, including after an
		    	// exception.
		    	disconnectServert(agreementRequest);
		    }
		
		return strxml;
	  }
	
	
	
	/**
	 *  连接服务器并返回响应码
	 * */
	
	private static int openServertConnection(URL url,byte[] buffer,int agreementRequest){
		int num=0;
		try {
			if (agreementRequest==1) {
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setUseCaches(true);
				urlConn.setRequestMethod("POST");
				// Three-minute connect and read limits for each attempt.
				urlConn.setConnectTimeout(3*60*1000);
				urlConn.setReadTimeout(3*60*1000);
				urlConn.setDoOutput(true);
				urlConn.setDoInput(true);
				urlConn.setRequestProperty("Charset", "utf-8");
				urlConn.setRequestProperty("connection", "keep-alive");
				urlConn.connect();
				if (buffer != null && buffer.length>0) {
					// The body is made into a String with the platform default charset, encrypted,
					// and sent as the cipher text's bytes; a null or empty buffer sends no body.
					buffer=AesCodec.encrypt(new String(buffer)).getBytes();
					OutputStream out = urlConn.getOutputStream();
					out.write(buffer);	
					out.flush();
					out.close();
		    	}
				num=urlConn.getResponseCode();
			}else if(agreementRequest==2){
				conn = (HttpsURLConnection) url.openConnection();
				// Uses the platform's default SSL socket factory and hostname verifier for this
				// connection.
				if (conn instanceof HttpsURLConnection) {
					
					 
		             ((HttpsURLConnection)conn).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
					 ((HttpsURLConnection)conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()); 
					 
				}
				conn.setUseCaches(true);
				conn.setRequestMethod("POST");
				// One-minute connect limit; no read timeout is set for HTTPS.
				conn.setConnectTimeout(1*60*1000);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("Charset", "utf-8");
				conn.setRequestProperty("connection", "keep-alive");
				if (buffer != null && buffer.length>0) {
					buffer=AesCodec.encrypt(new String(buffer)).getBytes();
					OutputStream out = conn.getOutputStream();
					out.write(buffer);	
					out.flush();
					out.close();
				}
				num=conn.getResponseCode();
			}
		} catch (Exception e) {
			Log.i("hexy", "Exception e--->"+e.toString());
			num=0;
		}
		return num;
	}
		
	/**
	 *  采用循环接收数据
	 * */
	private static String getServertConnectionBackData(int agreementRequest,int isDecodeOrEncrypt,String arithmetic){
		
			BufferedReader reader;
			String strxml = null;
			InputStream is = null;
		try {
			if (agreementRequest==1) {
				is = urlConn.getInputStream();
			}else if (agreementRequest==2) {
				is = conn.getInputStream();
			}
			// Lines are joined without their line breaks, so a multi-line reply becomes one string
			// before trimming and decryption.
			StringBuffer sb = new StringBuffer();
				reader = new BufferedReader(new InputStreamReader(is));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				// An empty body leaves strxml null, which the callers treat as no reply yet.
				if (sb!=null && sb.length()>0) {
					String decodexml=new String(sb).trim();
					// Mode 1 with any algorithm other than "symmetry" also returns null.
					if (isDecodeOrEncrypt==1&&"symmetry".equals(arithmetic)) {
						strxml= AesCodec.decrypt(decodexml);
					}else if (isDecodeOrEncrypt==2) {
						strxml= decodexml;
					}else if (isDecodeOrEncrypt==3) {
						strxml=AesCodec.decrypt(decodexml);
					}
			 	 }
				
			}catch (IOException e) {
				// An IOException gives ERROR ("4"), which callers accept as a non-empty reply.
				strxml=ERROR;
			}
			
		
			
			
		return strxml;
	}
	/**
	 *  连通服务器
	 * */
	
	public static boolean  isConnByHttp(String urlstr){
		  
		// Plain HTTP is the default protocol for this check.
		int agreementRequest=1;
		 return isConnByHttp(urlstr, agreementRequest);
	}
	
	/**
	 * Protocol 1 closes urlConn; any other value closes conn.
	 */
	private static void disconnectServert(int agreementRequest){
		if (agreementRequest==1) {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}else if (conn != null) {
			conn.disconnect();
		}
	}
	
	/**
	 *  连通服务器
	 * */
	
	public static boolean  isConnByHttp(String urlstr,int agreementRequest){
		   
		      // Checks reachability. A 200 status followed by a reply whose result value, as
		      // parsed by ContractXmlParser, is "1" means connected. Any other code, an
		      // IOException, or a reply without that value gives false.
		      int num=0;
		      boolean isConn =false;
		            try {
				         URL url=new URL(urlstr); 
				         
				    		//采用循环创建连接3次
						for (int i = 0; i < 3; i++) {
				    		num=openServertConnection(url,agreementRequest);
				    		if (num == 200) {
				    			break;
							}else {
								disconnectServert(agreementRequest);
								continue;
							}
				    		
				    	}
				    	if(num==200){
				    	//采用循环接收数据3次
					    	for (int i = 0; i < 3; i++) {
					    		boolean ok=pingServertConnectionBackData(agreementRequest);
					    		if (ok) {
					    			isConn=ok;
					    			break;
								}else if(!ok && i==2){
									isConn=false;
								}
					    		
					    	}
				    	}else if(num==0){
				    		isConn=false;;
				    	}
				    	// Closes the connection whether or not the check passed.
				    	disconnectServert(agreementRequest);
		 		  } catch (IOException e) {
		 			  
		 		  }
				return isConn;
			 	  }
			 	 

	
	/**
	 *  连接服务器并返回响应码
	 * */
	
	private static int openServertConnection(URL url,int agreementRequest){
		int num=0;
			try {
				if (agreementRequest==1) {
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setUseCaches(true);
					urlConn.setRequestMethod("POST");
					urlConn.setConnectTimeout(3*60*1000);
					// A read timeout of 0 means reads wait without limit.
					urlConn.setReadTimeout(0);
					urlConn.setDoOutput(true);
					urlConn.setDoInput(true);
					urlConn.setRequestProperty("Charset", "utf-8");
					urlConn.setRequestProperty("connection", "keep-alive");
					urlConn.connect();
					num=urlConn.getResponseCode();
				}else if(agreementRequest==2){
					conn = (HttpsURLConnection) url.openConnection();
					if (conn instanceof HttpsURLConnection) {
						
						 
			             ((HttpsURLConnection)conn).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
						 ((HttpsURLConnection)conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()); 
						 
					}
					conn.setUseCaches(true);
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(30000);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					// No body is sent on either protocol; only the status is fetched.
					num=conn.getResponseCode();
				}
			} catch (Exception e) {
				num=0;
			}
		return num;
	}
		
	/**
	 *  采用循环接收数据
	 * */
	private static boolean pingServertConnectionBackData(int agreementRequest){
		
			
			InputStream is = null;
			BufferedReader reader = null;
			boolean isConn=false;
		try {
			StringBuffer sb = new StringBuffer();
			if (agreementRequest==1) {
				 is = urlConn.getInputStream();
			}else if(agreementRequest==2){
				 is = conn.getInputStream();
			}
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			if (sb!=null && sb.length()>0) {
				String strxml = new String(sb).trim();
				// Only a result value of exactly "1" counts as connected.
				String isstr=ContractXmlParser.parseResultValue(strxml);
	  			 	if ("1".equals(isstr)) {
	  			 		isConn=true;
					}else{
						isConn=false;
					}
				return isConn;
			}
			}catch (IOException e) {
				return isConn;
			}finally{
				// Both are closed on every path, including the early returns.
				HttpClient.closeQuietly(reader);
				HttpClient.closeQuietly(is);
			}
			// Reached only when the body was empty.
			return false;
		
	}
			

	
}
