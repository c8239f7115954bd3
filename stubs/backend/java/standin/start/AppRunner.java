/*
 * Start harness (not part of the app): the Robolectric runner of the start command and of the
 * tests. It starts the stand-in backend and the QR login stand-in before the application is
 * created, so the application's own start-up requests reach them.
 */
package standin.start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(Driver.class).getMethod("startServers").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
