/*
 * Changes only the class-loader configuration Robolectric builds for each test method; sandbox
 * creation, test discovery and the rest of the run are inherited unchanged.
 */
package com.norsanor.quienesquien.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the stand-in servers loaded once for the whole JVM rather than once
 * per sandbox: tests in other sandboxes (another graphics mode) then reach the same servers, which
 * the app's Url points at.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the configuration the parent would build and adds one exclusion, so classes
        // of that package load from the JVM's own class loader and keep a single copy of their
        // static state across sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.norsanor.quienesquien.server")
                .build();
    }
}
