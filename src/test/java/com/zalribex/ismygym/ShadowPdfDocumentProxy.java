/*
 * Replaces the native side of PdfDocumentProxy with a plain-text PDF reader. load splits the bytes
 * into numbered objects, finds the catalog from the last /Root reference, and walks its /Pages
 * tree depth first, keeping each page's MediaBox and unfiltered content. It then builds a
 * PdfDocumentProxy by reflection and fills the Robolectric shadow attached to it. That shadow
 * later answers page size and render calls from its two parallel lists, indexed by page number.
 * Rendering draws only text operators, so pages with compressed content come out blank.
 */
package com.zalribex.ismygym;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocumentProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for the platform's pdfium binding (the native methods of PdfDocumentProxy, whose
 * library Robolectric doesn't have), for the PDFs the backend stand-in serves: a document is read from
 * its page tree (the pages under the catalog's /Pages, each with its /MediaBox) and a page is drawn as
 * pdfium would put it in the bitmap, through the transform and clip PdfProcessor works out, but with
 * only the text of its unfiltered content stream (BT ... ET: Tf, Td, Tj) in black in the default
 * typeface.
 */
@Implements(value = PdfDocumentProxy.class, isInAndroidSdk = false)
public class ShadowPdfDocumentProxy {

    /**
     * Captures an object's number and its body up to the next endobj, across lines. The generation
     * number is ignored, so a later object with the same number overwrites an earlier one in load.
     */
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    /**
     * An indirect reference "n g R"; group 1 is the object number.
     */
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    /**
     * Matches integers and decimals with an optional minus, such as 12, -3.5 or .5.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d*\\.?\\d+");
    /** A literal string, or any other token of a content stream. */
    private static final Pattern TOKEN = Pattern.compile("\\((.*?)\\)|(\\S+)");

    /** x0, y0, x1, y1 of each page's MediaBox, in points. */
    private final List<float[]> boxes = new ArrayList<>();
    /** Each page's content (its streams decoded and joined). */
    private final List<String> contents = new ArrayList<>();

    /** The document in those bytes, as pdfium's loader gives it; IOException when they hold no page tree. */
    static PdfDocumentProxy load(byte[] pdf) throws IOException {
        // ISO-8859-1 maps each byte to one char, so binary stream bytes survive and the patterns
        // see the file byte for byte.
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        Map<Integer, String> objects = new HashMap<>();
        Matcher o = OBJECT.matcher(text);
        while (o.find()) {
            objects.put(Integer.parseInt(o.group(1)), o.group(2));
        }
        Integer root = null;
        Matcher r = ROOT.matcher(text);
        // The loop keeps the last /Root found in the file.
        while (r.find()) {
            root = Integer.parseInt(r.group(1));
        }
        List<float[]> boxes = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        String catalog = root == null ? null : objects.get(root);
        if (catalog != null) {
            addPages(objects, ref(dictionary(catalog), "/Pages"), boxes, contents);
        }
        // Finding no page fails with an IOException. This also covers a missing catalog or a
        // missing /Pages.
        if (boxes.isEmpty()) {
            throw new IOException("Unable to load the document!");
        }
        // The proxy is built through its (long, int) constructor, with boxes.size() as the int.
        // Shadow.extract then reaches the shadow Robolectric attached to it, which is filled with
        // the page data.
        PdfDocumentProxy document = ReflectionHelpers.callConstructor(PdfDocumentProxy.class,
                ClassParameter.from(long.class, 1L), ClassParameter.from(int.class, boxes.size()));
        ShadowPdfDocumentProxy shadow = Shadow.extract(document);
        shadow.boxes.addAll(boxes);
        shadow.contents.addAll(contents);
        return document;
    }

    /** The pages under that node of the page tree, in order. */
    private static void addPages(Map<Integer, String> objects, Integer node, List<float[]> boxes, List<String> contents) {
        // A missing reference or object ends this branch silently.
        String object = node == null ? null : objects.get(node);
        if (object == null) {
            return;
        }
        String dict = dictionary(object);
        // A node without /MediaBox gets 612 × 792 points. Each node reads only its own dictionary,
        // and numbers missing from a short box stay 0.
        float[] box = {0, 0, 612, 792};
        Matcher mediaBox = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(dict);
        if (mediaBox.find()) {
            box = new float[4];
            Matcher n = NUMBER.matcher(mediaBox.group(1));
            for (int i = 0; i < 4 && n.find(); i++) {
                box[i] = Float.parseFloat(n.group());
            }
        }
        // /Pages is tested first. /Page\b cannot match /Pages, because there is no word boundary
        // between e and s, so the two branches never overlap.
        if (dict.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(dict);
            if (kids.find()) {
                Matcher kid = REF.matcher(kids.group(1));
                while (kid.find()) {
                    // Kids are visited in order and depth first, which sets the page numbering.
                    addPages(objects, Integer.parseInt(kid.group(1)), boxes, contents);
                }
            }
        } else if (dict.matches("(?s).*/Type\\s*/Page\\b.*")) {
            StringBuilder content = new StringBuilder();
            // /Contents may be a single reference or an array of them. Each stream is appended
            // with a newline, so the operators of adjacent streams stay apart.
            Matcher streams = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)").matcher(dict);
            if (streams.find()) {
                Matcher stream = REF.matcher(streams.group(1));
                while (stream.find()) {
                    content.append(stream(objects.get(Integer.parseInt(stream.group(1))))).append('\n');
                }
            }
            // Only leaf /Page nodes add entries, which keeps boxes and contents the same length
            // with matching indexes.
            boxes.add(box);
            contents.add(content.toString());
        }
    }

    /** The object's dictionary: what comes before its stream. */
    private static String dictionary(String object) {
        // Takes the text before the first "stream", so bytes inside the stream data are never read
        // as dictionary keys.
        int stream = object.indexOf("stream");
        return stream < 0 ? object : object.substring(0, stream);
    }

    private static Integer ref(String dict, String key) {
        // The key is used as pattern text, and the first reference after it counts.
        Matcher m = Pattern.compile(key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    /** The stream's data; empty when it is filtered (compressed). */
    private static String stream(String object) {
        // Filtered streams, missing objects and objects with no stream give empty text, which
        // draws nothing.
        if (object == null || dictionary(object).contains("/Filter")) {
            return "";
        }
        int start = object.indexOf("stream");
        int end = object.lastIndexOf("endstream");
        // The data runs from just after the stream keyword to the last endstream, including the
        // line break that follows the keyword.
        return start < 0 || end < start ? "" : object.substring(start + "stream".length(), end);
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        float[] box = boxes.get(pageNum);
        // The width is truncated to whole points, so a box of 0 0 595.28 841.89 gives 595 wide and
        // 841 high.
        return (int) (box[2] - box[0]);
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        float[] box = boxes.get(pageNum);
        return (int) (box[3] - box[1]);
    }

    @Implementation
    protected boolean render(int pageNum, Bitmap bitmap, int clipLeft, int clipTop, int clipRight, int clipBottom,
                             float[] transform, int renderMode, int renderFlags, boolean renderFormFields) {
        Canvas canvas = new Canvas(bitmap);
        // The clip is set before the transform, so it stays in bitmap pixels while the text goes
        // through the transform from page space.
        canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
        Matrix matrix = new Matrix();
        // transform holds the nine values of a 3 × 3 matrix, in the order Matrix.setValues takes
        // them.
        matrix.setValues(transform);
        canvas.concat(matrix);
        drawText(canvas, contents.get(pageNum), boxes.get(pageNum));
        return true;
    }

    /** Draws the text operators of the content in page space (points, y down from the box's top). */
    private static void drawText(Canvas canvas, String content, float[] box) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        List<Float> numbers = new ArrayList<>();
        String shown = null;
        float lineX = 0, lineY = 0, x = 0;
        Matcher token = TOKEN.matcher(content);
        // Numbers pile up as operands, and the last string literal is remembered until an operator
        // token uses and clears both. Names such as /F1 are skipped without clearing, so "/F1 14
        // Tf" sets a 14-point size.
        while (token.find()) {
            String t = token.group(2);
            int n = numbers.size();
            if (t == null) {
                shown = token.group(1);
            } else if (NUMBER.matcher(t).matches()) {
                numbers.add(Float.parseFloat(t));
            } else if (!t.startsWith("/")) {
                if (t.equals("BT")) {
                    // BT puts the text line and the pen back at the page origin.
                    lineX = lineY = x = 0;
                } else if (t.equals("Tf") && n > 0) {
                    paint.setTextSize(numbers.get(n - 1));
                } else if (t.equals("Td") && n >= 2) {
                    // Td moves the line start by tx and ty, and the pen restarts at the new line
                    // start.
                    lineX = x = lineX + numbers.get(n - 2);
                    lineY += numbers.get(n - 1);
                } else if (t.equals("Tj") && shown != null) {
                    // PDF y grows upward from the box's bottom while canvas y grows downward from
                    // the top, hence box[3] − lineY. With box 0 0 612 792, "BT 72 720 Td (Hi) Tj"
                    // draws Hi at 72, 72.
                    canvas.drawText(shown, x - box[0], box[3] - lineY, paint);
                    // The pen advances by the drawn width, so a following Tj continues on the same
                    // line.
                    x += paint.measureText(shown);
                }
                // Any other operator, ET included, just drops its operands and the pending
                // literal.
                numbers.clear();
                shown = null;
            }
        }
    }
}
