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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Test stand-in for the platform's pdfium binding (the native methods of PdfDocumentProxy, whose
 * library Robolectric doesn't have): a document is read from its page tree (the pages under the
 * catalog's /Pages, each with its /MediaBox, inherited from its parents) and a page is drawn as
 * pdfium would put it in the bitmap, through the transform and clip PdfProcessor works out, but with
 * only the text of its content stream (BT ... ET: Tf, Td, TD, Tm, Tj, TJ, ') in black in the
 * default typeface. Images, paths and embedded fonts are not drawn.
 */
@Implements(value = PdfDocumentProxy.class, isInAndroidSdk = false)
public class ShadowPdfDocumentProxy {

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern NUMBER = Pattern.compile("-?\\d*\\.?\\d+");

    /** x0, y0, x1, y1 of each page's MediaBox, in points. */
    private final List<float[]> boxes = new ArrayList<>();
    /** Each page's content (its streams decoded and joined). */
    private final List<String> contents = new ArrayList<>();

    /** The document in those bytes, as pdfium's loader gives it; IOException when they hold no page tree. */
    static PdfDocumentProxy load(byte[] pdf) throws IOException {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Unable to load the document!");
        }
        Map<Integer, String> objects = new HashMap<>();
        Matcher o = OBJECT.matcher(text);
        while (o.find()) {
            objects.put(Integer.parseInt(o.group(1)), o.group(2));
        }
        Integer root = null;
        Matcher r = ROOT.matcher(text);
        while (r.find()) {
            root = Integer.parseInt(r.group(1));
        }
        List<float[]> boxes = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        String catalog = root == null ? null : objects.get(root);
        if (catalog != null) {
            addPages(objects, ref(dictionary(catalog), "/Pages"), new float[]{0, 0, 612, 792}, boxes, contents, 0);
        }
        if (boxes.isEmpty()) {
            throw new IOException("Unable to load the document!");
        }
        PdfDocumentProxy document = ReflectionHelpers.callConstructor(PdfDocumentProxy.class,
                ClassParameter.from(long.class, 1L), ClassParameter.from(int.class, boxes.size()));
        ShadowPdfDocumentProxy shadow = Shadow.extract(document);
        shadow.boxes.addAll(boxes);
        shadow.contents.addAll(contents);
        return document;
    }

    /** The pages under that node of the page tree, in order. */
    private static void addPages(Map<Integer, String> objects, Integer node, float[] inheritedBox,
                                 List<float[]> boxes, List<String> contents, int depth) throws IOException {
        String object = node == null ? null : objects.get(node);
        if (object == null || depth > 32) {
            return;
        }
        String dict = dictionary(object);
        float[] box = inheritedBox;
        Matcher mediaBox = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(dict);
        if (mediaBox.find()) {
            box = new float[4];
            Matcher n = NUMBER.matcher(mediaBox.group(1));
            for (int i = 0; i < 4 && n.find(); i++) {
                box[i] = Float.parseFloat(n.group());
            }
        }
        if (dict.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(dict);
            if (kids.find()) {
                Matcher kid = REF.matcher(kids.group(1));
                while (kid.find()) {
                    addPages(objects, Integer.parseInt(kid.group(1)), box, boxes, contents, depth + 1);
                }
            }
        } else if (dict.matches("(?s).*/Type\\s*/Page\\b.*")) {
            StringBuilder content = new StringBuilder();
            Matcher streams = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)").matcher(dict);
            if (streams.find()) {
                Matcher stream = REF.matcher(streams.group(1));
                while (stream.find()) {
                    content.append(stream(objects.get(Integer.parseInt(stream.group(1))))).append('\n');
                }
            }
            boxes.add(box);
            contents.add(content.toString());
        }
    }

    /** The object's dictionary: what comes before its stream. */
    private static String dictionary(String object) {
        int stream = object.indexOf("stream");
        return stream < 0 ? object : object.substring(0, stream);
    }

    private static Integer ref(String dict, String key) {
        Matcher m = Pattern.compile(key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    /** The stream's data, inflated when it is FlateDecode; empty for other filters. */
    private static String stream(String object) throws IOException {
        if (object == null) {
            return "";
        }
        int start = object.indexOf("stream");
        int end = object.lastIndexOf("endstream");
        if (start < 0 || end < start) {
            return "";
        }
        start += "stream".length();
        if (object.startsWith("\r\n", start)) {
            start += 2;
        } else if (object.startsWith("\n", start)) {
            start++;
        }
        String data = object.substring(start, end);
        String dict = dictionary(object);
        if (!dict.contains("/Filter")) {
            return data;
        }
        if (!dict.matches("(?s).*/Filter\\s*\\[?\\s*/FlateDecode\\s*\\]?.*")) {
            return "";
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data.getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished() && !inflater.needsInput()) {
                out.write(buffer, 0, inflater.inflate(buffer));
            }
        } catch (DataFormatException e) {
            throw new IOException("Unable to load the document!", e);
        } finally {
            inflater.end();
        }
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        float[] box = boxes.get(pageNum);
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
        canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
        Matrix matrix = new Matrix();
        matrix.setValues(transform);
        canvas.concat(matrix);
        drawText(canvas, contents.get(pageNum), boxes.get(pageNum));
        return true;
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void destroy() {
    }

    /** Draws the text operators of the content in page space (points, y down from the box's top). */
    private static void drawText(Canvas canvas, String content, float[] box) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        List<Object> operands = new ArrayList<>();
        float lineX = 0, lineY = 0, x = 0, y = 0;
        int i = 0;
        while (i < content.length()) {
            char c = content.charAt(i);
            if (content.startsWith("<<", i)) {
                i += 2;
            } else if (Character.isWhitespace(c) || c == '[' || c == '>' || c == '{' || c == '}') {
                i++;
            } else if (c == '%') {
                while (i < content.length() && content.charAt(i) != '\n' && content.charAt(i) != '\r') {
                    i++;
                }
            } else if (c == ']') {
                // a TJ array: its strings shown one after the other (the kerning numbers are left out)
                StringBuilder joined = new StringBuilder();
                for (Object operand : operands) {
                    if (operand instanceof String) {
                        joined.append(operand);
                    }
                }
                operands.clear();
                operands.add(joined.toString());
                i++;
            } else if (c == '(') {
                StringBuilder s = new StringBuilder();
                int depth = 1;
                i++;
                while (i < content.length() && depth > 0) {
                    char d = content.charAt(i++);
                    if (d == '\\' && i < content.length()) {
                        char e = content.charAt(i++);
                        s.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e);
                    } else {
                        depth += d == '(' ? 1 : d == ')' ? -1 : 0;
                        if (depth > 0) {
                            s.append(d);
                        }
                    }
                }
                operands.add(s.toString());
            } else if (c == '<') {
                int end = content.indexOf('>', i);
                String hex = content.substring(i + 1, end < 0 ? content.length() : end).replaceAll("\\s", "");
                StringBuilder s = new StringBuilder();
                for (int h = 0; h + 1 < hex.length(); h += 2) {
                    s.append((char) Integer.parseInt(hex.substring(h, h + 2), 16));
                }
                operands.add(s.toString());
                i = end < 0 ? content.length() : end + 1;
            } else {
                int start = i++;
                while (i < content.length() && !Character.isWhitespace(content.charAt(i))
                        && "()<>[]{}/%".indexOf(content.charAt(i)) < 0) {
                    i++;
                }
                String token = content.substring(start, i);
                if (c == '/') {
                    operands.add(token);
                    continue;
                }
                if (NUMBER.matcher(token).matches()) {
                    operands.add(Float.parseFloat(token));
                    continue;
                }
                float[] n = numbers(operands);
                switch (token) {
                    case "BT":
                        lineX = x = 0;
                        lineY = y = 0;
                        break;
                    case "Tf":
                        if (n.length > 0) {
                            paint.setTextSize(n[n.length - 1]);
                        }
                        break;
                    case "Td":
                    case "TD":
                        if (n.length >= 2) {
                            lineX = x = lineX + n[0];
                            lineY = y = lineY + n[1];
                        }
                        break;
                    case "Tm":
                        if (n.length >= 6) {
                            lineX = x = n[4];
                            lineY = y = n[5];
                        }
                        break;
                    case "T*":
                    case "'":
                        lineY = y = lineY - paint.getTextSize();
                        x = lineX;
                        if (token.equals("T*")) {
                            break;
                        }
                        // fall through: ' shows its string on the new line
                    case "Tj":
                    case "TJ":
                        if (!operands.isEmpty() && operands.get(operands.size() - 1) instanceof String) {
                            String shown = (String) operands.get(operands.size() - 1);
                            canvas.drawText(shown, x - box[0], box[3] - y, paint);
                            x += paint.measureText(shown);
                        }
                        break;
                    default:
                        break;
                }
                operands.clear();
            }
        }
    }

    private static float[] numbers(List<Object> operands) {
        List<Float> found = new ArrayList<>();
        for (Object operand : operands) {
            if (operand instanceof Float) {
                found.add((Float) operand);
            }
        }
        float[] n = new float[found.size()];
        for (int k = 0; k < n.length; k++) {
            n[k] = found.get(k);
        }
        return n;
    }
}
