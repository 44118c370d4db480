// Stand-in for a work library operation state (no served package holds it): only the members this app calls.
package app.work;

public class ResultState {
}
