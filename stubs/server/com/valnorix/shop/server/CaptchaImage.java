/*
 * Part of the shop-server stand-in (see ShopServer): draws the image captcha's digits as plain
 * seven-segment figures (no fonts needed), for /UserCenter/SendVerificationImage_New.ashx.
 */
package com.valnorix.shop.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

final class CaptchaImage {

    /** Segments a..g lit for each digit 0-9. */
    private static final int[] SEGMENTS = {
            0b1111110, 0b0110000, 0b1101101, 0b1111001, 0b0110011,
            0b1011011, 0b1011111, 0b1110000, 0b1111111, 0b1111011};

    private CaptchaImage() {
    }

    static BufferedImage draw(String digits) {
        int w = 24, h = 40, gap = 10, t = 4;
        BufferedImage img = new BufferedImage(gap + digits.length() * (w + gap), h + 2 * gap, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x33, 0x33, 0x66));
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            int on = SEGMENTS[c - '0'];
            int x = gap + i * (w + gap), y = gap, half = h / 2;
            if ((on & 0b1000000) != 0) g.fillRect(x, y, w, t);                    // a
            if ((on & 0b0100000) != 0) g.fillRect(x + w - t, y, t, half);          // b
            if ((on & 0b0010000) != 0) g.fillRect(x + w - t, y + half, t, half);   // c
            if ((on & 0b0001000) != 0) g.fillRect(x, y + h - t, w, t);             // d
            if ((on & 0b0000100) != 0) g.fillRect(x, y + half, t, half);           // e
            if ((on & 0b0000010) != 0) g.fillRect(x, y, t, half);                  // f
            if ((on & 0b0000001) != 0) g.fillRect(x, y + half - t / 2, w, t);      // g
        }
        g.dispose();
        return img;
    }
}
