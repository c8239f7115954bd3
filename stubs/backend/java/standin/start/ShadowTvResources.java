/*
 * Start harness (not part of the app): makes Robolectric's device a TV in one more respect. A TV
 * has no touch screen and sets config_defaultInTouchMode to false, so views are not in touch mode
 * even before they are attached to a window, and a requestFocus() in onCreate takes effect as on
 * the device.
 */
package standin.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {
    private static int defaultInTouchMode;

    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        if (defaultInTouchMode == 0) {
            defaultInTouchMode = Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android");
        }
        // The id of config_defaultInTouchMode always reads false here, whatever the resource
        // holds; every other id goes to Robolectric's own getBoolean.
        return id != defaultInTouchMode && reflector(Original.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface Original {
        @Direct
        boolean getBoolean(int id);
    }
}
