/*
 * Plain holder for one HTTP exchange's settings and data: URL, path, method code, timeout, request
 * id, listener, tag, cache flags, and either text content or a byte body. Subclasses override
 * setContent and setBody. Because of that, configure, setTextContent and setMethodContent go
 * through those overrides and do more than store text. ResponseReader also extends this class and
 * reuses the same fields to hold the result copied from a request.
 */
package com.app.core.net.http.request;

/**
 * Request settings; -1 for timeout and request id means not set by a caller.
 */
public class HttpRequest {

    int timeout = -1;
    private RequestListener listener;
    int requestId = -1;
    String contentType = "text";
    boolean keepAlive = true;
    /**
     * Numeric method code. setTextContent sets it to 1, while configure and setMethodContent store
     * any value the caller passes.
     */
    int methodType = 0;
    String url;
    String content;
    byte[] body;
    private Object tag;
    private String path = "";
    /**
     * Stays at 0 until setStatusCode is called.
     */
    int statusCode;
    private boolean cached = false;
    private String cacheKey = "";
    private boolean async = false;

    public static final String TEXT_TYPE = "text";
    public static final String BINARY_TYPE = "binary";
    public static final String JSON_TYPE = "application/json";

    /**
     * Built once when the class initializes, so every request in the process shares the same
     * boundary string.
     */
    public static final String MULTIPART_TYPE = "multipart/form-data; boundary="+ BoundaryGenerator.generate();

    public HttpRequest() {

    }

    public void configure(int method, String path, String content) {
        this.methodType = method;
        this.path = path;
        // Calls the possibly overridden setContent, which on a BasicRequest also switches its
        // content mode to text.
        setContent(content);
    }

    public void setTextContent(String content) {
        methodType = 1;
        setContent(content);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public int getMethodType() {
        return methodType;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public RequestListener getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isCached() {
        return cached;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Sets the flag and key in one call. The key is an empty string until this runs.
     */
    public void setCacheInfo(boolean cached, String cacheKey) {
        this.cached = cached;
        this.cacheKey = cacheKey;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Like configure, but leaves the path unchanged.
     */
    public void setMethodContent(int methodType, String content) {
        this.methodType = methodType;
        setContent(content);
    }
}
