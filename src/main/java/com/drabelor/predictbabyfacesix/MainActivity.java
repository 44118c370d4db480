/*
 * Turns a dad photo and a mom photo into a prediction request: each picture comes from the gallery
 * or camera, passes a square uCrop step, is decoded under a pixel budget, runs through ML Kit face
 * detection and an align upload, and both are then posted to a predict server. The pending* fields
 * carry the target (dad or mom) and the source (folder or camera) across the picker, permission
 * and crop round trips, so they must be set before launchUCrop runs. Static maxPixels shrinks
 * after every caught OutOfMemoryError and is copied into ImageLimits.limit, which lowers the
 * budget for all later decodes.
 */
package com.drabelor.predictbabyfacesix;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.ads.AdHelper;
import app.crop.CropResult;
import app.crop.CropSelection;
import app.ads.CompositeHandler;
import app.model.ImageRegion;
import app.dralevo.ui.ResultHandler;
import app.listeners.CallbackRouter;
import app.ui.BillingConnector;
import app.ui.ConfirmClickListener;
import app.ui.DialogClickListener;
import app.ui.DispatchClickListener;
import app.ui.FaceDetectCallback;
import app.ui.ImageUploader;
import app.ui.LayoutListener;
import app.ui.MarginLayoutListener;
import app.ui.MenuClickListener;
import app.ui.OptionSelectListener;
import app.ui.PredictUploadRequest;
import app.ui.WidthLayoutListener;
import app.util.ImageLimits;
import app.util.ImageUtils;
import app.util.UrlBuilder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.CompletionListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.DetectionCallable;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.internal.FaceDetectorComponent;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;
import com.yalantis.ucrop.UCropActivity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;

