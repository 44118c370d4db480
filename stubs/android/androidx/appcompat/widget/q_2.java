// Stand-in for an appcompat interface (no served package holds it under this name): only the members this app calls.
package androidx.appcompat.widget;

public interface q_2 {
}
