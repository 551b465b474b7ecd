/*
 * Subclass of RemoteViews that converts integer ids before they reach the framework. Every view id
 * goes through PluginKeyGetter.getHostViewId, and layout ids go through getHostLayoutId. Arguments
 * that are resource or attribute ids go through getHostResourceId; these include drawables,
 * strings, colors, dimensions, attrs and the second id of the pairing setters. Plain values such
 * as pixel sizes, color ints, units, indices and the app widget id pass through unchanged. The
 * superclass stores the converted ids, so parceling, cloning and inflation all see converted
 * values. apply and reapply replace the caller's Context with the host context from
 * ShadowManager's shadow application.
 */
package com.tencent.shadow.core.runtime.container;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.tencent.shadow.wrapper.ShadowManager;

import java.util.Map;

/**
 * Each override keeps the superclass signature, so plugin code that holds an instance only as a
 * RemoteViews still reaches these conversions through dynamic dispatch. Only addStableView and
 * addView below are overloads rather than overrides.
 */
public class PluginRemoteViews extends RemoteViews {

    /**
     * Takes the parcel as is; no id read from it passes through PluginKeyGetter here.
     */
    public PluginRemoteViews(Parcel parcel) {
        super(parcel);
    }

    /**
     * Copy constructor: the source's stored ids are kept exactly as the source recorded them, with
     * no conversion at this point.
     */
    public PluginRemoteViews(RemoteViews src) {
        super(src);
    }

    /**
     * Both layouts are used unconverted; only ids that were recorded through PluginRemoteViews
     * setters or constructors are already converted.
     */
    public PluginRemoteViews(RemoteViews landscape, RemoteViews portrait) {
        super(landscape, portrait);
    }

    /**
     * layoutId is converted before the superclass stores it, so getLayoutId later returns
     * getHostLayoutId(layoutId), not the argument. For example, new PluginRemoteViews(pkg, L)
     * stores getHostLayoutId(L).
     */
    public PluginRemoteViews(String packageName, int layoutId) {
        super(packageName, PluginKeyGetter.getHostLayoutId(layoutId));
    }

    /**
     * Uses two different converters: layoutId goes through getHostLayoutId and viewId goes through
     * getHostViewId.
     */
    public PluginRemoteViews(String packageName, int layoutId, int viewId) {
        super(packageName, PluginKeyGetter.getHostLayoutId(layoutId), PluginKeyGetter.getHostViewId(viewId));
    }

    /**
     * The mapped RemoteViews are passed on as given; nothing in the map is converted here.
     */
    public PluginRemoteViews(Map<SizeF, RemoteViews> sizeViewMapping) {
        super(sizeViewMapping);
    }


    /**
     * This is an overload, not an override, because it takes PluginRemoteViews. A call whose
     * nestedView has the static type RemoteViews binds to the superclass method, and viewId is
     * then not converted. Only the parent's viewId changes here; nestedView keeps whatever ids its
     * own setters stored.
     */
    public void addStableView(int viewId, PluginRemoteViews nestedView, int flags) {
        super.addStableView(PluginKeyGetter.getHostViewId(viewId), nestedView, flags);
    }

    /**
     * Same overload rule as addStableView: viewId is converted only when nestedView is statically
     * typed as PluginRemoteViews.
     */
    public void addView(int viewId, PluginRemoteViews nestedView) {
        super.addView(PluginKeyGetter.getHostViewId(viewId), nestedView);
    }

    /**
     * The context argument is ignored: inflation is handed the host context from ShadowManager's
     * shadow application instead of the caller's. parent is passed through unchanged.
     */
    @Override
    public View apply(Context context, ViewGroup parent) {
        return super.apply(ShadowManager.getInstance().getShadowApplication().getHostContext(), parent);
    }

    @Override
    public RemoteViews clone() {
        // Pure delegation; the copy carries the ids already converted in this instance, and its
        // declared type is RemoteViews.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public int getLayoutId() {
        // Returns the layout id the superclass stored, which for the two id-taking constructors is
        // the converted id rather than the caller's argument.
        return super.getLayoutId();
    }

