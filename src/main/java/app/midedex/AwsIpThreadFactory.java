/*
 * Names each worker thread of the manager's executor AwsIpThread.
 */
package app.midedex;

import java.util.concurrent.ThreadFactory;

public class AwsIpThreadFactory implements ThreadFactory {
    public final AwsIpManager manager;

    public AwsIpThreadFactory(AwsIpManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AwsIpThread");
    }
}
