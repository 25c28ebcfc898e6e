// Stand-in for Minecraft's font: text is drawn with the JDK's default font.
package net.minecraft.client.gui;

public class Font {
}