    @Override
    public String getPackage() {
        return super.getPackage();
    }

    @Override
    public int getViewId() {
        // Likewise returns the stored, converted view id when the three-argument constructor was
        // used.
        return super.getViewId();
    }

    @Override
    public boolean onLoadClass(Class clazz) {
        // Delegates unchanged; which view classes inflation accepts is left entirely to the
        // superclass.
        return super.onLoadClass(clazz);
    }

    @Override
    public void reapply(Context context, View v) {
        // Same context swap as apply: the caller's context is discarded in favour of the host
        // context, and v is forwarded untouched.
        super.reapply(ShadowManager.getInstance().getShadowApplication().getHostContext(), v);
    }

    @Override
    public void removeAllViews(int viewId) {
        // Only the container's view id is converted; the nested views being removed are not looked
        // at.
        super.removeAllViews(PluginKeyGetter.getHostViewId(viewId));
    }

    @Override
    public void setAccessibilityTraversalAfter(int viewId, int nextId) {
        // viewId goes through getHostViewId, but the second id goes through getHostResourceId.
        // setAccessibilityTraversalBefore, setEmptyView, setLabelFor and setRadioGroupChecked
        // split their ids the same way.
        super.setAccessibilityTraversalAfter(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(nextId));
    }

    @Override
    public void setAccessibilityTraversalBefore(int viewId, int nextId) {
        super.setAccessibilityTraversalBefore(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(nextId));
    }

