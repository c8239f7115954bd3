/*
 * Start harness (not part of the app): the start command. It launches the manifest's launcher
 * activity, or the activity whose VIEW filter takes -Dstart.url, then runs the steps of -Dstart
 * (key:NAME click:ID wait:MS scan:USERID), printing the screen and saving a screenshot after each.
 */
package standin.start;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class StartApp {
    @Test
    public void start() {
        Driver driver = new Driver(new File(System.getProperty("stubs.out"), "../start"));
        try {
            String url = System.getProperty("start.url", "").trim();
            if (url.isEmpty()) {
                driver.launcher();
            } else {
                driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            driver.report(url.isEmpty() ? "launch" : "launch " + url);
            for (String step : System.getProperty("start", "").trim().split("\\s+")) {
                if (!step.isEmpty() && !driver.ended()) {
                    driver.run(step);
                    driver.report(step);
                }
            }
        } finally {
            driver.close();
        }
    }
}
