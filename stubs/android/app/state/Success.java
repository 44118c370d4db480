// Stand-in for a work library success state (no served package holds it): only the members this app calls.
package app.state;

import app.work.ResultState;

public class Success extends ResultState {
}
