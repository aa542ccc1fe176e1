/*
 * Stand-in for one of Play services' flags, which no package registry here serves: d is the flag,
 * zza_3() its current reading, zzb() that reading's long value. The value is 0 until it is set.
 */
package s1;

public final class wc {

    public static final wc d = new wc();

    public long value;

    public wc zza_3() {
        return this;
    }

    public long zzb() {
        return value;
    }
}
