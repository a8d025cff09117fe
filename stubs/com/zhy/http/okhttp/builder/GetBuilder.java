// Stand-in for OkHttpUtils 2.6 (not served): a GET with the params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request.Builder request() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) httpUrl.addQueryParameter(param.getKey(), param.getValue());
        return new Request.Builder().url(httpUrl.build()).get();
    }
}
