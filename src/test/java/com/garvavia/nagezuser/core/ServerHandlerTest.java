/*
 * A plain JUnit test of ServerHandler's call adapter and MyCallback, with no Android runner. A JDK
 * HttpServer on a loopback port answers /status/{code} with that status and a small JSON body.
 * outcome() builds a Retrofit client with the Gson converter and ErrorHandlingCallAdapterFactory,
 * enqueues one call, and turns whichever callback method fires into a string. The server is shared
 * by both tests: it is started once before the class and stopped after it.
 */
package com.garvavia.nagezuser.core;

import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import static org.junit.Assert.assertEquals;

/** MyCallback sorts each answer by its status, through a real Retrofit call to a tiny local server. */
public class ServerHandlerTest {

    /**
     * Returning MyCall is what lets ErrorHandlingCallAdapterFactory adapt the call and accept a
     * MyCallback.
     */
    interface Api {
        @GET("status/{code}")
        ServerHandler.MyCall<ServerResponse<Object>> status(@Path("code") int code);
    }

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, which the test reads back. A backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/status/", exchange -> {
            // The status is the path segment after /status/; for example, /status/422 gives 422.
            int code = Integer.parseInt(exchange.getRequestURI().getPath().substring("/status/".length()));
            byte[] body = "{\"message\":\"m\",\"data\":1}".getBytes(StandardCharsets.UTF_8);
            // 204 and 304 carry no body, and a length of -1 tells HttpServer to send none. Every
            // other status gets the JSON body with its exact length.
            boolean empty = code == 204 || code == 304;
            exchange.sendResponseHeaders(code, empty ? -1 : body.length);
            if (!empty) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange ends the response, so the client sees it complete.
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String outcome(int port, int code) throws Exception {
        Api api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ServerHandler.ErrorHandlingCallAdapterFactory())
                .build().create(Api.class);
        // The callback runs off the test thread, and the future carries its single result back.
        // The 10-second limit fails the test instead of letting it hang when no method fires.
        CompletableFuture<String> result = new CompletableFuture<>();
        api.status(code).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                // For 204 the body is null, giving "success null"; for 200 it is the message
                // field, giving "success m".
                result.complete("success " + (response.body() == null ? null : response.body().getMessage()));
            }

            @Override
            public void unauthenticated(Response<?> response) {
                result.complete("unauthenticated");
            }

            @Override
            public void clientError(Response<?> response) {
                result.complete("clientError");
            }

            @Override
            public void serverError(Response<?> response) {
                result.complete("serverError");
            }

            @Override
            public void networkError(IOException e) {
                result.complete("networkError");
            }

            @Override
            public void unexpectedError(Throwable t) {
                result.complete("unexpectedError");
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void eachStatusGoesToItsMethod() throws Exception {
        int port = server.getAddress().getPort();
        assertEquals("success m", outcome(port, 200));
        assertEquals("success null", outcome(port, 204));
        // 401 is split out from the other 4xx codes. 304 is none of these classes, and the test
        // expects it to be reported as unexpected.
        assertEquals("unauthenticated", outcome(port, 401));
        assertEquals("clientError", outcome(port, 400));
        assertEquals("clientError", outcome(port, 422));
        assertEquals("clientError", outcome(port, 499));
        assertEquals("serverError", outcome(port, 500));
        assertEquals("serverError", outcome(port, 503));
        assertEquals("unexpectedError", outcome(port, 304));
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        int closed;
        // A socket bound to a free loopback port and closed at once leaves a port with nothing
        // listening, so the call cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        assertEquals("networkError", outcome(closed, 200));
    }
}
