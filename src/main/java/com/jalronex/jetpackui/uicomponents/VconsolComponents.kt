/*
 * Material wrappers that give the app's screens one look: icons, images, buttons, dividers, cards,
 * check boxes, presence dots and icon rows, drawn in AppTheme colours. Several of them accept the
 * same value under many parameter names. firstGiven, firstColor and firstSize pick the first one
 * that is set, and the main parameter serves as the fallback. Colours left Unspecified become
 * theme colours through takeOrElse.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.theming.AppTheme

/** An icon drawn from a painter, tinted by its colour filter. Aliases follow the main parameters. */
@Composable
fun vconsolIcon(
    painter: Painter? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    painterResource: Painter? = null, icon: Painter? = null, image: Painter? = null,
    imageVector: Painter? = null, drawableId: Painter? = null, drawableRes: Painter? = null,
    res: Painter? = null, resourceId: Painter? = null, iconImage: Painter? = null,
    iconDrawable: Painter? = null,
    imageModifier: Modifier? = null,
    scale: ContentScale? = null,
    tint: ColorFilter? = null, colorFiltering: ColorFilter? = null, colorImage: ColorFilter? = null,
    tintColor: ColorFilter? = null, colorTint: ColorFilter? = null, colorfilter: ColorFilter? = null,
    filter: ColorFilter? = null, iconTint: ColorFilter? = null,
) {
    // The first non-null painter wins in parameter order, so painter beats every alias. If none is
    // given, nothing is drawn at all.
    val shown = firstGiven(painter, painterResource, icon, image, imageVector, drawableId, drawableRes, res,
        resourceId, iconImage, iconDrawable) ?: return
    // imageModifier, if given, is chained after modifier, and scale overrides contentScale. The
    // colour filter is the first non-null of colorFilter and its aliases, or no filter.
    Image(
        painter = shown,
        contentDescription = null,
        modifier = modifier.then(imageModifier ?: Modifier),
        contentScale = scale ?: contentScale,
        colorFilter = firstGiven(colorFilter, tint, colorFiltering, colorImage, tintColor, colorTint, colorfilter,
            filter, iconTint),
    )
}

/** A picture drawn in its own colours. */
@Composable
fun vconsolImageView(
    painter: Painter? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    image: Painter? = null, imageSourceWrapper: Painter? = null, imageresource: Painter? = null,
    imageResource: Painter? = null, resId: Painter? = null,
    imageModifier: Modifier? = null,
) {
    // The painter is chosen by the same rule as in vconsolIcon. No colour filter is passed, so the
    // picture keeps its own colours.
    val shown = firstGiven(painter, image, imageSourceWrapper, imageresource, imageResource, resId) ?: return
    Image(shown, null, modifier.then(imageModifier ?: Modifier), contentScale = contentScale)
}

/**
 * The app's filled button: brand colour with static text unless told otherwise, an optional icon
 * before the label. The click handler comes last so it can follow the call as a lambda.
 */
@Composable
fun vconsolButton(
    text: String = "",
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    isIcon: Boolean = false,
    iconResID: Int = 0,
    textSize: TextUnit = TextUnit.Unspecified,
    buttonText: String? = null, buttonTitle: String? = null, title: String? = null, label: String? = null,
    bgColor: Color? = null, backGroundColour: Color? = null, buttonColor: Color? = null, color: Color? = null,
    contentColor: Color? = null, txtColor: Color? = null, siTextColor: Color? = null,
    sizeHeight: TextUnit = TextUnit.Unspecified,
    clickActionHandler: (() -> Unit)? = null, onButtonClick: (() -> Unit)? = null,
    ontap: (() -> Unit)? = null, onView: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // Aliased handlers beat onClick when they are given. Passing both ontap and onClick runs only
    // ontap.
    val click = firstGiven(clickActionHandler, onButtonClick, ontap, onView) ?: onClick
    // The label is the first non-null of buttonText, buttonTitle, title and label; otherwise it is
    // text, which defaults to an empty label.
    val shown = firstGiven(buttonText, buttonTitle, title, label) ?: text
    // firstColor skips nulls and Unspecified, so textColor's Unspecified default lets contentColor
    // through. If every colour is unset, staticTxtPrimary is used. The same colour tints both the
    // icon and the label.
    val foreground = firstColor(textColor, contentColor, txtColor, siTextColor).takeOrElse { AppTheme.colors.staticTxtPrimary }
    // Corners are fixed at 8dp and elevation is zero. The background resolves the same way as the
    // text colour but falls back to bgBrandPrimary.
    Button(
        onClick = click,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = firstColor(backgroundColor, bgColor, backGroundColour, buttonColor, color)
                .takeOrElse { AppTheme.colors.bgBrandPrimary },
            contentColor = foreground,
        ),
    ) {
        // Both conditions are needed. isIcon with the default iconResID of 0 draws no icon, since
        // 0 is Android's null resource id.
        if (isIcon && iconResID != 0) {
            Icon(painterResource(iconResID), null, Modifier.size(20.dp), tint = foreground)
            Spacer(Modifier.width(8.dp))
        }
        // The size is textSize unless it is Unspecified, then sizeHeight; if both are unset,
        // vconsolTextview uses the normal text size. The label stays on one line, and longer
        // labels end in an ellipsis.
        vconsolTextview(text = shown, fontSize = firstSize(textSize, sizeHeight), color = foreground, maxLines = 1)
    }
}

