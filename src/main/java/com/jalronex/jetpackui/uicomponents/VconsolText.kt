/*
 * Text helpers for the whole UI. The three first* functions resolve the aliased parameters used
 * here and in the component wrappers. vconsolTextview draws plain or HTML strings, falling back to
 * the theme colour and the normal size. highlight marks search matches; vconsolHighLightText shows
 * them, and vconsolLinkifyText lays clickable web links over the highlight spans.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Returns the first non-null argument in order, or null when all are null; for example,
 * firstGiven(null, b, c) returns b. Only null is skipped, so 0, false or "" count as given.
 */
internal fun <T> firstGiven(vararg values: T?): T? = values.firstOrNull { it != null }

/**
 * Each argument must be a TextUnit, or the cast throws. The first argument that is not Unspecified
 * wins, so (Unspecified, 14.sp, 18.sp) gives 14.sp; if all are unset, the result is Unspecified.
 */
internal fun firstSize(vararg values: Any): TextUnit =
    values.map { it as TextUnit }.firstOrNull { it.isSpecified } ?: TextUnit.Unspecified

/**
 * Nulls and Color.Unspecified are skipped alike, so (Unspecified, null, Red) gives Red. If all are
 * unset, the result is Unspecified, which callers turn into a theme colour with takeOrElse.
 */
internal fun firstColor(vararg values: Any?): Color =
    values.firstOrNull { it != null && it != Color.Unspecified } as Color? ?: Color.Unspecified

/**
 * The dimension's number is reused as sp, so a dimension holding 14dp gives 14.sp.
 */
@Composable
internal fun normalTextSize(): TextUnit = dimensionResource(R.dimen.normal_text_size).value.sp

/**
 * The app's text: primary text colour and normal size unless told otherwise, ellipsis past
 * maxLines. The screens pass the same values under several names, listed after softWrap.
 */
@Composable
fun vconsolTextview(
    text: String = "",
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    textDecoration: TextDecoration? = null,
    isHtml: Boolean = false,
    softWrap: Boolean = true,
    valueText: String? = null, textdata: String? = null, heading: String? = null,
    str: String? = null, value: String? = null, data: String? = null,
    textToDisplay: String? = null, textVal: String? = null, textId: String? = null,
    txtvalue: String? = null,
    textSize: TextUnit = TextUnit.Unspecified, textsize: TextUnit = TextUnit.Unspecified,
    textsize_: TextUnit = TextUnit.Unspecified, size: TextUnit = TextUnit.Unspecified,
    txtSize: TextUnit = TextUnit.Unspecified, textFont: TextUnit = TextUnit.Unspecified,
    textFontSize: TextUnit = TextUnit.Unspecified, textSizeSp: TextUnit = TextUnit.Unspecified,
    paddding: TextUnit = TextUnit.Unspecified, style: TextUnit = TextUnit.Unspecified,
    textAlignment: TextAlign? = null, align: TextAlign? = null, alignment: TextAlign? = null,
    textalign: TextAlign? = null, textAllignment: TextAlign? = null,
    fontAlignment: TextAlign? = null, horizontalAlignment: TextAlign? = null,
    textModifier: Modifier? = null, padding: Modifier? = null,
    maxLine: Int? = null, maxlines: Int? = null, lines: Int? = null,
    textColor: Color? = null, fontColor: Color? = null, textcolor: Color? = null,
    txtColor: Color? = null, overrideColor: Color? = null, colorId: Color? = null,
    fontWeightData: FontWeight? = null, fontWeightProperty: FontWeight? = null,
    fontWeightFont: FontWeight? = null, typeface: FontWeight? = null,
) {
    // The aliases are checked before text, so any non-null alias beats it, even an empty string.
    val shown = firstGiven(valueText, textdata, heading, str, value, data, textToDisplay, textVal, textId, txtvalue)
        ?: text
    // fontSize is checked first, then the size aliases. If all of them are Unspecified, the normal
    // size below applies.
    val size = firstSize(fontSize, textSize, textsize, textsize_, size, txtSize, textFont, textFontSize,
        textSizeSp, paddding, style)
    // textModifier wins over padding, and isHtml parses the string with fromHtml instead of
    // showing the tags literally. The line limit comes from the aliases, else maxLines (unlimited
    // by default), and cut text ends in an ellipsis.
    Text(
        text = if (isHtml) AnnotatedString.fromHtml(shown) else AnnotatedString(shown),
        modifier = modifier.then(textModifier ?: padding ?: Modifier),
        color = firstColor(color, textColor, fontColor, textcolor, txtColor, overrideColor, colorId)
            .takeOrElse { AppTheme.colors.txtPrimary },
        fontSize = if (size.isSpecified) size else normalTextSize(),
        fontStyle = fontStyle,
        fontWeight = firstGiven(fontWeight, fontWeightData, fontWeightProperty, fontWeightFont, typeface),
        textDecoration = textDecoration,
        textAlign = firstGiven(textAlign, textAlignment, align, alignment, textalign, textAllignment,
            fontAlignment, horizontalAlignment),
        overflow = TextOverflow.Ellipsis,
        softWrap = softWrap,
        maxLines = firstGiven(maxLine, maxlines, lines) ?: maxLines,
    )
}

