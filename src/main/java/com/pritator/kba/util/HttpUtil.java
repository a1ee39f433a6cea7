/*
 * Sends requests to the app's web service with Apache HttpClient, using a 30-second connect
 * timeout and a 60-second read timeout. GET and form POST calls build their address from
 * Define.BASE_URL plus the caller's path, and add a ;jsessionid suffix when a login session is
 * held. A 200 response body is parsed by Gson into a WebServiceResult. Any other status, and any
 * thrown exception, comes back as a WebServiceResult whose status is
 * WebServiceStatusDefine.EXCEPTION. Image download decodes a stream at half size, and image upload
 * shrinks a bitmap toward 100 KB of JPEG before posting it as a multipart form.
 */
package com.pritator.kba.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.dictionary.CommonData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Every method except isConnectInternet is static, so callers use the class directly and hold no
 * instance state.
 */
public class HttpUtil
{
	// 请求超时
	private static final int REQUEST_TIMEOUT = 30 * 1000;
	// 读取超时
	private static final int SO_TIMEOUT = 60 * 1000;

	/**
	 * 获得get对象
	 * 
	 * @param url
	 */
	public static HttpGet getHttpGet(String url) {
		return new HttpGet(url);
	}

	/**
	 * 获得post对象
	 * 
	 * @param url
	 * @return
	 */
	public static HttpPost getHttpPost(String url) {
		return new HttpPost(url);
	}

