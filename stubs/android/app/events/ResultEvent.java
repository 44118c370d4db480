// Stand-in for the font library's request result (no served package holds it): only the members this app calls.
package app.events;

public class ResultEvent {
    public int status;
    public Object result;
}
