package com.example.yibucar;

import java.io.IOException;
import java.net.ServerSocket;

import backend.Backend;

/** Starts the stand-in backend where Code.BASE_URL points: 127.0.0.1 on a port free when the first test runs. */
public final class StandIns {

    static {
        if (System.getProperty("yibucar.base_url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("yibucar.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private StandIns() {
    }

    public static Backend startBackend() throws IOException {
        return new Backend().start();
    }
}
