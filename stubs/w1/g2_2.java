/*
 * Stand-in for Play services' flag registry, which no package registry here serves: only the
 * static list that ThemeData reads to have the registry initialized.
 */
package w1;

import java.util.ArrayList;
import java.util.List;

public final class g2_2 {

    public static final List<e2_2> a = new ArrayList<>();
}
