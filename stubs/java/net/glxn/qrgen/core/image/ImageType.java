// Replacement for QRGen's ImageType (net.glxn.qrgen, not served): the image formats a QRCode can be
// asked for.
package net.glxn.qrgen.core.image;

public enum ImageType {
    JPG, GIF, PNG, BMP
}
