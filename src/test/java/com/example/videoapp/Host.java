package com.example.videoapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The host's part: runs AsyncTasks on threads (held until release() if asked), lets work finish, reads rows. */
final class Host {
    private static final AtomicInteger sRunning = new AtomicInteger();
    private static final List<Runnable> sHeld = new ArrayList<>();
    private static boolean sHolding;

    static void runBackgroundTasks(boolean hold) {
        sHolding = hold;
        ShadowPausedAsyncTask.overrideExecutor(Host::execute);
    }

    static synchronized void release() {
        sHolding = false;
        sHeld.forEach(Host::execute);
        sHeld.clear();
    }

    private static synchronized void execute(Runnable task) {
        if (sHolding) {
            sHeld.add(task);
            return;
        }
        sRunning.incrementAndGet();
        new Thread(() -> {
            try {
                task.run();
            } finally {
                sRunning.decrementAndGet();
            }
        }).start();
    }

    /** Runs the main looper, frames included, until no task runs and nothing is left to do. */
    static void settle() throws InterruptedException {
        while (true) {
            int running = sRunning.get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (running == 0 && sRunning.get() == 0) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /** Scrolls to each row in turn, paging as for a user, and reads its title. */
    static List<String> scrollThrough(RecyclerView list) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            rows.add(title.getText().toString());
        }
        return rows;
    }
}
