/*
 * Runs as a CountDownTimer that lasts 500 ms and does nothing on its ticks. Each onFinish reaches
 * MainActivity through the ResultHandler in state.target. When ready, it bumps the launch and
 * prediction counters and writes the parent photos, scaled to maxImageSize, and the predicted
 * image to files. It launches ShowResultActivity with those file names, the percent and the
 * cool-baby flag. Finally it ends the purchase connection and clears MainActivity.processing.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.listeners.CallbackRouter;
import app.dralevo.ui.ResultHandler;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.ShowResultActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

// Once the prediction is ready, saves the images and opens the result screen; until then it restarts itself.
public final class SaveResultTimer extends CountDownTimer
{
  /**
   * Its target must be a ResultHandler whose extra is the MainActivity; every step below reaches
   * the activity through that chain.
   */
  public final CallbackRouter state;
  public SaveResultTimer(CallbackRouter callbackRouter)
  {
    // Lasts 500 ms with 250 ms ticks, and only onFinish does work, so the checks repeat every half
    // second.
    super(500L, 250L);
    state = callbackRouter;
  }

  @Override
  public final void onFinish()
  {
    // Both conditions are read again on each finish, and nothing is counted or saved until they
    // hold together.
    if ((((MainActivity)((ResultHandler)this.state.target).extra).mainLayout.getVisibility() == View.VISIBLE) && (((MainActivity)((ResultHandler)this.state.target).extra).appInstance.adsEnabled))
    {
      try
      {
        Bitmap bitmapPredict, bitmapDad, bitmapMom;

        ((MainActivity)((ResultHandler)this.state.target).extra).launchCount = (1 + ((MainActivity)((ResultHandler)this.state.target).extra).launchCount);
        ((MainActivity)((ResultHandler)this.state.target).extra).predictedCount = (1 + ((MainActivity)((ResultHandler)this.state.target).extra).predictedCount);

        // After the user has voted, the counter still rises in memory but is no longer saved under
        // numPredictedGlobal.
        if (!((MainActivity)((ResultHandler)this.state.target).extra).alreadyVoted)
        {
          SharedPreferences.Editor editor = ((MainActivity)((ResultHandler)this.state.target).extra).voteStatusPrefs.edit();
          editor.putInt("numPredictedGlobal", ((MainActivity)((ResultHandler)this.state.target).extra).predictedCount);
          editor.commit();

        }

        bitmapDad = ((BitmapDrawable)((MainActivity)((ResultHandler)this.state.target).extra).dadImage.getDrawable()).getBitmap();
        bitmapMom = ((BitmapDrawable)((MainActivity)((ResultHandler)this.state.target).extra).momImage.getDrawable()).getBitmap();
        // bitmapPredict is taken before the result view is cleared on the next line and recycled
        // only after that, so the view never draws a recycled bitmap.
        bitmapPredict = ((BitmapDrawable)((MainActivity)((ResultHandler)this.state.target).extra).resultImageView.getDrawable()).getBitmap();

        ((MainActivity)((ResultHandler)this.state.target).extra).resultImageView.setImageBitmap(null);
        Bitmap scaledDad, scaledMom;
        try
        {
          float scale1 = 1.0F;
          float scale2 = 1.0F;
          // -1 means no size limit
          if (((MainActivity)((ResultHandler)this.state.target).extra).maxImageSize != -1)
          {
            // A longer side above the limit scales both sides. With maxImageSize 800, a 1600x1200
            // photo gets scale 0.5 and becomes 800x600, while a 600x400 photo keeps scale 1.
            if (((MainActivity)((ResultHandler)this.state.target).extra).maxImageSize < Math.max(bitmapDad.getWidth(), bitmapDad.getHeight())) {
                scale1 = ((float)((MainActivity)((ResultHandler)this.state.target).extra).maxImageSize / Math.max(bitmapDad.getWidth(), bitmapDad.getHeight()));
            }
            if (((MainActivity)((ResultHandler)this.state.target).extra).maxImageSize < Math.max(bitmapMom.getWidth(), bitmapMom.getHeight())) {
                scale2 = ((float)((MainActivity)((ResultHandler)this.state.target).extra).maxImageSize / Math.max(bitmapMom.getWidth(), bitmapMom.getHeight()));
            }
          }

          // When the size would not change, a mutable copy is made instead. The recycle() calls
          // below then free a separate bitmap, not the one still shown in dadImage or momImage.
          if (((int)(scale1 * bitmapDad.getWidth()) == bitmapDad.getWidth()) && ((int)(scale1 * bitmapDad.getHeight()) == bitmapDad.getHeight())) {
              scaledDad = bitmapDad.copy(bitmapDad.getConfig(), true);
          } else {
              scaledDad = Bitmap.createScaledBitmap(bitmapDad, (int)(scale1 * bitmapDad.getWidth()), (int)(scale1 * bitmapDad.getHeight()), true);
          }

          if (((int)(scale2 * bitmapMom.getWidth()) == bitmapMom.getWidth()) && ((int)(scale2 * bitmapMom.getHeight()) == bitmapMom.getHeight())) {
              scaledMom = bitmapMom.copy(bitmapMom.getConfig(), true);
          } else {
              scaledMom = Bitmap.createScaledBitmap(bitmapMom, (int)(scale2 * bitmapMom.getWidth()), (int)(scale2 * bitmapMom.getHeight()), true);
          }
          Log.d("TDC", "scaleDad: " + scale1);
          Log.d("TDC", "scaleMom: " + scale2);
          Log.d("TDC", "bitmapDad: " + scaledDad.getWidth() + " ; " + scaledDad.getHeight());
          Log.d("TDC", "bitmapMom: " + scaledMom.getWidth() + " ; " + scaledMom.getHeight());

        } catch (Exception e)
        {
          // If scaling fails, the parents are saved at full size, again as copies so recycling
          // them leaves the views intact.
          e.printStackTrace();
          scaledDad = bitmapDad.copy(bitmapDad.getConfig(), true);
          scaledMom = bitmapMom.copy(bitmapMom.getConfig(), true);
        }
        // Files go to the app's external pictures folder when the static mount flag is set, and to
        // private internal storage (mode 0) otherwise. The parent photos are JPEG at quality 100;
        // the prediction is PNG.
        if (MainActivity.externalStorageMounted)
        {
          ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
          scaledDad.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
          File file = new File(((MainActivity)((ResultHandler)this.state.target).extra).getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bitmapDad");
          file.createNewFile();
          FileOutputStream fileStream = new FileOutputStream(file);
          fileStream.write(byteStream.toByteArray());
          fileStream.close();
          scaledDad.recycle();
          byteStream = new ByteArrayOutputStream();
          scaledMom.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
          file = new File(((MainActivity)((ResultHandler)this.state.target).extra).getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bitmapMom");
          file.createNewFile();
          fileStream = new FileOutputStream(file);
          fileStream.write(byteStream.toByteArray());
          fileStream.close();
          scaledMom.recycle();
          byteStream = new ByteArrayOutputStream();
          bitmapPredict.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
          file = new File(((MainActivity)((ResultHandler)this.state.target).extra).getExternalFilesDir(Environment.DIRECTORY_PICTURES),  "bitmapPredict.png");
          file.createNewFile();
          fileStream = new FileOutputStream(file);
          fileStream.write(byteStream.toByteArray());
          fileStream.close();
        }
        else
        {

          FileOutputStream outputStream = ((MainActivity)((ResultHandler)this.state.target).extra).openFileOutput("bitmapDad", 0);
          scaledDad.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
          outputStream.close();
          scaledDad.recycle();
          outputStream = ((MainActivity)((ResultHandler)this.state.target).extra).openFileOutput("bitmapMom", 0);
          scaledMom.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
          outputStream.close();
          scaledMom.recycle();
          outputStream = ((MainActivity)((ResultHandler)this.state.target).extra).openFileOutput("bitmapPredict.png", 0);
          bitmapPredict.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
          outputStream.close();
        }
        bitmapPredict.recycle();
        Intent intentShowResult = new Intent(((MainActivity)((ResultHandler)this.state.target).extra), ShowResultActivity.class);
        // These extras name the files just written, so the names here and in both save branches
        // must stay identical.
        intentShowResult.putExtra("imageDad", "bitmapDad");
        intentShowResult.putExtra("imageMom", "bitmapMom");
        intentShowResult.putExtra("imagePredict", "bitmapPredict.png");
        intentShowResult.putExtra("percent", ((MainActivity)((ResultHandler)this.state.target).extra).percent);
        intentShowResult.putExtra("isMakeCoolBaby", ((MainActivity)((ResultHandler)this.state.target).extra).isMakeCoolBaby);
        ((MainActivity)((ResultHandler)this.state.target).extra).startActivity(intentShowResult);
        ((MainActivity)((ResultHandler)this.state.target).extra).purchaseHelper.endConnection();
        ((MainActivity)((ResultHandler)this.state.target).extra).refreshPurchaseHelper = true;
        MainActivity.processing = false;

      }
      catch (Exception e)
      {
        // Any failure while saving or launching ends here: processing is cleared, no result screen
        // opens and the timer is not restarted.
        MainActivity.processing = false;
        e.printStackTrace();
      }
    }
    else
    {
      start();
    }
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
  }
}
