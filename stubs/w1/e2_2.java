/*
 * Stand-in for Play services' flag interface, which no package registry here serves: a plain
 * interface with the one member ThemeData implements.
 */
package w1;

public interface e2_2 {

    Object zza();
}
