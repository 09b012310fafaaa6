package app.network

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Turns an android Spanned (such as the result of HtmlCompat.fromHtml) into a Compose
 * AnnotatedString with the same text. Character styles become SpanStyles over the same ranges:
 * bold/italic, underline, strike-through, text and background colours, relative and absolute
 * sizes, font families and super/subscript. A URLSpan is underlined and kept as a string
 * annotation tagged URL_TAG whose value is the link. Paragraph-level spans (bullets, quotes,
 * alignment) and images are dropped; their text stays.
 */
object SpannedConverter {

    /** The tag of the string annotations that hold the link of a URLSpan. */
    const val URL_TAG = "URL"

    @JvmStatic
    fun fromSpanned(spanned: Spanned): AnnotatedString {
        val builder = AnnotatedString.Builder(spanned.toString())
        for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            if (start < 0 || end <= start) continue
            if (span is URLSpan) {
                builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                span.url?.let { builder.addStringAnnotation(URL_TAG, it, start, end) }
                continue
            }
            val style = styleOf(span) ?: continue
            builder.addStyle(style, start, end)
        }
        return builder.toAnnotatedString()
    }

    /** The Compose style of one character span, or null for a span with no such style. */
    private fun styleOf(span: Any): SpanStyle? = when (span) {
        is StyleSpan -> when (span.style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            else -> null
        }
        is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
        is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
        is BackgroundColorSpan -> SpanStyle(background = Color(span.backgroundColor))
        is RelativeSizeSpan -> SpanStyle(fontSize = span.sizeChange.em)
        is AbsoluteSizeSpan -> SpanStyle(
            fontSize = if (span.dip) {
                span.size.sp
            } else {
                // A size in pixels: back to sp with the display's scaled density.
                (span.size / Resources.getSystem().displayMetrics.scaledDensity).sp
            }
        )
        is TypefaceSpan -> fontFamilyOf(span.family)?.let { SpanStyle(fontFamily = it) }
        is SuperscriptSpan -> SpanStyle(baselineShift = BaselineShift.Superscript)
        is SubscriptSpan -> SpanStyle(baselineShift = BaselineShift.Subscript)
        else -> null
    }

    /** The generic font family a TypefaceSpan names (as Html's <tt> gives "monospace"). */
    private fun fontFamilyOf(family: String?): FontFamily? = when (family) {
        "monospace" -> FontFamily.Monospace
        "serif" -> FontFamily.Serif
        "sans-serif" -> FontFamily.SansSerif
        "cursive" -> FontFamily.Cursive
        else -> null
    }
}
