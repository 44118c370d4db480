// Stand-in for a library job (no served package holds it): only the members this app calls.
package app.work;

public interface Job {
    void run();
}
