/*
 * Stand-in for android.support.v8.renderscript (see RenderScript): the pixel kind of an
 * Allocation, always 8-bit ARGB here.
 */
package android.support.v8.renderscript;

public class Element {

    Element() {
    }
}
