package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The uCrop stand-in crops a picked picture the way EditProfileFragment asks (1:1, at most 1024 px, JPEG 90). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropStandInTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void cropsTheCentredSquareAndScalesItDown() throws Exception {
    // 300 x 200, blue with red 50 px strips at both sides: the centred square is all blue
    Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
    picture.eraseColor(Color.BLUE);
    Paint red = new Paint();
    red.setColor(Color.RED);
    new Canvas(picture).drawRect(0, 0, 50, 200, red);
    new Canvas(picture).drawRect(250, 0, 300, 200, red);
    File in = folder.newFile("picked.png");
    try (FileOutputStream out = new FileOutputStream(in)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File out = folder.newFile("cropped.jpg");

    ShadowActivity crop = run(UCrop.of(Uri.fromFile(in), Uri.fromFile(out)).withOptions(jpeg90())
        .withAspectRatio(1f, 1f).withMaxResultSize(100, 100));

    assertEquals(Activity.RESULT_OK, crop.getResultCode());
    assertEquals(Uri.fromFile(out), UCrop.getOutput(crop.getResultIntent()));
    Bitmap result;
    try (FileInputStream written = new FileInputStream(out)) { // decodeFile needs java.io opened to Robolectric
      result = BitmapFactory.decodeStream(written);
    }
    assertEquals(100, result.getWidth());
    assertEquals(100, result.getHeight());
    for (int x : new int[] {1, 50, 98}) {
      int pixel = result.getPixel(x, 50);
      assertTrue("blue at " + x, Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }
  }

  @Test
  public void aMissingPictureEndsInAnError() {
    File missing = new File(folder.getRoot(), "gone.png");
    ShadowActivity crop = run(UCrop.of(Uri.fromFile(missing), Uri.fromFile(new File(folder.getRoot(), "x.jpg"))));
    assertEquals(UCrop.RESULT_ERROR, crop.getResultCode());
  }

  private static UCrop.Options jpeg90() {
    UCrop.Options options = new UCrop.Options();
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    options.setCompressionQuality(90);
    return options;
  }

  private static ShadowActivity run(UCrop request) {
    Intent intent = request.getIntent(RuntimeEnvironment.getApplication());
    return shadowOf(Robolectric.buildActivity(UCropActivity.class, intent).setup().get());
  }
}
