// Stand-in for androidx.core's font file resource entry (no served package holds it): only the members this app calls.
package fontdata;

public class FontEntry {
    public int weight;
    public boolean italic;
}
