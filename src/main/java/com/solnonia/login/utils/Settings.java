/*
 * Provides two process-wide helpers: reading a typed value from the application's manifest
 * meta-data, and a lazily created shared Executor. getExecutor prefers the platform AsyncTask
 * thread pool, found by reflection, and builds its own ThreadPoolExecutor only if that lookup
 * returns null. The choice is made once under a lock and cached in a volatile field.
 */
package com.solnonia.login.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Settings {
    /**
     * Holds at most 10 waiting tasks; the pool grows past its 5 core threads, up to 128, only once
     * this queue is full.
     */
    private static final BlockingQueue<Runnable> DEFAULT_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(10);
    private static final int DEFAULT_CORE_POOL_SIZE = 5;
    private static final int DEFAULT_MAXIMUM_POOL_SIZE = 128;
    /**
     * Interpreted in seconds below, so idle threads above the core count end after one second.
     */
    private static final int DEFAULT_KEEP_ALIVE = 1;

    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(final Context context, final String metaKey,
        final Class<T> metaClazz){
        // Stays null if the package is not found, there is no meta-data, or a non-Boolean key is
        // absent.
        T result = null;
        try{
            final ApplicationInfo appInfo =
                context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            L.d("getMetaData appInfo" + appInfo.packageName);
            if(appInfo != null && appInfo.metaData != null){
                final Object value = appInfo.metaData.get(metaKey);
                // When meta-data exists, a missing Boolean key yields false rather than null.
                if(metaClazz == Boolean.class){
                    if(value == null)
                        result = (T) Boolean.valueOf(false);
                    else
                        result = (T) new Boolean(appInfo.metaData.getBoolean(metaKey));
                }else if(metaClazz == String.class)
                    result = (T) appInfo.metaData.getString(metaKey);
                else
                    result = (T) appInfo.metaData.get(metaKey);
            }
        }catch(final PackageManager.NameNotFoundException e){
        }
        return result;
    }

    private static final Object LOCK = new Object();

    private static final ThreadFactory DEFAULT_THREAD_FACTORY = new ThreadFactory(){
        // Threads are numbered from 1 upward in creation order.
        private final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(final Runnable runnable){
            return new Thread(runnable, "FacebookSdk #" + counter.incrementAndGet());
        }
    };
    private static volatile Executor executor;

    public static Executor getExecutor(){
        // The lock makes the two-step choice happen once even if several threads call first at the
        // same time.
        synchronized(LOCK){
            if(executor == null)
                executor = getAsyncTaskExecutor();

            if(executor == null)
                executor =
                    new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAXIMUM_POOL_SIZE,
                        DEFAULT_KEEP_ALIVE, TimeUnit.SECONDS, DEFAULT_WORK_QUEUE,
                        DEFAULT_THREAD_FACTORY);

        }
        return executor;
    }

    // Reads AsyncTask.THREAD_POOL_EXECUTOR by reflection; null if unavailable
    private static Executor getAsyncTaskExecutor(){
        Field executorField;
        try{
            executorField = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
        }catch(final NoSuchFieldException e){
            return null;
        }

        Object executorObject;
        try{
            // The target is null because the field is static.
            executorObject = executorField.get(null);
        }catch(final IllegalAccessException e){
            return null;
        }

        if(executorObject == null)
            return null;
        if(executorObject instanceof Executor)
            return (Executor) executorObject;

        return null;
    }

}
