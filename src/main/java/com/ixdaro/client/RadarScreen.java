/*
 * Non-pausing overlay that draws a polar radar panel in the top-right corner, plots every loaded
 * tornado relative to the player and lists details for the nearest one. tick advances the sweep
 * angle that render reads. render rebuilds the tornado list from the client level on each frame,
 * so nothing else is cached between frames.
 */
package com.ixdaro.client;

import com.ixdaro.entity.TornadoEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.lwjgl.glfw.GLFW;

public class RadarScreen extends Screen {
    /**
     * Sweep angle in degrees, kept in [0, 360); 0 points up, toward the N label on the dial.
     */
    private float sweep = 0;

    public RadarScreen() {
        super(Component.literal("TOR RADAR"));
    }

    @Override
    public void tick() {
        super.tick();

        // Four degrees per tick gives one full turn every 90 ticks, about 4.5 seconds at 20 ticks
        // per second.
        sweep += 4.0f;
        if (sweep >= 360.0f) {
            sweep -= 360.0f;
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        if (minecraft == null || minecraft.player == null || minecraft.level == null) {
            return;
        }

        int panelWidth = 380;
        int panelHeight = 270;
        // The panel is right-aligned with a 15 px margin from the window edge.
        int x = width - panelWidth - 15;
        int y = 15;

        g.fill(x, y, x + panelWidth, y + panelHeight, 0xDD101820);
        g.drawString(font, "TOR RADAR - DOW6 / DOW7", x + 15, y + 12, 0x55FFFF);

        int cx = x + 105;
        int cy = y + 140;
        int radius = 85;

        drawCircle(g, cx, cy, radius);
        drawCircle(g, cx, cy, radius / 2);
        drawCircle(g, cx, cy, radius / 4);

        g.hLine(cx - radius, cx + radius, cy, 0x6688AAAA);
        g.vLine(cx, cy - radius, cy + radius, 0x6688AAAA);

        g.drawString(font, "N", cx - 3, cy - radius - 12, 0xFFFFFF);
        g.drawString(font, "S", cx - 3, cy + radius + 4, 0xFFFFFF);
        g.drawString(font, "W", cx - radius - 12, cy - 4, 0xFFFFFF);
        g.drawString(font, "E", cx + radius + 5, cy - 4, 0xFFFFFF);

        // Sine for x and minus cosine for y make the sweep turn clockwise from the top; at 90° the
        // tip is at (cx + 85, cy).
        double rad = Math.toRadians(sweep);
        int sx = cx + (int) (Math.sin(rad) * radius);
        int sy = cy - (int) (Math.cos(rad) * radius);

        // The fill covers the box between the centre and the tip, so it is a thin line only near
        // the four axes and a widening rectangle in between.
        g.fill(
                Math.min(cx, sx), Math.min(cy, sy),
                Math.max(cx, sx) + 1, Math.max(cy, sy) + 1,
                0x5544FF44
        );

        List<TornadoEntity> tornados = new ArrayList<>();

        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof TornadoEntity tornado) {
                tornados.add(tornado);
            }
        }

        // Sorted by full 3D distance, so index 0 is the nearest tornado even though the displayed
        // distance ignores height.
        tornados.sort(Comparator.comparingDouble(t -> minecraft.player.distanceTo(t)));

        for (TornadoEntity tornado : tornados) {
            double dx = tornado.getX() - minecraft.player.getX();
            double dz = tornado.getZ() - minecraft.player.getZ();

            // The scale is 0.45 px per block: a tornado 100 blocks east plots 45 px right of
            // centre. Anything past about 178 blocks on an axis is clamped to 80 px, which keeps
            // the 9 px marker inside the ring.
            double scale = 0.45;

            int tx = cx + (int) Mth.clamp(dx * scale, -radius + 5, radius - 5);
            // Positive Z plots downward, matching the S label at the bottom of the dial.
            int ty = cy + (int) Mth.clamp(dz * scale, -radius + 5, radius - 5);

            g.fill(tx - 4, ty - 4, tx + 5, ty + 5, 0xFFFF2222);
            g.fill(tx - 1, ty - 1, tx + 2, ty + 2, 0xFFFFFFFF);
        }

