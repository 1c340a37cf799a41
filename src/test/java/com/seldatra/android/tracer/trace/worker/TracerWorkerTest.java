/*
 * Checks that the app's start registers exactly one unique work named "tracer", tagged with
 * TracerWorker's class name. It then stores one event through Analytics.eventSink, runs a
 * TracerWorker directly and expects two things: the event's row leaves tb_trace, and the backend's
 * count of v2/event uploads rises. storedEvents reads the app's TraceDatabase, and eventUploads
 * reads the backend's test state, so both depend on the process that AppHost.firstStart builds.
 */
package com.seldatra.android.tracer.trace.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.evmeria.android.ilisten.watch.AppHost;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Analytics;
import app.trace.TraceManager;
import dd.TraceDatabase;

/** The tracer's background job: enqueued at the app's start, it uploads the stored events (fewer than the ten that upload by themselves) to the trace endpoint. */
@RunWith(RobolectricTestRunner.class)
public class TracerWorkerTest {

    @After
    public void end() throws Exception {
        // Runs after each test so that the next test's firstStart begins with a new process.
        AppHost.endProcess();
    }

    /**
     * Counts the tb_trace rows whose _id is the given trace id: 1 means the event is stored, and 0
     * means it has left the table.
     */
    private static int storedEvents(String id) {
        try (android.database.Cursor c = TraceDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select count(*) from tb_trace where _id=?", new String[] {id})) {
            // count(*) always yields exactly one row, so the result of moveToFirst needs no check.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static int eventUploads() throws Exception {
        try (InputStream in = new URL("https://open.example/__test/state").openStream()) {
            com.google.gson.JsonObject traces = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("traces");
            // A missing "v2/event" key counts as zero, so the baseline read before any upload
            // gives 0 rather than throwing.
            return traces.has("v2/event") ? traces.get("v2/event").getAsInt() : 0;
        }
    }

    @Test
    public void storedEventsAreUploadedWhenTheJobRuns() throws Exception {
        AppHost.firstStart();
        Application app = RuntimeEnvironment.getApplication();
        List<WorkInfo> jobs = WorkManager.getInstance(app).getWorkInfosForUniqueWork("tracer").get();
        assertEquals(1, jobs.size());
        assertTrue(jobs.get(0).getTags().contains(TracerWorker.class.getName()));
        // One event recorded as the app records them, while the count of queued writes is far from ten.
        TraceManager.retryCounter.logTag = 0;
        HashMap<String, Object> event = new HashMap<>();
        event.put("trace_id", "tracer-job-1");
        Analytics.eventSink.submit("tracer_job", event, false);
        // Polls until the row appears, because the test does not rely on the event being stored by
        // the time submit returns.
        AppHost.await(() -> storedEvents("tracer-job-1") == 1);
        // Taken after the event is stored, as the baseline for the rise checked at the end.
        int before = eventUploads();
        // Built by hand so that doWork runs on this thread without WorkManager scheduling it;
        // Runnable::run as the executor runs any posted task at once.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ListenableWorker.Result result = new TracerWorker(app, params).doWork();
        assertTrue(result instanceof ListenableWorker.Result.Success);
        // Success alone does not prove an upload: the row's removal and the rise in the backend's
        // count confirm it.
        AppHost.await(() -> storedEvents("tracer-job-1") == 0);
        assertTrue(eventUploads() > before);
    }
}
