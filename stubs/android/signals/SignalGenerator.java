// Stand-in for the ads SDK's signal generator (no served package holds it): only the members this app calls.
package signals;

public class SignalGenerator {
    public Object reportSink;
    public Object reportMeta;
}
