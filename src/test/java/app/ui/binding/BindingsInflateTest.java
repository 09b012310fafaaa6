/*
 * Checks each view binding class in app/ui/binding against its layout. The class name is read from
 * each file name, every public three-argument method starting with "inflate" is called, and every
 * public instance field of the result must be non-null. AuthBinding covers two layouts, so it is
 * held to its five fields per layout rather than to all of them. The total number of inflated
 * layouts is pinned, so adding or removing a layout changes the expected count. A second test
 * checks that the success animation decodes as an animated image.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yumasoft.ypos.aist.customer.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  /**
   * The app theme is applied, so layouts that use theme attributes can resolve them.
   */
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

  @Test
  public void everyLayoutInflatesThroughItsBinding() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(context);
    FrameLayout parent = new FrameLayout(context);
    int layouts = 0;
    // The path is relative to the working directory, so the test needs the module directory as its
    // working directory. Each file name, minus .java, must name a class in app.ui.binding, or
    // Class.forName throws.
    for (File source : new File("src/main/java/app/ui/binding").listFiles()) {
      String name = source.getName().replace(".java", "");
      Class<?> binding = Class.forName("app.ui.binding." + name);
      // AuthBinding binds two layouts: inflate (auth_f) and inflateAuthA (auth_a)
      for (Method inflate : binding.getMethods()) {
        // getMethods includes only public methods; any inflate method with another parameter count
        // is skipped.
        if (!inflate.getName().startsWith("inflate") || inflate.getParameterCount() != 3) {
          continue;
        }
        // The methods are called on null, so they must be static. Passing false keeps the view out
        // of the parent, which then only supplies layout params.
        Object bound = inflate.invoke(null, inflater, parent, false);
        layouts++;
        int fields = 0;
        int set = 0;
        for (Field field : binding.getFields()) {
          // Static fields are not views, so they are left out of the count.
          if (!Modifier.isStatic(field.getModifiers())) {
            fields++;
            set += field.get(bound) != null ? 1 : 0;
          }
        }
        // An AuthBinding sets the five fields of the layout it was bound to
        assertEquals(name + "." + inflate.getName(), binding == AuthBinding.class ? 5 : fields, set);
      }
    }
    // The sum of inflated layouts over all binding classes must be exactly 248.
    assertEquals(248, layouts);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void successAnimationIsAnAnimatedImage() throws Exception {
    // The cast is the check itself: any other drawable type throws a ClassCastException. Native
    // graphics mode makes the image really decode.
    assertNotNull((AnimatedImageDrawable) ImageDecoder.decodeDrawable(
        ImageDecoder.createSource(context.getResources(), R.drawable.ic_success_anim)));
  }
}
