package com.ixdaro;

import host.Console;
import host.ModLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.world.entity.Entity;

/**
 * A new world in the host that loaded the mod, driven by console lines as a player drives it.
 */
public final class Game {
    public final ModLoader host;
    private final Console console;

    public Game() throws Exception {
        host = new ModLoader();
        console = new Console(host);
    }

    /** Runs the lines and returns what the console printed. */
    public String run(String... lines) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The console prints to System.out, so it is captured for the run; the finally restores it
        // even when a line throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) console.execute(line);
        } finally {
            System.setOut(stdout);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The one entity of that class in the world. */
    public <T extends Entity> T only(Class<T> type) {
        // reduce throws on a second match, so two instances fail the test; orElseThrow fails when
        // there is none.
        return host.level.getAllEntities().stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> {
            throw new AssertionError("more than one " + type.getSimpleName());
        }).orElseThrow();
    }
}
