// Stand-in for a work library operation (no served package holds it): only the members this app calls.
package app.state;

import app.work.ResultState;

public interface StateHolder {
    ResultState INITIAL_STATE = new ResultState();
}