        int infoX = x + 205;
        int infoY = y + 48;

        if (!tornados.isEmpty()) {
            TornadoEntity nearest = tornados.get(0);

            double dx = nearest.getX() - minecraft.player.getX();
            double dz = nearest.getZ() - minecraft.player.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);

            g.drawString(font, "Tornado: " + tornados.size() + " ALGILANDI", infoX, infoY, 0x55FF55);
            infoY += 18;

            g.drawString(font, "En yakin: " + String.format("%.0f", distance) + " blok", infoX, infoY, 0xFFFFFF);
            infoY += 18;

            // atan2(dx, -dz) measures clockwise from negative Z: a tornado straight toward -Z
            // gives 0°, one toward +X gives 90°, and negative results are shifted into [0, 360).
            double angle = Math.toDegrees(Math.atan2(dx, -dz));
            if (angle < 0) {
                angle += 360.0;
            }

            String direction;

            // Eight 45° sectors are centred on the compass points. The first sector wraps around
            // 0°, so 350° and 10° both get the first label.
            if (angle < 22.5 || angle >= 337.5) {
                direction = "K";
            } else if (angle < 67.5) {
                direction = "KD";
            } else if (angle < 112.5) {
                direction = "D";
            } else if (angle < 157.5) {
                direction = "GD";
            } else if (angle < 202.5) {
                direction = "G";
            } else if (angle < 247.5) {
                direction = "GB";
            } else if (angle < 292.5) {
                direction = "B";
            } else {
                direction = "KB";
            }

            g.drawString(font, "Yon: " + direction + " (" + String.format("%.0f", angle) + "\u00b0)", infoX, infoY, 0xFFFFFF);
            infoY += 18;

            g.drawString(font, "Hareket: " + String.format("%.1f", nearest.getRadarMovementSpeedKmh()) + " km/h", infoX, infoY, 0xFFFFFF);
            infoY += 18;

            g.drawString(font, "Ruzgar: " + nearest.getStrength().windKmh() + " km/h", infoX, infoY, 0xFFFFFF);
            infoY += 18;

            String gucText;

            // Three tornado types get a fixed label; every other type falls back to the name of
            // its strength value.
            switch (nearest.getTornadoType()) {
                case DUST_DEVIL -> gucText = "DUST DEVIL";
                case GUSTNADO -> gucText = "GUSTNADO";
                case LANDSPOUT -> gucText = "LANDSPOUT";
                default -> gucText = nearest.getStrength().name();
            }

            g.drawString(font, "Guc: " + gucText, infoX, infoY, 0xFF5555);
        } else {
            g.drawString(font, "Tornado: YOK", infoX, infoY, 0xAAAAAA);
            infoY += 22;

            g.drawString(font, "Tarama yapiliyor...", infoX, infoY, 0xFFFFFF);
        }

        g.drawString(font, "ESC = Radari kapat", x + 15, y + panelHeight - 20, 0xCCCCCC);
    }

    /**
     * Approximates a ring with 96 dots of 2x2 px spaced 3.75° apart; at radius 85, adjacent dots
     * are about 5.6 px apart.
     */
    private void drawCircle(GuiGraphics g, int cx, int cy, int radius) {
        int points = 96;

        for (int i = 0; i < points; i++) {
            double a = (Math.PI * 2.0 * i) / points;
            int px = cx + (int) (Math.cos(a) * radius);
            int py = cy + (int) (Math.sin(a) * radius);

            g.fill(px, py, px + 2, py + 2, 0x6688AAAA);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape is handled here so closing also runs onClose.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void onClose() {
        super.onClose();
        RadarClient.forceClosed();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
