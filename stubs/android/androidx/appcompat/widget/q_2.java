// Stand-in for an appcompat interface renamed by R8 (no served package holds it): only the members this app calls.
package androidx.appcompat.widget;

public interface q_2 {
}