/** A plain text button on a given background. */
@Composable
fun CustomButton(
    text: String? = null,
    onClick: () -> Unit,
    textId: String? = null,
    background: Color = AppTheme.colors.bgSecondary,
    textColor: Color = AppTheme.colors.txtPrimary,
) = vconsolButton(text = text ?: textId ?: "", backgroundColor = background, textColor = textColor, onClick = onClick)

/** A thin horizontal rule in the secondary background colour. */
@Composable
fun vconsolDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = AppTheme.colors.bgSecondary,
    height: Dp? = null, dividerHeight: Dp? = null,
    modifierDivider: Modifier? = null,
) = Divider(modifier.then(modifierDivider ?: Modifier), color, firstGiven(height, dividerHeight) ?: thickness)

/**
 * Draws the same divider with every default except the modifier.
 */
@Composable
fun VconsoleDivider(modifier: Modifier = Modifier) = vconsolDivider(modifier)

/** A rounded card; it is clickable only when a click handler is given. */
@Composable
fun vconsolCardView(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.bgSecondary,
    onClick: (() -> Unit)? = null,
    onClicked: (() -> Unit)? = null,
    onclick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The click is the first non-null of the three handlers. With none given, the card gets no
    // clickable modifier, so it shows no ripple and has no click semantics.
    val click = firstGiven(onClick, onClicked, onclick)
    Card(
        modifier = if (click != null) modifier.clickable(onClick = click) else modifier,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = backgroundColor,
        contentColor = AppTheme.colors.txtPrimary,
        elevation = 0.dp,
        content = content,
    )
}

/** A check box with its label to the right; tapping the label toggles it too. */
@Composable
fun vconsolCheckbox(
    text: String,
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The Row handles taps on the label by calling onCheckedChange(!checked), and the Checkbox
    // reports its own taps with the new value, so both paths send the toggled value. Neither path
    // stores that value: the caller must update checked, or the box will not change.
    Row(
        modifier = modifier.clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.bgBrandPrimary,
                uncheckedColor = AppTheme.colors.txtSecondary,
            ),
        )
        vconsolTextview(text = text)
    }
}

/**
 * The presence dot drawn on an avatar: green when online, grey otherwise. [lastSeen] is the time
 * the user was last online, kept for callers that pass it.
 */
@Composable
fun userOnlineStatusCompose(
    online: Boolean?,
    lastSeen: Long? = null,
    size: Dp = 12.dp,
) {
    // The dot is bgSuccess only when online is true; false and null both give bgQuinary. A 1dp
    // ring in bgPrimary is drawn around the dot.
    Box(
        Modifier
            .size(size)
            .background(if (online == true) AppTheme.colors.bgSuccess else AppTheme.colors.bgQuinary, CircleShape)
            .border(1.dp, AppTheme.colors.bgPrimary, CircleShape)
    )
}

/**
 * This overload wraps the dot in a Box that carries the caller's modifier. isOnline is passed on
 * as online, and lastSeen is left null.
 */
@Composable
fun userOnlineStatusCompose(isOnline: Boolean?, modifier: Modifier, size: Dp = 12.dp) =
    Box(modifier) { userOnlineStatusCompose(online = isOnline, size = size) }

/** A row with an optional icon and a label; the whole row takes the click. */
@Composable
fun textWithIcon(
    icon: Painter? = null,
    contentDescription: String? = null,
    text: String,
    iconColor: Color = Color.Unspecified,
    textColor: Color = AppTheme.colors.txtPrimary,
    painter: Painter? = null,
    color: Color = Color.Transparent,
    onItemClick: (() -> Unit)? = null,
    onClicked: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // The click is onItemClick, then onClicked, then onClick, which defaults to doing nothing, so
    // the row is clickable in every case. Padding comes after clickable, so the 4dp inset lies
    // inside the tap area.
    Row(
        modifier = Modifier
            .background(color, RoundedCornerShape(8.dp))
            .clickable(onClick = firstGiven(onItemClick, onClicked) ?: onClick)
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (icon ?: painter)?.let {
            // icon wins over painter, and with neither only the label is drawn. With the default
            // iconColor of Unspecified, Icon draws the painter without a tint.
            Icon(it, contentDescription, Modifier.size(16.dp), tint = iconColor)
            Spacer(Modifier.width(4.dp))
        }
        // The label stays on one line, and longer text ends in an ellipsis.
        vconsolTextview(text = text, color = textColor, maxLines = 1)
    }
}
