package com.belrario.crowd.internal;

import java.util.concurrent.TimeUnit;

/**
 * The crowd SDK's worker settings (its core, which would set them, is absent from the tree):
 * the delay in milliseconds before InsightWorker runs again.
 */
public final class WorkerSettings {
    public static long workerDelay = TimeUnit.MINUTES.toMillis(15);

    private WorkerSettings() {
    }
}
