/*
 * Show draws one column over the whole window, with the message text centred above a full-width OK
 * button. Pressing the button calls the activity's onBackPressed, so what happens next is up to
 * that activity's back handling. Nothing is remembered between recompositions; colours and the OK
 * label are read from resources each time.
 */
package app.network

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yumasoft.ypos.aist.customer.R

/**
 * A full-screen error for Compose screens: the message in the middle of the window and an OK
 * button that leaves the screen (the activity's back action).
 */
object ErrorScreen {

    @Composable
    fun Show(activity: Activity, message: String) {
        // background comes before padding in the chain, so the window colour also fills the 20 dp
        // margin and covers the screen edge to edge.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.window_background))
                .fillMaxSize()
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 40 dp bottom padding is the only gap between the message and the button.
            Text(
                text = message,
                modifier = Modifier.padding(bottom = 40.dp),
                color = colorResource(id = R.color.text_color),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
            // The 20 dp corner radius is less than half the 50 dp height, so the button's ends are
            // rounded corners, not full semicircles.
            Button(
                onClick = { activity.onBackPressed() },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.accent),
                    contentColor = colorResource(id = R.color.text_primary_inverse)
                )
            ) {
                // This is the same OK string resource that Dialogs uses for its buttons.
                Text(text = stringResource(id = R.string.ok_button_text))
            }
        }
    }
}
