/*
 * Carries a finished request's status code and body text. GetVideosAsync sets code 0 and the
 * exception text when no answer came.
 */
package com.example.videoapp.network;

public class Response {
    private final int mResponseCode;
    private final String mBody;

    public Response(int responseCode, String body) {
        mResponseCode = responseCode;
        mBody = body;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getBody() {
        return mBody;
    }
}
