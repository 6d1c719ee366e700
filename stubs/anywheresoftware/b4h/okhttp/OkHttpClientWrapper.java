// Stand-in for the toolchain's HTTP client library: hands requests on to okhttp3; results raised on the main looper.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new OkHttpClient());
    }

    /** Runs the request in the background; raises <eventName>_responsesuccess(response, taskId) or
     *  <eventName>_responseerror(response, reason, statusCode, taskId) on the BA. */
    public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
        OkHttpClient client = getObject().newBuilder()
                .connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request.getObject().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                raiseError(ba, new OkHttpResponse(), e.toString(), -1, taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OkHttpResponse wrapper = (OkHttpResponse) AbsObjectWrapper.ConvertToWrapper(new OkHttpResponse(), response);
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(wrapper, null, taskId, eventName + "_responsesuccess", false,
                            new Object[]{wrapper, taskId});
                } else {
                    try (response) {
                        wrapper.errorResponse = response.body().string();
                    } finally {
                        raiseError(ba, wrapper, response.message(), response.code(), taskId);
                    }
                }
            }
        });
    }

    private void raiseError(BA ba, OkHttpResponse response, String reason, int statusCode, int taskId) {
        ba.raiseEventFromDifferentThread(response, null, taskId, eventName + "_responseerror", false,
                new Object[]{response, reason, statusCode, taskId});
    }

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        int timeout = 30000;

        public void InitializeGet(String url) {
            setObject(new Request.Builder().url(url));
        }

        public void setTimeout(int milliseconds) {
            timeout = milliseconds;
        }

        public void SetHeader(String name, String value) {
            getObject().header(name, value);
        }

        public void RemoveHeaders(String name) {
            getObject().removeHeader(name);
        }
    }

    public static class OkHttpResponse extends AbsObjectWrapper<Response> {
        String errorResponse = "";

        public String getErrorResponse() {
            return errorResponse;
        }

        /** The body's length; -1 when unknown. */
        public long getContentLength() {
            return getObject().body().contentLength();
        }

        public void Release() {
            if (getObject() != null) {
                getObject().close();
            }
        }

        /** Writes the body to the stream in the background, then raises <eventName>_streamfinish(success, taskId). */
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeStream,
                final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            new Thread(() -> {
                Exception error = null;
                try (InputStream in = getObject().body().byteStream()) {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    error = e;
                }
                if (closeStream) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        error = e;
                    }
                }
                final Exception failure = error;
                BA.handler.post(() -> {
                    if (failure != null) {
                        ba.setLastException(failure);
                    }
                    ba.raiseEvent(OkHttpResponse.this, event, failure == null, taskId);
                });
            }).start();
        }
    }
}
