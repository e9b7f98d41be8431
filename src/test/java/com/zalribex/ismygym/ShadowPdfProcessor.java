/*
 * Replaces the PDF loading step of PdfProcessor for Robolectric tests. Instead of detaching the
 * descriptor's raw fd for the native loader, create reads the whole file through the descriptor
 * and builds a ShadowPdfDocumentProxy from those bytes. It then puts that document into the real
 * processor's field, so the unshadowed PdfProcessor and PdfRenderer code keeps running on it.
 */
package com.zalribex.ismygym;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfDocumentProxy;
import android.graphics.pdf.PdfProcessor;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test stand-in for the step where PdfRenderer hands its file to the platform's pdfium:
 * PdfProcessor.create detaches the descriptor's raw fd for the native loader, which a JVM descriptor
 * under Robolectric can't give (NoSuchMethodError FileDescriptor.getOwnerId$) and which has no pdfium
 * behind it. This reads the file through the descriptor instead and keeps it as the document
 * (ShadowPdfDocumentProxy); the rest of PdfRenderer, its pages and PdfProcessor run as they are.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {

    @RealObject
    private PdfProcessor realProcessor;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // not closed: the descriptor stays with its owner, as the detached fd does on a device
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        // The channel shares its offset with the descriptor, so an earlier reader may have moved
        // it; rewinding makes readAllBytes start at the file's first byte.
        in.getChannel().position(0);
        PdfDocumentProxy document = ShadowPdfDocumentProxy.load(in.readAllBytes());
        // Set by reflection into the real object; without this the processor would hold no
        // document after create returns.
        ReflectionHelpers.setField(realProcessor, "mPdfDocument", document);
    }
}
