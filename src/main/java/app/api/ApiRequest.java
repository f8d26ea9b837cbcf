/*
 * A Volley request that returns the response body as a string. Volley asks getHeaders and
 * getParams for the maps exactly as they were passed; on methods with a body, getParams supplies
 * the form-encoded body.
 */
package app.api;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A string request with the given headers and form parameters (null on GET).
 */
public class ApiRequest extends Request<String> {

    private final HashMap<String, String> headers;
    private final HashMap<String, String> params;
    private final Response.Listener<String> listener;

    public ApiRequest(Context context, HashMap<String, String> headers, HashMap<String, String> params, int method,
                      String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decodes with the charset from the response headers, or Volley's default when there is
        // none.
        String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
        // The cache entry is built from the response's cache headers.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Called by Volley's delivery step with the string that parseNetworkResponse decoded.
        listener.onResponse(response);
    }
}
