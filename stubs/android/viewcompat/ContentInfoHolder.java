// Stand-in for androidx core's ContentInfoCompat.Compat (its members carry other names there): only the members this app calls.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoHolder {
    ClipData getClip();

    int getFlags();

    ContentInfo unwrap();

    int getSource();
}
