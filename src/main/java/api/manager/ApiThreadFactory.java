/*
 * Builds each thread for ApiManager's executor with the name "ApiManager", so pool threads can be
 * told apart in thread dumps.
 */
package api.manager;

import java.util.concurrent.ThreadFactory;

public class ApiThreadFactory implements ThreadFactory {
    public final ApiManager apiManager;

    public ApiThreadFactory(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ApiManager");
    }
}
