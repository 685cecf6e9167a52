/*
 * Declares a package-private class with no members.
 */
package com.github.pelvivik;

class PDFViewHelper {
}
