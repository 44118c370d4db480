// Stand-in for the ads mediation adapter's native ad mapper (no served package holds it): only the members this app calls.
package media;

public class MediaAdapter {
    public VideoListener videoListener;

    public interface VideoListener {
        void onVideoComplete();
    }
}
