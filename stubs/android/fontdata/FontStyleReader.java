// Stand-in for androidx.core's typeface style extractor (no served package holds it): only the members this app calls.
package fontdata;

public interface FontStyleReader {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