	/**
	 * get方式提交信息
	 * 
	 * @param request
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResponse getHttpResponse(HttpGet request)
			throws ClientProtocolException, IOException
	{
		HttpResponse response;
		// New params are attached to each request, and a new DefaultHttpClient is made per call,
		// so the timeouts apply to this call alone and no connections or cookies are shared
		// between calls.
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		request.setParams(httpParameters);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Blocks the calling thread until the response headers arrive or a timeout or IO error is
		// thrown, so on Android it has to run off the main thread.
		response = httpClient.execute(request);
		return response;
	}

	/**
	 * post方式提交信息
	 * 
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public static HttpResponse getHttpResponse(HttpPost request)
			throws Exception
	{
		HttpResponse response = null;
		// Same timeout setup as the GET variant; the request body, if any, must already be set on
		// the request before this call.
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
		// 请求httpRequest
		request.setParams(httpParameters);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// 取得HttpResponse
		response = httpClient.execute(request);
		return response;
	}

	/**
	 * 判断当前网络是否连接上网络
	 * 
	 * @return
	 */
	public boolean isConnectInternet() {
		// FunctionApplication.getInstance() provides the Context here, so no Activity is needed,
		// but callers do need an HttpUtil instance.
		ConnectivityManager conManager = (ConnectivityManager) FunctionApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that case is reported
		// as not connected.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * get方式获取服务器返回的结果
	 * 
	 * @param url
	 * @return
	 */
	public static WebServiceResult queryStringForGet(String url) {
		// Starts as an empty result, so each failure path only has to set its status.
		WebServiceResult webServiceResult = new WebServiceResult();
		try {
			// url is a path relative to Define.BASE_URL; getRequestUrl adds the base and any
			// session held in Define.userinfo.
			HttpGet request = HttpUtil.getHttpGet(getRequestUrl(url));
			HttpResponse response = HttpUtil.getHttpResponse(request);
			// Only 200 leads to a parsed body; 500, 404 and every other code all give the same
			// EXCEPTION status.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				webServiceResult = GsonUtil.getInstance().fromJson(strResult,
						WebServiceResult.class);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			}
		} catch (Exception e) {
			// Timeouts, IO errors and malformed JSON all end up here, so the method returns a
			// result rather than throwing.
			webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
		}
		return webServiceResult;
	}

	/**
	 * post方式获取服务器返回的结果
	 * 
	 * @param url
	 * @param nameValuePairs
	 * @return
	 */
	public static WebServiceResult queryStringForPost(String url, List<NameValuePair> nameValuePairs) {
		WebServiceResult webServiceResult = new WebServiceResult();
		try {
			// The CommonData.userInfo session is appended before getRequestUrl puts
			// Define.BASE_URL in front, e.g. path a.do with session s1 becomes BASE_URL +
			// a.do;jsessionid=s1.
			if(CommonData.userInfo!=null
					&& CommonData.userInfo.getSession()!=null){
				url = url + ";jsessionid=" + CommonData.userInfo.getSession();
			}
			HttpPost request = HttpUtil.getHttpPost(
					HttpUtil.getRequestUrl(url));
			// With null pairs the POST goes out with no body; otherwise the pairs are form-encoded
			// in UTF-8, e.g. name=a b is sent as name=a+b.
			if(nameValuePairs!=null){
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
			}
			HttpResponse response = HttpUtil.getHttpResponse(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				webServiceResult = GsonUtil.getInstance().fromJson(strResult,
						WebServiceResult.class);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			}
		} catch (Exception e) {
			webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
		}
		return webServiceResult;
	}

	/**
	 * 拼接完整的请求地址，有会话时附加jsessionid
	 * 
	 * @param url
	 * @return
	 */
	public static String getRequestUrl(String url) {
		// Expects a relative path. The session travels as a ;jsessionid path parameter, which
		// servlet containers read in place of a session cookie.
		url = Define.BASE_URL + url;
		if (Define.userinfo != null && Define.userinfo.getSession() != null) {
			url = url + ";jsessionid=" + Define.userinfo.getSession();
		}
		return url;
	}

	/**
	 * 下载图片
	 * 
	 * @param urlString
	 * @return
	 */
	public static Bitmap getImg(String urlString) {
		URL imageURl;
		URLConnection con;
		Bitmap bitmap = null;
		try {
			// inSampleSize 2 keeps every other pixel in each direction, so a 1000x800 image
			// decodes to 500x400, using about a quarter of the memory.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// 使图片宽高缩小为原来的1/2
			options.inSampleSize = 2;
			imageURl = new URL(urlString);
			// urlString must be absolute; no base URL or session is added here.
			con = imageURl.openConnection();
			con.connect();

			InputStream inputStream = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream, null,
					options);
			inputStream.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Null when any step throws or when BitmapFactory cannot decode the stream.
		return bitmap;
	}

	/**
	 * 用post方法上传图片
	 * 
	 * @param url
	 * @return
	 */
	public static WebServiceResult uploadImgForPost(String url, Bitmap bitmap) {
		// Only the base URL is added here rather than going through getRequestUrl, so the session
		// comes from CommonData.userInfo alone.
		url = Define.BASE_URL + url;
		WebServiceResult webServiceResult = new WebServiceResult();
		HttpClient client = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);

		
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The first encoding is at quality 100; the loop below then runs at most ten passes,
        // because options reaches 0 after ten steps of 10.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

		/** 压缩图片 */
        int options = 100;

        //循环判断如果压缩后图片是否大于100kb,大于继续压缩         
        while (bos.toByteArray().length / 1024 > 100 && options > 0) {  


            // Integer division decides the loop: 102,400 bytes gives 100 and stops it, while
            // 103,424 gives 101 and forces another pass. Each pass re-encodes the original bitmap
            // at 10 points lower quality, not the previous JPEG, down to quality 0 at the lowest.
            bos.reset();//重置bos,即清空Byteoutputstream  
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);//这里压缩options%，把压缩后的数据存放到Byteoutputstream中  

        }  
		
		try {
			MultipartEntity multiPartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			if(CommonData.userInfo!=null
					&& CommonData.userInfo.getSession()!=null){
				url = url + ";jsessionid=" + CommonData.userInfo.getSession();
				// The HttpPost was built from the plain URL, so its URI has to be replaced once
				// the session suffix is added.
				httpPost.setURI(URI.create(url));
			}
			// 上传目录
			multiPartEntity.addPart("dir", new StringBody("androidImg",
					Charset.forName(HTTP.UTF_8)));
			// 上传文件
			multiPartEntity.addPart("upfile", new ByteArrayBody(
					bos.toByteArray(), "temp.jpg"));
			// The form has two parts: text field dir, and file field upfile holding the last JPEG
			// left in bos under the name temp.jpg.
			httpPost.setEntity(multiPartEntity);
			// localContext is created fresh for each upload, so no cookies or auth state carry
			// over between calls.
			HttpResponse response = client.execute(httpPost, localContext);
			// Uses the same status mapping as the query methods: only 200 is parsed.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				webServiceResult = GsonUtil.getInstance().fromJson(strResult,
						WebServiceResult.class);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			} else {
				webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
			}
		} catch (Exception e) {
			webServiceResult.setStatus(WebServiceStatusDefine.EXCEPTION);
		}
		return webServiceResult;
	}
}