/**
 * Keeps its screen state in public fields and hands itself as MainActivity.this to every listener,
 * uploader and request it builds; the static fields outlive a single instance and are shared by
 * everything in the process.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Price strings for the three subscription options; showProListDialog shows unknown for all
     * three unless every one of them is non-null.
     */
    public static String monthlyPrice;
    public static String threeMonthsPrice;
    public static String yearlyPrice;

    public ImageView dadImage;
    public ImageView momImage;
    public ImageView openFolderDadButton;
    public ImageView openCameraDadButton;
    public ImageView openFolderMomButton;
    public ImageView openCameraMomButton;
    public ImageView resultImageView;
    public ImageView predictButton;
    public ImageView plusButton;
    public ImageView tipsButton;
    public TextView statusText;
    public TextView plusText;
    public ProgressBar waitPredictProgress;
    public ProgressBar dadProgress;
    public ProgressBar momProgress;
    public ImageView okDad;
    public ImageView xDad;
    public ImageView okMom;
    public ImageView xMom;
    public RelativeLayout drawFaceLayout;
    /**
     * Overlay views that show a parent's picture with landmarks over it; submitPrediction clears,
     * refills and animates them at the start of each prediction.
     */
    public DrawLandmarksFace dadDrawFace;
    public DrawLandmarksFace momDrawFace;
    public ConstraintLayout mainLayout;
    public ImageView settingsMenu;
    public ImageView boy1View;
    public ImageView girl1View;
    public ImageView boy10View;
    public ImageView girl10View;
    public ImageView boy18View;
    public ImageView girl18View;
    public ImageView boy28View;
    public ImageView girl28View;
    public ImageView boy40View;
    public ImageView girl40View;
    public ImageView boy50View;
    public ImageView girl50View;
    public ImageView boy60View;
    public ImageView girl60View;
    public ImageView boy70View;
    public ImageView girl70View;
    public HorizontalScrollView genderAgeScroll;
    public TextView waitText;
    public TextView waitDadText;
    public TextView waitMomText;
    public ImageView proBadge;
    public TextView hintView;
    public ImageView hintIconView;

    /**
     * The sixteen gender-age tiles in a fixed order, boy then girl for each age; index i here
     * matches index i in imageIds, grayImageIds, proImageIds, proGrayImageIds and lockedItems, and
     * the position passed to DispatchClickListener.
     */
    public ArrayList<ImageView> genderAgeViews;
    public ArrayList<Integer> imageIds;
    public ArrayList<Integer> grayImageIds;
    public ArrayList<Integer> proImageIds;
    public ArrayList<Integer> proGrayImageIds;
    /**
     * One flag per tile: reloadGenderAgeList shows grayImageIds for true and proGrayImageIds for
     * false. The first four are always true, the other twelve follow isPro.
     */
    public ArrayList<Boolean> lockedItems;

    /**
     * Static, so it is shared beyond this instance; submitPrediction sets it true and the failure
     * paths of the result handlers set it back to false.
     */
    public static boolean processing;
    /**
     * Static pro flag, read from the proStatus preferences in onCreate and set by onResume once
     * pendingProUpgrade is seen; it decides the badge, the banner, the interstitial and the tile
     * images.
     */
    public static boolean isPro;
    public static boolean pendingProUpgrade;
    /**
     * Index of the tile drawn in full color; reloadGenderAgeList resets it to 2 every time it
     * runs.
     */
    public int defaultSelection = 2;
    /**
     * Absolute path of the last camera file. createCameraFile sets it before the capture intent
     * starts, and launchUCrop and loadCameraBitmap read it later, so it keeps pointing at the
     * previous capture until a new one starts.
     */
    public String cameraPhotoPath;
    /**
     * Created in onCreate and closed in onDestroy; detectFacesAndCrop drives its task, executor
     * and closed flag directly.
     */
    public FaceDetectorImpl faceDetector;

    public Animation clickAnimation;
    public Animation shakeAnimation;
    public SharedPreferences userPrefs;
    public SharedPreferences proStatusPrefs;
    public SharedPreferences voteStatusPrefs;
    /**
     * Random UUID saved under UID in the user_id preferences on first launch and reused after
     * that; every ImageUploader receives it.
     */
    public String userId;
    /**
     * These four fields are written together in onActivityResult when a picker or camera returns.
     * launchUCrop and the crop result handlers read them later, so they are the only link between
     * the two activity results.
     */
    public String pendingTarget = null;
    public ImageView pendingImageView = null;
    public String pendingSource = null;
    public Intent pendingIntent = null;
    /**
     * Static flag that picks both the directory (external pictures or internal files) and the
     * FileProvider authority for every copied or captured file, so the two choices always agree.
     */
    public static boolean externalStorageMounted;
    /**
     * Compared against 3 for the vote dialog in onResume and against 1 for the interstitial in
     * showAdThenProcess.
     */
    public int launchCount = 0;
    /**
     * Static, so the vote dialog appears at most once per process even if the activity is
     * recreated.
     */
    public static int voteDialogShownCount;
    public int predictedCount = 0;
    public boolean alreadyVoted = false;
    /**
     * onCreate picks one of these at random unless the server.host system property is set.
     */
    public final String[] serverHosts = new String[] {
            "203.0.113.10",
            "203.0.113.11"
    };

    /**
     * Built in onCreate from the chosen host; the predict, align and image URLs share that host
     * for the life of the activity.
     */
    public String predictServerUrl = null;
    public static String predictImageUrl;
    public String alignServerUrl = null;

    public int screenWidth = 0;
    /**
     * Stays -1 until onCreate derives it from the screen size.
     */
    public int maxImageSize = -1;
    public int percent = 50;
    /**
     * Static pixel budget for every decode, starting at 640000. Each caught OutOfMemoryError
     * divides it by 4, e.g. 640000 → 160000 → 40000, and ImageLimits.limit is set to the same
     * value each time.
     */
    public static int maxPixels = 640000;
    public String language = null;
    public String country = null;

    /**
     * Application object holding the banner, interstitial and ad helper; onCreate sets it before
     * any ad call.
     */
    public App appInstance;
    public LinearLayout adLayout;

    public boolean isMakeCoolBaby = false;

    public boolean isCustomDialogOpen = false;

    /**
     * onCreate builds it with true as the last argument; onResume rebuilds it with false when
     * refreshPurchaseHelper is set.
     */
    public BillingConnector purchaseHelper;
    public boolean refreshPurchaseHelper = false;
    /**
     * The URI given to uCrop as input, not uCrop's output file; onActivityResult passes it on as
     * the crop URI together with the offsets and factors uCrop returns.
     */
    public Uri pendingCropUri = null;
    /**
     * Filled in onCreate by SDK level; openCameraWithPermissions requests only those entries of
     * requiredPermissions that are not yet granted.
     */
    public String[] requiredPermissions = new String[0];
    public String[] mediaPermissions = new String[0];

    /**
     * Reset to 1 each time showProListDialog opens.
     */
    public int dialogPage = 1;
    /**
     * Subscription product ids, in the same order as monthlyPrice, threeMonthsPrice and
     * yearlyPrice.
     */
    public ArrayList<String> proSkuIds;
    public static String nameAlignDad;
    public static String nameAlignMom;
    /**
     * Landmark arrays that submitPrediction draws over each parent's picture.
     */
    public static JSONArray dadLandmarks;
    public static JSONArray momLandmarks;

    /**
     * Applies matrix to the whole source with filtering. When the result differs from the source,
     * the source is recycled and only the returned bitmap may be used. An OutOfMemoryError
     * quarters maxPixels, e.g. 640000 → 160000, and becomes a checked Exception, so callers fall
     * into their exception paths instead of retrying here.
     */
    public static Bitmap transformBitmap(Bitmap source, Matrix matrix) throws Exception {
        try {
            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // sameAs compares size, config and pixel data; only when these differ is the source
            // recycled.
            if (!source.sameAs(bitmap)) {
                if  (!source.isRecycled()) source.recycle();
                return bitmap;
            }
            // Identical pixels: the source comes back and stays valid.
            return source;
        } catch (OutOfMemoryError ofm) {
            Log.e("LKJ", "transformBitmap: ", ofm);
            maxPixels /= 4;
            ImageLimits.limit = maxPixels;
            throw new Exception("transformBitmap OOM");
        }
    }

    // asks for the gallery permission if needed, otherwise opens the picker
    public static void openGallery(MainActivity activity, int requestCode) {
        // The requestCode travels on to onRequestPermissionsResult or onActivityResult, where 123
        // means the dad image and 456 the mom image. From API 33 the media-images permission takes
        // the place of the storage read permission.
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        // When permission is requested the picker does not open here; onRequestPermissionsResult
        // opens it after a grant.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
        }
    }

    // requests the permissions still missing, otherwise opens the camera
    public static void openCameraWithPermissions(MainActivity activity, int requestCode) {
        // requestCode 789 or 10 selects the dad or mom camera file in createCameraFile and the
        // target in onActivityResult. Only permissions not yet granted are asked for, e.g. on API
        // 33 with CAMERA already granted the dialog asks for READ_MEDIA_IMAGES alone.
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (int i = 0; i < activity.requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, activity.requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(activity.requiredPermissions[i]);
            }
        }
        if (missingPermissions.size() > 0) {
            int size = missingPermissions.size();
            String[] permissions = new String[size];
            for (int i = 0; i < size; i++) {
                permissions[i] = missingPermissions.get(i);
            }
            // After the dialog, onRequestPermissionsResult opens the camera only if every
            // requested permission came back granted.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            activity.openCamera(requestCode);
        }
    }

    // decodes the region around the detected face from the source image, with margins added around it
    public static Bitmap decodeFaceRegion(MainActivity activity, Bitmap bitmap, Rect faceRect, Uri uri, boolean useOffset,
            float scaleX, float scaleY, int imageWidth, int imageHeight, int offsetX, int offsetY,
            CropSelection callback) throws Exception {
        // faceRect is in the coordinates of the bitmap the detector saw; scaleX and scaleY map it
        // into the imageWidth × imageHeight frame, and with useOffset the offsets are added after
        // scaling, e.g. left 100, scaleX 2, offsetX 50 gives 250.
        int left;
        int top;
        if (useOffset) {
            Log.d("LPK", "1");
            left = Math.round(faceRect.left * scaleX + offsetX);
            top = Math.round(faceRect.top * scaleY + offsetY);
        } else {
            Log.d("LPK", "2");
            left = Math.round(faceRect.left * scaleX);
            top = Math.round(faceRect.top * scaleY);
        }
        int faceWidth = Math.round(faceRect.width() * scaleX);
        int faceHeight = Math.round(faceRect.height() * scaleY);
        int right = left + faceWidth;
        int bottom = top + faceHeight;
        // Pads the face by 30% of its width on each side, 33.6% of its height above and 22% below.
        // E.g. a 200 × 200 face gives a box 60 + 200 + 60 = 320 wide and 67.2 + 200 + 44 = 311.2
        // high.
        double faceWidthD = faceWidth;
        double sideMargin = 0.3 * faceWidthD;
        double paddedWidth = sideMargin + faceWidthD + sideMargin;
        double faceHeightD = faceHeight;
        double topMargin = 0.336 * faceHeightD;
        double bottomMargin = 0.22 * faceHeightD;
        double paddedHeight = topMargin + faceHeightD + bottomMargin;
        double widthScale = 1.0;
        double heightScale;
        // The shorter padded side has its margins stretched until both sides match, so the crop is
        // square. In the example width is larger, heightScale = (320 − 200) / (67.2 + 44) ≈ 1.079,
        // and the vertical margins grow to about 72.5 and 47.5, giving 320 × 320.
        if (paddedHeight > paddedWidth) {
            Log.d("CXZ", "h>w");
            heightScale = 1.0;
            // With this scale the width becomes faceWidth + 2 × sideMargin × widthScale =
            // paddedHeight.
            widthScale = (paddedHeight - faceWidthD) / (sideMargin + sideMargin);
        } else {
            Log.d("CXZ", "w>h");
            heightScale = (paddedWidth - faceHeightD) / (topMargin + bottomMargin);
        }
        double sideOffset = sideMargin * widthScale;
        int cropLeft = (int) Math.round(left - sideOffset);
        int cropRight = (int) Math.round(right + sideOffset);
        int cropTop = (int) Math.round(top - topMargin * heightScale);
        int cropBottom = (int) Math.round(bottomMargin * heightScale + bottom);
        // Clamps the square to the image: the origin cannot go below 0 and the size is cut at the
        // right and bottom edges, so near an edge the region stops being square. E.g. cropLeft −40
        // and cropRight 280 in a 1000-wide image give regionX 0 and width 280.
        int regionX = Math.max(0, cropLeft);
        int regionY = Math.max(0, cropTop);
        int regionWidth = Math.min(imageWidth - regionX, cropRight - regionX);
        int regionHeight = Math.min(imageHeight - regionY, cropBottom - regionY);
        // The passed bitmap is recycled here, so callers must not touch it afterwards; the region
        // is decoded again from uri instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Only the stored image's bounds are decoded. computeRegion receives them with the
        // rotation and flip read from the orientation, plus the region as fractions of imageWidth
        // and imageHeight, e.g. regionX 250 in a 1000-wide frame becomes 0.25.
        InputStream isBounds = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
        boundsOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBounds, null, boundsOpts);
        ImageUtils.closeQuietly(isBounds);
        int orientation = ImageUtils.readOrientation(activity, uri);
        int rotationDegrees = ImageUtils.rotationDegrees(orientation);
        int flipScale = ImageUtils.flipScale(orientation);
        float imageWidthF = imageWidth;
        float imageHeightF = imageHeight;
        float regionWidthF = regionWidth;
        ImageRegion sourceRegion = CropSelection.computeRegion(boundsOpts, rotationDegrees, flipScale,
                regionX / imageWidthF, regionY / imageHeightF, regionWidthF / imageWidthF, regionHeight / imageHeightF);
        Log.d("TFC", "original width: " + regionWidth);
        Log.d("TFC", "original height: " + regionHeight);
        // The returned bitmap has already been rotated and flipped by decodeUprightRegion, and it
        // is smaller than regionWidth × regionHeight whenever sampling was needed.
        Bitmap regionBitmap = decodeUprightRegion(activity, uri, sourceRegion, rotationDegrees, flipScale);
        Log.d("TFC", "scaled width: " + regionBitmap.getWidth());
        Log.d("TFC", "scaled height: " + regionBitmap.getHeight());
        Log.d("TFC", "real scale imageWidth:" + regionWidthF / regionBitmap.getWidth());
        return regionBitmap;
    }

    // decodes the given region of the stored picture within maxPixels and turns it upright
    public static Bitmap decodeUprightRegion(MainActivity activity, Uri uri, ImageRegion sourceRegion,
            int rotationDegrees, int flipScale) throws Exception {
        // Reads only sourceRegion from uri through a BitmapRegionDecoder, so only that rectangle
        // is decoded.
        Bitmap regionBitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        // Starts with a sample size that brings the region near maxPixels: a 2000 × 1500 region is
        // 3,000,000 pixels, 3,000,000 / 640,000 ≈ 4.69, its square root ≈ 2.17, so inSampleSize
        // starts at 3.
        int regionPixels = sourceRegion.width * sourceRegion.height;
        if (regionPixels > maxPixels) {
            opts.inSampleSize = (int) Math.ceil(Math.sqrt((float) regionPixels / maxPixels));
        }
        boolean decoded = false;
        // Each pass opens a fresh stream. The loop ends once downsampleIfTooLarge reports the
        // result, or a null result, as small enough; a bitmap that is too big or an
        // OutOfMemoryError doubles the sample size before the next pass.
        while (!decoded) {
            try {
                InputStream is = activity.getContentResolver().openInputStream(uri);
                BitmapRegionDecoder decoder = null;
                try {
                    decoder = BitmapRegionDecoder.newInstance(is, false);
                    int regionLeft = sourceRegion.left;
                    int regionTop = sourceRegion.top;
                    regionBitmap = decoder.decodeRegion(new Rect(regionLeft, regionTop,
                            sourceRegion.width + regionLeft, sourceRegion.height + regionTop), opts);
                } finally {
                    // Stream and decoder are released on every pass, including one that ends in an
                    // OutOfMemoryError, before the sample size changes.
                    ImageUtils.closeQuietly(is);
                    if (decoder != null) decoder.recycle();
                }
                // decode again with a bigger sample size while the bitmap is too large
                if (!downsampleIfTooLarge(regionBitmap, opts)) {
                    decoded = true;
                }
            } catch (OutOfMemoryError ofm) {
                ofm.printStackTrace();
                opts.inSampleSize *= 2;
                maxPixels /= 4;
                ImageLimits.limit = maxPixels;
            }
        }
        // Rotation is applied first and the mirror after it, so a flipScale of −1 mirrors the
        // already rotated picture horizontally.
        Matrix matrix = new Matrix();
        if (rotationDegrees != 0) {
            matrix.preRotate(rotationDegrees);
        }
        if (flipScale != 1) {
            matrix.postScale(flipScale, 1);
        }
        // An identity matrix means the stored picture needs no turning, and the full-size copy in
        // transformBitmap is skipped.
        if (!matrix.isIdentity()) {
            regionBitmap = transformBitmap(regionBitmap, matrix);
        }
        return regionBitmap;
    }

    /**
     * Returns true, recycles bm and doubles options.inSampleSize when bm takes 5,242,880 bytes or
     * more, so the caller decodes again. E.g. a 1280 × 1024 ARGB_8888 bitmap is exactly that size
     * and triggers a retry at twice the sample size. A null bm counts as 0 bytes and returns
     * false.
     */
    public static boolean downsampleIfTooLarge(Bitmap bm, BitmapFactory.Options options) {
        int bitmapSize = (bm != null) ? bm.getByteCount() : 0;
        Log.d("NBC", "bitmapSize: " + bitmapSize);

        if (bitmapSize >= 5242880) {
            options.inSampleSize *= 2;
            if (bm != null && !bm.isRecycled()) bm.recycle();
            return true;
        }

        return false;
    }

    /**
     * Sets up the whole screen in one pass. Order matters: lockedItems and genderAgeViews must
     * both be filled before reloadGenderAgeList runs, isPro must be read before the badge and
     * banner are set, and the theme must be set before super.onCreate and setContentView inflate
     * the layout.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try
        {
            // The locale parts are sent with each align upload; if reading them throws they stay
            // null.
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }
        catch(Exception e) {e.printStackTrace();}


        try
        {
            // Read once per onCreate; since the flag is static it then fixes the storage location
            // for the whole process.
            String state = Environment.getExternalStorageState();
            externalStorageMounted = state.equals(Environment.MEDIA_MOUNTED);
        }
        catch(Exception e) {e.printStackTrace();}

        // From API 33 the media-images permission replaces the storage pair; the camera list
        // always holds CAMERA plus the read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
            mediaPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            requiredPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            mediaPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // show theme
        setTheme(R.style.splashScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // pick one of the servers at random
        Random random = new Random();
        // A server.host system property overrides the random pick; otherwise each launch uses one
        // of serverHosts with equal chance, and all three endpoints share it on port 5000.
        String host = System.getProperty("server.host", serverHosts[random.nextInt(serverHosts.length)]);
        predictServerUrl = UrlBuilder.join("https://", host, ":5000/predict");
        alignServerUrl = UrlBuilder.join("https://", host, ":5000/align");
        predictImageUrl = UrlBuilder.join("https://", host, ":5000/predictimage/");

        // lockedItems gets 16 entries to match the 16 tiles: four true, then twelve copies of the
        // pro flag, e.g. a non-pro user gets four true and twelve false.
        proStatusPrefs = getSharedPreferences("proStatus", Context.MODE_PRIVATE);
        // the first four items are always unlocked, the rest only in the pro version
        lockedItems = new ArrayList<Boolean>();
        Boolean unlocked;
        if (proStatusPrefs.getBoolean("isPro", false)) {
            isPro = true;
            unlocked = Boolean.TRUE;
        } else {
            isPro = false;
            unlocked = Boolean.FALSE;
        }
        lockedItems.add(true);
        lockedItems.add(true);
        lockedItems.add(true);
        lockedItems.add(true);
        for (int i = 0; i < 12; ++i) {
            lockedItems.add(unlocked);
        }

        dadImage = (ImageView) findViewById(R.id.imageViewDad);
        momImage = (ImageView) findViewById(R.id.imageViewMom);

        openFolderDadButton = (ImageView) findViewById(R.id.imageViewOpenFolderDad);
        openCameraDadButton = (ImageView) findViewById(R.id.imageViewOpenCameraDad);

        openFolderMomButton = (ImageView) findViewById(R.id.imageViewOpenFolderMom);
        openCameraMomButton = (ImageView) findViewById(R.id.imageViewOpenCameraMom);

        resultImageView = (ImageView) findViewById(R.id.imageViewPredict);
        predictButton = (ImageView) findViewById(R.id.buttonPredict);
        plusButton = (ImageView) findViewById(R.id.buttonPlus);
        tipsButton = (ImageView) findViewById(R.id.buttonTips);

        statusText = (TextView) findViewById(R.id.textViewStatus);
        plusText = (TextView) findViewById(R.id.textViewPlus);
        waitPredictProgress = (ProgressBar) findViewById(R.id.progressBarWaitPredict);
        dadProgress = (ProgressBar) findViewById(R.id.progressBarDad);
        momProgress = (ProgressBar) findViewById(R.id.progressBarMom);

        okDad = (ImageView)findViewById(R.id.imageViewOkDad);
        xDad = (ImageView)findViewById(R.id.imageViewXDad);
        okMom = (ImageView)findViewById(R.id.imageViewOkMom);
        xMom = (ImageView)findViewById(R.id.imageViewXMom);
        drawFaceLayout = (RelativeLayout)findViewById(R.id.relativeLayoutDrawFace);
        dadDrawFace = (DrawLandmarksFace) findViewById(R.id.imageViewDrawDad);
        momDrawFace = (DrawLandmarksFace) findViewById(R.id.imageViewDrawMom);
        mainLayout = (ConstraintLayout) findViewById(R.id.constrainLayoutMain);

        settingsMenu = (ImageView)findViewById(R.id.menuSettingMain);

        boy1View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy1);
        girl1View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl1);
        boy10View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy10);
        girl10View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl10);
        boy18View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy18);
        girl18View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl18);
        boy28View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy28);
        girl28View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl28);
        boy40View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy40);
        girl40View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl40);
        boy50View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy50);
        girl50View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl50);
        boy60View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy60);
        girl60View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl60);
        boy70View = (ImageView) findViewById(R.id.imageViewGenderAgeBoy70);
        girl70View = (ImageView) findViewById(R.id.imageViewGenderAgeGirl70);

        genderAgeViews = new ArrayList<ImageView>();

        genderAgeViews.add(boy1View);
        genderAgeViews.add(girl1View);
        genderAgeViews.add(boy10View);
        genderAgeViews.add(girl10View);
        genderAgeViews.add(boy18View);
        genderAgeViews.add(girl18View);
        genderAgeViews.add(boy28View);
        genderAgeViews.add(girl28View);
        genderAgeViews.add(boy40View);
        genderAgeViews.add(girl40View);
        genderAgeViews.add(boy50View);
        genderAgeViews.add(girl50View);
        genderAgeViews.add(boy60View);
        genderAgeViews.add(girl60View);
        genderAgeViews.add(boy70View);
        genderAgeViews.add(girl70View);
        proBadge = (ImageView)findViewById(R.id.imageViewProRedToolbarMain);

        // Needs genderAgeViews and lockedItems filled above, since it walks lockedItems by index
        // into genderAgeViews.
        reloadGenderAgeList();

        if(isPro) {
            proBadge.setVisibility(View.INVISIBLE);
        }
        else {
            proBadge.setVisibility(View.VISIBLE);
        }


        proSkuIds = new ArrayList<>();
        proSkuIds.add("pro_monthly");
        proSkuIds.add("pro_3months");
        proSkuIds.add("pro_yearly");


        LinearLayout linearLayoutListGenderAge = (LinearLayout) findViewById(R.id.linearLayoutListGenderAge);
        genderAgeScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewListGenderAge);


        // wait progress
        waitText = (TextView) findViewById(R.id.textViewWaitMain);
        waitDadText = (TextView) findViewById(R.id.textViewWaitMainDad);
        waitMomText = (TextView) findViewById(R.id.textViewWaitMainMom);
        hintView = (TextView) findViewById(R.id.textViewHint);
        hintIconView = (ImageView) findViewById(R.id.imageViewHint);

        // load the animation
        clickAnimation = AnimationUtils.loadAnimation(this,R.anim.click_icon);
        shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_image);

        userPrefs = getSharedPreferences("user_id", Context.MODE_PRIVATE);
        voteStatusPrefs = getSharedPreferences("voteStatus", Context.MODE_PRIVATE);
        // The id is made once and kept; commit writes synchronously, so it is stored before
        // anything else reads it.
        String id = userPrefs.getString("UID", null);

        // Nếu chưa có, tạo ID mới và lưu lại
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = userPrefs.edit();
            editor.putString("UID", id);
            editor.commit();
        }

        Log.d("AAA", id);

        userId = id;
        // alreadyVoted suppresses the vote dialog in onResume; predictedCount is loaded from the
        // same voteStatus preferences.
        alreadyVoted = voteStatusPrefs.getBoolean("isVoted", false);
        predictedCount = voteStatusPrefs.getInt("numPredictedGlobal", 0);

        // load detector
        FaceDetectorOptions options = new FaceDetectorOptions();
        FaceDetectorComponent detectorFactory = (FaceDetectorComponent) MlKitContext.getInstance().get(FaceDetectorComponent.class);
        faceDetector = new FaceDetectorImpl(detectorFactory.tasks.get(options), detectorFactory.executor, options);


        // Publishes the starting budget so ImageLimits.limit and maxPixels start equal.
        ImageLimits.limit = maxPixels;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Tính toán kích thước cao hơn phù hợp nhất với tỉ lệ khung hình
        int maxHeightPx = (int) Math.min(screenWidth * 45 / 100.0f, screenHeight * 30 / 100.0f);
        Log.d("size", "width device: " + screenWidth);
        Log.d("size", "height device: " + screenHeight);

        // Each view gets its own LayoutListener with a distinct index, 0 to 19 across this method,
        // and the size value for its group.
        dadImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 0));

        momImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 1));

        openFolderDadButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 2));

        openCameraDadButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 3));

        openFolderMomButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 4));

        openCameraMomButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 5));

        dadProgress.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 6));

        momProgress.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 7));

        okDad.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 8));

        xDad.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 9));

        okMom.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 10));

        xMom.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, maxHeightPx, 11));

        // Tiles are sized as 60/550 of the screen height, e.g. 2340 × 60 / 550 ≈ 255 px, and the
        // scroll view receives the same size.
        int genderAgeSize = (int)(screenHeight*60/550.f);

        genderAgeScroll.getViewTreeObserver().addOnGlobalLayoutListener(new MarginLayoutListener(MainActivity.this, genderAgeSize, screenHeight, 2));

        for(int i=0; i<genderAgeViews.size(); ++i)
        {
            ImageView view = genderAgeViews.get(i);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(view, genderAgeSize, 1));
        }

        // The bottom controls get the full screen height as their size argument instead of
        // maxHeightPx.
        predictButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 12));

        plusButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 13));

        plusText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 14));

        tipsButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 15));

        waitPredictProgress.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 16));

        statusText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, screenHeight, 17));

        // Starts from 200/550 of the height; when that exceeds the screen width, the height
        // argument is scaled down by the same ratio. E.g. 720 × 2340: 2340 × 200 / 550 ≈ 851 >
        // 720, so drawFaceSize = 720 / 851 × 2340 ≈ 1980; on a 1080-wide screen 851 fits and it
        // stays 2340.
        float drawFaceHeight = screenHeight * 200 / 550.f;
        int drawFaceSize;
        if ((int) drawFaceHeight > screenWidth) // su dung chieu rong lam chuan
        {
            drawFaceSize = (int) (screenWidth / drawFaceHeight * screenHeight);
        } else // su dung chieu cao lam chuan
        {
            drawFaceSize = screenHeight;
        }
        dadDrawFace.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, drawFaceSize, 18));

        momDrawFace.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MainActivity.this, drawFaceSize, 19));


        // maxImageSize is 1.2 × the larger of min(35% width, 25% height) and half of min(width,
        // 35% height). E.g. 1080 × 2340: min(378, 585) = 378, half of min(1080, 819) = 409, so 409
        // × 1.2 gives 490.
        float widthLimit = screenWidth * 35 / 100.0f;
        float heightLimit = screenHeight * 25 / 100.0f;
        try {
            int smallSide = (int) Math.min(widthLimit, heightLimit);
            float largeSide = Math.min((float) screenWidth, (float) (int) (screenHeight * 35 / 100.0f));
            int halfLargeSide = (int) ((int) largeSide / 2.0);
            int maxSide = Math.max(smallSide, halfLargeSide);
            maxImageSize = (int) (maxSide * 1.2);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // setup button
        dadImage.setOnClickListener(new MenuClickListener(MainActivity.this, 3));
        momImage.setOnClickListener(new MenuClickListener(MainActivity.this,2));
        openFolderDadButton.setOnClickListener(new MenuClickListener(MainActivity.this,4));
        openFolderMomButton.setOnClickListener(new MenuClickListener(MainActivity.this,6));

        openCameraDadButton.setOnClickListener(new MenuClickListener(MainActivity.this,11));
        openCameraMomButton.setOnClickListener(new MenuClickListener(MainActivity.this,12));
        plusButton.setOnClickListener(new MenuClickListener(MainActivity.this,13));
        tipsButton.setOnClickListener(new MenuClickListener(MainActivity.this,14));
        predictButton.setOnClickListener(new MenuClickListener(MainActivity.this,15));
        settingsMenu.setOnClickListener(new MenuClickListener(MainActivity.this, 0));
        proBadge.setOnClickListener(new MenuClickListener(MainActivity.this, 1));


        // The position i passed here is the same index used by lockedItems and the image id lists.
        for(int i=0; i<genderAgeViews.size(); ++i)
        {
            ImageView view =genderAgeViews.get(i);
            view.setOnClickListener(new DispatchClickListener(MainActivity.this, i, 0));
        }


        purchaseHelper = new BillingConnector(MainActivity.this, new CallbackRouter(6, MainActivity.this), true);


        adLayout = findViewById(R.id.layad);

        // The helper is set on App before the first banner request; pro users get no banner.
        appInstance = (App) getApplication();
        appInstance.adHelper = new AdHelper(this);
        if (!isPro) {
            appInstance.attachBannerAd(adLayout);
        }
    }

    /**
     * Starts a prediction: shows the wait UI, sets processing, puts each parent's bitmap and
     * landmarks into the overlay views and animates them, then posts one PredictUploadRequest to
     * predictServerUrl with a ResultHandler (code 15) and a CompositeHandler (code 6) as its
     * handlers.
     */
    public final void submitPrediction() {

        // show progress
        waitPredictProgress.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.VISIBLE);
        processing = true;

        // clear bitmaps & avoid UI lags
        if (dadDrawFace.getDrawable() != null) {
            Bitmap b = ((BitmapDrawable) dadDrawFace.getDrawable()).getBitmap();
            dadDrawFace.setImageBitmap(null);
            if (b != null && !b.isRecycled()) b.recycle();
        }
        if (momDrawFace.getDrawable() != null) {
            Bitmap b = ((BitmapDrawable) momDrawFace.getDrawable()).getBitmap();
            momDrawFace.setImageBitmap(null);
            if (b != null && !b.isRecycled()) b.recycle();
        }

        // dadImage and momImage must hold BitmapDrawables here; their bitmaps, not copies, become
        // the overlay images and go to prepareOverlay with the landmarks.
        dadDrawFace.setImageBitmap(((BitmapDrawable) dadImage.getDrawable()).getBitmap());
        dadDrawFace.prepareOverlay(((BitmapDrawable) dadImage.getDrawable()).getBitmap(), dadLandmarks, drawFaceLayout, mainLayout);

        momDrawFace.setImageBitmap(((BitmapDrawable) momImage.getDrawable()).getBitmap());
        momDrawFace.prepareOverlay(((BitmapDrawable) momImage.getDrawable()).getBitmap(), momLandmarks, drawFaceLayout, mainLayout);

        dadDrawFace.startAnimation();
        momDrawFace.startAnimation();

        // A new queue is made for each call and handed to ResultHandler along with the request.
        RequestQueue queue = Volley.newRequestQueue(MainActivity.this);

        Request request = new PredictUploadRequest(MainActivity.this, predictServerUrl,
                new ResultHandler(MainActivity.this, queue, 15),
                new CompositeHandler(6, MainActivity.this));

        // Initial timeout 0 ms, with the library's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    /**
     * Rebuilds the four id lists and redraws all 16 tiles: the tile at defaultSelection gets its
     * color image, the others gray images chosen by lockedItems. E.g. a non-pro user sees tile 2
     * in color, tiles 0, 1 and 3 from grayImageIds and tiles 4 to 15 from proGrayImageIds; after
     * an upgrade every other tile comes from grayImageIds.
     */
    public final void reloadGenderAgeList()
    {
        imageIds = new ArrayList<>();
        proImageIds = new ArrayList<>();
        grayImageIds = new ArrayList<>();
        proGrayImageIds = new ArrayList<>();

        // The first two tiles use the same ids in the plain and pro lists.
        imageIds.add(R.drawable.boy1);
        proImageIds.add(R.drawable.boy1);
        grayImageIds.add(R.drawable.boy1_gray);
        proGrayImageIds.add(R.drawable.boy1_gray);

        imageIds.add(R.drawable.girl1);
        proImageIds.add(R.drawable.girl1);
        grayImageIds.add(R.drawable.girl1_gray);
        proGrayImageIds.add(R.drawable.girl1_gray);

        imageIds.add(R.drawable.boy10);
        proImageIds.add(R.drawable.boy10_pro);
        grayImageIds.add(R.drawable.boy10_gray);
        proGrayImageIds.add(R.drawable.boy10_pro_gray);

        imageIds.add(R.drawable.girl10);
        proImageIds.add(R.drawable.girl10_pro);
        grayImageIds.add(R.drawable.girl10_gray);
        proGrayImageIds.add(R.drawable.girl10_pro_gray);

        imageIds.add(R.drawable.boy18);
        proImageIds.add(R.drawable.boy18_pro);
        grayImageIds.add(R.drawable.boy18_gray);
        proGrayImageIds.add(R.drawable.boy18_pro_gray);

        imageIds.add(R.drawable.girl18);
        proImageIds.add(R.drawable.girl18_pro);
        grayImageIds.add(R.drawable.girl18_gray);
        proGrayImageIds.add(R.drawable.girl18_pro_gray);

        imageIds.add(R.drawable.boy28);
        proImageIds.add(R.drawable.boy28_pro);
        grayImageIds.add(R.drawable.boy28_gray);
        proGrayImageIds.add(R.drawable.boy28_pro_gray);

        imageIds.add(R.drawable.girl28);
        proImageIds.add(R.drawable.girl28_pro);
        grayImageIds.add(R.drawable.girl28_gray);
        proGrayImageIds.add(R.drawable.girl28_pro_gray);

        imageIds.add(R.drawable.boy40);
        proImageIds.add(R.drawable.boy40_pro);
        grayImageIds.add(R.drawable.boy40_gray);
        proGrayImageIds.add(R.drawable.boy40_pro_gray);

        imageIds.add(R.drawable.girl40);
        proImageIds.add(R.drawable.girl40_pro);
        grayImageIds.add(R.drawable.girl40_gray);
        proGrayImageIds.add(R.drawable.girl40_pro_gray);

        imageIds.add(R.drawable.boy50);
        proImageIds.add(R.drawable.boy50_pro);
        grayImageIds.add(R.drawable.boy50_gray);
        proGrayImageIds.add(R.drawable.boy50_pro_gray);

        imageIds.add(R.drawable.girl50);
        proImageIds.add(R.drawable.girl50_pro);
        grayImageIds.add(R.drawable.girl50_gray);
        proGrayImageIds.add(R.drawable.girl50_pro_gray);

        imageIds.add(R.drawable.boy60);
        proImageIds.add(R.drawable.boy60_pro);
        grayImageIds.add(R.drawable.boy60_gray);
        proGrayImageIds.add(R.drawable.boy60_pro_gray);

        imageIds.add(R.drawable.girl60);
        proImageIds.add(R.drawable.girl60_pro);
        grayImageIds.add(R.drawable.girl60_gray);
        proGrayImageIds.add(R.drawable.girl60_pro_gray);

        imageIds.add(R.drawable.boy70);
        proImageIds.add(R.drawable.boy70_pro);
        grayImageIds.add(R.drawable.boy70_gray);
        proGrayImageIds.add(R.drawable.boy70_pro_gray);

        imageIds.add(R.drawable.girl70);
        proImageIds.add(R.drawable.girl70_pro);
        grayImageIds.add(R.drawable.girl70_gray);
        proGrayImageIds.add(R.drawable.girl70_pro_gray);


        defaultSelection = 2; // default is the 10 years old boy
        // Walks lockedItems, so it must not hold more entries than genderAgeViews and the id
        // lists, 16 each.
        for(int i=0; i<lockedItems.size(); ++i)
        {
            // A tile's old bitmap is detached and recycled before the new one is decoded, which
            // needs its current drawable to be a BitmapDrawable.
            Drawable dr = ((ImageView) genderAgeViews.get(i)).getDrawable();
            if(i == defaultSelection)
            {
                if(dr != null)
                {
                    Bitmap b = ((BitmapDrawable) ((ImageView) genderAgeViews.get(i)).getDrawable()).getBitmap();
                    ((ImageView) genderAgeViews.get(i)).setImageBitmap(null);
                    if (b != null && !b.isRecycled()) b.recycle();
                }
                setImageFromRawResource((ImageView) genderAgeViews.get(i), imageIds.get(i));
            }
            else if(lockedItems.get(i))
            {
                if(dr != null)
                {
                    Bitmap b = ((BitmapDrawable) ((ImageView) genderAgeViews.get(i)).getDrawable()).getBitmap();
                    ((ImageView) genderAgeViews.get(i)).setImageBitmap(null);
                    if (b != null && !b.isRecycled()) b.recycle();
                }
                setImageFromRawResource((ImageView) genderAgeViews.get(i), grayImageIds.get(i));
            }
            else
            {
                if(dr != null)
                {
                    Bitmap b = ((BitmapDrawable) ((ImageView) genderAgeViews.get(i)).getDrawable()).getBitmap();
                    ((ImageView) genderAgeViews.get(i)).setImageBitmap(null);
                    if (b != null && !b.isRecycled()) b.recycle();
                }
                setImageFromRawResource((ImageView) genderAgeViews.get(i), proGrayImageIds.get(i));
            }
        }
    }

    /**
     * Decodes the picture saved at cameraPhotoPath, so it works only after createCameraFile has
     * set that path. It reads the bounds to choose a sample size under maxPixels, decodes in a
     * retry loop and finally applies the stored orientation. Any exception along the way returns
     * null.
     */
    public final Bitmap loadCameraBitmap() {
        Uri selectedUri;
        BitmapFactory.Options opts;
        try {
            Log.d("PLM", "call getBitmapOpenCamera");
            File f = new File(cameraPhotoPath);
            selectedUri = Uri.fromFile(f);

            InputStream isBounds = getContentResolver().openInputStream(selectedUri);
            BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
            boundsOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(isBounds, null, boundsOpts);
            // E.g. 4000 × 3000 = 12,000,000 pixels; 12,000,000 / 640,000 = 18.75, square root ≈
            // 4.33, so inSampleSize starts at 5.
            int pixelCount = boundsOpts.outWidth * boundsOpts.outHeight;
            int inSampleSize = 1;
            if (pixelCount > maxPixels) {
                inSampleSize = (int) Math.ceil(Math.sqrt(
                        (float) pixelCount / maxPixels));
            }
            ImageUtils.closeQuietly(isBounds);

            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Bitmap orgBitmap = null;
        boolean decoded = false;
        try {
            // The loop has two phases: passes with decoded false decode and maybe retry with a
            // doubled sample size, and the first pass with decoded true applies the orientation
            // and returns.
            while (true) {
                if (decoded) {
                    int orientation = ImageUtils.readOrientation(this, selectedUri);
                    int rotationDegrees = ImageUtils.rotationDegrees(orientation);
                    int flipScale = ImageUtils.flipScale(orientation);
                    Matrix matrix = new Matrix();
                    if (rotationDegrees != 0) {
                        matrix.preRotate(rotationDegrees);
                    }
                    if (flipScale != 1) {
                        matrix.postScale(flipScale, 1);
                    }
                    // transformBitmap throws after an OutOfMemoryError, which lands in the catch
                    // below and yields null.
                    if (!matrix.isIdentity()) {
                        return transformBitmap(orgBitmap, matrix);
                    }
                    return orgBitmap;
                }

                try {
                    InputStream is = getContentResolver().openInputStream(selectedUri);
                    try {
                        orgBitmap = BitmapFactory.decodeStream(is, null, opts);
                    } finally {
                        ImageUtils.closeQuietly(is);
                    }
                    // decode again with a bigger sample size while the bitmap is too large
                    if (!downsampleIfTooLarge(orgBitmap, opts)) {
                        decoded = true;
                    }
                } catch (OutOfMemoryError ofm) {
                    ofm.printStackTrace();
                    opts.inSampleSize *= 2;
                    maxPixels /= 4;
                    ImageLimits.limit = maxPixels;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the picked content into folder_dad or folder_mom in the app's directory and decodes
     * that copy through a FileProvider URI; if anything there throws, it decodes selectedUri the
     * same way. Returning from inside the try still runs the finally, so the descriptor and
     * streams are closed on every path. A type other than dad or mom leaves the name null, new
     * File throws a NullPointerException, and the direct URI path is used.
     */
    public final Bitmap loadFolderBitmap(Uri selectedUri, String type) {
        // first try with a local copy of the image
        ParcelFileDescriptor parcelFileDescriptor = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r", null);
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);

            File dir = externalStorageMounted ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();
            String fileName = null;
            if (type.equals("dad"))
                fileName = "folder_dad";
            else if (type.equals("mom"))
                fileName = "folder_mom";
            // The same file name is written by launchUCrop for the same target, so this copy
            // replaces that one.
            File outputFile = new File(dir, fileName);

            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            Uri uri = FileProvider.getUriForFile(MainActivity.this, externalStorageMounted ? "com.example.android.fileprovidersix" : "com.example.android.fileproviderseven", outputFile);
            InputStream isBounds = getContentResolver().openInputStream(uri);
            BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
            boundsOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(isBounds, null, boundsOpts);
            int pixelCount = boundsOpts.outWidth * boundsOpts.outHeight;
            int inSampleSize = 1;
            if (pixelCount > maxPixels) {
                inSampleSize = (int) Math.ceil(Math.sqrt(
                        (float) pixelCount / maxPixels));
            }
            ImageUtils.closeQuietly(isBounds);
            // The copy stream is closed once the bounds have been read; the finally block closes
            // it again.
            ImageUtils.closeQuietly(outputStream);


            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
            Bitmap orgBitmap = null;
            boolean decoded = false;

            // Same two-phase loop as loadCameraBitmap, reading the copied file through its
            // FileProvider URI.
            while (true) {
                if (decoded) {
                    int orientation = ImageUtils.readOrientation(this, uri);
                    int rotationDegrees = ImageUtils.rotationDegrees(orientation);
                    int flipScale = ImageUtils.flipScale(orientation);
                    Matrix matrix = new Matrix();
                    if (rotationDegrees != 0) {
                        matrix.preRotate(rotationDegrees);
                    }
                    if (flipScale != 1) {
                        matrix.postScale(flipScale, 1);
                    }
                    if (!matrix.isIdentity()) {
                        return transformBitmap(orgBitmap, matrix);
                    }
                    return orgBitmap;
                }

                try {
                    InputStream is = getContentResolver().openInputStream(uri);
                    try {
                        orgBitmap = BitmapFactory.decodeStream(is, null, opts);
                    } finally {
                        ImageUtils.closeQuietly(is);
                    }
                    if (!downsampleIfTooLarge(orgBitmap, opts)) {
                        decoded = true;
                    }
                } catch (OutOfMemoryError ofm) {
                    ofm.printStackTrace();
                    opts.inSampleSize *= 2;
                    maxPixels /= 4;
                    ImageLimits.limit = maxPixels;
                }
            }
        } catch (Exception e) {
            // An exception on the copy path, including one from transformBitmap, falls through to
            // decoding selectedUri below.
            e.printStackTrace();
        } finally {
            ImageUtils.closeQuietly(inputStream);
            ImageUtils.closeQuietly(parcelFileDescriptor);
            ImageUtils.closeQuietly(outputStream);
        }

        // fall back to the original image
        BitmapFactory.Options opts;
        // Same bounds, sampling, retry and orientation steps on selectedUri directly; a failure
        // here returns null.
        try {

            InputStream isBounds = getContentResolver().openInputStream(selectedUri);
            BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
            boundsOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(isBounds, null, boundsOpts);
            int pixelCount = boundsOpts.outWidth * boundsOpts.outHeight;
            int inSampleSize = 1;
            if (pixelCount > maxPixels) {
                inSampleSize = (int) Math.ceil(Math.sqrt(
                        (float) pixelCount / maxPixels));
            }
            ImageUtils.closeQuietly(isBounds);

            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = inSampleSize;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Bitmap orgBitmap = null;
        boolean decoded = false;
        try {
            while (true) {
                if (decoded) {
                    int orientation = ImageUtils.readOrientation(this, selectedUri);
                    int rotationDegrees = ImageUtils.rotationDegrees(orientation);
                    int flipScale = ImageUtils.flipScale(orientation);
                    Matrix matrix = new Matrix();
                    if (rotationDegrees != 0) {
                        matrix.preRotate(rotationDegrees);
                    }
                    if (flipScale != 1) {
                        matrix.postScale(flipScale, 1);
                    }
                    if (!matrix.isIdentity()) {
                        return transformBitmap(orgBitmap, matrix);
                    }
                    return orgBitmap;
                }

                try {
                    InputStream is = getContentResolver().openInputStream(selectedUri);
                    try {
                        orgBitmap = BitmapFactory.decodeStream(is, null, opts);
                    } finally {
                        ImageUtils.closeQuietly(is);
                    }
                    if (!downsampleIfTooLarge(orgBitmap, opts)) {
                        decoded = true;
                    }
                } catch (OutOfMemoryError ofm) {
                    ofm.printStackTrace();
                    opts.inSampleSize *= 2;
                    maxPixels /= 4;
                    ImageLimits.limit = maxPixels;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds an ImageUploader tied to either the dad or the mom views (image, progress, wait text,
     * ok and x marks) plus the shared status views and all four source buttons, and uploads bm to
     * alignServerUrl with language, country, callback and the current maxPixels. Any other type
     * does nothing. The camera paths call this method.
     */
    public final void alignFaceForGender(Bitmap bm, String type, CropSelection callback) {
        if (type.equals("dad")) {
            ImageUploader imageUploader = new ImageUploader(alignServerUrl, dadImage, statusText, waitPredictProgress, waitText, type,
                    openFolderDadButton, openCameraDadButton, openFolderMomButton, openCameraMomButton,
                    dadProgress, waitDadText, okDad, xDad, userId, MainActivity.this);
            imageUploader.upload(bm, language, country, callback, maxPixels);
        } else if (type.equals("mom")) {
            ImageUploader imageUploader = new ImageUploader(alignServerUrl, momImage, statusText, waitPredictProgress, waitText, type,
                    openFolderDadButton, openCameraDadButton, openFolderMomButton, openCameraMomButton,
                    momProgress, waitMomText, okMom, xMom, userId, MainActivity.this);
            imageUploader.upload(bm, language, country, callback, maxPixels);
        }
    }

    /**
     * The gallery paths call this method; it builds and uploads exactly as alignFaceForGender
     * does, and callback is null when the crop step was skipped or failed.
     */
    public final void alignFaceForPhoto(Bitmap bm, String type, CropSelection callback) {
        if (type.equals("dad")) {
            ImageUploader imageUploader = new ImageUploader(alignServerUrl, dadImage, statusText, waitPredictProgress, waitText, type,
                    openFolderDadButton, openCameraDadButton, openFolderMomButton, openCameraMomButton,
                    dadProgress, waitDadText, okDad, xDad, userId, MainActivity.this);
            imageUploader.upload(bm, language, country, callback, maxPixels);
        } else if (type.equals("mom")) {
            ImageUploader imageUploader = new ImageUploader(alignServerUrl, momImage, statusText, waitPredictProgress, waitText, type,
                    openFolderDadButton, openCameraDadButton, openFolderMomButton, openCameraMomButton,
                    momProgress, waitMomText, okMom, xMom, userId, MainActivity.this);
            imageUploader.upload(bm, language, country, callback, maxPixels);
        }
    }



    /**
     * Handles two kinds of results. Code 69 brings back uCrop: success passes the crop extras on,
     * while cancel, result 96 or a thrown exception fall back to the uncropped picture with null
     * and -1 values. Codes 123, 456, 789 and 10 come from the gallery and camera for dad and mom;
     * they record the pending fields and start uCrop.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 69 is the uCrop request code, 96 its error result code
        if(resultCode == RESULT_OK && requestCode == 69)
        {
            Log.d("HHH", "Ucrop RESULT_OK");
            try {
                // resultUri is the URI handed to uCrop as input, not uCrop's output file.
                Uri resultUri = pendingCropUri;
                // Extras that are absent read as -1, the same values the fallback calls pass.
                int x = intent.getIntExtra("ucrop.OffsetX", -1);
                int y = intent.getIntExtra("ucrop.OffsetY", -1);
                int width = intent.getIntExtra("ucrop.ImageWidth", -1);
                int height = intent.getIntExtra("ucrop.ImageHeight", -1);

                boolean isShouldCrop = intent.getBooleanExtra("ucrop.ShouldCrop", false);

                float x_factor = intent.getFloatExtra("ucrop.OffsetX_factor", -1);
                float y_factor = intent.getFloatExtra("ucrop.OffsetY_factor", -1);
                float width_factor = intent.getFloatExtra("ucrop.ImageWidth_factor", -1);
                float height_factor = intent.getFloatExtra("ucrop.ImageHeight_factor", -1);

                Log.d("x", ""+x);
                Log.d("y", ""+y);
                Log.d("width", ""+width);
                Log.d("height", ""+height);

                // pendingSource picks the handler, so it must still hold the value recorded before
                // uCrop started.
                if(pendingSource.equals("folder"))
                {
                    handleFolderResult(pendingIntent, pendingTarget, resultUri,
                            x, y, width, height,
                            isShouldCrop,
                            x_factor,
                            y_factor,
                            width_factor,
                            height_factor);
                }
                else if(pendingSource.equals("camera"))
                {
                    handleCameraResult(pendingIntent, pendingTarget, resultUri,
                            x, y, width, height,
                            isShouldCrop,
                            x_factor,
                            y_factor,
                            width_factor,
                            height_factor);
                }

            } catch (Exception e) {
                // A failure while reading the extras or inside a handler falls back to the
                // uncropped picture for the same source.
                e.printStackTrace();

                if(pendingSource.equals("folder"))
                    handleFolderResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
                else if(pendingSource.equals("camera"))
                    handleCameraResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }
        else if(resultCode == RESULT_CANCELED && requestCode == 69)
        {
            Log.d("HHH", "Ucrop RESULT_CANCELED");
            if(pendingSource.equals("folder"))
                handleFolderResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            else if(pendingSource.equals("camera"))
                handleCameraResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
        }
        else if(resultCode == 96)
        {
            // Result 96 is handled for any request code, not only 69.
            Log.d("HHH", "Ucrop RESULT_ERROR");
            if(pendingSource.equals("folder"))
                handleFolderResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            else if(pendingSource.equals("camera"))
                handleCameraResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
        }

        // A cancelled picker or camera ends here with nothing changed; a cancelled crop has
        // already gone to its fallback above. Request code 69 matches none of the codes below, so
        // a crop result never starts another crop.
        if(resultCode == RESULT_CANCELED)
        {
            return;
        }

        // open by folder buttons
        if(requestCode == 123)
        {
            // onRequestPermissionsResult opens the gallery for 123 and 456 and the camera for 789
            // and 10, and createCameraFile names its file by 789 and 10, so each code always means
            // the same parent and source.
            pendingImageView = dadImage;
            pendingTarget = "dad";
            pendingSource = "folder";
            pendingIntent = intent;
            launchUCrop(intent, "folder");
        }

        if(requestCode == 456)
        {
            pendingImageView = momImage;
            pendingTarget = "mom";
            pendingSource = "folder";
            pendingIntent = intent;
            launchUCrop(intent, "folder");
        }

        // open by camera button
        if(requestCode == 789)
        {
            pendingImageView = dadImage;
            pendingTarget = "dad";
            pendingSource = "camera";
            pendingIntent = intent;
            // launchUCrop ignores the intent for camera sources and reads cameraPhotoPath instead.
            launchUCrop(intent, "camera");
        }
        if(requestCode == 10)
        {
            pendingImageView = momImage;
            pendingTarget = "mom";
            pendingSource = "camera";
            pendingIntent = intent;
            launchUCrop(intent, "camera");
        }
    }

    /**
     * Repeats the action the user started once permission is granted. Gallery codes check only the
     * first result, since openGallery asks for one permission; camera codes 789 and 10 and code
     * 415 need every result granted. A denial, or an empty array from an interrupted request, does
     * nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // all types of requests after granting permissions will be as the first time the user pushed on the camera / gallery button
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent takeIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(takeIntent, requestCode);
            }
        } else if (requestCode == 456) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent takeIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(takeIntent, requestCode);
            }
        } else if (requestCode == 789) {
            // If request is granted, the result arrays is no empty and grantResults contain PERMISSION_GRANTED;
            Log.d("AAA", "grantResults.length" + grantResults.length);

            // isAllGranted is true only after a full pass without a denial, e.g. [granted, denied]
            // stops at index 1 with false and [granted, granted] ends true.
            boolean isAllGranted = false;

            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                    isAllGranted = true;
                }
            } else isAllGranted = false;
            if (isAllGranted) {
                openCamera(requestCode);
            }
        }
        // open camera
        else if (requestCode == 10) {
            // If request is granted, the result arrays is no empty and grantResults contain PERMISSION_GRANTED;
            boolean isAllGranted = false;

            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                    isAllGranted = true;
                }
            } else isAllGranted = false;

            if (isAllGranted) {
                openCamera(requestCode);
            }
        } else if (requestCode == 415) {
            // check permission
            boolean isAllGranted = false;

            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                    isAllGranted = true;
                }
            } else isAllGranted = false;

            if (isAllGranted) {
                // Code 415 goes on to the ad-then-predict step.
                showAdThenProcess();
            }
        }
    }

    /**
     * Runs ML Kit face detection on bm, then attaches two main-thread listeners to the task: a
     * FaceDetectCallback carrying the URI, crop flag, scales, image size, offsets and callback,
     * and then a ResultHandler with code 16. processCroppedResult passes its scale values in
     * through x_factor and y_factor.
     */
    public final void detectFacesAndCrop(Bitmap bm, Uri uri, boolean shouldCrop, float x_factor, float y_factor, CropSelection callback, int imageWidth, int imageHeight, int offsetX, int offsetY) {
        long startTime = SystemClock.elapsedRealtime();

        // preprocess the image
        InputImage image = new InputImage(bm);
        // Records usage for the input with its size, byte count and the elapsed-time start taken
        // above.
        InputImage.logUsage(-1, 1, bm.getHeight(), bm.getWidth(), bm.getAllocationByteCount(), 0, startTime);

        // perform face detection
        MobileVisionBase detector = this.faceDetector;
        Task result;
        // The closed check and the start of the task happen under the detector's lock. A closed
        // detector or an image under 32 pixels on either side yields an already failed task
        // instead of a thrown exception, so the listeners below still run.
        synchronized (detector) {
            if (detector.closed.get()) {
                MlKitException error = new MlKitException("This detector is already closed!", 14);
                result = Tasks.forException(error);
            } else if (image.width >= 32 && image.height >= 32) {
                result = detector.task.run(detector.executor, new DetectionCallable(4, detector, image), detector.cancellationTokenSource.getToken());
            } else {
                MlKitException error = new MlKitException("InputImage width and height should be at least 32!", 3);
                result = Tasks.forException(error);
            }
        }

        FaceDetectCallback faceCallback = new FaceDetectCallback(this, bm, uri, shouldCrop, x_factor, y_factor,
                imageWidth, imageHeight, offsetX, offsetY, callback);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // notifyIfComplete after each add makes a listener fire at once when the task has already
        // finished, as the failed tasks above have; FaceDetectCallback is registered before
        // ResultHandler.
        CompletionListener faceListener = new CompletionListener(executor, faceCallback);
        result.listeners.add(faceListener);
        result.notifyIfComplete();
        ResultHandler resultHandler = new ResultHandler(this, bm, 16);
        CompletionListener resultListener = new CompletionListener(executor, resultHandler);
        result.listeners.add(resultListener);
        result.notifyIfComplete();
    }

    /**
     * Picks camera_dad for 789 and camera_mom for 10 in the same directory the other copies use,
     * stores the absolute path in cameraPhotoPath and returns the file. Each capture overwrites
     * the previous file for that parent. Any other code leaves the name null and new File throws,
     * which the catch in openCamera absorbs.
     */
    public final File createCameraFile(int requestCode)
    {
        String filename = null;
        if (requestCode == 789) {
            filename = "camera_dad";
        } else if (requestCode == 10) {
            filename = "camera_mom";
        }

        File dir = externalStorageMounted ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();
        File image = new File(dir, filename);

        cameraPhotoPath = image.getAbsolutePath();

        Log.d("AAA", "currentCameraPhotoPath: " + cameraPhotoPath);
        return image;
    }

    /**
     * Starts the capture app only when one can handle the intent; otherwise nothing happens and no
     * message is shown. The picture is written to the file from createCameraFile, which is why
     * loadCameraBitmap and launchUCrop read cameraPhotoPath rather than the returned intent.
     */
    public final void openCamera(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try
            {
                File photoFile = createCameraFile(requestCode);

                Uri photoUri;
                try
                {
                    photoUri = FileProvider.getUriForFile(MainActivity.this,
                            externalStorageMounted ? "com.example.android.fileprovidersix" : "com.example.android.fileproviderseven", photoFile);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // If FileProvider rejects the file, a plain file URI is used instead.
                    photoUri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, requestCode);
            }
            catch(Exception e) {e.printStackTrace();}
        }
    }

    /**
     * Shows the wait state for pendingTarget, resolves the input URI (a private copy for gallery
     * picks, the camera file for captures) and starts uCrop with request code 69, a 1:1 aspect
     * ratio and PNG output at quality 100. pendingTarget, pendingSource and pendingIntent must
     * already be set. Any exception skips the crop and goes straight to the uncropped handler.
     */
    public final void launchUCrop(Intent intent, String sourceType)
    {
        try {
            // A pendingTarget other than dad or mom changes only the shared buttons; the file name
            // below then stays null and the copy fails over to the picked URI.
            if(pendingTarget.equals("dad"))
            {
                dadProgress.setVisibility(View.VISIBLE);
                waitDadText.setVisibility(View.VISIBLE);
            }
            else if(pendingTarget.equals("mom"))
            {
                momProgress.setVisibility(View.VISIBLE);
                waitMomText.setVisibility(View.VISIBLE);
            }

            // All four source buttons are hidden during the crop, not only the target's pair.
            openFolderDadButton.setVisibility(View.INVISIBLE);
            openCameraDadButton.setVisibility(View.INVISIBLE);
            openFolderMomButton.setVisibility(View.INVISIBLE);
            openCameraMomButton.setVisibility(View.INVISIBLE);

            if (pendingTarget.equals("dad")) {
                okDad.setVisibility(View.INVISIBLE);
                xDad.setVisibility(View.INVISIBLE);
            } else if (pendingTarget.equals("mom")) {
                okMom.setVisibility(View.INVISIBLE);
                xMom.setVisibility(View.INVISIBLE);
            }

            Uri uri = null;
            Log.d("LNVX", "" + cameraPhotoPath);

            // folder
            if (sourceType.equals("folder") ) {

                ParcelFileDescriptor parcelFileDescriptor = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try
                {
                    // Gallery picks are copied into folder_dad or folder_mom and offered through
                    // FileProvider; if the copy fails, the picked URI is used as it is.
                    uri = intent.getData();
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r", null);
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    inputStream = new FileInputStream(fileDescriptor);

                    File dir = externalStorageMounted ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();
                    String filename = null;
                    if (pendingTarget.equals("dad"))
                        filename = "folder_dad";
                    else if (pendingTarget.equals("mom"))
                        filename = "folder_mom";
                    File outputFile = new File(dir, filename);

                    outputStream = new FileOutputStream(outputFile);

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }

                    Uri outUri = FileProvider.getUriForFile(MainActivity.this, externalStorageMounted ? "com.example.android.fileprovidersix" : "com.example.android.fileproviderseven", outputFile);
                    uri = outUri;
                }
                catch (Exception e)
                {
                    Log.d("UIJHG", "UIJHG");
                    e.printStackTrace();
                    uri = intent.getData();
                }
                finally
                {
                    ImageUtils.closeQuietly(inputStream);
                    ImageUtils.closeQuietly(parcelFileDescriptor);
                    ImageUtils.closeQuietly(outputStream);
                }

            }
            // camera
            else if(sourceType.equals("camera"))
            {
                // Camera pictures are cropped straight from the file the capture app wrote,
                // without a copy.
                uri = Uri.fromFile(new File(cameraPhotoPath));
            }

            // output file of the cropped image
            String filename = "name_ucrop";

            File dir = externalStorageMounted ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();

            // uCrop always writes to the same name_ucrop file; the result path continues with
            // pendingCropUri, not with this file.
            Uri resultUri = Uri.fromFile(new File(dir, filename));
            Bundle options = new Bundle();

            options.putIntArray("ucrop.AllowedGestures", new int[]{1, 0, 1});
            options.putString("ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
            options.putInt("ucrop.CompressionQuality", 100);
            options.putBoolean("ucrop.HideBottomControls", true);

            // Stored before launching, so onActivityResult can pass this input URI on when the
            // crop returns.
            this.pendingCropUri = uri;

            // launch uCrop
            Intent intentUcrop = new Intent();
            Bundle cropExtras = new Bundle();
            cropExtras.putParcelable("ucrop.InputUri", uri);
            cropExtras.putParcelable("ucrop.OutputUri", resultUri);
            cropExtras.putFloat("ucrop.AspectRatioX", 1f);
            cropExtras.putFloat("ucrop.AspectRatioY", 1f);
            cropExtras.putAll(options);
            intentUcrop.setClass(MainActivity.this, UCropActivity.class);
            intentUcrop.putExtras(cropExtras);
            startActivityForResult(intentUcrop, 69);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if(pendingSource.equals("folder"))
                handleFolderResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
            else if(pendingSource.equals("camera"))
                handleCameraResult(pendingIntent, pendingTarget, null, -1,-1, -1, -1, false, -1.0f, -1.0f, -1.0f, -1.0f);
        }
    }

    /**
     * On every touch down, hides a parent's folder and camera buttons when they are showing and
     * the touch lands outside that parent's image; the event is always passed on, so the touched
     * view still receives it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(openFolderDadButton.getVisibility() == View.VISIBLE || openCameraDadButton.getVisibility() == View.VISIBLE) {
                Rect outRect = new Rect();
                dadImage.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    openFolderDadButton.setVisibility(View.INVISIBLE);
                    openCameraDadButton.setVisibility(View.INVISIBLE);
                }
            }
            if(openFolderMomButton.getVisibility() == View.VISIBLE  || openCameraMomButton.getVisibility() == View.VISIBLE) {
                Rect outRect = new Rect();
                momImage.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    openFolderMomButton.setVisibility(View.INVISIBLE);
                    openCameraMomButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Continues a gallery pick: with a crop URI it goes through processCroppedResult, otherwise it
     * decodes the picked image with loadFolderBitmap and aligns it with no crop callback. Any
     * failure, including a null bitmap, returns the screen to idle.
     */
    public final void handleFolderResult(Intent data, String sourceTarget /* dad or mom */,
                                    Uri cropUri /* null if user cancels the crop */,
                                    int offsetX ,int offsetY ,int imageWidth , int imageHeight ,
                                    boolean shouldCrop,
                                    float x_factor,
                                    float y_factor,
                                    float width_factor,
                                    float height_factor)
    {
        try
        {
            if(cropUri != null)
            {
                processCroppedResult(data, sourceTarget, cropUri,
                        offsetX, offsetY, imageWidth,   imageHeight,
                        shouldCrop,
                        x_factor,
                        y_factor,
                        width_factor,
                        height_factor);
            }
            else
            {
                // use original input image

                Uri imageUri = data.getData();
                Bitmap bm = loadFolderBitmap(imageUri, sourceTarget);
                if (bm == null)
                    throw new Exception("bitmap null");

                alignFaceForPhoto(bm, sourceTarget, null);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            // The reset covers both parents, not only sourceTarget, and also hides the shared wait
            // and status views and clears processing.
            dadProgress.setVisibility(View.INVISIBLE);
            momProgress.setVisibility(View.INVISIBLE);
            waitDadText.setVisibility(View.INVISIBLE);
            waitMomText.setVisibility(View.INVISIBLE);
            openFolderDadButton.setVisibility(View.INVISIBLE);
            openCameraDadButton.setVisibility(View.INVISIBLE);

            openFolderMomButton.setVisibility(View.INVISIBLE);
            openCameraMomButton.setVisibility(View.INVISIBLE);

            okDad.setVisibility(View.INVISIBLE);
            okMom.setVisibility(View.INVISIBLE);
            xDad.setVisibility(View.INVISIBLE);
            xMom.setVisibility(View.INVISIBLE);

            waitText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            waitPredictProgress.setVisibility(View.INVISIBLE);
            processing = false;
        }
    }

    /**
     * Camera counterpart of handleFolderResult: without a crop URI it decodes cameraPhotoPath
     * through loadCameraBitmap and uses alignFaceForGender; the failure reset is identical.
     */
    public final void handleCameraResult(Intent data, String sourceTarget /* dad or mom */,
                                    Uri cropUri /* null if user cancels the crop */,
                                    int offsetX ,int offsetY ,int imageWidth , int imageHeight ,
                                    boolean shouldCrop,
                                    float x_factor,
                                    float y_factor,
                                    float width_factor,
                                    float height_factor)
    {
        try
        {
            if(cropUri != null)
            {
                processCroppedResult(data, sourceTarget, cropUri,
                        offsetX, offsetY, imageWidth,   imageHeight,
                        shouldCrop ,
                        x_factor,
                        y_factor,
                        width_factor,
                        height_factor);
            }
            else
            {
                // use original input image

                Bitmap orgBitmap = loadCameraBitmap();
                if (orgBitmap == null)
                    throw new Exception("bitmap null");

                alignFaceForGender(orgBitmap, sourceTarget, null);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();

            dadProgress.setVisibility(View.INVISIBLE);
            momProgress.setVisibility(View.INVISIBLE);
            waitDadText.setVisibility(View.INVISIBLE);
            waitMomText.setVisibility(View.INVISIBLE);
            openFolderDadButton.setVisibility(View.INVISIBLE);
            openCameraDadButton.setVisibility(View.INVISIBLE);

            openFolderMomButton.setVisibility(View.INVISIBLE);
            openCameraMomButton.setVisibility(View.INVISIBLE);

            okDad.setVisibility(View.INVISIBLE);
            okMom.setVisibility(View.INVISIBLE);
            xDad.setVisibility(View.INVISIBLE);
            xMom.setVisibility(View.INVISIBLE);

            waitText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            waitPredictProgress.setVisibility(View.INVISIBLE);
            processing = false;
        }
    }

    /**
     * Wraps the crop extras in a CropSelection, lets CropSelection.crop produce the bitmap,
     * scales, size and offsets, and starts face detection with them. If that throws, it decodes
     * the uncropped picture for pendingSource and aligns it with no callback; a null bitmap there
     * is thrown on to the caller, whose catch resets the screen.
     */
    public final void processCroppedResult(Intent data, String sourceTarget /* dad or mom */,
                                    Uri cropUri /* null if user cancels the crop */,
                                    int offsetX ,int offsetY ,int imageWidth , int imageHeight ,
                                    boolean shouldCrop,
                                    float x_factor,
                                    float y_factor,
                                    float width_factor,
                                    float height_factor) throws Exception
    {
        try
        {
            CropSelection callback = new CropSelection(cropUri, offsetX, offsetY, imageWidth, imageHeight,
                    shouldCrop, x_factor, y_factor, width_factor, height_factor);
            CropResult result = CropSelection.crop(callback, MainActivity.this);
            // result.scaleX and result.scaleY fill the x_factor and y_factor parameters of
            // detectFacesAndCrop.
            detectFacesAndCrop(result.bitmap, cropUri, result.shouldCrop, result.scaleX, result.scaleY, callback, result.imageWidth, result.imageHeight, result.offsetX, result.offsetY);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            // use original input image
            Bitmap bm = null;

            if(pendingSource.equals("folder"))
            {
                Uri imageUri = data.getData();
                bm = loadFolderBitmap(imageUri, sourceTarget);
            }
            else if(pendingSource.equals("camera"))
            {
                bm = loadCameraBitmap();
            }

            if(bm == null)
                throw new Exception("bitmap null");

            if(pendingSource.equals("folder"))
                alignFaceForPhoto(bm, sourceTarget, null);
            else if(pendingSource.equals("camera"))
                alignFaceForGender(bm, sourceTarget, null);
        }
    }

    /**
     * Shows a small two-button dialog whose yes listener also receives mainDialog. The window size
     * is set after show, at 6/7 of the screen width and 3/10 of its height, e.g. 1080 × 2340 gives
     * 925 × 702.
     */
    public final void showAddProDialog(final Dialog mainDialog)
    {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_pro_version);
        Button buttonNo=(Button)dialog.findViewById(R.id.buttonNoDialogAddProVersion);
        Button buttonYes=(Button)dialog.findViewById(R.id.buttonOkDialogAddProVersion);

        buttonNo.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 0));
        buttonYes.setOnClickListener(new ConfirmClickListener(MainActivity.this, mainDialog, dialog, 0));
        dialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dialogWidth = displayMetrics.widthPixels;
        int dialogHeight = displayMetrics.heightPixels;
        dialog.getWindow().setLayout((6*dialogWidth)/7,(3*dialogHeight)/10);
    }

    public final void showProListDialog(Dialog mainDialog)
    {
        String option1 = monthlyPrice;
        String option2;
        String option3;
        // Each assignment inside the condition runs only when the earlier price is non-null. When
        // the whole condition is false all three were read; otherwise the block sets all three, so
        // both variables are always assigned. E.g. a null yearlyPrice shows unknown for every
        // option even if the other two are known.
        if (option1 == null || (option2 = threeMonthsPrice) == null || (option3 = yearlyPrice) == null) {
            option1 = "unknown";
            option2 = "unknown";
            option3 = "unknown";
        }
        // Full-screen dialog theme with no title bar.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_introduce_and_list_pro);
        ImageView buttonBack = (ImageView) dialog.findViewById(R.id.imageViewBackIntroducePro);
        Button buttonGo = (Button) dialog.findViewById(R.id.buttonGoDialogListPro);
        TextView option1Text = (TextView) dialog.findViewById(R.id.textViewOption1DialogListPro);
        TextView option2Text = (TextView) dialog.findViewById(R.id.textViewOption2DialogListPro);
        TextView option3Text = (TextView) dialog.findViewById(R.id.textViewOption3DialogListPro);
        LinearLayout line1 = (LinearLayout) dialog.findViewById(R.id.line1IntroducePro);
        LinearLayout line2 = (LinearLayout) dialog.findViewById(R.id.line2IntroducePro);
        LinearLayout line3 = (LinearLayout) dialog.findViewById(R.id.line3IntroducePro);
        ImageView check1 = (ImageView) dialog.findViewById(R.id.imageViewCheckLine1ListPro);
        ImageView check2 = (ImageView) dialog.findViewById(R.id.imageViewCheckLine2ListPro);
        ImageView check3 = (ImageView) dialog.findViewById(R.id.imageViewCheckLine3ListPro);

        ArrayList<LinearLayout> lines = new ArrayList<>();
        lines.add(line1);
        lines.add(line2);
        lines.add(line3);
        ArrayList<ImageView> checks = new ArrayList<>();
        checks.add(check1);
        checks.add(check2);
        checks.add(check3);

        dialogPage = 1;
        option1Text.setText(option1);
        option2Text.setText(option2);
        option3Text.setText(option3);

        // Each option line gets its index, its own check mark and the full lists of lines and
        // checks.
        for (int i = 0; i < lines.size(); i++) {
            LinearLayout line = lines.get(i);
            ImageView check = checks.get(i);
            line.setOnClickListener(new OptionSelectListener(MainActivity.this, lines, i, check, line, checks, 1));
        }

        buttonGo.setOnClickListener(new ConfirmClickListener(MainActivity.this, dialog, mainDialog, 1));
        buttonBack.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 4));
        dialog.show();
    }

    /**
     * Runs on every return to the screen: requests a banner for non-pro users, applies a pending
     * pro upgrade, shows the vote dialog at most once, and rebuilds the billing connector when
     * asked; super.onResume is called last.
     */
    @Override
    public final void onResume() {
        if (!isPro) {

            // Attempt to load a banner ad
            appInstance.attachBannerAd(adLayout);
        }

        // acknowledge a completed pro purchase
        if(pendingProUpgrade)
        {
            // The upgrade is stored under isPro in proStatus, so onCreate reads isPro as true on
            // later launches.
            isPro = true;
            pendingProUpgrade = false;
            SharedPreferences.Editor editor=proStatusPrefs.edit();
            editor.putBoolean("isPro", true);
            editor.commit();

            // All 16 flags true makes reloadGenderAgeList draw every tile but the default one from
            // grayImageIds.
            lockedItems = new ArrayList<Boolean>();
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);
            lockedItems.add(true);

            proBadge.setVisibility(View.INVISIBLE);

            reloadGenderAgeList();

            // The banner requested at the top of this call, while isPro was still false, is hidden
            // here.
            adLayout.setVisibility(View.GONE);
        }

        // Shown only when launchCount is exactly 3, at most once per process because
        // voteDialogShownCount is static, and never for pro users or after a vote.
        if(launchCount == 3 && voteDialogShownCount == 0 && !alreadyVoted && !isPro)
        {
            voteDialogShownCount += 1;
            final Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_vote_3);
            Button buttonNo=(Button)dialog.findViewById(R.id.buttonDialogVote3No);
            Button buttonYes=(Button)dialog.findViewById(R.id.buttonDialogVote3Yes);

            buttonNo.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 9));
            buttonYes.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 10));
            dialog.show();

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int dialogWidth = displayMetrics.widthPixels;
            int dialogHeight = displayMetrics.heightPixels;
            dialog.getWindow().setLayout((6 * dialogWidth) / 7, (3 * dialogHeight) / 10);
        }

        // refreshPurchaseHelper works once: it is cleared before the connector is rebuilt.
        if(refreshPurchaseHelper) {
            Log.d("FXS", "restore purchaseHelper");
            refreshPurchaseHelper = false;
            purchaseHelper = new BillingConnector(MainActivity.this, new CallbackRouter(6, MainActivity.this), false);
        }

        super.onResume();
    }

    /**
     * Once closed, detectFacesAndCrop on this instance gets an already failed task instead of a
     * detection.
     */
    @Override
    public final void onDestroy() {
        // each onCreate makes its own detector
        faceDetector.close();
        super.onDestroy();
    }

    /**
     * Replaces the default back action with a confirm dialog; super.onBackPressed is not called,
     * so pressing back alone does not close the activity.
     */
    @Override
    public final void onBackPressed() {
        final Dialog dialog=new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_back_main);

        Button buttonNo = (Button)dialog.findViewById(R.id.buttonDialogBackMainCancel);
        Button buttonYes=(Button)dialog.findViewById(R.id.buttonDialogBackMainOk);
        buttonNo.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 7));
        buttonYes.setOnClickListener(new DialogClickListener(MainActivity.this, dialog, 8));
        dialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dialogWidth = displayMetrics.widthPixels;
        int dialogHeight = displayMetrics.heightPixels;
        dialog.getWindow().setLayout((6*dialogWidth)/7,(3*dialogHeight)/10);
    }

    /**
     * Decodes the raw resource at full size without sampling, then closes the stream after the
     * bitmap is set on the view.
     */
    public final void setImageFromRawResource(ImageView imageView, int rawResourceId) {
        InputStream is = getResources().openRawResource(rawResourceId);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        imageView.setImageBitmap(bitmap);
        ImageUtils.closeQuietly(is);
    }

    /**
     * Calls submitPrediction directly for pro users and while launchCount is below 1. Otherwise it
     * disables ads on App and shows the interstitial if one is loaded, or, when none is loaded,
     * re-enables ads and refreshes the helper; neither of these branches starts a prediction from
     * this method.
     */
    public final void showAdThenProcess() {

        // show an interstitial ad first if one is loaded
        if(launchCount >= 1 && !isPro) {


            appInstance.adsEnabled = false;

            if (appInstance.interstitialAd != null) appInstance.interstitialAd.show(MainActivity.this);
            else {
                appInstance.adsEnabled = true;
                appInstance.adHelper.refresh();

                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        } else submitPrediction();
    }

}
