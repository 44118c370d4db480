// Stand-in for the transport library's backend factory (no served package holds it): only the members this app calls.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
