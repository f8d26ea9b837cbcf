/*
 * Null-safe equality that is true for the same reference, including two nulls, and otherwise uses
 * obj.equals(obj2).
 */
package app.location.internal;

import javax.annotation.CheckForNull;

public final class Equality extends EqualityBase {
    public static boolean equal(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
