// Stand-in for the ML Kit face detector options (face detection is served by no package): default options only.
package t5;

public final class d_2 {
}
