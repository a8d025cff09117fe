// Stand-in for the suileyoo opensdk AsyncHttpClient (not served): the text params of a request.
package com.android.suileyoo.opensdk.http.asynchttpclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }
}
