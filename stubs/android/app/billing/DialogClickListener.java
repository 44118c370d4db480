// Stand-in for a dialog button click callback (no served package holds it): only the members this app calls.
package app.billing;

public interface DialogClickListener {
    void onClick();
}
