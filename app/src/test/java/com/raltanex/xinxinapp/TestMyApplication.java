package com.raltanex.xinxinapp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as the tests run it (robolectric.properties): ButterKnife lets one click through per frame with a
 * static flag that a posted runnable resets; a test that ends between the two would block the next test's clicks.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    /**
     * Runs before every test, not after, so a test that failed between a click and the posted
     * reset still leaves the next test able to click.
     */
    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the receiver passed to set is null.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
