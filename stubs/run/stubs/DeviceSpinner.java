package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A spinner as the device has it (the host's part): setSelection(int) only moves the selection,
 * and the item-selected listener hears of it after the next layout, as on a device, not at once
 * from inside setSelection as Robolectric's own shadow does.
 */
@Implements(value = AbsSpinner.class, isInAndroidSdk = false)
public class DeviceSpinner extends ShadowAbsSpinner {
    @org.robolectric.annotation.RealObject
    private AbsSpinner real;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(Real.class, real).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Real {
        @Direct
        void setSelection(int position);
    }
}
