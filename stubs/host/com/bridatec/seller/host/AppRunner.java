// The app's host: Robolectric runs the app as Android would, from its manifest, against the backend stand-in.
package com.bridatec.seller.host;

import com.bridatec.seller.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Points the app at the stand-in given by -Dseller.request_url / -Dseller.image_url, or else at one started here on a
 * free port. The stand-in and Gson stay outside Robolectric's sandbox, so the app and its tests share them.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        // Only seller.request_url is checked, so giving it alone leaves seller.image_url unset.
        if (System.getProperty("seller.request_url") == null) {
            try {
                Backend backend = Backend.shared();
                System.setProperty("seller.request_url", backend.requestUrl());
                System.setProperty("seller.image_url", backend.imageUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.bridatec.seller.backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
