// Stand-in for Minecraft's GUI drawing: draws onto a java.awt image so a screen can be saved as
// PNG, and keeps each text it drew. Alpha 0 in a colour means opaque, as in Minecraft's text.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    private void colour(int argb) {
        graphics.setColor(new Color((argb & 0xFF000000) == 0 ? argb | 0xFF000000 : argb, true));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        // A fill with alpha 0 is drawn opaque here too; Minecraft's fill draws it transparent.
        colour(argb);
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void hLine(int x1, int x2, int y, int argb) {
        fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, argb);
    }

    public void vLine(int x, int y1, int y2, int argb) {
        fill(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, argb);
    }

    public int drawString(Font font, String text, int x, int y, int argb) {
        colour(argb);
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
        texts.add(text);
        return x + graphics.getFontMetrics().stringWidth(text);
    }

    public List<String> getTexts() {
        return texts;
    }
}
