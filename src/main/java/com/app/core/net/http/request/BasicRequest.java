/*
 * Adds method, retry count, base URL and two mode strings to the request settings, and fills a
 * Payload for sending. Whichever of setContent or setBody ran last sets contentMode, and
 * fillPayload reads that mode to send either UTF-8 text bytes or the raw body. ResponseReader
 * reads responseType on its own to choose text or binary parsing.
 */
package com.app.core.net.http.request;

import java.io.UnsupportedEncodingException;

public class BasicRequest extends HttpRequest implements BodyProvider{

    /**
     * This is not final, so reassigning it changes which mode fillPayload and ResponseReader treat
     * as text, for every instance.
     */
    public static String DEFAULT_CONTENT_TYPE = TEXT_TYPE;

    public static final String METHOD_GET = "GET", METHOD_POST = "POST";
    public String textType = TEXT_TYPE;
    public String binaryType = BINARY_TYPE;

    /**
     * This copies binaryType when the instance is built, so later changes to binaryType do not
     * reach it.
     */
    public String bodyType = binaryType;
    private String method = METHOD_GET;
    private int retryCount = 0;

    private String contentMode = DEFAULT_CONTENT_TYPE;
    private String responseType = textType;
    private String baseUrl;

    // read access
    public String getResponseType() {
        return responseType;
    }
    public String getContentMode() {
        return contentMode;
    }
    public int getRetryCount() {
        return retryCount;
    }
    public String getMethod() {
        return method;
    }
    public String getBaseUrl() {
        return baseUrl;
    }

    // write access
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void fillPayload(Payload payload) throws Exception {

        try {
            // Text mode sends content encoded as UTF-8. Any other mode sends the byte array given
            // to setBody.
            if (DEFAULT_CONTENT_TYPE.equals(contentMode)) {
                payload.data = content.getBytes("UTF8");
            } else {
                payload.data = body;
            }
            payload.ready = true;
            // A null body gives length 0 instead of failing.
            payload.length = payload.data == null ? 0 : payload.data.length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void clearBody() {
        body = null;
    }

    @Override
    public void setBody(byte[] body) {
        super.setBody(body);
        // Switching to bodyType makes the next fillPayload send these bytes instead of the text.
        contentMode = bodyType;
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        contentMode = DEFAULT_CONTENT_TYPE;
    }
}
