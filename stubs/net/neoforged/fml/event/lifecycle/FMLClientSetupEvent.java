// Stand-in for FML's client setup event: work queued here runs on the main thread after it.
package net.neoforged.fml.event.lifecycle;

import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work;

    public FMLClientSetupEvent(List<Runnable> work) {
        this.work = work;
    }

    /**
     * NeoForge returns a CompletableFuture here; this stub returns nothing.
     */
    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }
}
