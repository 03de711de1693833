/*
 * A stateless, shared Comparator for AppConfigObjectV2.Menu objects; the ordering itself is
 * TabbedNavigationActivity._lambda$setupTabsNavigation$0, and compare only casts its two arguments
 * and forwards them. The reversed and thenComparing family are passed to the j$ Comparator$_CC
 * default implementations. Each overload that takes a java.util.function type converts it with the
 * matching j$ wrapper and then calls the j$ overload of the same name, so a chain built from
 * either function family behaves the same way.
 */
package com.norrevex.genesisapp.navigation;

import com.norrevex.genesisapp.models.AppConfigObjectV2;

import j$.$r8$wrapper$java$util$function$Function$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public final class _$$Lambda$TabbedNavigationActivity$N1VKW_5aAb6jbn9RkowyJLphuEo implements Comparator {
    /**
     * The one instance, since the constructor is private; with no fields it can be reused by every
     * sort that needs this ordering.
     */
    public static final _$$Lambda$TabbedNavigationActivity$N1VKW_5aAb6jbn9RkowyJLphuEo INSTANCE = new _$$Lambda$TabbedNavigationActivity$N1VKW_5aAb6jbn9RkowyJLphuEo();

    private _$$Lambda$TabbedNavigationActivity$N1VKW_5aAb6jbn9RkowyJLphuEo() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // A non-Menu argument fails with ClassCastException at the cast, before the
        // TabbedNavigationActivity method is reached.
        return TabbedNavigationActivity._lambda$setupTabsNavigation$0((AppConfigObjectV2.Menu) first, (AppConfigObjectV2.Menu) second);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        // The returned comparator consults the given comparator only when this one reports a tie,
        // that is, returns 0.
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingInt(java.util.function.ToIntFunction function) {
        // The int key extractor is converted to its j$ form and then handled by the overload just
        // above.
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingLong(java.util.function.ToLongFunction function) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function));
    }
}
