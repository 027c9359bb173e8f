package com.ericsson.dcp.manager_app;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/**
 * Starts the stand-in API server on the port of the apiHost string, with the sample data plus the
 * given lines. Other test runs on this machine may hold the port: it waits for up to 2 minutes.
 * The test stops the server after.
 */
public final class TestServer {

    private TestServer() {
    }

    public static ApiServer start(String... extraDataLines) throws IOException, InterruptedException {
        List<String> lines = new ArrayList<String>(
                Files.readAllLines(new File("stubs/apiserver/sample-data.txt").toPath(), StandardCharsets.UTF_8));
        lines.addAll(Arrays.asList(extraDataLines));
        File data = File.createTempFile("api-data", ".txt");
        data.deleteOnExit();
        Files.write(data.toPath(), lines, StandardCharsets.UTF_8);
        long deadline = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return ApiServer.start(8090, data);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }
}
