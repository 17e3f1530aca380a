/*
 * Boots the host and starts and stops a server on one world four times with the
 * smarteconomy.selftest property set, capturing standard error meanwhile. It then requires that
 * the log holds no FAIL and exactly one zero-failure summary per start.
 */
package com.zallera.smarteconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class SelfTestRunTest {

    /** The self-test's player keeps its account in the world, so later starts must pass too. */
    @Test
    void everyServerStartRunsTheSelfTestWithoutFailures(@TempDir Path world) {
        Host host = Host.boot();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setProperty("smarteconomy.selftest", "true");
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            for (int start = 0; start < 4; start++) {
                host.startServer(world.toFile());
                host.stopServer();
            }
        } finally {
            // The finally block restores standard error and clears the property before anything is
            // asserted.
            System.setErr(err);
            System.clearProperty("smarteconomy.selftest");
            host.stopServer();
        }
        String out = log.toString(StandardCharsets.UTF_8);
        err.print(out);
        assertFalse(out.contains("FAIL"), out);
        // The −1 limit keeps trailing empty strings, so the part count minus one is exactly the
        // number of summaries.
        assertEquals(4, out.split("finished with 0 failure\\(s\\)", -1).length - 1, out);
    }
}
