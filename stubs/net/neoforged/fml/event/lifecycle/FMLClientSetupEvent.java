// Stand-in for FML's FMLClientSetupEvent: client setup, with work queued for the main thread.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing, unlike FML, which returns a CompletableFuture for the queued work.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }
    public List<Runnable> queuedWork() { return work; }
}
