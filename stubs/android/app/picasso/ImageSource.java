// Stand-in for the image library's load source (no served package holds it): only the members this app calls.
package app.picasso;

public enum ImageSource {
    MEMORY,
    DISK,
    NETWORK
}
