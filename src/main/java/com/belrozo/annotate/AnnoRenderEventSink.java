/*
 * Receives drawing callbacks for one annotation layer, builds a Paint for each and posts it with
 * its arguments as a Message to its AnnoRenderImplement. Serialized draw lists arrive through
 * receiveDrawInfoList, which parses them and dispatches each entry to the matching draw method,
 * unless the caching helper is active. Transform, bitmap and pick-status calls are forwarded
 * straight to the renderer or the caching helper. The handle set in the constructor is cleared by
 * release, and finalize uninits it only if release has not already set it to zero.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnoGradientBrush;
import com.belrozo.annotate.render.AnnoPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;

public class AnnoRenderEventSink implements ZmAnnotationInstance.IAnnoModule {
    private static final String TAG = "Annotate_Log_AnnoRenderEventSink";
    /**
     * One dash effect (10 px on, 10 px off, phase 1) is shared by every AnnoUtil.getPaint call;
     * getPaint's last argument decides whether it applies.
     */
    private final PathEffect mEffects;
    /**
     * Zero means init failed or release already ran, and release and finalize both test it, so
     * release followed by finalize does not uninit twice.
     */
    private long mNativeHandle;
    private final AnnoRenderImplement mAnnoRender;

    public AnnoRenderEventSink(AnnoLayerType type) {
        super();
        this.mEffects = new DashPathEffect(new float[]{10f, 10f}, 1f);
        this.mNativeHandle = 0;
        // The renderer is created before init, so it exists even when init throws.
        this.mAnnoRender = new AnnoRenderImplement(type);
        ZMLog.e("Annotate_Log_AnnoRenderEventSink", "init AnnoRenderEventSink");
        // An init failure is caught and only logged; the handle stays 0 and the sink still
        // forwards messages to the renderer.
        try {
            this.mNativeHandle = this.nativeInit();
        } catch (Throwable e) {
            ZMLog.e("Annotate_Log_AnnoRenderEventSink", "init AnnoRenderEventSink failed");
        }
    }

    /**
     * Every draw operation goes through here: msg.what holds the operation id and the Bundle its
     * arguments, so the receiver has to unpack each id in the layout of the packBundle overload
     * used for it.
     */
    private void sendEventSinkMessage(int msgId, Bundle bundle) {
        Message msg = new Message();
        msg.what = msgId;
        msg.setData(bundle);
        this.mAnnoRender.sendEventSinkMessage(msg);
    }

    /**
     * The int casts truncate toward zero, for example 12.9 becomes 12 and -0.5 becomes 0.
     */
    public void addToMyDrawList(float x, float y) {
        this.addToMyDrawListImpl(this.mNativeHandle, ((int) x), ((int) y));
    }

    public void beginDraw() {
    }

    public void clear(int pageId, int color) {
        // The bundle holds the page id and 0xFF when AnnoUtil.isPresenter() is true, otherwise 0;
        // clearRect packs the same value after the rectangle.
        sendEventSinkMessage(2, AnnoUtil.packBundle(pageId, AnnoUtil.isPresenter() ? 0xFF : 0));
    }

    public void clearRect(int pageId, int left, int top, int right, int bottom, int color) {
        sendEventSinkMessage(3, AnnoUtil.packBundle(pageId, left, top, right, bottom, AnnoUtil.isPresenter() ? 0xFF : 0));
    }

    public void createBitmap(long bitmap, int width, int height) {
        ZMLog.d(
                "Annotate_Log_AnnoRenderEventSink",
                "createBitmap() called with: bitmapHandle = [" + bitmap + "], width = [" + width + "], height = [" + height + "]");
        this.mAnnoRender.createBitmap(bitmap, width, height);
    }

    public void deleteBitmap(long bitmap) {
        ZMLog.d("Annotate_Log_AnnoRenderEventSink", "deleteBitmap() called with: bitmapHandle = [" + bitmap + "]");
        this.mAnnoRender.deleteBitmap(bitmap);
    }

    public void drawAnnotatorName(String annotatorName, int left, int top, int right, int bottom, int transType, int pageId, float zoomFactor) {
        // Fill style, width 4, the name-tag background color and full alpha are fixed. The bundle
        // holds the name, its box, no word wrap and centered alignment.
        Paint p = AnnoUtil.getPaint(this.mEffects, Paint.Style.FILL, 4.0f, AnnoUtil.ANNO_NAME_TAG_BG_COLOR, 0xFF, 1, 1, 0);
        TextPaint tp = AnnoUtil.getTextPaint(-1, 16, true, false, false, false);
        sendEventSinkMessage(9, AnnoUtil.packBundle(annotatorName, left, top, right, bottom, false, Layout.Alignment.ALIGN_CENTER.ordinal(), p, tp));
    }

    public void drawEllipse(boolean bStroke, float left, float top, float right, float bottom, float dotDiameter, int dotColor, int dotTransparency, int dotcap, int dotJoin, int pathEffects) {
        Paint p;

        // The stroke flag picks only the Paint style. The last getPaint argument is fixed at 0
        // here and in drawRectangle, while drawPath and strokeLine forward pathEffects.
        if (bStroke) {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.STROKE, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, 0);
        } else {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.FILL, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, 0);
        }

        sendEventSinkMessage(5, AnnoUtil.packBundle(left, top, right, bottom, p));
    }

    @Deprecated
    public void drawGradientPath(ArrayList<AnnoPath> lstPoints, AnnoGradientBrush gradientBrush) {
        Shader shader;
        Paint p = new Paint();
        shader = null;

        // Brush types are compared with AnnoBrushType ordinals, so the int brushType has to follow
        // that enum's declaration order. A solid brush uses the first color, or 0 when colorList
        // is empty.
        if (gradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeSolid.ordinal()) {
            p.setColor((gradientBrush.colorList.length > 0 ? gradientBrush.colorList[0] : 0));
        } else if (gradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeBitmap.ordinal()) {
            // Bitmap brushes get no shader.
        } else if (gradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeLinearGradiant.ordinal()) {
            // The linear gradient runs from (left, top) to (right, bottom), and CLAMP repeats the
            // end colors beyond that line. The radial gradient clamps the same way outside its
            // radius.
            shader = new LinearGradient(gradientBrush.left, gradientBrush.top, gradientBrush.right, gradientBrush.bottom, gradientBrush.colorList, gradientBrush.localList, Shader.TileMode.CLAMP);
        } else if (gradientBrush.brushType == AnnoGradientBrush.AnnoBrushType.kAnnoBrushTypeRadialGradiant.ordinal()) {

            shader = new RadialGradient(gradientBrush.centerPosX, gradientBrush.centerposY, gradientBrush.radius, gradientBrush.colorList, gradientBrush.localList, Shader.TileMode.CLAMP);
        }

        if (shader != null) {
            p.setShader(shader);
        }

        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setAntiAlias(true);
        p.setDither(true);
    }

    public void drawImage(float left, float top, float right, float bottom, String path) {
        // Returns quietly when there is no annotation instance.
        ZmAnnotationInstance manager = ZmAnnotationMgr.getInstance();
        if (null == manager) {
            return;
        }

        Context context = ZmBaseApplication.getAppContext();
        if (null == context) {
            // A missing app context is reported through DebugUtils and nothing is drawn.
            DebugUtils.throwNullPointer("drawImage");
        } else {
            Bitmap cacheBitmap = ZMBitmapFactory.decodeFile(context, path, 1280 * 960, false, false);
            // The decoded bitmap travels in the bundle together with its destination box.
            sendEventSinkMessage(10, AnnoUtil.packBundle(cacheBitmap, left, top, right, bottom));
        }
    }

    public void drawPath(ArrayList<AnnotationProtos.DrawAnnoPath> lstPoints, boolean bStroke, float dotDiameter, int dotColor, int dotTransparency, int dotcap, int dotJoin, int pathEffects) {
        Paint p;

        if (bStroke) {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.STROKE, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, pathEffects);
        } else {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.FILL, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, pathEffects);
        }

        // Message id 7 is shared with the proto gradient-path overload; only the paint differs.
        sendEventSinkMessage(7, AnnoUtil.packBundle(lstPoints, p));
    }

    public void drawRectangle(boolean bStroke, float left, float top, float right, float bottom, float dotDiameter, int dotColor, int dotTransparency, int dotcap, int dotJoin, int pathEffects) {
        Paint p;
        if (bStroke) {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.STROKE, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, 0);
        } else {
            p = AnnoUtil.getPaint(this.mEffects, Paint.Style.FILL, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, 0);
        }

        sendEventSinkMessage(6, AnnoUtil.packBundle(left, top, right, bottom, p));
    }

    public void drawText(String text, float left, float top, float right, float bottom, int color, int fontSize, boolean fontBold, boolean fontItalic, boolean fontUnderline, boolean fontStrikeout, boolean wordWrap, int TextAlignment, int transType) {
        // Null or empty text posts nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextPaint tp = AnnoUtil.getTextPaint(color, fontSize, fontBold, fontItalic, fontUnderline, fontStrikeout);
        tp.setFakeBoldText(fontBold);
        // A skew of -0.25 slants glyphs to the right as a synthetic italic; non-italic text gets
        // 0.
        tp.setTextSkewX((fontItalic ? -0.25f : 0.0f));
        tp.setTextSize(((float) fontSize));

        Paint paint = null;
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        // Only on the new whiteboard is the size changed again: transType 1 keeps the raw
        // fontSize, and any other value passes it through UIUtils.dpToPx.
        if (null != instance && instance.getAnnoDataMgr().isNewWhiteboard()) {
            if (transType == 1) {
                tp.setTextSize(((float) fontSize));
            } else {
                tp.setTextSize(UIUtils.dpToPx(ZmBaseApplication.getAppContext(), ((float) fontSize)));
            }
        }

        // paint is null on this path, so the receiver gets only the TextPaint for styling.
        sendEventSinkMessage(8, AnnoUtil.packBundle(text, left, top, right, bottom, wordWrap, TextAlignment, paint, tp, transType));
    }

    public void endDraw() {
        // Unlike the draw calls, endDraw posts a bare message id with no bundle.
        this.mAnnoRender.sendMessageToHandler(1);
    }

    @Override
    protected void finalize() throws Throwable {
        // release sets the handle to 0, so an explicit release before collection stops this call.
        if (this.mNativeHandle != 0) {
            this.nativeUninit(this.mNativeHandle);
        }

        super.finalize();
    }

    public AnnoRenderImplement getAnnoRender() {
        return this.mAnnoRender;
    }

    public long getNativeHandle() {
        ZMLog.i("Annotate_Log_AnnoRenderEventSink", "getNativeHandle");
        return this.mNativeHandle;
    }

    public void onTransformUpdated(AnnoWindowInfo windowInfo) {
        // The pivot coordinates px and py are truncated to int before they reach the renderer.
        this.mAnnoRender.setMatrix(windowInfo.zoomFactor, windowInfo.offsetX, windowInfo.offsetY, windowInfo.degree, ((int) windowInfo.px), ((int) windowInfo.py));
    }

    public void pageUnchanged(long pageid, boolean unChanged) {
        ZMLog.d(TAG, "pageUnchanged: ");
        sendEventSinkMessage(14, AnnoUtil.packBundle(pageid, unChanged));
    }

    public void receiveClearDrawInfoList(byte[] data) {
        ZMLog.d(TAG, "receiveClearDrawInfoList: begin");
        // Null data posts nothing.
        if (data == null) {
            return;
        }

        // Malformed data throws from parseFrom, and the exception is swallowed.
        try {
            AnnotationProtos.ClearDrawInfoList.parseFrom(data);
        } catch (Exception ignored) {
        }
    }

    public void receiveDrawInfoList(byte[] data) {
        if (data == null) {
            return;
        }

        // The caching check comes before parsing, so cached data is handed over as raw bytes.
        if (ZmAnnotateCachingHelper.getInstance().isCaching()) {
            // While caching, the data goes to the caching helper instead of being drawn here
            ZmAnnotateCachingHelper.getInstance().onReceiveData(data);
            return;
        }
        AnnotationProtos.DrawInfoList drawInfoList = null;
        // A parse failure leaves drawInfoList null, and the method returns without drawing.
        try {
            drawInfoList = AnnotationProtos.DrawInfoList.parseFrom(data);
        } catch (Exception ignored) {
        }

        if (drawInfoList == null) {
            return;
        }

        List<AnnotationProtos.DrawInfo> lstDrawInfo = drawInfoList.getDrawInfoList();
        if (CollectionUtil.isEmpty((Collection) lstDrawInfo)) {
            return;
        }

        // One entry can carry several kinds. They are checked in a fixed order (line, rectangle,
        // ellipse, path, gradient path, text, image), so the messages for one entry are posted in
        // that order.
        for (AnnotationProtos.DrawInfo drawInfo : lstDrawInfo) {
            if (drawInfo == null) {
                continue;
            }

            if (drawInfo.hasStrokeLineInfo()) {
                AnnotationProtos.StrokeLineInfo strokeLineInfo = drawInfo.getStrokeLineInfo();
                strokeLine(strokeLineInfo.getStartPointX(), strokeLineInfo.getStartPointY(), strokeLineInfo.getEndPointX(), strokeLineInfo.getEndPointY(),
                        strokeLineInfo.getWidth(), strokeLineInfo.getColor(), strokeLineInfo.getAlpha(), strokeLineInfo.getCapStyle(), strokeLineInfo.getLineJoin(), strokeLineInfo.getDashPattern());
            }

            if (drawInfo.hasDrawRectangleInfo()) {
                AnnotationProtos.DrawRectangleInfo rectangleInfo = drawInfo.getDrawRectangleInfo();
                drawRectangle(rectangleInfo.getBStroke(), rectangleInfo.getLeft(), rectangleInfo.getTop(), rectangleInfo.getRight(), rectangleInfo.getBottom(),
                        rectangleInfo.getWidth(), rectangleInfo.getColor(), rectangleInfo.getAlpha(), rectangleInfo.getCapStyle(), rectangleInfo.getLineJoin(), rectangleInfo.getDashPattern());
            }

            if (drawInfo.hasDrawEllipseInfo()) {
                AnnotationProtos.DrawEllipseInfo ellipseInfo = drawInfo.getDrawEllipseInfo();
                drawEllipse(ellipseInfo.getBStroke(), ellipseInfo.getStartX(), ellipseInfo.getStartY(), ellipseInfo.getEndX(), ellipseInfo.getEndY(),
                        ellipseInfo.getWidth(), ellipseInfo.getColor(), ellipseInfo.getAlpha(), ellipseInfo.getCapStyle(), ellipseInfo.getLineJoin(), ellipseInfo.getDashPattern());
            }

            if (drawInfo.hasDrawPathInfo()) {
                AnnotationProtos.DrawPathInfo pathInfo = drawInfo.getDrawPathInfo();
                // Empty point lists are skipped. The list is copied because drawPath takes an
                // ArrayList.
                if (!CollectionUtil.isEmpty((Collection) pathInfo.getDrawAnnoPathList())) {
                    drawPath(new ArrayList(pathInfo.getDrawAnnoPathList()), pathInfo.getBStroke(), pathInfo.getWidth(), pathInfo.getColor(), pathInfo.getAlpha(), pathInfo.getCapStyle(),
                            pathInfo.getLineJoin(), pathInfo.getDashPattern());
                }
            }

            if (drawInfo.hasDrawGradientPathInfo()) {
                AnnotationProtos.DrawGradientPathInfo gradientPathInfo = drawInfo.getDrawGradientPathInfo();
                if (!CollectionUtil.isEmpty((Collection) gradientPathInfo.getDrawAnnoPathList()) && gradientPathInfo.getDrawAnnoGradientBrush() != null) {
                    // The proto brush type selects the private overload, not the deprecated one
                    // that takes AnnoGradientBrush.
                    drawGradientPath(new ArrayList<AnnotationProtos.DrawAnnoPath>(gradientPathInfo.getDrawAnnoPathList()), gradientPathInfo.getDrawAnnoGradientBrush());
                }
            }


            if (drawInfo.hasDrawTextInfo()) {
                AnnotationProtos.DrawTextInfo textInfo = drawInfo.getDrawTextInfo();
                drawText(textInfo.getText(), textInfo.getLeft(), textInfo.getTop(), textInfo.getRight(), textInfo.getBottom(), textInfo.getColor(), textInfo.getFontSize(), textInfo.getIsBold(), textInfo.getIsItalic(),
                        textInfo.getIsUnderLine(), textInfo.getIsStrikeout(), textInfo.getWordWarp(), textInfo.getTextAlignment(), textInfo.getTextType());
            }

            if (drawInfo.hasDrawImageInfo()) {
                AnnotationProtos.DrawImageInfo imageInfo = drawInfo.getDrawImageInfo();
                drawImage(imageInfo.getLeft(), imageInfo.getTop(), imageInfo.getRight(), imageInfo.getBottom(), imageInfo.getImagePath());
            }

        }
    }

    @Override  // com.belrozo.annotate.ZmAnnotationInstance$IAnnoModule
    public void release() {
        // Setting the handle to 0 afterwards makes a second release, or a later finalize, skip
        // uninit.
        if (this.mNativeHandle != 0) {
            this.nativeUninit(this.mNativeHandle);
            this.mNativeHandle = 0;
        }
    }

    public void setTransform(float zoomFactor, int offsetX, int offsetY, float degree, int px, int py) {
        ZMLog.d("Annotate_Log_AnnoRenderEventSink", "DrawFeed1 setTransform Java" + zoomFactor + " offsetX:" + offsetX + " offsetY:" + offsetY + " isFeedbackLayer: " + this.getAnnoRender().isFeedbackLayer());
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        // With no instance, both the data manager and the renderer keep their old transform.
        // onTransformUpdated, in contrast, updates only the renderer.
        if (instance == null) {
            return;
        }

        // The data manager gets the transform before the renderer matrix is set.
        instance.getAnnoDataMgr().setTransfrom(zoomFactor, offsetX, offsetY, degree, px, py);
        this.mAnnoRender.setMatrix(zoomFactor, offsetX, offsetY, degree, px, py);
    }

    public void strokeLine(float startX, float startY, float endX, float endY, float dotDiameter, int dotColor, int dotTransparency, int dotcap, int dotJoin, int pathEffects) {
        Paint paint = AnnoUtil.getPaint(this.mEffects, Paint.Style.STROKE, dotDiameter, dotColor, dotTransparency, dotcap, dotJoin, pathEffects);
        sendEventSinkMessage(4, AnnoUtil.packBundle(startX, startY, endX, endY, paint));
    }

    public void updateCacheBitmap(boolean bFully, boolean bClear) {
        ZMLog.d("Annotate_Log_AnnoRenderEventSink", "updateCacheBitmap() called");
        // Ends the cache update that updateCacheBitmapBegin started; both calls go to the same
        // caching helper singleton.
        ZmAnnotateCachingHelper.getInstance().onUpdateCacheBitmapEnd(bFully, bClear);
    }

    public void updateCacheBitmapBegin(long page, float zoom, int offx, int offy) {
        ZMLog.d("Annotate_Log_AnnoRenderEventSink", "updateCacheBitmapBegin() called with: pageId = [" + page + "]");
        ZmAnnotateCachingHelper.getInstance().onUpdateCacheBitmapBegin(page, zoom, offx, offy);
    }

    public void updatePickStatus(int count) {
        ZMLog.d("Annotate_Log_AnnoRenderEventSink", "updatePickStatus() called with: pickedSize = [" + count + "]");
        this.mAnnoRender.updatePickStatus(count);
    }

    private void drawGradientPath(ArrayList<AnnotationProtos.DrawAnnoPath> arrayList, AnnotationProtos.DrawAnnoGradientBrush gradientBrush) {
        // The gradient paint is built from the proto brush by AnnoUtil and posted under the same
        // id as drawPath.
        Paint p = AnnoUtil.getGradientPaint(gradientBrush);
        sendEventSinkMessage(7, AnnoUtil.packBundle(arrayList, p));
    }

    // Stand-in for the native engine (no native library here): the handle only marks the sink as registered; events reach it through its Java callbacks.
    private void addToMyDrawListImpl(long handle, int x, int y) { }

    /**
     * Returns a nonzero handle, which is what release and finalize test before uninit.
     */
    private long nativeInit() {
        return 1;
    }

    private void nativeUninit(long handle) { }
}
