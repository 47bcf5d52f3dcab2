/*
 * Holds one response. The constructor copies id, timeout, URL, tag and listener from a
 * BasicRequest, and readResponse then drains an input stream into this object. If the request's
 * responseType equals BasicRequest.DEFAULT_CONTENT_TYPE, the stream is decoded as UTF-8 into
 * content. Otherwise its raw bytes go into body. Keep-alive comes from the linked request.
 */
package com.app.core.net.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResponseReader extends HttpRequest {

    static final int MIN_BUFFER_SIZE = 32, MAX_BUFFER_SIZE = 512;

    int offset = 0;

    BasicRequest request;

    public ResponseReader() {

    }

    public ResponseReader(BasicRequest request) {
        this.request = request;
        setContentType(TEXT_TYPE);
        setRequestId(request.getRequestId());
        setTimeout(request.getTimeout());
        setUrl(request.getUrl());
        setTag(request.getTag());
        setListener(request.getListener());
    }

    private void readBinary(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bArrayStream = new ByteArrayOutputStream();
        // Reads in 256-byte chunks, half of MAX_BUFFER_SIZE, until read returns -1 at end of
        // stream.
        byte[] buffer = new byte[MAX_BUFFER_SIZE / 2];
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            bArrayStream.write(buffer, 0, length);
        }
        // The whole stream is held in memory before it is stored as the body, and the input stream
        // is closed here.
        setBody(bArrayStream.toByteArray());
        bArrayStream.close();
        inputStream.close();
    }

    private void readText(InputStream inputStream) throws IOException {
        InputStreamReader responseReader = null;
        int charsRead;
        try {
            StringBuffer stringBuff = new StringBuffer();
            responseReader = new InputStreamReader(
                    inputStream, "UTF-8");
            char[] rawBuffer = new char[1024];

            charsRead = 1;
            // Appends only the characters read in each 1024-char pass, and stops once read returns
            // -1 at end of stream.
            while (charsRead > 0) {
                charsRead = responseReader.read(rawBuffer, 0, 1024);
                if (charsRead > 0)
                    stringBuff.append(rawBuffer, 0, charsRead);
            }
            try {
                responseReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            setContent(stringBuff.toString());
        } catch (IOException preparseException) {
            preparseException.printStackTrace();
            throw preparseException;
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException responseReaderException) {
                    responseReaderException.printStackTrace();
                }
            }
        }
    }
    public BasicRequest getRequest() {
        return request;
    }

    public void readResponse(InputStream httpResponseData)
            throws IOException {
        // Without a linked request, nothing is read and the stream is left open.
        if (request != null) {

            if (BasicRequest.DEFAULT_CONTENT_TYPE.equals(request.getResponseType())) {
                readText(httpResponseData);
            } else {
                readBinary(httpResponseData);
            }
        }
    }

    public void setRequest(BasicRequest request) {
        this.request = request;
    }

    @Override
    public boolean isKeepAlive() {
        // A reader built with the no-argument constructor and never given a request reports
        // keep-alive as true.
        return request != null ? request.isKeepAlive() : true;
    }

}
