// Stand-in for the ads SDK's internal latency reporter (no served package holds it): only the members this app calls.
package tracking;

public class Reporter {
    public Listener listener;

    public interface Listener {
        void d(int event, long elapsedMs);

        void e(int event, long elapsedMs, Object first, Object second, String text);
    }
}
