package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class SelfTestRunTest {

    @Test
    void serverStartRunsTheSelfTestWithoutFailures(@TempDir Path world) {
        Host host = Host.boot();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setProperty("smarteconomy.selftest", "true");
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            host.startServer(world.toFile());
        } finally {
            System.setErr(err);
            System.clearProperty("smarteconomy.selftest");
            host.stopServer();
        }
        String out = log.toString(StandardCharsets.UTF_8);
        err.print(out);
        assertTrue(out.contains("PASS"), out);
        assertFalse(out.contains("FAIL"), out);
        assertTrue(out.contains("finished with 0 failure(s)"), out);
    }
}