    @Override
    public void setBitmap(int viewId, String methodName, Bitmap value) {
        // In the reflective setters that take a methodName, only viewId is converted; methodName
        // and an object value are forwarded as given.
        super.setBitmap(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setBlendMode(int viewId, String methodName, BlendMode value) {
        super.setBlendMode(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setBoolean(int viewId, String methodName, boolean value) {
        super.setBoolean(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setBundle(int viewId, String methodName, Bundle value) {
        super.setBundle(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setByte(int viewId, String methodName, byte value) {
        super.setByte(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setChar(int viewId, String methodName, char value) {
        super.setChar(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setCharSequence(int viewId, String methodName, CharSequence value) {
        super.setCharSequence(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setCharSequence(int viewId, String methodName, int stringResource) {
        // The last int here is a string resource id, so it is converted with getHostResourceId.
        // The CharSequence overload above forwards its text unchanged.
        super.setCharSequence(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(stringResource));
    }

    @Override
    public void setCharSequenceAttr(int viewId, String methodName, int attr) {
        // attr is an attribute id and is converted like a resource id.
        super.setCharSequenceAttr(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setChronometer(int chronometerId, long base, String format, boolean started) {
        // chronometerId is a view id; base, format and started are forwarded unchanged.
        super.setChronometer(PluginKeyGetter.getHostViewId(chronometerId), base, format, started);
    }

    @Override
    public void setChronometerCountDown(int chronometerId, boolean isCountDown) {
        super.setChronometerCountDown(PluginKeyGetter.getHostViewId(chronometerId), isCountDown);
    }

    @Override
    public void setColor(int viewId, String methodName, int value) {
        // The int here is a color resource id and is converted. setColorInt and setTextColor
        // instead take color values, which are forwarded unchanged. For example, setColor(v, m, R)
        // forwards getHostViewId(v), m, getHostResourceId(R).
        super.setColor(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(value));
    }

    @Override
    public void setColorAttr(int viewId, String methodName, int colorAttr) {
        super.setColorAttr(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(colorAttr));
    }

    @Override
    public void setColorInt(int viewId, String methodName, int defaultColor, int overlayColor) {
        // defaultColor and overlayColor are color values, not ids, so only viewId is converted.
        super.setColorInt(PluginKeyGetter.getHostViewId(viewId), methodName, defaultColor, overlayColor);
    }

    @Override
    public void setColorStateList(int viewId, String methodName, int value) {
        // The int overload converts its color-state-list resource id; the two ColorStateList
        // overloads below convert only viewId.
        super.setColorStateList(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(value));
    }

    @Override
    public void setColorStateList(int viewId, String methodName, ColorStateList value) {
        super.setColorStateList(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setColorStateList(int viewId, String methodName, ColorStateList defaultValue, ColorStateList overlayValue) {
        super.setColorStateList(PluginKeyGetter.getHostViewId(viewId), methodName, defaultValue, overlayValue);
    }

    @Override
    public void setColorStateListAttr(int viewId, String methodName, int colorAttr) {
        super.setColorStateListAttr(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(colorAttr));
    }

    @Override
    public void setCompoundButtonChecked(int viewId, boolean checked) {
        super.setCompoundButtonChecked(PluginKeyGetter.getHostViewId(viewId), checked);
    }

    @Override
    public void setContentDescription(int viewId, CharSequence contentDescription) {
        super.setContentDescription(PluginKeyGetter.getHostViewId(viewId), contentDescription);
    }

    @Override
    public void setDisplayedChild(int viewId, int childIndex) {
        // childIndex is a position among the children, not an id, so it is not converted.
        super.setDisplayedChild(PluginKeyGetter.getHostViewId(viewId), childIndex);
    }

    @Override
    public void setDouble(int viewId, String methodName, double value) {
        super.setDouble(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setEmptyView(int viewId, int emptyViewId) {
        // emptyViewId is converted with getHostResourceId, not getHostViewId.
        super.setEmptyView(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(emptyViewId));
    }

    @Override
    public void setFloat(int viewId, String methodName, float value) {
        super.setFloat(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setFloatDimen(int viewId, String methodName, float value, int units) {
        // value and units form a literal dimension and are forwarded unchanged. The dimenId
        // overload below converts its resource id.
        super.setFloatDimen(PluginKeyGetter.getHostViewId(viewId), methodName, value, units);
    }

    @Override
    public void setFloatDimen(int viewId, String methodName, int dimenId) {
        super.setFloatDimen(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setFloatDimenAttr(int viewId, String methodName, int attr) {
        super.setFloatDimenAttr(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setIcon(int viewId, String methodName, Icon value) {
        super.setIcon(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setIcon(int viewId, String methodName, Icon defaultValue, Icon overlayValue) {
        super.setIcon(PluginKeyGetter.getHostViewId(viewId), methodName, defaultValue, overlayValue);
    }

    @Override
    public void setImageViewBitmap(int viewId, Bitmap bitmap) {
        super.setImageViewBitmap(PluginKeyGetter.getHostViewId(viewId), bitmap);
    }

    @Override
    public void setImageViewIcon(int viewId, Icon icon) {
        super.setImageViewIcon(PluginKeyGetter.getHostViewId(viewId), icon);
    }

    @Override
    public void setImageViewResource(int viewId, int srcId) {
        // srcId is a drawable resource id and is converted; the Bitmap, Icon and Uri variants
        // around it convert only viewId.
        super.setImageViewResource(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(srcId));
    }

    @Override
    public void setImageViewUri(int viewId, Uri uri) {
        super.setImageViewUri(PluginKeyGetter.getHostViewId(viewId), uri);
    }

    @Override
    public void setInt(int viewId, String methodName, int value) {
        // value is forwarded unchanged whatever it encodes; only the dedicated resource and
        // attribute setters convert their value argument.
        super.setInt(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setIntDimen(int viewId, String methodName, float value, int units) {
        super.setIntDimen(PluginKeyGetter.getHostViewId(viewId), methodName, value, units);
    }

    @Override
    public void setIntDimen(int viewId, String methodName, int dimenId) {
        super.setIntDimen(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setIntDimenAttr(int viewId, String methodName, int attr) {
        super.setIntDimenAttr(PluginKeyGetter.getHostViewId(viewId), methodName, PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setIntent(int viewId, String methodName, Intent value) {
        super.setIntent(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setLabelFor(int viewId, int labeledId) {
        super.setLabelFor(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(labeledId));
    }

    @Override
    public void setLightBackgroundLayoutId(int layoutId) {
        // Uses getHostLayoutId, the same converter as the layout-taking constructors.
        super.setLightBackgroundLayoutId(PluginKeyGetter.getHostLayoutId(layoutId));
    }

    @Override
    public void setLong(int viewId, String methodName, long value) {
        super.setLong(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setOnCheckedChangeResponse(int viewId, RemoteResponse response) {
        // The response, intents and pending intents in this group are forwarded as given; only the
        // view id is converted.
        super.setOnCheckedChangeResponse(PluginKeyGetter.getHostViewId(viewId), response);
    }

    @Override
    public void setOnClickFillInIntent(int viewId, Intent fillInIntent) {
        super.setOnClickFillInIntent(PluginKeyGetter.getHostViewId(viewId), fillInIntent);
    }

    @Override
    public void setOnClickPendingIntent(int viewId, PendingIntent pendingIntent) {
        super.setOnClickPendingIntent(PluginKeyGetter.getHostViewId(viewId), pendingIntent);
    }

    @Override
    public void setOnClickResponse(int viewId, RemoteResponse response) {
        super.setOnClickResponse(PluginKeyGetter.getHostViewId(viewId), response);
    }

    @Override
    public void setPendingIntentTemplate(int viewId, PendingIntent pendingIntentTemplate) {
        super.setPendingIntentTemplate(PluginKeyGetter.getHostViewId(viewId), pendingIntentTemplate);
    }

    @Override
    public void setProgressBar(int viewId, int max, int progress, boolean indeterminate) {
        // max, progress and indeterminate are plain values and are forwarded unchanged.
        super.setProgressBar(PluginKeyGetter.getHostViewId(viewId), max, progress, indeterminate);
    }

    @Override
    public void setRadioGroupChecked(int viewId, int checkedId) {
        super.setRadioGroupChecked(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(checkedId));
    }

    @Override
    public void setRelativeScrollPosition(int viewId, int offset) {
        super.setRelativeScrollPosition(PluginKeyGetter.getHostViewId(viewId), offset);
    }

    @Override
    public void setRemoteAdapter(int appWidgetId, int viewId, Intent intent) {
        // appWidgetId identifies a widget instance, not a resource, so it is forwarded unchanged.
        super.setRemoteAdapter(appWidgetId, PluginKeyGetter.getHostViewId(viewId), intent);
    }

    @Override
    public void setRemoteAdapter(int viewId, Intent intent) {
        super.setRemoteAdapter(PluginKeyGetter.getHostViewId(viewId), intent);
    }

    @Override
    public void setRemoteAdapter(int viewId, RemoteCollectionItems items) {
        super.setRemoteAdapter(PluginKeyGetter.getHostViewId(viewId), items);
    }

    @Override
    public void setScrollPosition(int viewId, int position) {
        super.setScrollPosition(PluginKeyGetter.getHostViewId(viewId), position);
    }

    @Override
    public void setShort(int viewId, String methodName, short value) {
        super.setShort(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setString(int viewId, String methodName, String value) {
        super.setString(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setTextColor(int viewId, int color) {
        // color is a color value, not a resource id, so it is forwarded unchanged.
        super.setTextColor(PluginKeyGetter.getHostViewId(viewId), color);
    }

    @Override
    public void setTextViewCompoundDrawables(int viewId, int left, int top, int right, int bottom) {
        // Each of the four drawable ids is converted separately. For example, (l, t, r, b) becomes
        // getHostResourceId applied to l, t, r and b in turn.
        super.setTextViewCompoundDrawables(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(left), PluginKeyGetter.getHostResourceId(top), PluginKeyGetter.getHostResourceId(right), PluginKeyGetter.getHostResourceId(bottom));
    }

    @Override
    public void setTextViewCompoundDrawablesRelative(int viewId, int start, int top, int end, int bottom) {
        super.setTextViewCompoundDrawablesRelative(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(start), PluginKeyGetter.getHostResourceId(top), PluginKeyGetter.getHostResourceId(end), PluginKeyGetter.getHostResourceId(bottom));
    }

    @Override
    public void setTextViewText(int viewId, CharSequence text) {
        super.setTextViewText(PluginKeyGetter.getHostViewId(viewId), text);
    }

    @Override
    public void setTextViewTextSize(int viewId, int units, float size) {
        // units and size are forwarded unchanged.
        super.setTextViewTextSize(PluginKeyGetter.getHostViewId(viewId), units, size);
    }

    @Override
    public void setUri(int viewId, String methodName, Uri value) {
        super.setUri(PluginKeyGetter.getHostViewId(viewId), methodName, value);
    }

    @Override
    public void setViewLayoutHeight(int viewId, float height, int units) {
        // Literal sizes with units are forwarded unchanged; the Attr and Dimen variants below
        // convert their id argument, and edge is never converted.
        super.setViewLayoutHeight(PluginKeyGetter.getHostViewId(viewId), height, units);
    }

    @Override
    public void setViewLayoutHeightAttr(int viewId, int attr) {
        super.setViewLayoutHeightAttr(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setViewLayoutHeightDimen(int viewId, int dimenId) {
        super.setViewLayoutHeightDimen(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setViewLayoutMargin(int viewId, int edge, float value, int units) {
        super.setViewLayoutMargin(PluginKeyGetter.getHostViewId(viewId), edge, value, units);
    }

    @Override
    public void setViewLayoutMarginAttr(int viewId, int edge, int attr) {
        super.setViewLayoutMarginAttr(PluginKeyGetter.getHostViewId(viewId), edge, PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setViewLayoutMarginDimen(int viewId, int edge, int dimenId) {
        super.setViewLayoutMarginDimen(PluginKeyGetter.getHostViewId(viewId), edge, PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setViewLayoutWidth(int viewId, float width, int units) {
        super.setViewLayoutWidth(PluginKeyGetter.getHostViewId(viewId), width, units);
    }

    @Override
    public void setViewLayoutWidthAttr(int viewId, int attr) {
        super.setViewLayoutWidthAttr(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setViewLayoutWidthDimen(int viewId, int dimenId) {
        super.setViewLayoutWidthDimen(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setViewOutlinePreferredRadius(int viewId, float radius, int units) {
        super.setViewOutlinePreferredRadius(PluginKeyGetter.getHostViewId(viewId), radius, units);
    }

    @Override
    public void setViewOutlinePreferredRadiusAttr(int viewId, int attr) {
        super.setViewOutlinePreferredRadiusAttr(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(attr));
    }

    @Override
    public void setViewOutlinePreferredRadiusDimen(int viewId, int dimenId) {
        super.setViewOutlinePreferredRadiusDimen(PluginKeyGetter.getHostViewId(viewId), PluginKeyGetter.getHostResourceId(dimenId));
    }

    @Override
    public void setViewPadding(int viewId, int left, int top, int right, int bottom) {
        // Padding values are pixel amounts and are forwarded unchanged.
        super.setViewPadding(PluginKeyGetter.getHostViewId(viewId), left, top, right, bottom);
    }

    @Override
    public void setViewVisibility(int viewId, int visibility) {
        // visibility is a View visibility constant, not an id.
        super.setViewVisibility(PluginKeyGetter.getHostViewId(viewId), visibility);
    }

    @Override
    public void showNext(int viewId) {
        // Only the flipper's view id is converted; showPrevious below works the same way.
        super.showNext(PluginKeyGetter.getHostViewId(viewId));
    }

    @Override
    public void showPrevious(int viewId) {
        super.showPrevious(PluginKeyGetter.getHostViewId(viewId));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ids the superclass recorded, which are already converted. The Parcel
        // constructor reads them back without converting them again, so an id is never converted
        // twice on a round trip.
        super.writeToParcel(dest, flags);
    }
}
