/*
 * Sends HTTP requests with HttpURLConnection and returns the response body, or on the fetchcode
 * path the status code, as a string. Each public get, post, put and delete overload fills in
 * defaults and hands off to one of four fetch methods. Each fetch method sets 10-second timeouts,
 * copies the headers, writes an optional body and reads the reply. A 301 reply is followed by
 * repeating the request at the Location header. Form and query helpers URL-encode key and value
 * pairs as UTF-8. For https URLs, fetchWihtOutSSL first installs a process-wide socket factory
 * whose trust manager delegates to the platform default.
 */
package com.helper.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {

	public static String get(String url) throws IOException {
		return HttpUtil.get(url, null);
	}
	/**
	 * Returns the status code as text rather than the response body.
	 */
	public static String getcode(String url) throws IOException {
		return HttpUtil.getcode(url, null);
	}

	
	public static String get(String url, Map<String, String> headers) throws IOException {
		return HttpUtil.fetch("GET", url, null, headers);
	}
	public static String getcode(String url, Map<String, String> headers) throws IOException {
		return HttpUtil.fetchcode("GET", url, null, headers);
	}

	
	public static String post(String url, String requestBody, Map<String, String> headers) throws IOException {
		return HttpUtil.fetch("POST", url, requestBody, headers);
	}
	
	/**
	 * Sends the body gzip-compressed and expects a gzip-compressed reply.
	 */
	public static String postWithgzip(String url, String requestBody, Map<String, String> headers) throws IOException {
		return HttpUtil.fetchWithgzip("POST", url, requestBody, headers);
	}
	
	public static String postWithOutSSL(String url, String requestBody, Map<String, String> headers) throws Exception {
		return HttpUtil.fetchWihtOutSSL("POST", url, requestBody, headers);
	}

	public static String post(String url, String requestBody) throws IOException {
		return HttpUtil.post(url, requestBody, null);
	}
	public static String postWithgzip(String url, String requestBody) throws IOException {
		return HttpUtil.postWithgzip(url, requestBody, null);
	}


	public static String postForm(String url, Map<String, String> form) throws IOException {
		return HttpUtil.postForm(url, form, null);
	}
	
	public static String postheaderForm(String url, Map<String, String> form,Map<String, String> header) throws IOException {
		return HttpUtil.postForm(url, form, header);
	}

	/**
	 * Adds the form Content-Type to the caller's map when one is given, so that map still holds
	 * the header afterwards. Pairs are joined as key=value with '&' in the map's iteration order;
	 * for {a: "x y"} the body is "a=x+y". A null form posts an empty body, and a null value throws
	 * because URLEncoder.encode rejects null.
	 */
	public static String postForm(String url, Map<String, String> form, Map<String, String> headers) throws IOException {
		if (headers == null) {
			headers = new HashMap<>();
		}
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		
		String text_ret = "";
		
		if (form != null) {
			boolean first = true;
			for (String key : form.keySet()) {
				if (first == false) {
					text_ret += "&";
				} else {
					first = false;
				}
				String value = form.get(key);
				text_ret += URLEncoder.encode(key, "UTF-8") + "=";
				text_ret += URLEncoder.encode(value, "UTF-8");

			}
		}
		return HttpUtil.post(url, text_ret, headers);
	}
	
	
	/**
	 * Builds the same form body as postForm but sends it through fetchWihtOutSSL, so https URLs
	 * install the process-wide trust manager first.
	 */
	public static String postFormWithOutSSL(String url, Map<String, String> form, Map<String, String> headers) throws Exception {
		if (headers == null) {
			headers = new HashMap<>();
		}
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		
		String text_ret = "";
		
		if (form != null) {
			boolean first = true;
			for (String key : form.keySet()) {
				if (first == false) {
					text_ret += "&";
				} else {
					first = false;
				}
				String value = form.get(key);
				text_ret += URLEncoder.encode(key, "UTF-8") + "=";
				text_ret += URLEncoder.encode(value, "UTF-8");

			}
		}
		return HttpUtil.postWithOutSSL(url, text_ret, headers);
	}

	

	public static String put(String url, String requestBody, Map<String, String> headers) throws IOException {
		return HttpUtil.fetch("PUT", url, requestBody, headers);
	}

	public static String put(String url, String requestBody) throws IOException {
		return HttpUtil.put(url, requestBody, null);
	}

//-------------------------------------------常用方法
	
	public static String delete(String url, Map<String, String> headers) throws IOException {
		return HttpUtil.fetch("DELETE", url, null, headers);
	}

	public static String delete(String url) throws IOException {
		return HttpUtil.delete(url, null);
	}

	public static String appendQueryParams(String url, Map<String, String> param) throws IOException {
		String urlNew = url;

		if (param != null) {
			
			boolean first = urlNew.indexOf('?') == -1;
			
			for (String key : param.keySet()) {
				if (first == true) {
					first = false;
					urlNew += "?";
				} else {
					urlNew += "&";
				}

				String value = param.get(key);
				urlNew += URLEncoder.encode(key, "UTF-8") + "=";
				urlNew += URLEncoder.encode(value, "UTF-8");
			}
		}

		return urlNew;
	}

	/**
	 * Scans from the first '?': each key runs to the next '=' and its value to the next '&'. For
	 * "p?a=1&b=2" the map is {a=1, b=2}. A segment with no '=' becomes a key with an empty value
	 * and ends the scan, and a URL with no '?' yields an empty map.
	 */
	public static Map<String, String> getQueryParams(String url) throws IOException {
		Map<String, String> param = new HashMap<String, String>();


		int i = url.indexOf('?');

		while (i != -1) {
			String key;
			String value;

			int j = url.indexOf('=', i);
			if (j != -1) {
				key = url.substring(i + 1, j);
			} else {
				key = url.substring(i + 1);
			}

			if (j != -1) {
				i = url.indexOf('&', j);
				if (i != -1) {
					value = url.substring(j + 1, i);
				} else {
					value = url.substring(j + 1);
				}
			} else {
				value = "";
				// 没有更多的 '='，结束解析
				i = -1;
			}

			param.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}

		return param;
	}

	/**
	 * Returns everything before the first '?', or the whole URL when there is none.
	 */
	public static String removeQueryParams(String url) throws IOException {

		int queryParamsIdx = url.indexOf('?');

		return queryParamsIdx != -1 ? url.substring(0, queryParamsIdx) : url;
	}

	/**
	 * The body is read before the status is checked, so an error status makes getInputStream throw
	 * an IOException instead of returning a body.
	 */
	public static String fetch(String method, String url, String requestBody, Map<String, String> headers) throws IOException {
		
		
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);
		
		// A null method keeps the connection's default, GET.
		if (method != null) connection.setRequestMethod(method);
		
		if (headers != null) {
			for (String key : headers.keySet()) {
				connection.addRequestProperty(key, headers.get(key));
			}
		}
			
		if (requestBody != null) {
			// setDoOutput must come before getOutputStream; the body is encoded with the platform
			// default charset.
			connection.setDoOutput(true);
			
			OutputStream outputstream = connection.getOutputStream();
			outputstream.write(requestBody.getBytes());
			outputstream.flush();
			outputstream.close();
		}
			
		InputStream inputStream = connection.getInputStream();
		String result = streamToString(inputStream);
		inputStream.close();
        
        // On a 301 the request is repeated at the Location URL with the same method, body and
        // headers, and the body already read is discarded.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            return HttpUtil.fetch(method, connection.getHeaderField("Location"), requestBody, headers); // 重定向
        } else {
        	return result;
        }
	}
	
	//requestBody压缩 + responsebody的解压缩
	public static String fetchWithgzip(String method, String url, String requestBody, Map<String, String> headers) throws IOException {
		
		
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);
		
		if (method != null) connection.setRequestMethod(method);
		
		if (headers != null) {
			for (String key : headers.keySet()) {
				connection.addRequestProperty(key, headers.get(key));
			}
		}
			
		if (requestBody != null) {
			connection.setDoOutput(true);
			
			OutputStream outputstream = connection.getOutputStream();
			// compress returns null for an empty body; nothing is written then, but the output
			// stream is still opened and closed.
			byte[] compressed = HttpUtil.compress(requestBody,"utf-8");
			if (compressed != null) outputstream.write(compressed);
			outputstream.flush();
			outputstream.close();
		}
			
		InputStream inputStream = connection.getInputStream();
		// The reply is always gunzipped, so a response that is not gzip throws an IOException.
		String result = HttpUtil.gzipUncompress(inputStream);
		inputStream.close();
        
        // The redirect goes through plain fetch, so the repeated request is neither compressed nor
        // decompressed.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            return HttpUtil.fetch(method, connection.getHeaderField("Location"), requestBody, headers); // 重定向
        } else {
        	return result;
        }
	}
	
	public static String fetchWihtOutSSL(String method, String url, String requestBody, Map<String, String> headers) throws Exception {
		
		URL httpUrl = new URL(url);
		if ("https".equalsIgnoreCase(httpUrl.getProtocol())) {// https 时使用系统默认证书校验
			// Sets HttpsURLConnection's default socket factory, so later https connections in the
			// process that have no factory of their own use it too; this runs again on every https
			// call.
			DefaultTrustManager.install();
		}
		HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);
		
		if (method != null) connection.setRequestMethod(method);
		
		if (headers != null) {
			for (String key : headers.keySet()) {
				connection.addRequestProperty(key, headers.get(key));
			}
		}
			
		if (requestBody != null) {
			connection.setDoOutput(true);
			
			OutputStream outputstream = connection.getOutputStream();
			outputstream.write(requestBody.getBytes());
			outputstream.flush();
			outputstream.close();
		}
			
		InputStream inputStream = connection.getInputStream();
		String result = HttpUtil.streamToString(inputStream);
		inputStream.close();
		
        
        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            // The redirect goes through fetch, which does not install the trust manager again.
            return HttpUtil.fetch(method, connection.getHeaderField("Location"), requestBody, headers); // 重定向
        } else {
        	return result;
        }
	}

	
	/**
	 * Returns the final status code as a decimal string such as "200"; a 301 is followed through
	 * fetchcode itself.
	 */
	public static String fetchcode(String method, String url, String requestBody, Map<String, String> headers) throws IOException {
		
		
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(10 * 1000);
		
		if (method != null) connection.setRequestMethod(method);
		
		if (headers != null) {
			for (String key : headers.keySet()) {
				connection.addRequestProperty(key, headers.get(key));
			}
		}
			
		if (requestBody != null) {
			connection.setDoOutput(true);
			
			OutputStream outputstream = connection.getOutputStream();
			outputstream.write(requestBody.getBytes());
			outputstream.flush();
			outputstream.close();
		}
			
		// The body is read fully and discarded, so the response code is taken after the exchange
		// completes. An error status has no body read, so its code is returned, not thrown.
		if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
			InputStream inputStream = connection.getInputStream();
			streamToString(inputStream);
			inputStream.close();
		}
        
        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            return fetchcode(method, connection.getHeaderField("Location"), requestBody, headers); // 重定向
        } else {
        	return String.valueOf(connection.getResponseCode());
        }
	}

	/**
	 * Copies the stream in 4096-byte chunks and decodes all bytes with the platform default
	 * charset; the caller still closes the stream.
	 */
	public static String streamToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = inputStream.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}
	
	
	/**
	 * Decompresses to end of stream in 256-byte chunks and decodes with the default charset;
	 * closing the GZIPInputStream also closes the wrapped stream, so the caller's own close
	 * repeats that close.
	 */
	public static String gzipUncompress(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream ginzip = new GZIPInputStream(is);
		byte[] buf = new byte[256];
		int len = 0;
		while ((len = ginzip.read(buf)) >= 0) {
			out.write(buf, 0, len);
		}
		ginzip.close();
		return out.toString();
	}
	
	/**
	 * Returns null for a null or empty string, otherwise the gzip bytes of the string in the given
	 * charset. If writing fails, the trace is printed and any bytes already written are returned.
	 */
	public static byte[] compress(String str, String encoding) {
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip;
		try {
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(encoding));
			// Closing writes the gzip trailer, so toByteArray has to come after it.
			gzip.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	
	/**
	 * Builds an SSLContext with one DefaultTrustManager and no key managers, then makes its socket
	 * factory the default for every later HttpsURLConnection in the process.
	 */
	private static void installDefaultTrustManager() throws Exception {

		// Create a trust manager that validates certificate chains with the platform default:

		javax.net.ssl.TrustManager[] trustManagers = new javax.net.ssl.TrustManager[1];

		trustManagers[0] = new DefaultTrustManager();

		javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("SSL");

		sc.init(null, trustManagers, null);

		javax.net.ssl.HttpsURLConnection
				.setDefaultSSLSocketFactory(sc.getSocketFactory());

}


	/**
	 * Forwards each trust check to the platform's default X509 trust manager, which is looked up
	 * again on every call.
	 */
	static class DefaultTrustManager implements javax.net.ssl.TrustManager,
	javax.net.ssl.X509TrustManager {

	/**
	 * Initialising the factory with a null KeyStore loads the platform's default trust store; the
	 * first X509TrustManager it yields is used.
	 */
	private static X509TrustManager platformTrustManager()
		throws java.security.GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((java.security.KeyStore) null);
		for (TrustManager t : tmf.getTrustManagers()) {
			if (t instanceof X509TrustManager) {
				return (X509TrustManager) t;
			}
		}
		throw new java.security.KeyStoreException("No X509TrustManager available");
	}

	/**
	 * Uses the first certificate's key algorithm, such as RSA, as the auth type and turns any
	 * failure into false; an empty or null array also ends up false through the caught exception.
	 */
	public boolean isServerTrusted(
		java.security.cert.X509Certificate[] certs) {
		try {
			checkServerTrusted(certs, certs[0].getPublicKey().getAlgorithm());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isClientTrusted(
		java.security.cert.X509Certificate[] certs) {
		try {
			checkClientTrusted(certs, certs[0].getPublicKey().getAlgorithm());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * CertificateExceptions pass through unchanged, and other lookup failures are wrapped, so
	 * callers only ever see CertificateException.
	 */
	public void checkServerTrusted(
		java.security.cert.X509Certificate[] certs, String authType)
		throws java.security.cert.CertificateException {
		try {
			platformTrustManager().checkServerTrusted(certs, authType);
		} catch (java.security.cert.CertificateException e) {
			throw e;
		} catch (java.security.GeneralSecurityException e) {
			throw new java.security.cert.CertificateException(e);
		}
	}

	public void checkClientTrusted(
		java.security.cert.X509Certificate[] certs, String authType)
		throws java.security.cert.CertificateException {
		try {
			platformTrustManager().checkClientTrusted(certs, authType);
		} catch (java.security.cert.CertificateException e) {
			throw e;
		} catch (java.security.GeneralSecurityException e) {
			throw new java.security.cert.CertificateException(e);
		}
	}
	/**
	 * Called by fetchWihtOutSSL before each https request.
	 */
	public static void install() throws Exception{  
        installDefaultTrustManager();  
    }  

    /**
     * Returns an empty array instead of throwing when the platform trust manager cannot be
     * obtained.
     */
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (java.security.GeneralSecurityException e) {
            return new java.security.cert.X509Certificate[0];
        }
    }
}

}
