/*
 * Fills the text fields of a prediction upload and sends each as a string. The names and pro flag
 * come from MainActivity's statics; the selected type, percent and cool-baby setting come from the
 * activity instance.
 */
package app.ui;

import app.ads.CompositeHandler;
import app.dralevo.ui.ResultHandler;
import com.drabelor.predictbabyfacesix.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class PredictUploadRequest extends MultipartRequest {

    public final MainActivity activity;
    public PredictUploadRequest(MainActivity activity, String pUrl, ResultHandler pListener, CompositeHandler pErrorListener) {
        super(pUrl, pListener, pErrorListener);
        this.activity = activity;
    }

    /**
     * No file parts are added, so the body holds only these six fields, and the booleans are sent
     * as "true" or "false".
     */
    @Override
    public final Map getTextParams() {
        Map params = new HashMap();
        params.put("namealigndad", MainActivity.nameAlignDad);
        params.put("namealignmom", MainActivity.nameAlignMom);
        params.put("typeindex", String.valueOf(activity.defaultSelection));
        params.put("percent", String.valueOf(activity.percent));
        params.put("ismakecoolbaby", String.valueOf(activity.isMakeCoolBaby));
        params.put("ispro", String.valueOf(MainActivity.isPro));
        return params;
    }
}
