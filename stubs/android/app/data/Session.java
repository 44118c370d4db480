// Stand-in for the font library's request callback (no served package holds it): only the members this app calls.
package app.data;

public class Session {
    public Object result;
    public int status;
}
