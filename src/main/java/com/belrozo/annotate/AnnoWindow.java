/*
 * Collects the points of one touch gesture from down to up, and on the up builds one DrawInfo
 * message for the UI controller's current tool, with its colour and pen width. It then passes that
 * message to the controller's draw. The point list is shared across calls and is reset only by a
 * down, so the actions of one gesture have to arrive in order. The text, note and selection
 * methods do nothing.
 */
package com.belrozo.annotate;

import android.view.MotionEvent;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnotateTextData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the annotation engine's window of the whiteboard (no native engine here): turns the touches of a
 * drawing tool into what the tool draws, with the UI controller's colour and pen width, and hands it to the UI
 * controller for the current page: a pen or highlighter stroke as a path, a line or arrow as a line from the first
 * to the last point, a rectangle or ellipse in their box, a diamond or triangle as a closed path in it. A text
 * box or note the editor hands it has no engine to draw it, nor a selection to cancel.
 */
public class AnnoWindow {
    /**
     * Half of the full 0xFF alpha, so highlighter strokes come out see-through where pen strokes
     * are opaque.
     */
    private static final int HIGHLIGHTER_ALPHA = 0x80;
    /**
     * Segment type codes used in DrawAnnoPath: a move to the first point, a line to each later
     * point, and a close that carries no coordinates.
     */
    private static final int PATH_MOVE_TO = 0;
    private static final int PATH_LINE_TO = 1;
    private static final int PATH_CLOSE = 4;

    /**
     * The current gesture's points as {x, y} pairs, cleared on each ACTION_DOWN and read only on
     * ACTION_UP.
     */
    private final List<float[]> points = new ArrayList<>();

    public void editTextDidEndEditing(short[] text, AnnotateTextData data) {
    }

    public void updateNoteAndText(AnnotateTextData data) {
    }

    public void cancelSelect() {
    }

    public void onTouch(int action, float x, float y) {
        // A down starts a new gesture; without this, moves would keep adding to the points of the
        // previous one.
        if (action == MotionEvent.ACTION_DOWN) {
            points.clear();
        }
        // Down, move and up all add their point, so the up point is always the last one in the
        // list.
        points.add(new float[]{x, y});
        // Only an up with at least two points draws. A plain tap (down, then up) already has two
        // points, so it draws a shape of zero size at one spot.
        if (action != MotionEvent.ACTION_UP || points.size() < 2) {
            return;
        }
        AnnoUIControllerMgr controller = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr();
        AnnoToolType[] tools = AnnoToolType.values();
        int toolIndex = controller.getAnnoTool();
        // The controller's tool is an ordinal of AnnoToolType; an index out of range falls back to
        // NONE, which the default case drops without drawing.
        AnnoToolType tool = toolIndex >= 0 && toolIndex < tools.length ? tools[toolIndex] : AnnoToolType.ANNO_TOOL_TYPE_NONE;
        int color = controller.getColor();
        int width = controller.getPenWidth();
        float[] first = points.get(0);
        // The box spans only the first point and the up point, whatever lies between them. For
        // example, down at (50, 80) and up at (10, 20) give left 10, top 20, right 50 and bottom
        // 80.
        float left = Math.min(first[0], x), top = Math.min(first[1], y), right = Math.max(first[0], x), bottom = Math.max(first[1], y);
        AnnotationProtos.DrawInfo.Builder info = AnnotationProtos.DrawInfo.newBuilder();
        switch (tool) {
            case ANNO_TOOL_TYPE_PEN:
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                // Pen and highlighter both keep every collected point as an open path; only the
                // alpha differs between them.
                info.setDrawPathInfo(path(points, false, color, width,
                        tool == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER ? HIGHLIGHTER_ALPHA : 0xFF));
                break;
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
                // All three line tools send the same StrokeLineInfo, from the first point to the
                // up point, with full alpha.
                info.setStrokeLineInfo(AnnotationProtos.StrokeLineInfo.newBuilder().setStartPointX(first[0])
                        .setStartPointY(first[1]).setEndPointX(x).setEndPointY(y).setColor(color).setAlpha(0xFF).setWidth(width));
                break;
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
                info.setDrawRectangleInfo(AnnotationProtos.DrawRectangleInfo.newBuilder().setBStroke(true).setLeft(left)
                        .setTop(top).setRight(right).setBottom(bottom).setColor(color).setAlpha(0xFF).setWidth(width));
                break;
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
                info.setDrawEllipseInfo(AnnotationProtos.DrawEllipseInfo.newBuilder().setBStroke(true).setStartX(left)
                        .setStartY(top).setEndX(right).setEndY(bottom).setColor(color).setAlpha(0xFF).setWidth(width));
                break;
            case ANNO_TOOL_TYPE_AUTO_DIAMOND:
            case ANNO_TOOL_TYPE_AUTO_TRIANGLE:
                List<float[]> corners = new ArrayList<>();
                // Corners come from the box's middles. A diamond joins the midpoints of the four
                // sides; a triangle has its apex at the top middle and its base along the bottom.
                // For example, a box from (0, 0) to (100, 60) gives the diamond (50, 0), (100,
                // 30), (50, 60), (0, 30).
                float midX = (left + right) / 2, midY = (top + bottom) / 2;
                if (tool == AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIAMOND) {
                    corners.add(new float[]{midX, top});
                    corners.add(new float[]{right, midY});
                    corners.add(new float[]{midX, bottom});
                    corners.add(new float[]{left, midY});
                } else {
                    corners.add(new float[]{midX, top});
                    corners.add(new float[]{right, bottom});
                    corners.add(new float[]{left, bottom});
                }
                // The path is closed, so the last corner joins back to the first.
                info.setDrawPathInfo(path(corners, true, color, width, 0xFF));
                break;
            default:
                // Tools with no shape here, NONE included, return before anything is sent.
                return;
        }
        // Only a message whose case set a shape gets here.
        controller.draw(info.build());
    }

    /**
     * Builds a stroked path message: the first point is a move, each later point a line, and a
     * closed path ends with a close segment that has no point. For example, three corners give
     * move, line, line, close.
     */
    private static AnnotationProtos.DrawPathInfo path(List<float[]> points, boolean closed, int color, int width, int alpha) {
        AnnotationProtos.DrawPathInfo.Builder path = AnnotationProtos.DrawPathInfo.newBuilder()
                .setBStroke(true).setColor(color).setWidth(width).setAlpha(alpha);
        for (int i = 0; i < points.size(); i++) {
            path.addDrawAnnoPath(AnnotationProtos.DrawAnnoPath.newBuilder()
                    .setType(i == 0 ? PATH_MOVE_TO : PATH_LINE_TO).setX(points.get(i)[0]).setY(points.get(i)[1]));
        }
        if (closed) {
            path.addDrawAnnoPath(AnnotationProtos.DrawAnnoPath.newBuilder().setType(PATH_CLOSE));
        }
        return path.build();
    }
}
