/*
 * Sends GET and POST requests through one shared static AsyncHttpClient, and responses arrive
 * through the caller's handler. get and post turn a service name into a full address, while
 * getByUrl and postByUrl send to the URL as given.
 */
package com.fendator.ofilmapp.tools;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {
	
	/**
	 * Built once at class load from Constant.SERVER; a relative name "x" becomes SERVER +
	 * "/api/service2.jsp?service=x", appended as is with no encoding.
	 */
	private static final String BASE_URL = Constant.SERVER + "/api/service2.jsp?service=";
	
	private static AsyncHttpClient client = new AsyncHttpClient();
	
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler res)
    {
        client.get(getAbsoluteUrl(url), params, res);
    }
    
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler res)
    {
       client.post(getAbsoluteUrl(url), params, res);
    }
    
    public static void getByUrl(String url, RequestParams params, AsyncHttpResponseHandler res)
    {
        client.get(url, params, res);
    }
    
    public static void postByUrl(String url, RequestParams params, AsyncHttpResponseHandler res)
    {
       client.post(url, params, res);
    }

    private static String getAbsoluteUrl(String relativeUrl)
    {
        return BASE_URL + relativeUrl;
    }
}
