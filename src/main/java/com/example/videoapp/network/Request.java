/*
 * Describes an HTTP request as a URL and a method, both fixed once built. RequestBuilder takes
 * both values in its constructor, and build() copies them into a new Request. GetVideosAsync later
 * reads them to open its connection.
 */
package com.example.videoapp.network;

public class Request {
    private final String mUrl;
    private final RequestTypeEnum mRequestType;

    private Request(RequestBuilder builder) {
        mUrl = builder.mUrl;
        mRequestType = builder.mRequestType;
    }

    public String getUrl() {
        return mUrl;
    }

    public RequestTypeEnum getRequestType() {
        return mRequestType;
    }

    /**
     * GetVideosAsync passes name() to setRequestMethod, so any constant added here must be spelled
     * as a valid HTTP method.
     */
    public enum RequestTypeEnum {
        GET
    }

    public static class RequestBuilder {
        private final String mUrl;
        private final RequestTypeEnum mRequestType;

        public RequestBuilder(String url, RequestTypeEnum requestType) {
            mUrl = url;
            mRequestType = requestType;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
