package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The tests' view of a view model: the states its LiveData emits, and waiting for one. */
public final class States {

    private States() {
    }

    /** Records each state the LiveData emits from now on. */
    public static <T> List<T> record(LiveData<T> live) {
        List<T> states = new ArrayList<>();
        live.observeForever(states::add);
        states.clear();
        return states;
    }

    /** Runs the main looper (where Retrofit and the syncs answer) until a recorded state passes the test. */
    public static <T> T await(List<T> states, Predicate<T> done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (T s : new ArrayList<>(states)) if (done.test(s)) return s;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("no final state; saw " + states);
    }
}
