/*
 * Holds one path segment as public fields, with no behaviour.
 */
package com.belrozo.annotate.render;

/**
 * A segment of an annotation path: its type (0 move to, 1 line to, 2 quad to, 3 cubic to, 4 close) and its end
 * point.
 */
public class AnnoPath {
    public int type;
    public float x;
    public float y;
}
