// Stand-in for the sqlite library's bindable query (no served package holds it): only the members this app calls.
package app.tasks;

import app.db.StatementBinder;

public interface Bindable {
    void bindTo(StatementBinder binder);
}
