/*
 * Shows a legal document, loaded from a URL, in a fragment whose UI is built with Compose. The
 * factory turns LegalDocumentArgs into a JSON string in the arguments bundle, and onCreateView
 * parses it back before building a ComposeView. That view creates a WebLegalViewModel over a
 * LegalRepository for the document URL. renderContent then chooses among a loading column,
 * scrollable HTML with an OK button, and an error screen, based on the view model's content and
 * isLoading values. Both the OK button and the case where the arguments parse to null leave
 * through the activity's back press.
 */
package app.auth.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.mirotra.customer.core.auth.phone.LegalDocumentArgs
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.yumasoft.ypos.aist.customer.R
import app.ui.fragment.BaseFragment
import app.legal.data.LegalRepository
import app.legal.model.WebLegalViewModel
import app.network.ErrorScreen
import app.network.SpannedConverter

/**
 * Analytics or logging code gets this screen's name from the tag field through getScreenName.
 */
class ShowWebFragment : BaseFragment() {

    private val tag = "ShowWebFragment"
    /**
     * Set in onCreateView from the argument JSON and read inside the setContent lambda for the
     * title and URL.
     */
    private var params: LegalDocumentArgs? = null

    companion object {
        @JvmStatic
        fun newInstance(params: LegalDocumentArgs): Fragment {
            return ShowWebFragment().apply {
                arguments = Bundle().apply {
                    val paramsJson = JsonUtils.getGson().toJson(params)
                    putString(
                        "extra_auth_web_view_params",
                        paramsJson
                    )
                }
            }
        }
    }


    override fun getScreenName() = tag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        prepareView()
        // If the key is absent, "{}" is used, so Gson still gets a JSON object to parse.
        val paramsJson = requireArguments().getString("extra_auth_web_view_params", "{}")
        params =
            JsonUtils.getGson().fromJson(paramsJson, LegalDocumentArgs::class.java)
        // When Gson returns null, the screen asks the hosting activity to go back.
        if (params == null) {
            requireActivity().onBackPressed()
        }
        return ComposeView(requireContext()).apply {
            // Disposal is tied to the fragment's view lifecycle, so the composition is released
            // when the fragment's view is destroyed rather than when the view is detached from its
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                renderContent(
                    title = params!!.title,
                    viewModel = WebLegalViewModel(
                        LegalRepository(params!!.url)
                    )
                )
            }
        }
    }

    @Composable
    fun renderOkButton() {
        // Closing the document uses the same back-press path as the failed-arguments case in
        // onCreateView.
        Button(
            onClick = { requireActivity().onBackPressed() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.accent),
                contentColor = colorResource(id = R.color.text_primary_inverse)
            )
        ) {
            // The label comes from the fragment's getString, not Compose's stringResource, so it
            // is resolved from the fragment's context.
            Text(text = getString(R.string.ok_button_text))
        }
    }

    @Composable
    fun renderMessage(loadingText: String, fontSize: Int, bottomPadding: Int) {
        Text(
            text = loadingText,
            modifier = Modifier.padding(bottom = bottomPadding.dp),
            color = colorResource(R.color.text_color),
            fontSize = fontSize.sp,
        )
    }

    @Composable
    fun renderLoadingState(title: String) {
        renderMessage(
            loadingText = stringResource(id = R.string.loading),
            fontSize = 20,
            bottomPadding = 10
        )
        renderMessage(
            loadingText = title,
            fontSize = 20,
            bottomPadding = 40
        )

        CircularProgressIndicator(
            modifier = Modifier.padding(bottom = 40.dp),
            color = colorResource(R.color.accent),
            strokeWidth = 4.dp
        )
    }

    @Composable
    fun renderContent(title: String, viewModel: WebLegalViewModel) {
        val scrollState = rememberScrollState()

        // Shown only while content is empty, so it and the next block are never both visible for
        // the same content value.
        AnimatedVisibility(visible = viewModel.content.isEmpty()) {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.window_background))
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                renderLoadingState(title)
            }
        }

        // Once content is non-empty, the document fades in and the loading column above leaves.
        AnimatedVisibility(
            visible = viewModel.content.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.window_background))
            ) {
                // The document scrolls above the button, which stays at the bottom
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    // The HTML sits in the weighted, scrolling column, so long documents scroll
                    // while the OK button row below keeps its place.
                    renderHtml(viewModel.content)
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    renderOkButton()
                }
            }
        }

        // The network error screen is shown whenever isLoading is true, independent of the two
        // blocks above.
        AnimatedVisibility(visible = viewModel.isLoading) {
            ErrorScreen.Show(
                requireActivity(),
                stringResource(R.string.please_check_network_connection)
            )
        }

        // Runs after every successful composition
        SideEffect {
            viewModel.loadLegalInfo()
        }
    }

    @Composable
    fun renderHtml(text: String) {
        DisableSelection {
            // Legacy mode separates block-level HTML elements with two newlines; the resulting
            // Spanned is converted by SpannedConverter into text that Compose's Text can draw.
            val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            Text(
                text = SpannedConverter.fromSpanned(spanned),
                modifier = Modifier.padding(16.dp),
                color = colorResource(R.color.text_color)
            )
        }
    }
}
