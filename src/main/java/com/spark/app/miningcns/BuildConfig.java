package com.spark.app.miningcns;

/**
 * Hand-written build settings (no Gradle here). API_URL is the backend's address: the system property
 * "miningcns.api" sets it for a run, and tests may assign it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.spark.app.miningcns";
    public static String API_URL = System.getProperty("miningcns.api", "https://api.example");
}
