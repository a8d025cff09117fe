// Stand-in for OkHttpUtils 2.6 (not served): a POST whose body is one string (JSON, text...).
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder request() {
        // OkHttpUtils throws IllegalArgumentException on null content or media type; no check
        // here.
        return new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
    }
}
