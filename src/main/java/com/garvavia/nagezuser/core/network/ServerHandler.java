package com.garvavia.nagezuser.core.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit calls whose callback is told what kind of answer came: a success (2xx), a 401, another
 * client error (4xx), a server error (5xx), a network failure or anything else.
 */
public class ServerHandler {

    /**
     * The call type every NetworkInterfaces method returns. It is a retrofit2.Call, so callers may
     * also hold it as one.
     */
    public interface MyCall<T> extends Call<T> {
    }

    /**
     * onResponse and onFailure sort the outcome into the six methods below. They run on Retrofit's
     * callback executor.
     */
    public interface MyCallback<T> extends Callback<T> {
        void success(Response<T> response);

        void unauthenticated(Response<?> response);

        void clientError(Response<?> response);

        void serverError(Response<?> response);

        void networkError(IOException e);

        void unexpectedError(Throwable t);

        @Override
        default void onResponse(Call<T> call, Response<T> response) {
            int code = response.code();
            if (code >= 200 && code < 300) {
                success(response);
            } else if (code == 401) {
                unauthenticated(response);
            } else if (code >= 400 && code < 500) {
                clientError(response);
            } else if (code >= 500 && code < 600) {
                serverError(response);
            } else {
                unexpectedError(new RuntimeException("Unexpected response " + response));
            }
        }

        @Override
        default void onFailure(Call<T> call, Throwable t) {
            if (t instanceof IOException) {
                networkError((IOException) t);
            } else {
                unexpectedError(t);
            }
        }
    }

    /**
     * Lets NetworkInterfaces declare MyCall return types: each one wraps the Call Retrofit made.
     */
    public static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != MyCall.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("MyCall must have a generic type (e.g., MyCall<ResponseBody>)");
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, MyCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public MyCall<?> adapt(Call<Object> call) {
                    return new MyCallAdapter<>(call);
                }
            };
        }
    }

    /**
     * Hands every Call method on to the wrapped call.
     */
    static class MyCallAdapter<T> implements MyCall<T> {
        private final Call<T> call;

        MyCallAdapter(Call<T> call) {
            this.call = call;
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            call.enqueue(callback);
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public MyCall<T> clone() {
            return new MyCallAdapter<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        public Timeout timeout() {
            return call.timeout();
        }
    }
}
