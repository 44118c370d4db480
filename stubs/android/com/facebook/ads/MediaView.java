// Stand-in for the Audience Network media view (no served package holds it): only the members this app calls.
package com.facebook.ads;

public class MediaView {
}
