// Stand-in for appcompat's MenuPopupWindow (no served package holds it under this name): only the members this app calls.
package androidx.appcompat.widget;

public class y1_2 {
}
