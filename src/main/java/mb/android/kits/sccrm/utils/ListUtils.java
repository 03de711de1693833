/*
 * Maps each element of a list, in order, through a caller-supplied function into a new list.
 */
package mb.android.kits.sccrm.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public <Source,Result> List<Result> convertAll(List<Source> sources, Function<Source,Result> function){
        List<Result> results = new ArrayList<>();
        // A null source list yields an empty list rather than null.
        if(sources != null){
            for(Source s :sources){
                results.add(function.apply(s));
            }
        }
        return results;
    }

    public static interface Function<Arg, Result>{
        public Result apply(Arg arg);
    }
}