/** Text whose spans the caller has already styled. */
@Composable
fun vconsolTextview(
    text: AnnotatedString,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
) {
    // The fallbacks match the String version, but there are no aliases and no HTML. Spans already
    // present in text keep their styles over these defaults.
    Text(
        text = text,
        modifier = modifier,
        color = color.takeOrElse { AppTheme.colors.txtPrimary },
        fontSize = if (fontSize.isSpecified) fontSize else normalTextSize(),
        fontWeight = fontWeight,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Forwards with the default colour, weight and line limit.
 */
@Composable
fun vconsolAnnotatedTextview(
    text: AnnotatedString,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    modifier: Modifier = Modifier,
) = vconsolTextview(text, fontSize, textAlign, modifier)

/** Marks every case-insensitive occurrence of [pattern] in [text] with [background]. */
internal fun highlight(text: String, pattern: String?, background: Color, ignoreCase: Boolean = true) =
    buildAnnotatedString {
        // The whole text is appended even when there is nothing to mark, so the result always
        // holds the full text.
        append(text)
        // An empty pattern returns early, since indexOf of an empty string matches at the same
        // position every time and the loop would never advance.
        if (pattern.isNullOrEmpty()) return@buildAnnotatedString
        var at = text.indexOf(pattern, 0, ignoreCase)
        // The search resumes after each match, so matches do not overlap. Pattern "aa" in "aaaa"
        // marks 0–2 and 2–4, never 1–3.
        while (at >= 0) {
            // The end offset passed to addStyle is exclusive.
            addStyle(SpanStyle(background = background), at, at + pattern.length)
            at = text.indexOf(pattern, at + pattern.length, ignoreCase)
        }
    }

/** A single line (a file name) with the search pattern marked. */
@Composable
fun vconsolHighLightText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    caseSensitive: Boolean = false,
    searchPattern: String? = null,
    highlightColor: Color = AppTheme.colors.bgWarning,
) {
    // caseSensitive is inverted into highlight's ignoreCase, so the default false matches
    // regardless of case.
    Text(
        text = highlight(text, searchPattern, highlightColor, !caseSensitive),
        modifier = modifier,
        color = AppTheme.colors.txtPrimary,
        fontSize = if (fontSize.isSpecified) fontSize else normalTextSize(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

private val webUrl = Regex("""(?i)\b((?:https?://|www\.)[^\s<>"]+[^\s<>".,;:!?)\]}'])""")

/**
 * Message text whose web addresses open in the browser. While messages are selected, a tap on an
 * address goes to [textMessageOnClick] instead, like a tap anywhere else on the message.
 */
@Composable
fun vconsolLinkifyText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    isMessageSelected: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color? = null,
    textMessageOnClick: () -> Unit = {},
    textMessageOnLongClick: () -> Unit = {},
    textHighlight: String? = null,
    backGroundColor: Color = AppTheme.colors.bgWarning,
) {
    val uriHandler = LocalUriHandler.current
    val linkColor = AppTheme.colors.txtBrandPrimary
    val shown = buildAnnotatedString {
        // The highlight spans go in first. The link ranges below use positions in the raw text,
        // and these line up because highlight appends the text unchanged.
        append(highlight(text, textHighlight, backGroundColor))
        webUrl.findAll(text).forEach { match ->
            val url = match.value.let { if (it.startsWith("www.", true)) "https://$it" else it }
            // The link's handler replaces default opening: while isMessageSelected is true it
            // calls textMessageOnClick, otherwise it opens url through the UriHandler. range.last
            // is inclusive, hence the +1.
            addLink(
                LinkAnnotation.Url(
                    url,
                    TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
                ) { if (isMessageSelected) textMessageOnClick() else uriHandler.openUri(url) },
                match.range.first, match.range.last + 1
            )
        }
    }
    // The colour is textColor, then color, then the theme's primary text colour, and the size
    // falls back to the normal size.
    BasicText(
        text = shown,
        modifier = modifier,
        style = TextStyle(
            color = firstColor(textColor, color).takeOrElse { AppTheme.colors.txtPrimary },
            fontSize = if (fontSize.isSpecified) fontSize else normalTextSize(),
        ),
    )
}

/**
 * This overload is for callers that pass value and fontColor. Highlight, size and the click
 * callbacks keep their defaults.
 */
@Composable
fun vconsolLinkifyText(
    modifier: Modifier = Modifier,
    value: String,
    fontColor: Color = Color.Unspecified,
    isMessageSelected: Boolean = false,
) = vconsolLinkifyText(modifier = modifier, text = value, color = fontColor, isMessageSelected = isMessageSelected)
